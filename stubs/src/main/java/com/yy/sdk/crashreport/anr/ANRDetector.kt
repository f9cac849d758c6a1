// Stand-in for the crash-report SDK's ANR detector: a watcher thread that posts to the main looper
// once every check interval and reports a main thread that has not run the post within it.
package com.yy.sdk.crashreport.anr

import android.app.ActivityManager
import android.app.ActivityManager.ProcessErrorStateInfo
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.yy.sdk.crashreport.CrashReport
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ANRDetector(private val context: Context?) : Thread("ANRDetector") {

    interface ANRListener {
        fun onANRDetected(errorStateInfo: ProcessErrorStateInfo?)
    }

    init {
        isDaemon = true
    }

    override fun run() {
        val mainHandler = Handler(Looper.getMainLooper())
        while (true) {
            Thread.sleep(CrashReport.anrCheckInterval)
            val ran = CountDownLatch(1)
            mainHandler.post { ran.countDown() }
            if (!ran.await(CrashReport.anrCheckInterval, TimeUnit.MILLISECONDS)) {
                CrashReport.reportANR(errorState())
                // Once per block: watching goes on only after the main thread has run the post.
                ran.await()
            }
        }
    }

    private fun errorState(): ProcessErrorStateInfo? {
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        return am?.processesInErrorState?.firstOrNull { it.pid == Process.myPid() }
    }
}
