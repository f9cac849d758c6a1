// Stand-in for the crash-report SDK's report fields: what is set here goes into every report.
package com.yy.sdk.crashreport

object ReportUtils {
    internal val fields = java.util.concurrent.ConcurrentHashMap<String, String>()

    fun setAppId(appId: String) {
        fields["appId"] = appId
    }

    fun setGUid(guid: String) {
        fields["guid"] = guid
    }

    fun setVersion(version: String) {
        fields["version"] = version
    }
}
