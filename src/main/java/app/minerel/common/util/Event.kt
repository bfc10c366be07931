package app.minerel.common.util

/**
 * Wraps a value sent through LiveData as an event: each new wrapper is a new event, even when the
 * content equals the last one.
 */
class Event<out T>(val content: T)
