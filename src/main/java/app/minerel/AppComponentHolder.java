/*
 * Application base that owns the app-wide dependency component and injects the application object
 * with it. The component supplier builds an application-context module bound to this application,
 * plus four new modules, and passes them all to the singleton component. The manager field holds
 * that supplier, and both generatedComponent() and onCreate() reach the component through the
 * manager. During injection the instance is cast to App, so the runtime object must be an App.
 */
package app.minerel;

import app.minerel.common.di.CoreDataModule;
import app.minerel.common.di.CoreNetworkModule;
import app.minerel.common.di.NotificationModule;
import app.minerel.common.di.StorageModule;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AppComponentHolder extends Application implements GeneratedComponentManagerHolder {

    public final ApplicationComponentManager appComponentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public final Object get() {
            ApplicationContextModule applicationContextModule = new ApplicationContextModule(AppComponentHolder.this);
            CoreDataModule coreDataModule = new CoreDataModule();
            CoreNetworkModule coreNetworkModule = new CoreNetworkModule();
            NotificationModule notificationModule = new NotificationModule();
            StorageModule storageModule = new StorageModule();
            return new DaggerApp_HiltComponents_SingletonC.SingletonCImpl(applicationContextModule, coreDataModule, coreNetworkModule, notificationModule, storageModule, 0);
        }
    });

    @Override
    public final Object generatedComponent() {
        return appComponentManager.generatedComponent();
    }

    @Override
    public final GeneratedComponentManager componentManager() {
        return appComponentManager;
    }

    /**
     * Guards the injection in onCreate(), so a repeated onCreate() call does not inject the fields
     * a second time.
     */
    public boolean injected = false;

    @Override
    public void onCreate() {
        // Fields are injected before super.onCreate() is called.
        if (!injected) {
            injected = true;
            ((AppEntryPoint) appComponentManager.generatedComponent()).injectApp((App) UnsafeCasts.unsafeCast(this));
        }
        super.onCreate();
    }
}
