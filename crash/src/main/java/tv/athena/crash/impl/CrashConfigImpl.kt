/*
 * Gives callers a chainable crash configuration. Every setter hands its value straight to
 * CrashReport or ReportUtils and returns this same singleton. The one exception is
 * setCrashCallback: its value stays in this module, on CrashCallbackAdapter, and is used when
 * crash callbacks are forwarded.
 */
package tv.athena.crash.impl

import com.yy.sdk.crashreport.CrashReport
import com.yy.sdk.crashreport.ReportUtils
import tv.athena.crash.api.ICrashCallback
import tv.athena.crash.api.ICrashConfig

internal object CrashConfigImpl : ICrashConfig {

    override fun setMainTheadCheckInterval(sampleInterval: Long): ICrashConfig {
        CrashReport.setANRCheckInterval(sampleInterval)
        return this
    }

    override fun setDynamicExtInfo(dynamicExtInfo: Map<String, String>): ICrashConfig {
        // The provider returns the exact map passed in, not a copy. Later changes to a mutable map
        // made by the caller therefore show up in each later getExtInfo result.
        CrashReport.setDynamicExtInfoProvider(object : CrashReport.DynamicExtInfoProvider {
            override fun getExtInfo(): Map<String, String> {
                return dynamicExtInfo
            }
        })
        return this
    }

    override fun setGUid(guid: String): ICrashConfig {
        ReportUtils.setGUid(guid)
        return this
    }

    override fun setAppId(appId: String): ICrashConfig {
        ReportUtils.setAppId(appId)
        return this
    }

    override fun setVersion(version: String): ICrashConfig {
        ReportUtils.setVersion(version)
        return this
    }

    override fun setUserLogList(list: List<String>): ICrashConfig {
        CrashReport.setUserLogList(list)
        return this
    }

    override fun addExtInfo(extInfo: Map<String, String>): ICrashConfig {
        CrashReport.addExtInfo(extInfo)
        return this
    }

    override fun setExtInfo(extInfo: Map<String, String>): ICrashConfig {
        CrashReport.setExtInfo(extInfo)
        return this
    }

    override fun setCrashCallback(callback: ICrashCallback): ICrashConfig {
        // A plain assignment, so only one outer callback is held and each call replaces the
        // previous one.
        CrashCallbackAdapter.outerCallBack = callback
        return this
    }
}
