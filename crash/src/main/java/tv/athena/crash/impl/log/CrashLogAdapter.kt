/*
 * Adapts the crash-report SDK's ILog calls onto KLog, replacing a null tag or message with the
 * constants below. Two-argument calls keep their level, while every overload that also takes a
 * message and a Throwable logs through KLog.e.
 */
package tv.athena.crash.impl.log

import com.yy.sdk.crashreport.ILog
import tv.athena.klog.api.KLog

const val MSG_TAG = "TAG"
const val MSG_CONTENT = "msg=null"

/**
 * Forwards crash-report SDK logging to KLog, substituting placeholders for null tags and messages.
 */
internal class CrashLogAdapter : ILog {

    override fun i(tag: String?, msg: String?) {
        KLog.i(tag ?: MSG_TAG, msg ?: MSG_CONTENT)
    }

    /**
     * An info call that carries a throwable is raised to error level.
     */
    override fun i(tag: String?, msg: String?, tr: Throwable?) {
        KLog.e(tag ?: MSG_TAG, msg ?: MSG_CONTENT, tr)
    }

    override fun w(tag: String?, msg: String?) {
        KLog.w(tag ?: MSG_TAG, msg ?: MSG_CONTENT)
    }

    override fun w(tag: String?, msg: String?, tr: Throwable?) {
        KLog.e(tag ?: MSG_TAG, msg ?: MSG_CONTENT, tr)
    }

    /**
     * Only the stack frames are logged, one per line, without the exception's own message; a null
     * throwable logs MSG_CONTENT instead.
     */
    override fun w(tag: String?, tr: Throwable?) {
        KLog.w(tag ?: MSG_TAG, tr?.stackTrace?.joinToString("\n") ?: MSG_CONTENT)
    }

    override fun v(tag: String?, msg: String?) {
        KLog.v(tag ?: MSG_TAG, msg ?: MSG_CONTENT)
    }

    override fun v(tag: String?, msg: String?, tr: Throwable?) {
        KLog.e(tag ?: MSG_TAG, msg ?: MSG_CONTENT, tr)
    }

    override fun e(tag: String?, msg: String?) {
        KLog.e(tag ?: MSG_TAG, msg ?: MSG_CONTENT)
    }

    override fun e(tag: String?, msg: String?, tr: Throwable?) {
        KLog.e(tag ?: MSG_TAG, msg ?: MSG_CONTENT, tr)
    }

    override fun d(tag: String?, msg: String?) {
        KLog.d(tag ?: MSG_TAG, msg ?: MSG_CONTENT)
    }

    /**
     * Debug output with a throwable is also logged at error level.
     */
    override fun d(tag: String?, msg: String?, tr: Throwable?) {
        KLog.e(tag ?: MSG_TAG, msg ?: MSG_CONTENT, tr)
    }

}
