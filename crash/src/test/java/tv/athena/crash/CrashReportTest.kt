/*
 * Checks which fields a crash report carries and that the crash counter trips after the third
 * crash. The values expected here match what ExampleApp.onCreate passes to start and setVersion.
 */
package tv.athena.crash

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.athena.core.axis.Axis
import tv.athena.crash.api.ICrashService

/** An uncaught exception is reported with the settings, called back and counted. */
@RunWith(RobolectricTestRunner::class)
class CrashReportTest {

    @Test
    fun uncaughtExceptionIsReportedCalledBackAndCounted() {
        val service = Axis.getService(ICrashService::class.java)!!
        val dynamic = mutableMapOf<String, String>()
        val callback = RecordingCallback()
        service.config().setExtInfo(mapOf("ext" to "e")).setDynamicExtInfo(dynamic).setCrashCallback(callback)
        dynamic["dynamic"] = "d"
        // Two crashes stay under the threshold. The third one, at 145, makes the check at 153
        // return true.
        repeat(2) { crash() }
        assertFalse(service.crashFrequencyCheck())

        val report = crash()
        assertEquals("example-app", report.getString("appId"))
        assertEquals("example-guid", report.getString("guid"))
        assertEquals("1.0.0", report.getString("version"))
        assertEquals("e", report.getJSONObject("extInfo").getString("ext"))
        assertEquals("d", report.getJSONObject("extInfo").getString("dynamic"))
        val id = report.getString("crashId")
        // Expects the callback order pre, crash, after, with the last two carrying the report's
        // crash id.
        assertEquals(listOf("pre", "crash $id", "after $id"), callback.calls.takeLast(3))
        assertTrue(service.crashFrequencyCheck())
    }
}
