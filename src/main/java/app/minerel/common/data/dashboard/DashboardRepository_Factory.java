/*
 * Dagger factory for DashboardRepository. get reads a UserManager and a NavigationDataSource from
 * their providers, in that order, and passes them to newInstance, which calls the repository
 * constructor. create builds a factory from existing providers, and newInstance builds a
 * repository directly from ready values.
 */
package app.minerel.common.data.dashboard;

import dagger.internal.Factory;

import app.minerel.common.data.dashboard.navigation.NavigationDataSource;
import app.minerel.common.user.UserManager;

import javax.inject.Provider;

public final class DashboardRepository_Factory implements Factory {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<NavigationDataSource> navigationDataSourceProvider;

  public DashboardRepository_Factory(Provider<UserManager> userManagerProvider,
      Provider<NavigationDataSource> navigationDataSourceProvider) {
    this.userManagerProvider = userManagerProvider;
    this.navigationDataSourceProvider = navigationDataSourceProvider;
  }

  @Override
  public DashboardRepository get() {
    // No repository is cached here; each call reads both providers again and constructs a new one.
    return newInstance(userManagerProvider.get(), navigationDataSourceProvider.get());
  }

  public static DashboardRepository_Factory create(Provider<UserManager> userManagerProvider,
      Provider<NavigationDataSource> navigationDataSourceProvider) {
    return new DashboardRepository_Factory(userManagerProvider, navigationDataSourceProvider);
  }

  public static DashboardRepository newInstance(UserManager userManager,
      NavigationDataSource navigationDataSource) {
    return new DashboardRepository(userManager, navigationDataSource);
  }
}
