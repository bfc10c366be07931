/*
 * Qualifier annotation that tells apart injected bindings marked OAuth2, kept in class files.
 */
package app.minerel.common.di.qualifiers

@javax.inject.Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class OAuth2
