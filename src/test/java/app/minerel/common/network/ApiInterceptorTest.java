/*
 * Drives ApiInterceptor through a real OkHttpClient with no network. A second application
 * interceptor builds a 200 JSON answer for every request, so only ApiInterceptor decides whether a
 * call gets through. One client, and so one interceptor instance, serves all the calls, which lets
 * the second call be compared with the first.
 */
package app.minerel.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

/** ApiInterceptor's repeat-call rule, on a client whose last interceptor answers every call. */
public class ApiInterceptorTest {

    private static final String BODY = "{\"header\":{\"message\":\"ok\",\"response_code\":1},\"body\":null}";

    private static Response answer(Interceptor.Chain chain) {
        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK")
                .body(ResponseBody.create(BODY, MediaType.get("application/json"))).build();
    }

    /**
     * Interceptor order matters here: ApiInterceptor runs first, and the canned answer is produced
     * only when it proceeds down the chain.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ApiInterceptor())
            .addInterceptor(ApiInterceptorTest::answer)
            .build();

    private String call(String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // try-with-resources closes the response after its body has been read in full.
            return response.body().string();
        }
    }

    @Test
    public void repeatOfTheSameUrlWithinASecondIsBlockedAndOtherQueriesPass() throws IOException {
        // The interceptor reads the body for itself; the caller still gets all of it.
        assertEquals(BODY, call("http://127.0.0.1:8480/gateway/AcmeApp/user/profile?uuid=1"));
        try {
            call("http://127.0.0.1:8480/gateway/AcmeApp/user/profile?uuid=1");
            // Reached only if the repeat call was not blocked.
            fail("a repeat within 1000 ms must be blocked");
        } catch (IOException e) {
            assertTrue(e.getMessage().startsWith("Duplicate API call blocked"));
        }
        // The same path with a different query counts as another URL, so it passes right after the
        // blocked call.
        assertEquals(BODY, call("http://127.0.0.1:8480/gateway/AcmeApp/user/profile?uuid=2"));
    }
}
