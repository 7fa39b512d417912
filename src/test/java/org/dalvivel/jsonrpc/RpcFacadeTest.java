/*
 * Runs RpcFacade through login, calls, logout and JSON encoding against a StubServer on a local
 * port. setUp starts a fresh StubServer and stores its base URI in the default preferences before
 * init, so the facade is set up to reach that server. tearDown stops the server and resets the
 * facade's static fields and cookies through FreshProcess, so each test begins logged out. One
 * test uses a bare JDK HttpServer and calls HttpJsonRpcClient directly, without the facade.
 */
package org.dalvivel.jsonrpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The library as the app uses it: RpcFacade against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RpcFacadeTest {
    /**
     * This is the type name for the same path whose definition loginThenCall fetches; toName maps
     * the short value 1 through it.
     */
    private static final String BILL_STATE = "namedvalue(/MainSystem/B3PoultryBreed/BillState)";
    /**
     * Appending "_Detail" to this path names the detail type used in encodingRules.
     */
    private static final String DAY_PRODUCT = "/MainSystem/B3PoultryBreed/BO/DayProduct";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port, and droppedSession reads the chosen port back to start again
        // there.
        server = StubServer.start(0, Paths.get(StubServer.DEFAULT_DATA));
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(RpcFacade.SERVER_URI_PREFKEY, server.baseUri()).commit();
        RpcFacade.init(app, "ytzh");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        FreshProcess.reset();
    }

    @Test
    public void loginThenCall() throws Exception {
        RpcFacade.login("admin", "123456");
        assertTrue(RpcFacade.isLogedIn());
        JsonRpcResult result = RpcFacade.rpcCall("/MainSystem/sbin/NamedValue/GetDefinition",
                "/MainSystem/B3PoultryBreed/BillState");
        assertEquals(2, result.getRpcObjectList("/MainSystem/sbin/NamedValuePair").size());
        assertEquals("已审核", NamedValueMeta.toName((short) 1, BILL_STATE));
    }

    @Test
    public void droppedSessionLogsInAgainAndRetriesOnce() throws Exception {
        RpcFacade.login("admin", "123456");
        int port = server.port();
        server.stop();
        // The new instance listens on the port the facade already points at, while the login was
        // made against the instance just stopped; the call below is still expected to succeed.
        server = StubServer.start(port, Paths.get(StubServer.DEFAULT_DATA));
        JsonRpcResult result = RpcFacade.rpcCall("/MainSystem/MainSystem/Auth/Ping");
        assertEquals(Boolean.TRUE, result.getBoolean());
    }

    @Test
    public void wrongPasswordGivesTheServersMessage() {
        try {
            RpcFacade.login("admin", "wrong");
            fail();
        } catch (JsonRpcException e) {
            // The exception carries the server's message text unchanged, and the failed attempt
            // leaves the facade logged out.
            assertEquals("用户名或密码错误", e.getMessage());
        }
        assertFalse(RpcFacade.isLogedIn());
    }

    @Test
    public void afterLogoutCallsAreRefused() throws Exception {
        RpcFacade.login("admin", "123456");
        RpcFacade.logout();
        assertFalse(RpcFacade.isLogedIn());
        try {
            RpcFacade.rpcCall("/MainSystem/MainSystem/Auth/Ping");
            fail();
        } catch (JsonRpcException e) {
            // After logout, a call fails with code 401 rather than returning a result.
            assertEquals(401, e.getCode());
        }
    }

    @Test
    public void encodingRules() throws Exception {
        RpcFacade.login("admin", "123456");
        Date date = new Date(1500000000123L);
        // The date is written as its millisecond count with a +0800 suffix, and parsing it as
        // "datetime" gives back an equal Date.
        assertEquals("/Date(1500000000123+0800)/", RpcTypeParser.toJson(date));
        assertEquals(date, RpcTypeParser.fromJson("/Date(1500000000123+0800)/", "datetime"));

        // Only ID is set on the new object; the asserts below compare what toJson writes against
        // the meta's defaults.
        RpcObject product = RpcObject.create(DAY_PRODUCT);
        product.setLong("ID", 7L);
        JSONObject json = product.toJson();
        // only what differs from the meta's defaults goes out; an untouched ManyList is {}
        assertEquals(7L, json.get("ID"));
        assertFalse(json.has("Batch_Name"));
        assertEquals(0, json.getJSONObject("Details").length());

        // a loaded list goes back as _data, with what was added as _new and removed as _deleted
        ManyList details = (ManyList) RpcTypeParser.fromJson(
                new JSONObject("{\"_data\":[{\"ID\":1},{\"ID\":2}]}"), "onetomany(" + DAY_PRODUCT + "_Detail)");
        RpcObject added = RpcObject.create(DAY_PRODUCT + "_Detail");
        added.setDecimal("Weight", new BigDecimal("1.5"));
        details.add(added);
        // remove(1) removes the loaded item with ID 2 by its index; the added item is not among
        // the loaded ones.
        details.remove(1);
        JSONObject diff = details.toJson();
        assertEquals(1L, diff.getJSONArray("_data").getJSONObject(0).get("ID"));
        assertEquals("1.5", diff.getJSONArray("_new").getJSONObject(0).get("Weight").toString());
        assertEquals(2L, diff.getJSONArray("_deleted").getJSONObject(0).get("ID"));
        // No loaded item was changed, so the diff has no _modified entry.
        assertFalse(diff.has("_modified"));
        // an item removed as itself is deleted the same way
        details.remove(details.get(0));
        // Deleted items accumulate in removal order: ID 2 is at index 0 and ID 1 is at index 1.
        assertEquals(1L, details.toJson().getJSONArray("_deleted").getJSONObject(1).get("ID"));
    }

    @Test
    public void callsFromSeveralThreadsAtOnceAllGetThrough() throws Exception {
        RpcFacade.login("admin", "123456");
        // Twenty calls on four threads keep up to four in flight at once on one logged-in session,
        // and get rethrows any call's failure.
        ExecutorService threads = Executors.newFixedThreadPool(4);
        List<Future<JsonRpcResult>> calls = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            calls.add(threads.submit(() -> RpcFacade.rpcCall("/MainSystem/MainSystem/Auth/Ping")));
        }
        for (Future<JsonRpcResult> call : calls) {
            assertEquals(Boolean.TRUE, call.get().getBoolean());
        }
        threads.shutdown();
    }

    @Test
    public void aReplyThatNamesNoCharsetIsReadAsUtf8() throws Exception {
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", exchange -> {
            try {
                // The reply must echo the request's id, so the handler reads it from the posted
                // JSON.
                int id = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getInt("id");
                byte[] reply = ("{\"id\":" + id + ",\"result\":\"一场\"}").getBytes(StandardCharsets.UTF_8);
                // The header names no charset, while the body is UTF-8, so the client has to read
                // it as UTF-8 itself.
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
            } catch (JSONException e) {
                // The handler may only throw IOException, so a JSON parse error is wrapped in one.
                throw new IOException(e);
            }
            exchange.close();
        });
        plain.start();
        try {
            String uri = "http://127.0.0.1:" + plain.getAddress().getPort() + "/";
            // The client is built directly with the URI and the method "Name", so no login or
            // cookie is involved.
            assertEquals("一场", new HttpJsonRpcClient(uri, "Name").call().getString());
        } finally {
            // Stopping in finally frees the port even when the assert fails.
            plain.stop(0);
        }
    }

    @Test
    public void clearingThePreferencesIsNoKeyChange() {
        // This test has no assert: it passes if clearing and committing the preferences throws
        // nothing while the facade from setUp is inited.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }
}
