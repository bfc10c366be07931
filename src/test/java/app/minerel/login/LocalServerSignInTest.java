package app.minerel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.minerel.common.api.AuthApi;
import app.minerel.common.api.DialerApiKt;
import app.minerel.common.api.Envelope;
import app.minerel.common.model.AccountInfo;
import app.minerel.common.util.DecryptKey;
import app.minerel.common.model.AccessToken;
import app.minerel.common.util.SecretKeys;
import app.minerel.util.response.AndroidTvResponse;
import app.minerel.util.response.GetAccessTokenApiResponse;
import app.minerel.util.response.WebLoginResponse;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import stubs.server.LocalServer;

/**
 * The app's own sign-in clients (TvLoginApi, AuthApi), pointed at the local replacement server by
 * the settings, get answers that parse into the app's models, and the token payload parses into
 * AccessToken once decrypted with SecretKeys.hex / iv; the VPN account secret opens with DecryptKey.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalServerSignInTest {
    private LocalServer server;
    private TvLoginApi tvLoginApi;

    @Before
    public void startServer() throws Exception {
        System.loadLibrary("StringsValues"); // as App's companion init does
        server = LocalServer.start();
        tvLoginApi = retrofit(TvLoginApi.baseUrl()).create(TvLoginApi.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void guestTokensAreRefreshedOnlyWithAnIssuedRefreshToken() throws Exception {
        HashMap<String, Object> guest = new HashMap<>();
        guest.put("realm", "MineRel");
        Response<GetAccessTokenApiResponse> issued = tvLoginApi.exchangeToken(guest).execute();
        assertEquals(1, issued.body().getHeader().getResponse_code());
        AccessToken token = decrypt(issued.body().getBody().getCode());
        assertTrue(token.getExpiresIn() > 0 && token.getRefreshExpiry() > token.getExpiresIn());

        AuthApi authApi = retrofit(SecretKeys.getFusionAuthBaseUrl()).create(AuthApi.class);
        HashMap<String, Object> refresh = new HashMap<>();
        refresh.put("refreshToken", token.getRefreshToken());
        refresh.put("realm", "MineRel");
        Response<app.minerel.common.model.GetAccessTokenApiResponse> refreshed = authApi.authRefreshToken(refresh).execute();
        AccessToken renewed = decrypt(refreshed.body().getBody().getCode());
        assertNotEquals(token.getAccessToken(), renewed.getAccessToken());

        refresh.put("refreshToken", token.getAccessToken());
        assertFalse(authApi.authRefreshToken(refresh).execute().isSuccessful());
    }

    @Test
    public void tvLoginIsPendingUntilTheCodeIsEnteredWithTheUsersPassword() throws Exception {
        Response<AndroidTvResponse> login = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> tvLoginApi.getAndroidLoginUrl(continuation));
        app.minerel.util.response.Body body = login.body().getBody();
        assertEquals(0, tvLoginApi.getLoginStatus(body.getHash()).execute().body().getBody().getStatus());

        assertEquals(401, signIn(body.getUrl(), "paid.user@example.com", "wrong-pass", body.getOtp_code()));
        assertEquals(0, tvLoginApi.getLoginStatus(body.getHash()).execute().body().getBody().getStatus());
        assertEquals(200, signIn(body.getUrl(), "paid.user@example.com", "paid-pass-1", body.getOtp_code()));

        WebLoginResponse.Body done = tvLoginApi.getLoginStatus(body.getHash()).execute().body().getBody();
        assertEquals(1, done.getStatus());
        assertFalse(decrypt(done.getCode()).getAccessToken().isEmpty());
    }

    @Test
    public void vpnAccountSecretDecryptsWithTheAppsKey() throws Exception {
        // DialerApi is not in the build yet (UserResponse waits for the SDK's VPNCredentials):
        // its account call by hand, parsed into the app's own Envelope and AccountInfo.
        String url = SecretKeys.getGatewayBaseUrl() + DialerApiKt.URL_ACCOUNT_INFO + "?deviceType=android&username=vpnpaid1";
        String json;
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            json = response.body().string();
        }
        Envelope<AccountInfo> envelope = new Gson().fromJson(json, new TypeToken<Envelope<AccountInfo>>() {}.getType());

        DecryptKey decryptKey = new DecryptKey(ApplicationProvider.getApplicationContext());
        assertEquals("vpn-paid-secret", decryptKey.decrypt(envelope.getBody().getSecret()));
    }

    private static int signIn(String url, String username, String password, int otp) throws Exception {
        FormBody form = new FormBody.Builder().add("username", username).add("password", password)
                .add("otp_code", String.valueOf(otp)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute()) {
            return response.code();
        }
    }

    private static Retrofit retrofit(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** AES/GCM/NoPadding, 128-bit tag, Base64: the form the app's GcmCryptoHelper is to read. */
    private static AccessToken decrypt(String code) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(HexFormat.of().parseHex(SecretKeys.getHex()), "AES"),
                new GCMParameterSpec(128, HexFormat.of().parseHex(SecretKeys.getIv())));
        String json = new String(cipher.doFinal(Base64.getDecoder().decode(code.replace(" ", "+"))), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, AccessToken.class);
    }
}
