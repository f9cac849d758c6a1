/*
 * Crashes the app after changing its settings through the service's config object, then reads the
 * new report. The report's appId and guid should be the new values, not the ones given at
 * start-up. setExtInfo followed by addExtInfo should leave both keys in extInfo. A second
 * setCrashCallback should replace the first.
 */
package tv.athena.crash

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.athena.core.axis.Axis
import tv.athena.crash.api.ICrashService

/** Settings chained on config() show in the next report. */
@RunWith(RobolectricTestRunner::class)
class ConfigTest {

    @Test
    fun chainedSettingsShowInTheNextReport() {
        val first = RecordingCallback()
        val second = RecordingCallback()
        Axis.getService(ICrashService::class.java)!!.config()
            .setAppId("app-2").setGUid("guid-2").setExtInfo(mapOf("a" to "1")).addExtInfo(mapOf("b" to "2"))
            .setCrashCallback(first).setCrashCallback(second)

        val report = crash()
        assertEquals("app-2", report.getString("appId"))
        assertEquals("guid-2", report.getString("guid"))
        assertEquals("1", report.getJSONObject("extInfo").getString("a"))
        assertEquals("2", report.getJSONObject("extInfo").getString("b"))
        // Only the last callback set is called: one crash fires pre, crash and after on it, giving
        // 3 calls, and none go to the first.
        assertTrue(first.calls.isEmpty())
        assertEquals(3, second.calls.size)
    }
}
