// Stand-in for the maker's networking SDK (outside SDK): com.heytap.common.iinterface service interfaces and the user-agent/callback registries.
package com.heytap.common.iinterface

import com.heytap.nearx.net.HttpRequest
import com.heytap.nearx.net.HttpResponse
import com.heytap.nearx.taphttp.core.HeyCenter

interface IApkInfo
interface IDeviceIdentity
interface IDeviceInfo
interface IHttpDns
interface IDetectListener

interface IRequestHandler {
    fun doRequest(request: HttpRequest): HttpResponse
}

interface IUnexpectedCallback {
    fun onUnexpectedException(kind: String, throwable: Throwable)
}

interface IDnsChangeListener {
    fun onIpChanged(host: String, ips: List<String>)
    fun onHostsChanged(hosts: List<String>)
}

interface IRequestHeaderHandle {
    fun getRequestHeaders(url: String): Map<String, String>
}

interface IResponseHeaderInterceptor {
    fun intercept(url: String, headerGet: (String) -> String?)
}

/** Keeps the default user agent on the center as its "user-agent" component. */
object UserAgentHolder {
    fun setDefault(center: HeyCenter, ua: String) {
        center.regComponent(String::class.java, ua)
    }
}

object UnexpectedCallbacks {
    fun register(center: HeyCenter, callback: IUnexpectedCallback) {
        center.regComponent(IUnexpectedCallback::class.java, callback)
    }
}
