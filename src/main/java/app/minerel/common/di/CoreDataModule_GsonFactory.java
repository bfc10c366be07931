package app.minerel.common.di;

import dagger.internal.Factory;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

/**
 * Supplies Gson through CoreDataModule with no other dependencies.
 */
public final class CoreDataModule_GsonFactory implements Factory {
  private final CoreDataModule module;

  public CoreDataModule_GsonFactory(CoreDataModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return gson(module);
  }

  public static CoreDataModule_GsonFactory create(CoreDataModule module) {
    return new CoreDataModule_GsonFactory(module);
  }

  public static Gson gson(CoreDataModule instance) {
    // The module method is called again on each get(), and the result goes to Preconditions.m before it is
    // returned.
    Gson gson = instance.gson();
    Preconditions.checkNotNullFromProvides(gson);
    return gson;
  }
}
