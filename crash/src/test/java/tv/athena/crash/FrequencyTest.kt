/*
 * Seeds SharedPreferences with one old crash time, crashes three times, and checks when the
 * frequency check turns true.
 */
package tv.athena.crash

import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.athena.core.axis.Axis
import tv.athena.crash.api.ICrashService
import tv.athena.crash.impl.CRASH_TIMESTAMPS
import tv.athena.crash.impl.CrashService
import tv.athena.util.RuntimeInfo

/** 3 crashes within 150 s trip the frequency check, which reads them from SharedPreferences. */
@RunWith(RobolectricTestRunner::class)
class FrequencyTest {

    @Test
    fun threeCrashesWithin150sTripTheCheckAndOlderOnesDropOut() {
        // One stored crash from 151 s ago, just outside the 150 s window, so it must not count
        // toward the three.
        RuntimeInfo.getSAppContext()!!.getSharedPreferences("CrashPref", Context.MODE_PRIVATE).edit()
            .putString(CRASH_TIMESTAMPS, "${System.currentTimeMillis() - 151_000}").commit()
        val service = Axis.getService(ICrashService::class.java)!!
        repeat(2) { crash() }
        assertFalse(service.crashFrequencyCheck())

        crash()
        assertTrue(service.crashFrequencyCheck())
        // A newly built CrashService also returns true, so the count comes from SharedPreferences
        // rather than from one instance's memory.
        assertTrue(CrashService().crashFrequencyCheck())
    }
}
