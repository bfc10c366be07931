/*
 * Tests the SDK's access-token handling against a JDK HttpServer. The server logs each request's
 * path and form body and answers every path with a numbered token, the first with expiry -1,
 * except paths under primary/, which fail with 500. The EncryptedLocalDataSource and
 * AuthServiceImpl singletons are reset before each test, and clearAccessToken empties any stored
 * token. One test walks AuthServiceImpl through a fresh fetch, a refresh of the expired token and
 * a cached read. The other makes AuthManager fall back from its base URL to the secondary one.
 */
package net.brarizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import app.auth.AuthManager;

import com.lorrovia.core.db.EncryptedLocalDataSource;
import com.lorrovia.core.models.AccessToken;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.CoreIApiUrlModel;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK's access token: cached, refreshed with its refresh token, and fetched from the secondary host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccessTokenTest {

    private static final String SECRET = "local-atom-secret";
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // primary/ always fails; every other path answers a token, the first one already expired
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The numbering comes from requests.size() after the add. The first call gets token1,
            // refresh1 and expiry -1; the second gets token2, refresh2 and 3600.
            requests.add(exchange.getRequestURI().getPath() + "?" + body);
            // Failed requests are logged and numbered too, so after one failure under primary/ the
            // secondary request is answered with token2.
            boolean fail = exchange.getRequestURI().getPath().startsWith("/primary/");
            byte[] answer = ("{\"header\":{\"code\":1,\"message\":\"ok\"},\"body\":{\"accessToken\":\"token" + requests.size()
                + "\",\"refreshToken\":\"refresh" + requests.size() + "\",\"expiry\":" + (requests.size() == 1 ? -1 : 3600) + "}}")
                .getBytes(StandardCharsets.UTF_8);
            // The 500 goes out with length -1, which means no body; the answer is written only on
            // success.
            exchange.sendResponseHeaders(fail ? 500 : 200, fail ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!fail) out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Resetting both singletons keeps getInstance in the tests from reusing instances built
        // with another test's context.
        EncryptedLocalDataSource.Companion.setInstance(null);
        AuthServiceImpl.Companion.setInstance(null);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static AccessToken token(AuthServiceImpl service, String url) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, continuation) -> service.getAccessToken(url, SECRET, continuation));
    }

    private static void clear(AuthServiceImpl service) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> service.clearAccessToken(continuation));
    }

    @Test
    public void tokenIsCachedAndAnExpiredOneIsRefreshedWithItsRefreshToken() throws Exception {
        AuthServiceImpl service = AuthServiceImpl.Companion.getInstance(ApplicationProvider.getApplicationContext());
        clear(service);
        String url = base + "auth/v1/accessToken";

        // The first answer comes back as is even though its expiry is -1; only the second call
        // notices the expiry and sends a refresh request.
        assertEquals("token1", token(service, url).getAccessToken()); // already expired
        assertEquals("token2", token(service, url).getAccessToken());
        assertEquals("token2", token(service, url).getAccessToken()); // cached: no third request

        // Exactly two requests: a secret grant, then a refresh grant carrying refresh1. The third
        // read was served from the cache.
        assertEquals(2, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("grantType=secret") && requests.get(0).contains("secretKey=" + SECRET));
        assertTrue(requests.get(1), requests.get(1).contains("grantType=refresh") && requests.get(1).contains("refreshToken=refresh1"));
    }

    @Test
    public void failingBaseUrlSwitchesToTheSecondaryBaseUrl() throws Exception {
        Application context = ApplicationProvider.getApplicationContext();
        clear(AuthServiceImpl.Companion.getInstance(context));
        // Only the primary base fails, so a single failed request must move the manager over to
        // the secondary base.
        CoreIApiUrlModel urls = new CoreIApiUrlModel();
        urls.setBaseUrl(base + "primary/");
        urls.setSecondaryBaseUrl(base + "secondary/");
        AuthManager manager = new AuthManager();
        manager.setApiUrlModel(urls);
        manager.setAtomConfig(new AtomConfiguration.Builder(SECRET).build());
        manager.initializeCoreManager(context);

        AccessToken accessToken = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, continuation) -> manager.getAccessToken(continuation));

        // The answer is token2, not token1, because the failed primary request already used number
        // 1, so the expired first token is never served here.
        assertEquals("token2", accessToken.getAccessToken());
        // After the switch, the manager reports the secondary base as its active URL.
        assertEquals(base + "secondary/", manager.getActiveUrl());
        assertTrue(requests.get(0), requests.get(0).startsWith("/primary/auth/v1/accessToken?"));
        assertTrue(requests.get(1), requests.get(1).startsWith("/secondary/auth/v1/accessToken?"));
    }
}
