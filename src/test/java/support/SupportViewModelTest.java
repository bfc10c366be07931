/*
 * Builds SupportViewModel by hand from the app's storage, user, location and ticket classes, with
 * API calls sent to the gateway base URL from SecretKeys. It checks that createTicket posts a
 * ticket id to getTicketId: one starting with TKT- for a described problem, and an empty one for
 * an empty description. AndroidKeyStoreStandIn is installed once for the class, and a LocalServer
 * is started and stopped for every test. awaitTicketId pumps the main looper until the LiveData
 * value is set.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.minerel.common.api.DialerApi;
import app.minerel.common.atom.Atom;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.CoroutinesDispatcherProvider;
import app.minerel.common.data.inventory.LocationDataSource;
import app.minerel.common.data.inventory.LocationRepository;
import app.minerel.common.data.zendesk.ZenDeskRemoteDataSource;
import app.minerel.common.data.zendesk.ZenDeskRepository;
import app.minerel.common.network.NetworkHandler;
import app.minerel.common.notification.ClearPushToken;
import app.minerel.common.storage.EncryptedSharedPreferencesStorage;
import app.minerel.common.storage.PersistenceSharedPreferencesStorage;
import app.minerel.common.storage.SharedPreferencesStorage;
import app.minerel.common.user.UserManager;
import app.minerel.common.util.SecretKeys;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import kotlinx.coroutines.Dispatchers;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import stubs.keystore.AndroidKeyStoreStandIn;
import stubs.server.LocalServer;

/**
 * The support screen's ticket, through SupportViewModel as the screen's dialog calls it, sent to the
 * local replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupportViewModelTest {
    private LocalServer server;
    private SupportViewModel viewModel;

    @BeforeClass
    public static void keystore() {
        // Runs once for the class, ahead of every setUp, which builds
        // EncryptedSharedPreferencesStorage.
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void setUp() throws Exception {
        System.loadLibrary("StringsValues");
        server = LocalServer.start();
        Context context = ApplicationProvider.getApplicationContext();
        Gson gson = new Gson();
        EncryptedSharedPreferencesStorage storage = new EncryptedSharedPreferencesStorage(context);
        PersistenceSharedPreferencesStorage persistence = new PersistenceSharedPreferencesStorage(context, gson, storage);
        // signed with a signed-in user's token, as the app's AccessTokenInterceptor signs the gateway's calls
        String token = JsonParser.parseString(server.signIn("paid.user@example.com")).getAsJsonObject().get("oem-at").getAsString();
        // Every request from this client gets the Authorization header before it goes out, so all
        // DialerApi calls carry the signed-in user's token.
        OkHttpClient signed = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Authorization", "Bearer " + token).build())).build();
        DialerApi dialerApi = new Retrofit.Builder().baseUrl(SecretKeys.getGatewayBaseUrl()).client(signed)
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(DialerApi.class);
        NetworkHandler networkHandler = new NetworkHandler(context);
        AtomDataManager atomDataManager = new AtomDataManager(context, persistence);
        Atom atom = new Atom(context, atomDataManager, persistence);
        // UserManager needs Atom and LocationRepository, which in turn need AtomDataManager and
        // persistence, so they are built in this order.
        LocationRepository locations = new LocationRepository(context, atomDataManager, persistence, atom, dialerApi,
                networkHandler, new LocationDataSource(context, new SharedPreferencesStorage(context), gson));
        UserManager userManager = new UserManager(storage, gson, atom, locations, new ClearPushToken(), persistence);
        // Written into the same storage that the view model is given just below.
        storage.setString("customer_id", "cust-42");
        viewModel = new SupportViewModel(
                new ZenDeskRepository(userManager, new ZenDeskRemoteDataSource(context, networkHandler, dialerApi)),
                new CoroutinesDispatcherProvider(Dispatchers.getMain(), Dispatchers.getDefault(), Dispatchers.getIO()),
                userManager, storage);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String awaitTicketId() throws InterruptedException {
        // Up to 500 rounds of idling the main looper plus 10 ms of real sleep, about 5 s. Null
        // means nothing has been posted yet, while an empty string counts as a posted answer.
        for (int i = 0; i < 500 && viewModel.getTicketId().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return viewModel.getTicketId().getValue();
    }

    @Test
    public void theSupportDialogsTicketGetsTheServersTicketId() throws Exception {
        viewModel.createTicket("The app does not connect", ApplicationProvider.getApplicationContext());
        String id = awaitTicketId();
        assertTrue(id, id.startsWith("TKT-"));
    }

    @Test
    public void aRefusedTicketPostsAnEmptyId() throws Exception {
        viewModel.createTicket("", ApplicationProvider.getApplicationContext());
        // An empty description must still end the wait with an empty id rather than leaving the
        // value null.
        assertEquals("", awaitTicketId());
    }
}
