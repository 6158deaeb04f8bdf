/*
 * Lets the cloud config send its network requests through the IRequestHandler service, returning
 * that handler's response as is.
 */
package com.heytap.okhttp.setup

import com.heytap.common.iinterface.IRequestHandler
import com.heytap.nearx.net.HttpClient
import com.heytap.nearx.net.HttpRequest
import com.heytap.nearx.net.HttpResponse

class RequestDispatcher constructor(private val requestHandler: IRequestHandler) : HttpClient {
    override fun sendRequest(request: HttpRequest): HttpResponse {
        return requestHandler.doRequest(request)
    }
}
