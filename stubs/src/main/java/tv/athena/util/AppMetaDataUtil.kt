// Stand-in for the app framework's manifest meta-data reader.
package tv.athena.util

import android.content.Context
import android.content.pm.PackageManager

object AppMetaDataUtil {
    /** The "CHANNEL" meta-data of the app's manifest, null when there is none. */
    fun getChannelID(context: Context?): String? = context?.run {
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.get("CHANNEL")?.toString()
    }
}
