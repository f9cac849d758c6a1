/*
 * Checks two things. Starting the example app should leave one CrashService behind Axis, with the
 * SDK's uncaught-exception handler installed. CrashLogAdapter should turn the SDK's log calls into
 * android.util.Log lines, which ShadowLog captures.
 */
package tv.athena.crash

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import tv.athena.core.axis.Axis
import tv.athena.crash.api.ICrashService
import tv.athena.crash.impl.CrashService
import tv.athena.crash.impl.log.CrashLogAdapter

/** The example app's start sets up crash reporting; the SDK logs through KLog. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun appStartSetsUpCrashReportingOnOneService() {
        val service = Axis.getService(ICrashService::class.java)
        assertTrue(service is CrashService)
        // Asking twice gives the same instance, so settings made on one reference reach every
        // caller.
        assertSame(service, Axis.getService(ICrashService::class.java))
        // The default handler comes from the SDK's package, which shows that start installed crash
        // capture.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler()!!.javaClass.name.startsWith("com.yy.sdk.crashreport."))
        // The SDK's first line under its tag should come through the adapter at info level and
        // start with "init".
        val firstLine = ShadowLog.getLogsForTag("CrashReport").first()
        assertEquals(Log.INFO, firstLine.type)
        assertTrue(firstLine.msg.startsWith("init"))
    }

    @Test
    fun sdkLogsGetPlaceholdersForNullsAndErrorLevelWithThrowables() {
        val adapter = CrashLogAdapter()
        // Null tag and message are logged under the tag "TAG" with the message "msg=null".
        adapter.i(null, null)
        val placeholder = ShadowLog.getLogsForTag("TAG").single()
        assertEquals(Log.INFO, placeholder.type)
        assertEquals("msg=null", placeholder.msg)

        // All five overloads that take a Throwable should log at error level, whatever level their
        // name suggests.
        val overloads = listOf<(String?, String?, Throwable?) -> Unit>(adapter::v, adapter::d, adapter::i, adapter::w, adapter::e)
        overloads.forEach { it("Sdk", "failed", RuntimeException("boom")) }
        assertEquals(List(5) { Log.ERROR }, ShadowLog.getLogsForTag("Sdk").map { it.type })
    }
}
