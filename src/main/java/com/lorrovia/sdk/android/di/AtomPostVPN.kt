/*
 * Annotation kept in the compiled class files but not visible through runtime reflection.
 */
package com.lorrovia.sdk.android.di

@Retention(AnnotationRetention.BINARY)
annotation class AtomPostVPN
