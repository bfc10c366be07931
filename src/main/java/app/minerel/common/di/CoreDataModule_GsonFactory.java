package app.minerel.common.di;

import T6.c_2;

import com.google.gson.Gson;

import t5.b_2;

/**
 * Supplies Gson through CoreDataModule with no other dependencies.
 */
public final class CoreDataModule_GsonFactory implements c_2 {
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
    // The module method is called again on each get(), and the result goes to b_2.m before it is
    // returned.
    Gson gson = instance.gson();
    b_2.m(gson);
    return gson;
  }
}
