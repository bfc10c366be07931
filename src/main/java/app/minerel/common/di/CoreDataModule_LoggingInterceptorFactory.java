package app.minerel.common.di;

import T6.c_2;

import i8.a_2;

import t5.b_2;

/**
 * Supplies the i8.a_2 value returned by CoreDataModule.loggingInterceptor(). It needs only the
 * module.
 */
public final class CoreDataModule_LoggingInterceptorFactory implements c_2 {
  private final CoreDataModule module;

  public CoreDataModule_LoggingInterceptorFactory(CoreDataModule module) {
    this.module = module;
  }

  @Override
  public a_2 get() {
    return loggingInterceptor(module);
  }

  public static CoreDataModule_LoggingInterceptorFactory create(CoreDataModule module) {
    return new CoreDataModule_LoggingInterceptorFactory(module);
  }

  public static a_2 loggingInterceptor(CoreDataModule instance) {
    // The module method is called on each get(). Its result goes to b_2.m and is then returned
    // without being cached.
    a_2 loggingInterceptor = instance.loggingInterceptor();
    b_2.m(loggingInterceptor);
    return loggingInterceptor;
  }
}
