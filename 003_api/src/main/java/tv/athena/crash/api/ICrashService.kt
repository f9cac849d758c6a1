package tv.athena.crash.api

interface ICrashService {

    /**
     * 初始化
     * @param crashAppid 崩溃上报的appid
     */
    fun start(crashAppid: String, imei: String)

    /**
     * 可选配置
     */
    fun config(): ICrashConfig

    /**
     * The interface leaves the meaning of the returned Boolean to implementations.
     */
    fun crashFrequencyCheck(): Boolean

}
