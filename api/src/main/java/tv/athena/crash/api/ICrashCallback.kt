package tv.athena.crash.api

/**
 * 上报时回调接口
 */
interface ICrashCallback {
    /**
     * 上报之前回调
     */
    fun preCrashCallback(isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, syslogFile: String?)

    /**
     * 可获取到dump的GUID信息
     */
    fun crashCallback(crashId: String?, isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, syslogFile: String?)

    /**
     * 上报完成之后回调
     */
    fun afterCrashCallback(crashId: String?, isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, syslogFile: String?)
}
