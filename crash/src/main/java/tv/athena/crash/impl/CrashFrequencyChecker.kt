/*
 * Limits crash counting with a rolling list of timestamps kept in CrashPref. The pre-crash
 * callback adds one entry per crash. crashFrequencyCheck drops entries older than the 150-second
 * window and reports whether three or more remain.
 */
package tv.athena.crash.impl

internal object CrashFrequencyChecker {

    /** 崩溃频率限制阈值，单位为毫秒，每隔2分半钟最多上报3次崩溃 */
    private const val FrequencyTime = 150 * 1000L
    /** 崩溃频率限制阈值，单位为次数 */
    private const val FrequencyCount = 3L

    /**
     * 添加崩溃记录，同时删除掉超过阈值的记录
     */
    fun addCrashCountRecord() {
        val times = CrashPref.getCrashTimeStamps()

        val currentTime = System.currentTimeMillis()
        deleteExpiredRecord(times, currentTime, FrequencyTime)

        // Only this path writes the pruned list back. crashFrequencyCheck prunes a local copy
        // only.
        times.add(currentTime)
        CrashPref.putCrashTimeStamps(times)
    }

    /**
     * 删除第一个崩溃记录
     */
    fun decreaseCrashCount() {
        val times = CrashPref.getCrashTimeStamps()

        // Removes the entry at index 0, which is the earliest one added because add appends. An
        // empty list is left unchanged but still written back.
        if (times.isNotEmpty()) times.removeAt(0)

        CrashPref.putCrashTimeStamps(times)
    }

    /**
     * 删除过期的记录
     */
    private fun deleteExpiredRecord(list: MutableList<Long>, nowTime: Long, expiredTime: Long) {
        val willDelete = mutableListOf<Long>()
        for (item in list) {
            // The comparison is strict, so a record exactly 150000 ms old is kept. Example:
            // records at now-200s, now-100s and now-10s leave two after pruning, so the check
            // returns false.
            if (nowTime - item > expiredTime) willDelete.add(item)
        }
        list.removeAll(willDelete)
    }

    fun crashFrequencyCheck(): Boolean {
        val times = CrashPref.getCrashTimeStamps()

        val currentTime = System.currentTimeMillis()
        deleteExpiredRecord(times, currentTime, FrequencyTime)

        return times.size >= FrequencyCount
    }
}
