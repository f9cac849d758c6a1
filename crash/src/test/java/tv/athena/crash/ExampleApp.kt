/*
 * Sets up crash reporting when the app starts: it stores the app context, starts the crash service
 * with an app id and guid, then chains a version and a callback that logs each dump path and
 * reported crash id.
 */
package tv.athena.crash

import android.app.Application
import tv.athena.core.axis.Axis
import tv.athena.crash.api.ICrashCallback
import tv.athena.crash.api.ICrashService
import tv.athena.klog.api.KLog
import tv.athena.util.RuntimeInfo

/**
 * The example: what an app does at start-up to get crash reporting.
 */
class ExampleApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, because RuntimeInfo.getSAppContext() returns null until this
        // call, and the test helpers dereference it with !!.
        RuntimeInfo.setSAppContext(this)
        val crashService = Axis.getService(ICrashService::class.java)!!
        crashService.start("example-app", "example-guid")
        // Each setter returns the config, so the version and the callback are set in one
        // expression.
        crashService.config().setVersion("1.0.0").setCrashCallback(object : ICrashCallback {
            override fun preCrashCallback(isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, syslogFile: String?) {
                KLog.i("ExampleApp", "crash dump at $dumpFile")
            }

            override fun crashCallback(crashId: String?, isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, syslogFile: String?) {
                KLog.i("ExampleApp", "crash $crashId reported")
            }

            // Left empty, so nothing happens after a report.
            override fun afterCrashCallback(crashId: String?, isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, syslogFile: String?) {}
        })
    }
}
