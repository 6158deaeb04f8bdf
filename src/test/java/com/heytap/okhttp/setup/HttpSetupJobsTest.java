/*
 * Tests that HeyInitializer.init wires an OkHttp builder, a HeyCenter and its cloud config from a
 * HeyConfig, and that a DNS change clears pooled connections. The first test runs init on a
 * single-thread pool, then shuts the pool down and awaits it, so the tasks init queued have
 * finished before the checks. It then checks the center's components, the cloud config's codes and
 * its header handling, using a loopback HttpServer. The second test makes one real request, checks
 * that its connection is pooled, and checks that the pool is empty after a host change for that
 * address.
 */
package com.heytap.okhttp.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.heytap.common.iinterface.IDeviceIdentity;
import com.heytap.common.iinterface.IHttpDns;
import com.heytap.common.iinterface.IRequestHandler;
import com.heytap.httpdns.DnsChangeNotifier;
import com.heytap.httpdns.HttpDnsConfig;
import com.heytap.httpdns.HttpDnsCore;
import com.heytap.ipswitcher.config.IpSwitcherConfig;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.okhttp.extension.HeyConfig;
import com.heytap.nearx.okhttp.extension.api.IPv6Config;
import com.heytap.nearx.okhttp.trace.TraceConfigService;
import com.heytap.nearx.okhttp.trace.TraceInterceptor;
import com.heytap.nearx.okhttp3.OkHttpClient;
import com.heytap.nearx.tap.ConfigComponent;
import com.heytap.nearx.tap.DefaultRequestHandler;
import com.heytap.nearx.tap.GslbConfig;
import com.heytap.nearx.tap.RetryUrlConfig;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.heytap.nearx.taphttp.statitics.HttpStatConfig;
import com.heytap.nearx.taphttp.statitics.HttpStatHelper;
import com.heytap.trace.AppTraceConfig;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HTTP setup: HeyInitializer.init, its pool tasks and the small classes it wires. */
@RunWith(RobolectricTestRunner.class)
public class HttpSetupJobsTest {

    @Test
    public void initBuildsTheCenterAndItsCloudConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> seen = new CopyOnWriteArrayList<>();
        HeyConfig config = new HeyConfig(app);
        config.setCloudProductId("p1");
        config.setAppTraceConfig(new AppTraceConfig(true, "trace_code"));
        config.setIPv6Config(new IPv6Config(false, "ipv6_code"));
        config.setHttpDnsConfig(new HttpDnsConfig(true, "CN"));
        // The stat callback records key/eventId followed by the values map's toString, so the
        // later record reads 10010/10011{k=v}.
        config.setStatConfig(new HttpStatConfig(true, 100, (ctx, type, key, eventId, values) -> seen.add(key + "/" + eventId + values)));
        config.setUnexpectedCallback((kind, t) -> seen.add(kind));
        // init's tasks run on this pool; shutting it down and awaiting termination lets the checks
        // below see their results.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        config.setThreadPool(pool);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // A null config gives null.
        assertNull(HeyInitializer.INSTANCE.init(builder, null));
        HeyInitializer.INSTANCE.init(builder, config);
        // init runs twice on the same builder, yet the builder holds only one interceptor
        // afterwards.
        HeyCenter center = HeyInitializer.INSTANCE.init(builder, config);
        pool.shutdown();
        assertTrue(pool.awaitTermination(10, TimeUnit.SECONDS));

        assertEquals(1, builder.interceptors().size());
        assertTrue(builder.interceptors().get(0) instanceof TraceInterceptor);
        assertTrue(HeyCenter.getService(IRequestHandler.class) instanceof DefaultRequestHandler);
        assertNotNull(center.getComponent(IDeviceIdentity.class));
        assertNotNull(center.getComponent(HttpStatHelper.class));
        assertTrue(((HttpDnsCore) center.getComponent(IHttpDns.class)).getPrepared());
        assertEquals("okhttp/", center.getComponent(String.class).substring(0, 7));

        // PostInitTask: the cloud config, its components and its header handlers
        CloudConfigCtrl cloud = center.getComponent(CloudConfigCtrl.class);
        assertSame(cloud, center.getComponent(ConfigComponent.class).getCloudConfig());
        // Each code is paired with -1; the first two names come from the configs set above, while
        // RetryUrl and GSLB are fixed.
        assertEquals(new Pair<>("ipv6_code", -1), cloud.getConfigCodes().get(IpSwitcherConfig.class));
        assertEquals(new Pair<>("trace_code", -1), cloud.getConfigCodes().get(TraceConfigService.class));
        assertEquals(new Pair<>("RetryUrl", -1), cloud.getConfigCodes().get(RetryUrlConfig.class));
        assertEquals(new Pair<>("GSLB", -1), cloud.getConfigCodes().get(GslbConfig.class));
        // a client built from the builder sends the local config version and hands the server's to the cloud config
        String[] sent = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Records the version header the client sent and answers p1:9, which the cloud config
            // takes as server version 9.
            sent[0] = ex.getRequestHeaders().getFirst("TAP-APP-CONF-VER");
            ex.getResponseHeaders().add("TAP-APP-CONF-VER", "p1:9");
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // execute runs on the test thread, so sent[0] is already set when it returns.
        builder.build().getDelegate().newCall(new okhttp3.Request.Builder().url(url).build()).execute().close();
        server.stop(0);
        assertEquals("p1:0", sent[0]);
        assertEquals(9, cloud.getServerVersion());
        // Feeds three other headers through the first response header interceptor: another
        // product, a product with no version, and a value with two colons; afterwards the server
        // version reads 0.
        for (String header : Arrays.asList("p2:4", "p1", "p1:x:y")) {
            center.getResponseHeaderInterceptors().get(0).intercept("u", name -> header);
        }
        assertEquals(0, cloud.getServerVersion());

        // the cloud config reports through ErrorReporter and StatisticsRecorder
        cloud.onUnexpectedException("boom", new IllegalStateException());
        cloud.recordStatistics(app, "10010", "10011", Collections.singletonMap("k", "v"));
        assertEquals(Arrays.asList("boom", "10010/10011{k=v}"), seen);
    }

    @Test
    public void dnsChangesEvictTheClientsPooledConnections() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient.Builder().build();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            try (okhttp3.Response r = client.getDelegate().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                assertEquals("ok", r.body().string());
            }
            // Closing the response returns its connection to the pool, so one idle connection
            // remains.
            assertEquals(1, client.connectionPool().getDelegate().connectionCount());
            // A host change that names the server's address evicts that connection.
            DnsChangeNotifier.INSTANCE.notifyHostsChanged(Collections.singletonList("127.0.0.1"));
            assertEquals(0, client.connectionPool().getDelegate().connectionCount());
        } finally {
            server.stop(0);
        }
    }
}
