package app.minerel.common.di;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Preconditions;

/**
 * Supplies the okhttp3.logging.HttpLoggingInterceptor value returned by CoreDataModule.loggingInterceptor(). It needs only the
 * module.
 */
public final class CoreDataModule_LoggingInterceptorFactory implements Factory {
  private final CoreDataModule module;

  public CoreDataModule_LoggingInterceptorFactory(CoreDataModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return loggingInterceptor(module);
  }

  public static CoreDataModule_LoggingInterceptorFactory create(CoreDataModule module) {
    return new CoreDataModule_LoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor loggingInterceptor(CoreDataModule instance) {
    // The module method is called on each get(). Its result goes to Preconditions.m and is then returned
    // without being cached.
    HttpLoggingInterceptor loggingInterceptor = instance.loggingInterceptor();
    Preconditions.checkNotNullFromProvides(loggingInterceptor);
    return loggingInterceptor;
  }
}
