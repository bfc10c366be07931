/*
 * Builds the login data source by hand from the module factory methods the graph uses, then logs
 * in against a local server started for each test. The OAuth client and its AuthApi feed the token
 * repository. That repository's authenticator and interceptor sit on the gateway client that
 * DialerApi is created on. The encrypted storage behind the tokens needs the keystore replacement,
 * installed once per class before any test.
 */
package app.minerel.common.data.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.minerel.common.api.AuthApi;
import app.minerel.common.api.DialerApi;
import app.minerel.common.api.Result;
import app.minerel.common.data.authenticate.oauth.AccessTokenLocalDataSource;
import app.minerel.common.data.authenticate.oauth.AccessTokenRemoteDataSource;
import app.minerel.common.data.authenticate.oauth.AccessTokenRepository;
import app.minerel.common.di.CoreDataModule;
import app.minerel.common.di.CoreNetworkModule;
import app.minerel.common.di.StorageModule;
import app.minerel.common.model.UserResponse;
import app.minerel.common.network.AccessTokenAuthenticator;
import app.minerel.common.network.AccessTokenInterceptor;
import app.minerel.common.network.ApiInterceptor;
import app.minerel.common.network.NetworkHandler;
import app.minerel.common.storage.Storage;
import app.minerel.common.util.ApiException;

import com.google.gson.Gson;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import okhttp3.logging.HttpLoggingInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.converter.gson.GsonConverterFactory;

import stubs.keystore.AndroidKeyStoreStandIn;
import stubs.server.LocalServer;

/**
 * DialerApi's login through the app's own gateway client (the DI modules' OkHttp client with the
 * token interceptor and authenticator, Retrofit on SecretKeys.gatewayBaseUrl), wired as the
 * singleton component wires it, against the local replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRemoteDataSourceTest {
    private LocalServer server;
    private LoginRemoteDataSource loginRemoteDataSource;

    @BeforeClass
    public static void keystore() {
        // This must run before setUp builds the encrypted storage, which needs an Android keystore
        // under Robolectric.
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void setUp() throws Exception {
        // The test runs with a plain Application, so App's startup does not run, and the native
        // library it loads has to be loaded here.
        System.loadLibrary("StringsValues"); // as App's companion init does
        // Each test gets a fresh server, and stopServer in @After stops it even when the test
        // fails.
        server = LocalServer.start();
        Context context = ApplicationProvider.getApplicationContext();
        CoreDataModule coreDataModule = new CoreDataModule();
        CoreNetworkModule coreNetworkModule = new CoreNetworkModule();
        Gson gson = coreDataModule.gson();
        GsonConverterFactory converterFactory = coreDataModule.gsonConverterFactory(gson);
        HttpLoggingInterceptor logging = coreDataModule.loggingInterceptor();
        NetworkHandler networkHandler = new NetworkHandler(context);
        Storage encrypted = new StorageModule().encryptedPreferenceStorage(context);

        // The OAuth client carries only logging and ApiInterceptor. Token requests made through
        // AuthApi therefore pass through neither the token interceptor nor the authenticator that
        // the gateway client adds.
        AuthApi authApi = coreNetworkModule.authApi(coreNetworkModule.retrofitOAuth(
                coreDataModule.okHttpClientOAuth2(logging, new ApiInterceptor()), converterFactory));
        // The repository and the remote token source are given the same local source, so both work
        // on one stored token.
        AccessTokenLocalDataSource tokenLocal = new AccessTokenLocalDataSource(encrypted, gson);
        AccessTokenRepository tokens = new AccessTokenRepository(tokenLocal,
                new AccessTokenRemoteDataSource(context, networkHandler, authApi, tokenLocal));
        // The gateway client wraps the token authenticator and interceptor around the same logging
        // and ApiInterceptor, and every DialerApi call goes through it.
        DialerApi dialerApi = coreNetworkModule.dialerApi(coreNetworkModule.retrofitGateway(
                coreDataModule.okHttpClientApiGateway(logging, new AccessTokenAuthenticator(tokens),
                        new AccessTokenInterceptor(context, tokens), new ApiInterceptor()),
                converterFactory));
        loginRemoteDataSource = new LoginRemoteDataSource(context, networkHandler, dialerApi);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Result<UserResponse> login(String username, String password) throws Exception {
        // Blocks the test thread until the suspend login returns its Result.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> loginRemoteDataSource.login(username, password, continuation));
    }

    @Test
    public void loginParsesTheUserAndRefusesAWrongPassword() throws Exception {
        Result<UserResponse> result = login("paid.user@example.com", "paid-pass-1");
        // The Result's text is the assertion message, so a failure shows what came back.
        assertTrue(String.valueOf(result), result instanceof Result.Success);
        UserResponse user = ((Result.Success<UserResponse>) result).getData();
        // The expected uuid and VPN username are those the local server holds for this address.
        assertEquals("0b6a4c8e-1f59-4d2a-9c3e-5e1a0f7b2d11", user.getUuid());
        assertEquals("vpnpaid1", user.getVpnAccounts().get(0).getUsername());
        // One VPN account signed in by e-mail: the app asks for the VPN password next.
        UserResponse.ConversionResult converted = user.convertToLoggedInUser("paid-pass-1");
        // convertToLoggedInUser reports through a ConversionResult variant, and PasswordRequired
        // is the one expected here.
        assertTrue(String.valueOf(converted), converted instanceof UserResponse.ConversionResult.PasswordRequired);

        Thread.sleep(1100); // the gateway client blocks a repeat of one URL within a second (ApiInterceptor)
        Result<UserResponse> wrong = login("paid.user@example.com", "not-the-password");
        // A wrong password still comes back as a Result, not as a thrown exception.
        assertTrue(String.valueOf(wrong), wrong instanceof Result.Error);
        Exception cause = ((Result.Error) wrong).getException();
        // The cause is cast to ApiException without a check, so any other exception type fails
        // with ClassCastException. 1001 is the code expected for these credentials.
        assertEquals(1001, ((ApiException) cause).getCode());
    }
}
