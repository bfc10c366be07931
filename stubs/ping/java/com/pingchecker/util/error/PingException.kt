/*
 * Stand-in for the unavailable ping library (com.pingchecker, not served by any registry): the
 * error it throws when a ping test can't be started.
 */
package com.pingchecker.util.error

class PingException(message: String?) : Exception(message)
