// Stand-in for the app framework's logger: each line goes to android.util.Log and is kept until the
// log service writes it to the current file in the "logs" folder under the app's files dir.
package tv.athena.klog.api

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import tv.athena.util.RuntimeInfo

object KLog {
    private val kept = mutableListOf<String>()

    fun v(tag: String, msg: String) = log(Log.VERBOSE, tag, msg)

    fun d(tag: String, msg: String) = log(Log.DEBUG, tag, msg)

    fun i(tag: String, msg: String) = log(Log.INFO, tag, msg)

    fun w(tag: String, msg: String) = log(Log.WARN, tag, msg)

    fun e(tag: String, msg: String, tr: Throwable? = null) =
        log(Log.ERROR, tag, if (tr == null) msg else msg + "\n" + Log.getStackTraceString(tr))

    private fun log(level: Int, tag: String, msg: String) {
        Log.println(level, tag, msg)
        synchronized(kept) { kept.add("${Date()} ${"VDIWE"[level - Log.VERBOSE]}/$tag: $msg\n") }
    }

    internal fun takeKept(): String = synchronized(kept) { kept.joinToString("").also { kept.clear() } }
}

class KLogService : ILogService {
    private fun folder() = File(RuntimeInfo.getSAppContext()!!.filesDir, "logs").apply { mkdirs() }

    override fun flush() {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        File(folder(), "$day.log").appendText(KLog.takeKept())
    }

    override fun fileLogList(): List<File> = folder().listFiles()!!.sortedWith(compareBy({ it.lastModified() }, { it.name }))
}
