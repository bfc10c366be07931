/*
 * Dagger factory for Atom. get asks each provider for a Context, an AtomDataManager and a
 * PersistenceStorage, in that order, and passes them to newInstance, which calls the Atom
 * constructor. create wraps a given set of providers, and newInstance lets callers build an Atom
 * directly from ready values.
 */
package app.minerel.common.atom;

import dagger.internal.Factory;

import android.content.Context;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.storage.PersistenceStorage;

import javax.inject.Provider;

public final class Atom_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<AtomDataManager> atomDataManagerProvider;

  private final Provider<PersistenceStorage> storageProvider;

  public Atom_Factory(Provider<Context> contextProvider,
      Provider<AtomDataManager> atomDataManagerProvider,
      Provider<PersistenceStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.atomDataManagerProvider = atomDataManagerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public Atom get() {
    // Every call reads all three providers again and builds a new Atom, so any reuse of instances
    // depends on how the providers are scoped.
    return newInstance(contextProvider.get(), atomDataManagerProvider.get(), storageProvider.get());
  }

  public static Atom_Factory create(Provider<Context> contextProvider,
      Provider<AtomDataManager> atomDataManagerProvider,
      Provider<PersistenceStorage> storageProvider) {
    return new Atom_Factory(contextProvider, atomDataManagerProvider, storageProvider);
  }

  public static Atom newInstance(Context context, AtomDataManager atomDataManager,
      PersistenceStorage storage) {
    return new Atom(context, atomDataManager, storage);
  }
}
