/*
 * Exercises the app's own AccessTokenRepository against the local server. setUp pulls the
 * repository out of App's generated component, and its private local data source, by reflection,
 * so tests can plant expired or unknown tokens where the repository reads them. Real sessions come
 * from a guest token exchange whose answer is decrypted as the app does. One test checks the
 * repository's refresh directly; the other goes through the gateway's OkHttp client, whose
 * interceptor adds the token and whose authenticator refreshes on a 401.
 */
package app.minerel.common.data.authenticate.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.minerel.App;
import app.minerel.StartRoute;
import app.minerel.common.api.Result;
import app.minerel.common.di.CoreDataModule;
import app.minerel.common.model.AccessToken;
import app.minerel.common.model.ApiParams;
import app.minerel.common.model.Expirable;
import app.minerel.common.network.AccessTokenAuthenticator;
import app.minerel.common.network.AccessTokenInterceptor;
import app.minerel.common.network.ApiInterceptor;
import app.minerel.common.util.GcmCryptoHelper;
import app.minerel.common.util.SecretKeys;
import app.minerel.login.TvLoginApi;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * AccessTokenRepository from App's graph: an expired access token is replaced through the local
 * replacement server's refresh endpoint with the stored refresh token, and the new tokens are
 * stored; without a live refresh token the user must sign in again.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessTokenRepositoryTest extends StartRoute {
    /**
     * The same instance the repository reads and writes, so tokens saved here are the ones the
     * repository sees next.
     */
    private AccessTokenLocalDataSource tokenLocal;
    private AccessTokenRepository tokens;

    @Before
    public void setUp() throws Exception {
        Object component = ((App) RuntimeEnvironment.getApplication()).generatedComponent();
        // Looked up by name on the generated component's class and made accessible, since it may
        // not be public.
        Method repository = component.getClass().getDeclaredMethod("accessTokenRepository");
        repository.setAccessible(true);
        tokens = (AccessTokenRepository) repository.invoke(component);
        // A private field of the repository, read so the test shares its storage.
        Field local = AccessTokenRepository.class.getDeclaredField("localDataSource");
        local.setAccessible(true);
        tokenLocal = (AccessTokenLocalDataSource) local.get(tokens);
    }

    /** Tokens the server issued: a guest session, exchanged as UserOnBoardingFragment does. */
    private static AccessToken guestSession() throws Exception {
        // Exchanges freemium parameters at the TV login API; the answer's code is encrypted token
        // JSON, so the HTTP call and the decryption both must succeed.
        String code = new Retrofit.Builder().baseUrl(TvLoginApi.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(TvLoginApi.class)
                .exchangeToken(ApiParams.getAccessTokenApiFreemiumParams("MineRel")).execute().body().getBody().getCode();
        GcmCryptoHelper crypto = new GcmCryptoHelper();
        // Decrypted with the key and IV that SecretKeys provides, then parsed as AccessToken.
        return new Gson().fromJson(crypto.decrypt(code, crypto.HexToByte(SecretKeys.getHex()),
                crypto.HexToByte(SecretKeys.getIv())), AccessToken.class);
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedWithTheRefreshToken() throws Exception {
        AccessToken issued = guestSession();
        // Saved through the repository first, so the issued refresh token is stored and live.
        tokens.saveAccessToken(issued);
        // A negative lifetime puts the expiry in the past, so the local source reports no access
        // token.
        Expirable<AccessToken> expired = new Expirable<>(issued, -60L);
        tokenLocal.saveAccessToken(expired);
        assertNull(tokenLocal.getAccessToken());

        // With no live access token the repository asks the server for new tokens with the stored
        // refresh token and returns the new access token.
        Result<String> result = tokens.getAccessToken(null);
        assertTrue(String.valueOf(result), result instanceof Result.Success);
        String refreshed = ((Result.Success<String>) result).getData();
        assertNotEquals(issued.getAccessToken(), refreshed);
        assertEquals(refreshed, tokenLocal.getAccessToken().getAccessToken());
        // The refresh also replaces the refresh token.
        assertNotEquals(issued.getRefreshToken(), tokenLocal.getRefreshAccessToken().getRefreshToken());

        // Both expired: no call can renew the session.
        tokenLocal.saveAccessToken(expired);
        tokenLocal.saveRefreshToken(expired);
        // With both expired no server call can help, and the repository answers with the
        // RefreshTokenExpired singleton.
        assertSame(Result.RefreshTokenExpired.INSTANCE, tokens.getAccessToken(null));
    }

    /**
     * The gateway's client (its token interceptor and authenticator): a token the server did not
     * issue gets 401, the authenticator takes a new one with the refresh token and the call goes
     * through; with an unknown refresh token too, it gives up and the 401 stands.
     */
    @Test
    public void aRefusedTokenIsRefreshedOrTheRefusalStands() throws Exception {
        AccessToken issued = guestSession();
        tokens.saveAccessToken(issued);
        // An access token the server never issued, live for 3600 so the interceptor sends it; the
        // refresh token from the line above stays stored.
        tokenLocal.saveAccessToken(new Expirable<>(new AccessToken("not-issued", 3600, "Bearer", "", 0), 3600L));
        // The same client factory the app uses for its gateway, with the app's authenticator and
        // interceptors.
        OkHttpClient gateway = new CoreDataModule().okHttpClientApiGateway(new HttpLoggingInterceptor(),
                new AccessTokenAuthenticator(tokens), new AccessTokenInterceptor(RuntimeEnvironment.getApplication(), tokens),
                new ApiInterceptor());
        // The username differs per call ("a", then "b"), so each request is a separate call.
        String profile = SecretKeys.getGatewayBaseUrl() + "AcmeApp/user/profile?username=";
        // The first try gets 401, the authenticator refreshes with the stored refresh token, and
        // the retry returns 200.
        assertEquals(200, gateway.newCall(new Request.Builder().url(profile + "a").build()).execute().code());
        assertNotEquals("not-issued", tokenLocal.getAccessToken().getAccessToken());

        AccessToken unknown = new AccessToken("not-issued", 3600, "Bearer", "not-issued", 3600);
        tokenLocal.saveAccessToken(new Expirable<>(unknown, 3600L));
        tokenLocal.saveRefreshToken(new Expirable<>(unknown, 3600L));
        // With an unknown refresh token the refresh fails, the authenticator gives up, and the
        // call returns the 401.
        assertEquals(401, gateway.newCall(new Request.Builder().url(profile + "b").build()).execute().code());
    }
}
