/*
 * Implements ICrashService and registers it with Axis. start sets the app id and guid, then calls
 * init. init sets up CrashReport with the app context, the channel ID as market and a log adapter.
 * It routes crash callbacks through CrashCallbackAdapter and starts ANR detection. The ANR
 * listener attaches up to two log file paths when no user log list exists. config and
 * crashFrequencyCheck delegate to CrashConfigImpl and CrashFrequencyChecker.
 */
package tv.athena.crash.impl

import android.app.ActivityManager.ProcessErrorStateInfo
import com.yy.sdk.crashreport.CrashReport
import com.yy.sdk.crashreport.CrashReport.CrashReportBuilder
import com.yy.sdk.crashreport.ReportUtils
import com.yy.sdk.crashreport.anr.ANRDetector.ANRListener
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.Axis
import tv.athena.core.axis.AxisLifecycle
import tv.athena.crash.api.ICrashConfig
import tv.athena.crash.api.ICrashService
import tv.athena.crash.impl.log.CrashLogAdapter
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.KLog
import tv.athena.util.AppMetaDataUtil
import tv.athena.util.RuntimeInfo

@ServiceRegister(serviceInterface = ICrashService::class)
class CrashService : ICrashService, AxisLifecycle {

    override fun start(crashAppid: String, guid: String) {
        // The ids are set before init runs, so they are in place when CrashReport is initialised.
        ReportUtils.setAppId(crashAppid)
        ReportUtils.setGUid(guid)
        init()
    }

    override fun init() {
        //崩溃日志初始化
        CrashReport.init(
            CrashReportBuilder()
                .setContext(RuntimeInfo.getSAppContext())
                .setAppMarket(AppMetaDataUtil.getChannelID(RuntimeInfo.getSAppContext()))
                .setLogger(CrashLogAdapter())
        )
        // Every crash passes through the adapter, which counts it and then forwards it to the
        // callback given through config().setCrashCallback.
        CrashReport.setCrashCallback(CrashCallbackAdapter)

        // UI 主线程阻塞检测
        CrashReport.startANRDetecting(RuntimeInfo.getSAppContext())
        CrashReport.setANRListener(object : ANRListener {
            override fun onANRDetected(errorStateInfo: ProcessErrorStateInfo?) {
                KLog.i("CrashService", "onANRDetected")
                if (CrashReport.getUserLogList() == null) {
                    Axis.getService(ILogService::class.java)?.flush()

                    val logFiles = Axis.getService(ILogService::class.java)?.fileLogList()
                    logFiles?.let { files ->
                        // 打印最近的2个文件
                        val userList = mutableListOf<String>()
                        // Uses the same backward walk as the pre-crash callback, but with a limit
                        // of two. For example, 3 files gives indexes 2 and 1.
                        var limit = 2
                        var index = files.size - 1
                        while (index >= 0 && limit > 0) {
                            userList.add(files[index].absolutePath)
                            limit--
                            index--
                        }
                        CrashReport.setUserLogList(userList)
                    }
                }
            }
        })
    }

    /**
     * Does nothing: ANR detection, the listener and the crash callback all stay installed.
     */
    override fun unInit() {}

    override fun config(): ICrashConfig {
        return CrashConfigImpl
    }

    /**
     * Returns true when three or more crashes were recorded by the pre-crash callback within the
     * last 150 seconds.
     */
    override fun crashFrequencyCheck(): Boolean {
        return CrashFrequencyChecker.crashFrequencyCheck()
    }

}
