// Stand-in for the maker's networking SDK (outside SDK): com.heytap.nearx.net HttpClient, HttpRequest, HttpResponse.
package com.heytap.nearx.net

interface HttpClient {
    fun sendRequest(request: HttpRequest): HttpResponse

    fun execute(request: HttpRequest): HttpResponse = sendRequest(request)
}

class HttpRequest private constructor(
    val url: String, val headers: Map<String, String>, val connectTimeout: Int, val readTimeout: Int, val writeTimeout: Int
) {
    class HttpRequestBuilder {
        private var url = ""
        private val headers = LinkedHashMap<String, String>()
        private var connect = 0
        private var read = 0
        private var write = 0

        fun url(url: String) = apply { this.url = url }
        fun header(key: String, value: String) = apply { headers[key] = value }

        /** Milliseconds; a value of 0 or less keeps the client's default. */
        fun timeout(connect: Int, read: Int, write: Int) = apply { this.connect = connect; this.read = read; this.write = write }
        fun build() = HttpRequest(url, headers, connect, read, write)
    }
}

class HttpResponse(val code: Int, val message: String?, val headers: Map<String, String>, val body: ByteArray?) {
    val isSuccess: Boolean get() = code in 200..299
}
