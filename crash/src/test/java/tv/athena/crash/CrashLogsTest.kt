/*
 * Writes six old log files and one fresh KLog line, crashes, and reads the report's userLogList.
 * Then a list given through config should be passed on unchanged, with no log files added.
 */
package tv.athena.crash

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.athena.core.axis.Axis
import tv.athena.crash.api.ICrashService
import tv.athena.klog.api.KLog

/** A crash attaches the newest log files, unless a list was given. */
@RunWith(RobolectricTestRunner::class)
class CrashLogsTest {

    @Test
    fun crashAttachesTheFiveNewestLogFilesUnlessAListIsGiven() {
        val old = oldLogFiles(6)
        KLog.i("CrashLogsTest", "just before the crash")
        val attached = jsonList(crash().getJSONArray("userLogList"))
        // old1 to old6 were modified at 1 to 6 s, so the four newest, newest first, are old6,
        // old5, old4 and old3. With the current log file ahead of them, that makes five files.
        assertEquals(old.takeLast(4).reversed().map { it.absolutePath }, attached.drop(1))
        // The first entry is the current log file, and it already holds the line logged just
        // before the crash.
        assertTrue(File(attached[0]).readText().contains("just before the crash"))

        Axis.getService(ICrashService::class.java)!!.config().setUserLogList(listOf("given.log"))
        assertEquals(listOf("given.log"), jsonList(crash().getJSONArray("userLogList")))
    }
}
