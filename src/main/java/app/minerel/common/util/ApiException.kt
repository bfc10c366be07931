/*
 * Exception that carries an integer code alongside its message text.
 */
package app.minerel.common.util

class ApiException(message: String, val code: Int) : Exception(message)
