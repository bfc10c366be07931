/*
 * Groups error-code constants under source-retained type annotations; AtomConfiguration's builder
 * uses the common base-URL code when a URL fails its format check.
 */
package com.lorrovia.core.errors

internal class Errors {
    /**
     * @hide
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    internal annotation class CommonErrorCodes {
        companion object {

            const val INVALID_BASE_URL_FORMAT: Int = 7310
        }
    }

    /**
     * @hide
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    internal annotation class NetworkErrorCodes {
        companion object
    }
}
