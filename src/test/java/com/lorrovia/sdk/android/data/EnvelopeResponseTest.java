/*
 * Serves three fixed responses from a JDK HttpServer on a free local port and fetches each through
 * the AtomPreVPNApi Retrofit interface, then hands the Retrofit Response to processResponse. A
 * body with header code 1 must come back as a Success holding the parsed ApiUrls. Header code 1002
 * must become an Error with that code and message, and an HTTP 404 an Error with code 404. The
 * server is created and stopped around every test.
 */
package com.lorrovia.sdk.android.data;

import static org.junit.Assert.assertEquals;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.data.model.Envelope;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The SDK's envelope rule: header code 1 gives the body, any other header or HTTP code an error with that code. */
public class EnvelopeResponseTest {

    private HttpServer server;
    private String base;
    private AtomPreVPNApi api;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/ok.json", 200, "{\"header\":{\"code\":1,\"message\":\"ok\"},"
            + "\"body\":{\"baseUrl\":\"http://sdk.local/\",\"inventory_getCountries\":\"inventory/countries\"}}");
        serve("/denied.json", 200, "{\"header\":{\"code\":1002,\"message\":\"Invalid token\"},\"body\":null}");
        serve("/missing.json", 404, "");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        api = new Retrofit.Builder().baseUrl(base + "/").addConverterFactory(GsonConverterFactory.create())
            .build().create(AtomPreVPNApi.class);
    }

    private void serve(String path, int status, String json) {
        server.createContext(path, exchange -> {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, a length of -1 means no body, which the empty 404 needs; 0 would
            // mean a chunked body.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private AtomNetworkResult<ApiUrls> fetch(String path) throws Exception {
        // getApiUrl is a suspend function, so runBlocking supplies its continuation and waits for
        // the Response.
        Response<Envelope<ApiUrls>> response = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, continuation) -> api.getApiUrl(base + path, continuation));
        return AtomNetworkResponseExtensionKt.processResponse(response);
    }

    @Test
    public void successHeaderUnwrapsTheBody() throws Exception {
        ApiUrls urls = ((AtomNetworkResult.Success<ApiUrls>) fetch("/ok.json")).getData();

        assertEquals("http://sdk.local/", urls.getBaseUrl());
        assertEquals("inventory/countries", urls.getInventory_getCountries());
        // secondaryBaseUrl is absent from the served JSON, yet it is expected to read as an empty
        // string.
        assertEquals("", urls.getSecondaryBaseUrl());
    }

    @Test
    public void otherHeaderOrHttpCodesBecomeErrorsWithThatCode() throws Exception {
        AtomException denied = ((AtomNetworkResult.Error) fetch("/denied.json")).getException();
        // The 404 body is empty, so its error code can only come from the HTTP status, not from an
        // envelope header.
        AtomException missing = ((AtomNetworkResult.Error) fetch("/missing.json")).getException();

        assertEquals(1002, denied.getErrorCode());
        assertEquals("Invalid token", denied.getMessage());
        assertEquals(404, missing.getErrorCode());
    }
}
