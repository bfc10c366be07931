package app.minerel.common.di;

import T6.c_2;

import com.google.gson.Gson;

import h7.a_2;

import t5.b_2;

/**
 * Supplies the C8.a_2 converter factory built by CoreDataModule from a Gson instance.
 */
public final class CoreDataModule_GsonConverterFactoryFactory implements c_2 {
  private final CoreDataModule module;

  private final a_2<Gson> gsonProvider;

  public CoreDataModule_GsonConverterFactoryFactory(CoreDataModule module,
      a_2<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public C8.a_2 get() {
    // A Gson is taken from its provider on each call, so converters share one Gson only if that
    // provider is scoped.
    return gsonConverterFactory(module, gsonProvider.get());
  }

  public static CoreDataModule_GsonConverterFactoryFactory create(CoreDataModule module,
      a_2<Gson> gsonProvider) {
    return new CoreDataModule_GsonConverterFactoryFactory(module, gsonProvider);
  }

  public static C8.a_2 gsonConverterFactory(CoreDataModule instance, Gson gson) {
    // The module method decides how Gson is wrapped; this class only passes it along and hands the
    // result to b_2.m.
    C8.a_2 converterFactory = instance.gsonConverterFactory(gson);
    b_2.m(converterFactory);
    return converterFactory;
  }
}
