/*
 * Dagger factory for NavigationDataSource, whose only dependency is a Context. get reads that
 * Context from its provider and passes it to newInstance, which calls the constructor.
 */
package app.minerel.common.data.dashboard.navigation;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class NavigationDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  public NavigationDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NavigationDataSource get() {
    // Each call builds a new data source.
    return newInstance(contextProvider.get());
  }

  public static NavigationDataSource_Factory create(Provider<Context> contextProvider) {
    return new NavigationDataSource_Factory(contextProvider);
  }

  public static NavigationDataSource newInstance(Context context) {
    return new NavigationDataSource(context);
  }
}
