/*
 * Tests the cloud-config update path against an in-process HTTP server, and the converters that
 * turn a stored config file into entities. setUp starts a JDK HttpServer on a loopback port. It
 * decodes each checkUpdate request into requests and answers with the gzipped encoding of answer,
 * and it serves other paths from files. Each test sets answer, status and files, then calls
 * UpdateChecker or ConfigUpdater and waits with drain for the queued work. It then compares the
 * listener's events, the recorded request and what DirConfig and the controller's storage hold.
 * The converter tests feed RowApi's reflected methods to the factories over a config file written
 * by hand.
 */
package com.heytap.nearx.cloudconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.heytap.httpdns.DnsTimeConfig;
import com.heytap.nearx.cloudconfig.annotation.CountryCode;
import com.heytap.nearx.cloudconfig.anotation.FieldIndex;
import com.heytap.nearx.cloudconfig.anotation.ParamHandlerFactory;
import com.heytap.nearx.cloudconfig.api.CallAdapter;
import com.heytap.nearx.cloudconfig.api.ConfigStateListener;
import com.heytap.nearx.cloudconfig.bean.ApkBuildInfo;
import com.heytap.nearx.cloudconfig.bean.BeansKt;
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse;
import com.heytap.nearx.cloudconfig.bean.ConfigRequestItem;
import com.heytap.nearx.cloudconfig.bean.ConfigUpdateInfo;
import com.heytap.nearx.cloudconfig.bean.MethodParams;
import com.heytap.nearx.cloudconfig.condition.MatchConditionEntity;
import com.heytap.nearx.cloudconfig.condition.MatchConditions;
import com.heytap.nearx.cloudconfig.converter.CountryCodeConverter;
import com.heytap.nearx.cloudconfig.converter.ObservableCallAdapter;
import com.heytap.nearx.cloudconfig.handler.ParamHandler;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.heytap.nearx.cloudconfig.retry.RetryPolicy;
import com.heytap.nearx.cloudconfig.update.ConfigUpdater;
import com.heytap.nearx.cloudconfig.update.DirConfig;
import com.heytap.nearx.cloudconfig.update.UpdateChecker;
import com.heytap.nearx.cloudconfig.util.TaskExecutor;
import com.heytap.nearx.tap.DefaultRequestHandler;
import com.heytap.okhttp.setup.RequestDispatcher;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Cloud config: checkUpdate against a local server, requestUpdate, the converters. */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigJobsTest {

    /**
     * The entity that stored rows map into: the file keys data1, data2 and data3 fill the fields
     * with index 1, 2 and 3, and a value that does not parse as a number leaves count at 0, as the
     * CN row's "x" shows.
     */
    public static class Row {
        @FieldIndex(index = 1) public String cc = "";
        @FieldIndex(index = 2) public String name = "";
        @FieldIndex(index = 3) public int count;
    }

    /**
     * Never implemented: only its reflected methods, parameter annotations and generic return
     * types are passed to the factories; raw (a raw Observable) and wild (a List<?> parameter) are
     * the two shapes the factories reject.
     */
    interface RowApi {
        Observable<List<Row>> rows(@CountryCode(fieldName = "cc") String cc);

        Row first(@CountryCode(fieldName = "cc") String cc);

        Observable<List<Row>> second(String other, @CountryCode(fieldName = "cc") String cc);

        Observable raw();

        void wild(@CountryCode(fieldName = "cc") List<?> cc);
    }

    /**
     * Bodies for any path other than checkUpdate, keyed by request path; a path missing from the
     * map gets 404.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * Decoded checkUpdate bodies in arrival order; copy-on-write because the server thread adds to
     * it while the test thread reads.
     */
    private final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Read on the server thread, hence volatile; when it is null the server answers the bytes
     * "busy", which the client cannot decode.
     */
    private volatile CheckUpdateConfigResponse answer;
    /**
     * The status used for every found body, checkUpdate answers included; a missing body gets 404
     * instead.
     */
    private volatile int status = 200;
    private HttpServer server;
    private String base;
    private Context context;
    private CloudConfigCtrl ctrl;

    /**
     * Turns each callback into one line of events, so a test can check the whole sequence with a
     * single list comparison.
     */
    private final ConfigStateListener listener = new ConfigStateListener() {
        @Override public void onConfigChecking(String configId) { events.add("checking " + configId); }
        @Override public void onConfigLoadFailed(int feature, String configId, int errorCode, Throwable t) {
            events.add("failed " + feature + " " + configId + " " + errorCode);
        }
        @Override public void onConfigUpdateStart(int type, String configId, int version) {
            events.add("start " + type + " " + configId + " " + version);
        }
        @Override public void onConfigCleared(int type, String configId, int version, String path) {
            events.add("cleared " + type + " " + configId + " " + version);
        }
        @Override public void onHostMissing(String netType) { events.add("host missing"); }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, and base is then built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body;
            if (ex.getRequestURI().getPath().endsWith("/checkUpdate")) {
                String query = ex.getRequestURI().getRawQuery();
                // The request body travels in the query between body= and &cloudConfigVersion as
                // URL-safe Base64 of gzipped JSON; these lines cut it out and undo both steps.
                String packed = query.substring(query.indexOf("body=") + 5, query.indexOf("&cloudConfigVersion"));
                try {
                    requests.add(new JSONObject(new String(BeansKt.ungzip(Base64.getUrlDecoder().decode(packed)))));
                    body = BeansKt.gzip(answer == null ? "busy".getBytes() : encode(answer));
                } catch (JSONException e) {
                    // The handler may throw only IOException, so a JSON error is wrapped and the
                    // client sees the exchange fail.
                    throw new IOException(e);
                }
                // The controller stores this value under p1-intervalParameter, as the first test
                // checks.
                ex.getResponseHeaders().add("parting-product-minutes", "30");
            } else {
                body = files.get(ex.getRequestURI().getPath());
            }
            // A length of -1 sends headers only, which is the 404 case.
            ex.sendResponseHeaders(body == null ? 404 : status, body == null ? -1 : body.length);
            if (body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        context = RuntimeEnvironment.getApplication();
        // A fresh controller for product p1 in each test; the updater's results are checked in its
        // DirConfig and storage.
        ctrl = new CloudConfigCtrl.Builder().setProductId("p1").setBuildInfo(new ApkBuildInfo("ch", "1", "oc")).build(context);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private UpdateChecker checker() {
        return new UpdateChecker(new RequestDispatcher(new DefaultRequestHandler(new DnsTimeConfig())), ctrl, "p1",
                new MatchConditions(new MatchConditionEntity()));
    }

    /**
     * The host supplier returns the given string unchanged; passing an empty string is what makes
     * the updater report a missing host.
     */
    private ConfigUpdater updater(String host) {
        return new ConfigUpdater(ctrl.getDirConfig(), ctrl, listener, new RequestDispatcher(new DefaultRequestHandler(new DnsTimeConfig())),
                () -> host, new RetryPolicy(), checker(), "key", ctrl);
    }

    /** The server's side of the codec: the answer as the JSON that CheckUpdateConfigResponse.ADAPTER reads. */
    private static byte[] encode(CheckUpdateConfigResponse answer) throws JSONException {
        JSONArray items = new JSONArray();
        for (ConfigUpdateInfo i : answer.getItems() == null ? List.<ConfigUpdateInfo>of() : answer.getItems()) {
            items.put(new JSONObject().put("config_code", i.getConfigId()).put("type", i.getType())
                    .put("version", i.getVersion()).put("url", i.getUrl()));
        }
        // org.json's put with a null value leaves the key out, so CheckUpdateConfigResponse(200,
        // null, null) encodes as {"code":200}, and an item's null url is omitted in the same way.
        return new JSONObject().put("code", answer.getCode()).put("max_version", answer.getMaxVersion())
                .put("items", answer.getItems() == null ? null : items).toString().getBytes();
    }

    /**
     * Queues a latch count-down on TaskExecutor and waits up to 20 s; the tests use it as a
     * barrier behind the updater's queued work, and the assert fails if the task never runs.
     */
    private static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void checkUpdateSendsTheItemsAndDecodesTheAnswer() throws Exception {
        answer = new CheckUpdateConfigResponse(200, Arrays.asList(new ConfigUpdateInfo("c1", 1, 5, 0, null)), 5);
        // Asks for c1 at version 3; the decoded answer must equal the object the server encoded.
        CheckUpdateConfigResponse got = checker().checkUpdate(base + "/v2/p1/checkUpdate", Arrays.asList(new ConfigRequestItem("c1", 3)), 0);
        assertEquals(answer, got);
        assertEquals("[{\"config_code\":\"c1\",\"version\":3}]", requests.get(0).getJSONArray("items").toString());
        assertEquals("p1", requests.get(0).getString("product_id"));
        assertEquals("30", ctrl.getStorage().getString("p1-intervalParameter"));
    }

    @Test
    public void checkUpdateGivesTheFailedStatusOrMinusOne() {
        answer = new CheckUpdateConfigResponse(200, null, null);
        status = 500;
        List<ConfigRequestItem> items = Arrays.asList(new ConfigRequestItem("c1", 0));
        // A 500 gives a response whose code is that status, and no interval is stored.
        assertEquals(Integer.valueOf(500), checker().checkUpdate(base + "/v2/p1/checkUpdate", items, 0).getCode());
        assertNull(ctrl.getStorage().getString("p1-intervalParameter"));
        // With the server stopped the connection fails and the code is -1.
        server.stop(0);
        assertEquals(Integer.valueOf(-1), checker().checkUpdate(base + "/v2/p1/checkUpdate", items, 0).getCode());
    }

    @Test
    public void requestUpdateDownloadsNewerConfigsAndStoresTheirVersions() throws Exception {
        String rows = "[{\"data1\":\"IN\",\"data2\":\"a\",\"data3\":\"3\"}]";
        files.put("/c1.gz", BeansKt.gzip(rows.getBytes()));
        answer = new CheckUpdateConfigResponse(200, Arrays.asList(
                new ConfigUpdateInfo("c1", 1, 5, 0, base + "/c1.gz"), new ConfigUpdateInfo("c2", 2, -2, 0, null)), 5);
        // The empty id is dropped, so the request names only c1 and c2, each at version -1 because
        // nothing is stored for them yet.
        assertTrue(updater(base).requestUpdate(context, "p1", Arrays.asList("c1", "", "c2")));
        drain();
        // c1 has a URL and a newer version, so it is downloaded; c2 comes back with version -2,
        // which is reported as a failure with code -2.
        assertEquals(Arrays.asList("checking c1", "checking c2", "start 1 c1 5", "failed 2 c2 -2"), events);
        assertEquals("[{\"config_code\":\"c1\",\"version\":-1},{\"config_code\":\"c2\",\"version\":-1}]",
                requests.get(0).getJSONArray("items").toString());
        DirConfig dir = ctrl.getDirConfig();
        assertEquals(5, dir.versionOf("c1"));
        // The gzipped download is stored unzipped, at the path for id c1, version 5, type 1.
        assertEquals(rows, new String(Files.readAllBytes(new File(dir.configFilePath("c1", 5, 1)).toPath())));
        assertEquals(5, dir.maxVersion());
        assertTrue(ctrl.getStorage().getLong("p1-lastCheckUpdateTime") > 0);
        assertFalse(ctrl.isChecking().get());
    }

    @Test
    public void requestUpdateReportsExistingRemovedFailedAndMissingHost() throws Exception {
        DirConfig dir = ctrl.getDirConfig();
        // A file is already stored for c1 at version 5, type 2, and the first answer names that
        // same version, which is reported as failure -5.
        File old = new File(dir.configFilePath("c1", 5, 2));
        Files.write(old.toPath(), "old".getBytes());
        answer = new CheckUpdateConfigResponse(200, Arrays.asList(new ConfigUpdateInfo("c1", 2, 5, 0, null)), 5);
        updater(base + "/v2/checkUpdate").requestUpdate(context, "p1", Arrays.asList("c1"));
        drain();
        // Version -1 clears c1 and deletes the old file, as the final exists check confirms.
        answer = new CheckUpdateConfigResponse(200, Arrays.asList(new ConfigUpdateInfo("c1", 2, -1, 0, null)), 5);
        updater(base).requestUpdate(context, "p1", Arrays.asList("c1"));
        drain();
        // The URL for c3 gets a 404, so its update starts and then fails with -4.
        answer = new CheckUpdateConfigResponse(200, Arrays.asList(new ConfigUpdateInfo("c3", 2, 4, 0, base + "/none")), 4);
        updater(base).requestUpdate(context, "p1", Arrays.asList("c3"));
        drain();
        // The answer names c9 while c4 was asked for, and that is reported for c4 with type 0 and
        // code -11.
        answer = new CheckUpdateConfigResponse(200, Arrays.asList(new ConfigUpdateInfo("c9", 2, 4, 0, null)), 4);
        updater(base).requestUpdate(context, "p1", Arrays.asList("c4"));
        drain();
        updater("").requestUpdate(context, "p1", Arrays.asList("c5"));
        drain();
        assertEquals(Arrays.asList(
                "checking c1", "failed 2 c1 -5",
                "checking c1", "cleared 2 c1 -1",
                "checking c3", "start 2 c3 4", "failed 2 c3 -4",
                "checking c4", "failed 0 c4 -11",
                "host missing", "failed 0 c5 -101"), events);
        assertFalse(old.exists());
        assertEquals(0, dir.retryNetType());
    }

    @Test
    public void requestUpdateChecksAnIdAgainAfterACheckThatThrew() throws Exception {
        ConfigUpdater updater = updater(base);
        updater.requestUpdate(context, "p1", Arrays.asList("c1")); // no answer: "busy" is no JSON, decoding throws
        drain();
        answer = new CheckUpdateConfigResponse(200, null, null);
        updater.requestUpdate(context, "p1", Arrays.asList("c1"));
        drain();
        // Two recorded requests show that the second call checked c1 again after the first check
        // threw, and the event list shows the thrown check added no failure event.
        assertEquals(2, requests.size());
        assertEquals(Arrays.asList("checking c1", "checking c1", "failed 0 c1 -101"), events);
    }

    @Test
    public void convertersTurnAQueryIntoStoredEntities() throws Exception {
        DirConfig dir = ctrl.getDirConfig();
        // The rows config, version 2 type 1, holds an IN row and a CN row whose data3 is not a
        // number.
        Files.write(new File(dir.configFilePath("rows", 2, 1)).toPath(),
                "[{\"data1\":\"IN\",\"data2\":\"a\",\"data3\":\"3\"},{\"data1\":\"CN\",\"data2\":\"b\",\"data3\":\"x\"}]".getBytes());
        Method rows = RowApi.class.getDeclaredMethod("rows", String.class);
        Annotation cc = rows.getParameterAnnotations()[0][0];
        ParamHandlerFactory factory = CountryCodeConverter.Companion.getFactory();
        assertTrue(factory.isMatch(cc));
        // The handler is built for parameter 0 of rows; MethodParams carries it under config id
        // rows, so the adapter reads the file written above.
        ParamHandler<Object> handler = factory.create(ctrl, rows, 0, String.class, rows.getParameterAnnotations()[0], cc);
        MethodParams params = new MethodParams("rows", new ParamHandler[] {handler});

        CallAdapter.Factory adapters = ObservableCallAdapter.Companion.getCallAdapterFactory();
        Observable<List<Row>> found = (Observable<List<Row>>) adapters.get(rows.getGenericReturnType(), new Annotation[0], ctrl)
                .invoke(null, params, new Object[] {"in"});
        assertEquals(1, found.getValue().size());
        assertEquals("a", found.getValue().get(0).name);
        assertEquals(3, found.getValue().get(0).count);

        // a parameter without a handler before the country code: the handler still reads its own argument
        Observable<List<Row>> second = (Observable<List<Row>>) adapters.get(RowApi.class.getDeclaredMethod("second", String.class, String.class)
                .getGenericReturnType(), new Annotation[0], ctrl).invoke(null, new MethodParams("rows", new ParamHandler[] {null, handler}), new Object[] {"cn", "in"});
        // Had the handler read args[0] ("cn"), the result would have been the CN row, whose name
        // is b.
        assertEquals("a", second.getValue().get(0).name);

        // no argument: the controller's region "oc" is read as CN
        Row first = (Row) adapters.get(RowApi.class.getDeclaredMethod("first", String.class).getGenericReturnType(), new Annotation[0], ctrl)
                .invoke(null, params, new Object[] {null});
        // A plain Row return type yields one entity, here the CN row, and its count is 0 because
        // "x" does not parse.
        assertEquals("b", first.name);
        assertEquals(0, first.count);
    }

    @Test
    public void convertersRejectUnresolvableAndRawTypes() throws Exception {
        Method wild = RowApi.class.getDeclaredMethod("wild", List.class);
        Annotation cc = wild.getParameterAnnotations()[0][0];
        // List<?> resolves to no entity type, so creating the handler throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> CountryCodeConverter.Companion.getFactory()
                .create(ctrl, wild, 0, wild.getGenericParameterTypes()[0], wild.getParameterAnnotations()[0], cc));
        // A raw Observable gives no element type, so the factory throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> ObservableCallAdapter.Companion.getCallAdapterFactory()
                .get(RowApi.class.getDeclaredMethod("raw").getGenericReturnType(), new Annotation[0], ctrl));
    }

    @Test
    @Config(qualifiers = "en-rIN")
    public void regionCodeFallsBackToTheLocaleCountry() {
        // With no code given and the locale en-IN, the region comes from the locale's country.
        assertEquals("IN", CountryCodeConverter.Companion.getRegionCode(context, null));
    }
}
