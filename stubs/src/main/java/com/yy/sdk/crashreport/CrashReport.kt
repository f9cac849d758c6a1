// Stand-in for the crash-report SDK. In place of an upload to the crash server, each crash or ANR
// report is written to crashreport/<crash id>.json under the app's files dir, beside its dump file.
package com.yy.sdk.crashreport

import android.app.ActivityManager.ProcessErrorStateInfo
import android.content.Context
import android.os.Looper
import com.yy.sdk.crashreport.anr.ANRDetector
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

object CrashReport {
    private const val TAG = "CrashReport"

    class CrashReportBuilder {
        internal var context: Context? = null
        internal var market: String? = null
        internal var logger: ILog? = null

        fun setContext(context: Context?) = apply { this.context = context }

        fun setAppMarket(market: String?) = apply { this.market = market }

        fun setLogger(logger: ILog?) = apply { this.logger = logger }
    }

    interface CrashCallback {
        fun preCrashCallback(isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, logFile: String?)

        fun crashCallback(crashId: String?, isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, logFile: String?)

        fun afterCrashCallback(crashId: String?, isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, logFile: String?)
    }

    interface DynamicExtInfoProvider {
        fun getExtInfo(): Map<String, String>
    }

    private var builder = CrashReportBuilder()
    private var previousHandler: Thread.UncaughtExceptionHandler? = null
    private val handler = Thread.UncaughtExceptionHandler { thread, e -> onCrash(thread, e) }
    private var crashCallback: CrashCallback? = null
    private var anrListener: ANRDetector.ANRListener? = null
    private var anrDetector: ANRDetector? = null
    private var dynamicExtInfoProvider: DynamicExtInfoProvider? = null
    private val extInfo = ConcurrentHashMap<String, String>()
    @Volatile private var userLogList: List<String>? = null
    @Volatile internal var anrCheckInterval = 5000L
        private set

    fun init(builder: CrashReportBuilder) {
        this.builder = builder
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Installed once, so the handler never hands a crash on to itself.
        if (current !== handler) {
            previousHandler = current
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        builder.logger?.i(TAG, "init, market=${builder.market}")
    }

    private fun onCrash(thread: Thread, e: Throwable) {
        val crashId = UUID.randomUUID().toString()
        builder.logger?.e(TAG, "crash $crashId in thread ${thread.name}", e)
        val dump = writeDump(crashId, e.stackTraceToString())
        crashCallback?.preCrashCallback(false, dump, null, null)
        writeReport(crashId, "crash", dump)
        crashCallback?.crashCallback(crashId, false, dump, null, null)
        crashCallback?.afterCrashCallback(crashId, false, dump, null, null)
        previousHandler?.uncaughtException(thread, e)
    }

    internal fun reportANR(errorStateInfo: ProcessErrorStateInfo?) {
        val crashId = UUID.randomUUID().toString()
        builder.logger?.w(TAG, "ANR $crashId: main thread blocked for ${anrCheckInterval}ms")
        anrListener?.onANRDetected(errorStateInfo)
        writeReport(crashId, "anr", writeDump(crashId, Looper.getMainLooper().thread.stackTrace.joinToString("\n")))
    }

    private fun folder() = File(builder.context!!.filesDir, "crashreport").apply { mkdirs() }

    private fun writeDump(crashId: String, stack: String) = File(folder(), "$crashId.dmp").apply { writeText(stack) }.path

    private fun writeReport(crashId: String, type: String, dumpFile: String) {
        val report = JSONObject(ReportUtils.fields)
            .put("crashId", crashId)
            .put("type", type)
            .put("market", builder.market)
            .put("extInfo", JSONObject(extInfo + (dynamicExtInfoProvider?.getExtInfo() ?: emptyMap())))
            .put("userLogList", JSONArray(userLogList ?: emptyList<String>()))
            .put("dumpFile", dumpFile)
        val file = File(folder(), "$crashId.json")
        file.writeText(report.toString(2))
        builder.logger?.i(TAG, "report written to $file")
    }

    fun setCrashCallback(callback: CrashCallback) {
        crashCallback = callback
    }

    @Synchronized
    fun startANRDetecting(context: Context?) {
        if (anrDetector == null) anrDetector = ANRDetector(context).apply { start() }
    }

    fun setANRListener(listener: ANRDetector.ANRListener) {
        anrListener = listener
    }

    fun setANRCheckInterval(interval: Long) {
        anrCheckInterval = interval
    }

    fun getUserLogList(): List<String>? = userLogList

    fun setUserLogList(list: List<String>) {
        userLogList = list
    }

    fun setDynamicExtInfoProvider(provider: DynamicExtInfoProvider) {
        dynamicExtInfoProvider = provider
    }

    fun setExtInfo(info: Map<String, String>) {
        extInfo.clear()
        extInfo.putAll(info)
    }

    fun addExtInfo(info: Map<String, String>) {
        extInfo.putAll(info)
    }
}
