/*
 * Binds three Storage implementations, told apart by the @DefaultStorage, @SharedStorage and
 * @EncryptedStorage qualifiers, so callers must name the one they want. PersistenceStorage is
 * layered on the encrypted one, together with the Gson from CoreDataModule. Every provider is
 * unscoped and creates a new storage object for each injection.
 */
package app.minerel.common.di

import android.content.Context
import app.minerel.common.di.qualifiers.DefaultStorage
import app.minerel.common.di.qualifiers.EncryptedStorage
import app.minerel.common.di.qualifiers.SharedStorage
import app.minerel.common.storage.DefaultSharedPreferencesStorage
import app.minerel.common.storage.EncryptedSharedPreferencesStorage
import app.minerel.common.storage.PersistenceSharedPreferencesStorage
import app.minerel.common.storage.PersistenceStorage
import app.minerel.common.storage.SharedPreferencesStorage
import app.minerel.common.storage.Storage
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class StorageModule {

    @DefaultStorage
    @Provides
    fun defaultSharedPreferenceStorage(@ApplicationContext context: Context): Storage {
        return DefaultSharedPreferencesStorage(context)
    }

    @SharedStorage
    @Provides
    fun sharedPreferenceStorage(@ApplicationContext context: Context): Storage {
        return SharedPreferencesStorage(context)
    }

    @EncryptedStorage
    @Provides
    fun encryptedPreferenceStorage(@ApplicationContext context: Context): Storage {
        return EncryptedSharedPreferencesStorage(context)
    }

    @Provides
    fun persistencePreferenceStorage(
        @ApplicationContext context: Context,
        gson: Gson,
        @EncryptedStorage storage: Storage
    ): PersistenceStorage {
        return PersistenceSharedPreferencesStorage(context, gson, storage)
    }
}
