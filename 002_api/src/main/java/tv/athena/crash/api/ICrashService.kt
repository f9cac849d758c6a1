package tv.athena.crash.api

interface ICrashService {
    fun start(crashAppid: String, guid: String)

    /**
     * 检测当前上报是否达到频次阈值，达到则返回true，告知调用方于当前时刻不允许上报
     */
    fun crashFrequencyCheck(): Boolean

    /**
     * Settings go through the returned ICrashConfig, whose setters all chain.
     */
    fun config(): ICrashConfig
}
