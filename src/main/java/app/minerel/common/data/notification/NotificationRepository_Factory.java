/*
 * Assembles NotificationRepository objects for Dagger from four providers: Context, UserManager,
 * NotificationRemoteDataSource and Storage. get resolves each provider and forwards the values to
 * newInstance, which calls the repository constructor. The remote data source provider may itself
 * be backed by NotificationRemoteDataSource_Factory, so one get here can trigger construction of a
 * new data source too.
 */
package app.minerel.common.data.notification;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.storage.Storage;
import app.minerel.common.user.UserManager;

import javax.inject.Provider;

public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NotificationRemoteDataSource> remoteDataSourceProvider;

  private final Provider<Storage> storageProvider;

  public NotificationRepository_Factory(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NotificationRemoteDataSource> remoteDataSourceProvider,
      Provider<Storage> storageProvider) {
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public NotificationRepository get() {
    // All four providers are resolved on every call, in the listed order, and a new repository is
    // returned each time, with no caching in this factory.
    return newInstance(contextProvider.get(), userManagerProvider.get(), remoteDataSourceProvider.get(), storageProvider.get());
  }

  public static NotificationRepository_Factory create(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NotificationRemoteDataSource> remoteDataSourceProvider,
      Provider<Storage> storageProvider) {
    return new NotificationRepository_Factory(contextProvider, userManagerProvider, remoteDataSourceProvider, storageProvider);
  }

  public static NotificationRepository newInstance(Context context, UserManager userManager,
      NotificationRemoteDataSource remoteDataSource, Storage storage) {
    // The argument order must match the repository constructor: context, user manager, remote data
    // source, then storage.
    return new NotificationRepository(context, userManager, remoteDataSource, storage);
  }
}
