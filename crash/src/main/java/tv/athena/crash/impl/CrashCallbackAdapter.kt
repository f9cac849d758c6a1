/*
 * Connects the crash-report library's callbacks to one optional outer ICrashCallback. Before a
 * crash is forwarded, it records a crash timestamp for the frequency check. If no user log list is
 * set yet, it flushes the log service and attaches paths of up to five of its log files. The crash
 * and after-crash callbacks forward their arguments unchanged. The outer callback is stored by
 * CrashConfigImpl.setCrashCallback; while it is null, every forward does nothing.
 */
package tv.athena.crash.impl

import com.yy.sdk.crashreport.CrashReport
import tv.athena.core.axis.Axis
import tv.athena.crash.api.ICrashCallback
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.KLog

internal object CrashCallbackAdapter : CrashReport.CrashCallback {

    var outerCallBack: ICrashCallback? = null

    override fun preCrashCallback(isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, logFile: String?) {
        // The timestamp is recorded first, so this crash counts toward
        // CrashFrequencyChecker.crashFrequencyCheck whatever the log step below finds.
        CrashFrequencyChecker.addCrashCountRecord()

        KLog.i("CrashCallbackAdapter", "preCrashCallback")
        if (CrashReport.getUserLogList() == null) {
            // The flush runs before fileLogList is read, so the listed files are read after
            // pending log output has been pushed.
            Axis.getService(ILogService::class.java)?.flush()

            val logFiles = Axis.getService(ILogService::class.java)?.fileLogList()
            logFiles?.let { files ->
                // 打印最近的5个文件
                val userList = mutableListOf<String>()
                // The loop walks backward from the end of the list, taking at most five paths,
                // last entry first. For example, 7 files gives indexes 6, 5, 4, 3, 2. Two files
                // gives both. An empty list still sets an empty user list.
                var limit = 5
                var index = files.size - 1
                while (index >= 0 && limit > 0) {
                    userList.add(files[index].absolutePath)
                    limit--
                    index--
                }
                CrashReport.setUserLogList(userList)
            }
        }
        // The outer callback runs only after the log list has been prepared.
        performPreCrashCallback(isNativeCrash, dumpFile, dumpSymbolFile, logFile)
    }

    override fun crashCallback(crashId: String?, isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, logFile: String?) {
        performCrashCallback(crashId, isNativeCrash, dumpFile, dumpSymbolFile, logFile)
    }

    override fun afterCrashCallback(crashId: String?, isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, logFile: String?) {
        performAfterCrashCallback(crashId, isNativeCrash, dumpFile, dumpSymbolFile, logFile)
    }

    fun performPreCrashCallback(isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, logFile: String?) {
        outerCallBack?.preCrashCallback(isNativeCrash, dumpFile, dumpSymbolFile, logFile)
    }

    fun performCrashCallback(crashId: String?, isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, logFile: String?) {
        outerCallBack?.crashCallback(crashId, isNativeCrash, dumpFile, dumpSymbolFile, logFile)
    }

    fun performAfterCrashCallback(crashId: String?, isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, logFile: String?) {
        outerCallBack?.afterCrashCallback(crashId, isNativeCrash, dumpFile, dumpSymbolFile, logFile)
    }

}
