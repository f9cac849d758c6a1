// Stand-in for the app framework's runtime info: holds the app context, which the app sets at start-up.
package tv.athena.util

import android.content.Context

object RuntimeInfo {
    private var appContext: Context? = null

    fun getSAppContext(): Context? = appContext

    fun setSAppContext(context: Context) {
        appContext = context
    }
}
