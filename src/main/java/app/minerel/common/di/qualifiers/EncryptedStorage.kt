/*
 * Qualifier annotation that tells apart injected bindings marked EncryptedStorage, kept in class
 * files.
 */
package app.minerel.common.di.qualifiers

@javax.inject.Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class EncryptedStorage
