/*
 * Persists crash timestamps as one comma-joined string in the private SharedPreferences file named
 * CrashPref, under the key CRASH_TIMESTAMPS. The preferences are opened from the app context on
 * first use and then cached in sp.
 */
package tv.athena.crash.impl

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import java.util.ArrayList
import tv.athena.util.RuntimeInfo

const val TAG = "CrashPref"

const val CRASH_TIMESTAMPS = "crash_time_info"

internal object CrashPref {

    private var sp: SharedPreferences? = null

    fun getCrashTimeStamps(): MutableList<Long> {
        val str = getPref().getString(CRASH_TIMESTAMPS, "")
        var rv: MutableList<Long>? = null
        if (!TextUtils.isEmpty(str)) {
            // dropLastWhile removes empty trailing pieces. For example, "100,200" gives [100,
            // 200]. A missing or empty string skips parsing and returns a new empty mutable list.
            val sv = str!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            rv = ArrayList(sv.size)
            for (i in sv) rv.add(java.lang.Long.valueOf(i))
        }
        return rv ?: mutableListOf()
    }

    private fun getPref(): SharedPreferences {
        if (sp == null)
            sp = RuntimeInfo.getSAppContext()?.getSharedPreferences("CrashPref", Context.MODE_PRIVATE)
        return sp!!
    }

    fun putCrashTimeStamps(list: List<Long>) {
        val str = StringBuilder()
        for (item in list) {
            if (str.isNotEmpty()) str.append(",")
            str.append(item)
        }
        // Writes through apply(), which stores the value asynchronously. For example, [100, 200]
        // becomes "100,200", and an empty list stores an empty string.
        getPref().edit().putString(CRASH_TIMESTAMPS, str.toString()).apply()
    }
}
