/*
 * Open, so other exceptions can extend it; carries no message or code.
 */
package com.lorrovia.core.exceptions

open class AtomCoreException : Exception()
