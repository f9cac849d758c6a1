/*
 * Declares chainable crash-report settings: every setter returns ICrashConfig, so identity,
 * version, extra info and callback settings can be strung together in one expression.
 */
package tv.athena.crash.api

interface ICrashConfig {
    fun setGUid(guid: String): ICrashConfig

    fun setAppId(appId: String): ICrashConfig

    fun setVersion(version: String): ICrashConfig

    /**
     * 设置额外信息
     */
    fun setExtInfo(extInfo: Map<String, String>): ICrashConfig

    /**
     * 添加额外信息
     */
    fun addExtInfo(extInfo: Map<String, String>): ICrashConfig

    /**
     * 设置动态额外信息
     */
    fun setDynamicExtInfo(dynamicExtInfo: Map<String, String>): ICrashConfig

    /**
     * 设置上报时回调接口
     */
    fun setCrashCallback(callback: ICrashCallback): ICrashConfig

    /**
     * The meaning of each string in the list is left to implementations.
     */
    fun setUserLogList(list: List<String>): ICrashConfig

    /**
     * 设置主线程采样检测间隔
     */
    fun setMainTheadCheckInterval(sampleInterval: Long): ICrashConfig
}
