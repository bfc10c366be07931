/*
 * Creates a NetworkHandler around the Context the provider returns at the moment get() is called;
 * every call gives a new handler.
 */
package app.minerel.common.network;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class NetworkHandler_Factory implements Factory<NetworkHandler> {
  private final Provider<Context> contextProvider;

  public NetworkHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkHandler get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkHandler_Factory create(Provider<Context> contextProvider) {
    return new NetworkHandler_Factory(contextProvider);
  }

  /**
   * Static entry for building one when a Context is already available.
   */
  public static NetworkHandler newInstance(Context context) {
    return new NetworkHandler(context);
  }
}
