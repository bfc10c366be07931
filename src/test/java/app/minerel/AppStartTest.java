/*
 * Takes the Robolectric application, which is App as the manifest declares it, and checks after
 * App.onCreate that the static instance, every injected getter and the AtomManager singleton are
 * set. It then reads the gateway Retrofit out of the generated component by reflection and
 * compares its base URL with a system property.
 */
package app.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.lorrovia.sdk.android.AtomManager;

import java.lang.reflect.Field;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * App.onCreate as the manifest's application: the decompiled Hilt graph injects every field, the
 * SDK is initialised with the settings' secret, and the gateway Retrofit gets the settings' base
 * URL through SecretKeys.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends StartRoute {

    @Test
    public void appStartsWithItsGraphAndTheSdk() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // assertSame proves that App.instance is this very application object, not merely an equal
        // one.
        assertSame(app, App.instance);
        assertNotNull(app.getUserManager());
        assertNotNull(app.getPersistenceStorage());
        assertNotNull(app.getSettingsRepository());
        assertNotNull(app.getBillingClientLifecycle());
        assertNotNull(app.getUserProfileHandler());
        assertNotNull(app.getNotificationRepository());
        assertNotNull(app.getDispatcherProvider());
        assertNotNull(AtomManager.getInstance());

        Object component = app.generatedComponent();
        // The provider is read reflectively through setAccessible. If the component's field is
        // renamed, the test fails here with NoSuchFieldException.
        Field gateway = component.getClass().getDeclaredField("retrofitGatewayProvider");
        gateway.setAccessible(true);
        Retrofit retrofit = ((Provider<Retrofit>) gateway.get(component)).get();
        // Retrofit requires a base URL that ends in a slash, so the system property must hold the
        // address in exactly that form for the two strings to match.
        assertEquals(System.getProperty("stub.native.gatewayBaseUrl"), retrofit.baseUrl().toString());
    }
}
