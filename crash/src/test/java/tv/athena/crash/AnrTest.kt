package tv.athena.crash

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.athena.core.axis.Axis
import tv.athena.crash.api.ICrashService

/** A main thread blocked past the check interval is reported once, with the 2 newest logs. */
@RunWith(RobolectricTestRunner::class)
class AnrTest {

    @Test
    fun blockedMainThreadIsReportedOnceWithTheTwoNewestLogFiles() {
        val old = oldLogFiles(3)
        Axis.getService(ICrashService::class.java)!!.config().setMainTheadCheckInterval(100)
        // This test runs on the main thread and never lets its looper run: the main thread is blocked.
        // The watcher's first wait, begun at start-up, takes the default 5 s; at the default interval
        // the report would come only after another 5 s.
        val deadline = System.currentTimeMillis() + 8_000
        while (filesDir("crashreport").list()!!.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        Thread.sleep(500)

        val report = reports().single()
        assertEquals("anr", report.getString("type"))
        val attached = jsonList(report.getJSONArray("userLogList"))
        assertEquals(listOf(old[2].absolutePath), attached.drop(1))
        assertTrue(File(attached[0]).readText().contains("onANRDetected"))
    }
}
