// Stand-in for the app framework's log service.
package tv.athena.klog.api

import java.io.File

interface ILogService {
    /** Appends the lines that KLog keeps to the current log file. */
    fun flush()

    /** The log folder's files, oldest first. */
    fun fileLogList(): List<File>
}
