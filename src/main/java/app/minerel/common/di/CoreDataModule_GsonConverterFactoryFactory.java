package app.minerel.common.di;

import dagger.internal.Factory;

import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Supplies the GsonConverterFactory built by CoreDataModule from a Gson instance.
 */
public final class CoreDataModule_GsonConverterFactoryFactory implements Factory {
  private final CoreDataModule module;

  private final Provider<Gson> gsonProvider;

  public CoreDataModule_GsonConverterFactoryFactory(CoreDataModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    // A Gson is taken from its provider on each call, so converters share one Gson only if that
    // provider is scoped.
    return gsonConverterFactory(module, gsonProvider.get());
  }

  public static CoreDataModule_GsonConverterFactoryFactory create(CoreDataModule module,
      Provider<Gson> gsonProvider) {
    return new CoreDataModule_GsonConverterFactoryFactory(module, gsonProvider);
  }

  public static GsonConverterFactory gsonConverterFactory(CoreDataModule instance, Gson gson) {
    // The module method decides how Gson is wrapped; this class only passes it along and hands the
    // result to Preconditions.m.
    GsonConverterFactory converterFactory = instance.gsonConverterFactory(gson);
    Preconditions.checkNotNullFromProvides(converterFactory);
    return converterFactory;
  }
}
