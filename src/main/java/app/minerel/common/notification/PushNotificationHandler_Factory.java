/*
 * Supplies PushNotificationHandler objects assembled from a NotificationRepository, a UserManager
 * and a CoroutinesDispatcherProvider. get() resolves the providers in that order and passes them
 * to newInstance, which invokes the constructor. Nothing is cached, so each call builds a new
 * handler. create() and the constructor keep only provider references, so none of the three
 * dependencies is requested until the first get().
 */
package app.minerel.common.notification;

import dagger.internal.Factory;

import app.minerel.common.data.CoroutinesDispatcherProvider;
import app.minerel.common.data.notification.NotificationRepository;
import app.minerel.common.user.UserManager;

import javax.inject.Provider;

public final class PushNotificationHandler_Factory implements Factory<PushNotificationHandler> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Named dispatcherProvider but holds a Provider of CoroutinesDispatcherProvider; get() unwraps
   * one level and passes the result on as dispatcher.
   */
  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public PushNotificationHandler_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PushNotificationHandler get() {
    return newInstance(notificationRepositoryProvider.get(), userManagerProvider.get(), dispatcherProvider.get());
  }

  public static PushNotificationHandler_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new PushNotificationHandler_Factory(notificationRepositoryProvider, userManagerProvider, dispatcherProvider);
  }

  public static PushNotificationHandler newInstance(
      NotificationRepository notificationRepository, UserManager userManager,
      CoroutinesDispatcherProvider dispatcher) {
    return new PushNotificationHandler(notificationRepository, userManager, dispatcher);
  }
}
