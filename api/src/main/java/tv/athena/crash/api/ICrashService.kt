package tv.athena.crash.api

interface ICrashService {

    /**
     * 初始化
     * @param crashAppid 崩溃上报的appid
     */
    fun start(crashAppid: String, guid: String)

    /**
     * 检测当前上报是否达到频次阈值，达到则返回true，告知调用方于当前时刻不允许上报
     * The interface leaves the meaning of the returned Boolean to implementations.
     */
    fun crashFrequencyCheck(): Boolean

    /**
     * 可选配置
     * Settings go through the returned ICrashConfig, whose setters all chain.
     */
    fun config(): ICrashConfig
}
