/*
 * Evicts pooled connections for hosts whose DNS results change, so later requests reconnect
 * instead of reusing sockets opened to old addresses.
 */
package com.heytap.okhttp.setup

import com.heytap.common.iinterface.IDnsChangeListener
import com.heytap.httpdns.DnsChangeNotifier
import com.heytap.nearx.okhttp3.OkHttpClient

class ConnectionPoolEvictor constructor(private val client: OkHttpClient) : IDnsChangeListener {

    /**
     * Registering in the initializer means every instance receives DNS change events as soon as it
     * is constructed.
     */
    init {
        DnsChangeNotifier.register(this)
    }

    override fun onIpChanged(host: String, ips: List<String>) {
        client.connectionPool().evictByHost(host)
    }

    override fun onHostsChanged(hosts: List<String>) {
        hosts.forEach {
            client.connectionPool().evictByHost(it)
        }
    }
}
