/*
 * Helpers shared by the tests. crash() finds its report by comparing the crash ids in the
 * crashreport folder before and after the crash. oldLogFiles gives the log folder files with
 * fixed, ordered modification times. RecordingCallback turns each callback into a string so that
 * order and target can be asserted.
 */
package tv.athena.crash

import java.io.File
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject
import tv.athena.crash.api.ICrashCallback
import tv.athena.util.RuntimeInfo

/**
 * mkdirs makes sure the folder exists, so listing it never returns null just because it is
 * missing.
 */
fun filesDir(name: String) = File(RuntimeInfo.getSAppContext()!!.filesDir, name).apply { mkdirs() }

/**
 * Parses every .json file in crashreport. The order follows listFiles and is not fixed.
 */
fun reports(): List<JSONObject> =
    filesDir("crashreport").listFiles { f -> f.name.endsWith(".json") }!!.map { JSONObject(it.readText()) }

/** Throws on a new thread, as an app crashes, and returns the one report that the crash wrote. */
fun crash(): JSONObject {
    val before = reports().map { it.getString("crashId") }
    // join waits for the thread to die, and the uncaught handler runs before it does, so the
    // report is on disk once join returns.
    thread { throw IllegalStateException("test crash") }.join()
    // single throws if the crash wrote no new report or more than one.
    return reports().single { it.getString("crashId") !in before }
}

/** Log files in the log service's folder, oldest first. */
fun oldLogFiles(count: Int) = (1..count).map {
    // File N gets a modification time of N seconds after the epoch, far older than any file the
    // test writes, so the files sort old1 first through oldN last.
    File(filesDir("logs"), "old$it.log").apply { writeText("old $it\n"); setLastModified(it * 1000L) }
}

fun jsonList(array: JSONArray) = (0 until array.length()).map { array.getString(it) }

/**
 * Records "pre", then "crash <id>" and "after <id>", in call order.
 */
class RecordingCallback : ICrashCallback {
    val calls = mutableListOf<String>()

    override fun preCrashCallback(isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, syslogFile: String?) {
        calls += "pre"
    }

    override fun crashCallback(crashId: String?, isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, syslogFile: String?) {
        calls += "crash $crashId"
    }

    override fun afterCrashCallback(crashId: String?, isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, syslogFile: String?) {
        calls += "after $crashId"
    }
}
