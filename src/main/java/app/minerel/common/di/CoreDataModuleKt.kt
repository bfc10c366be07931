package app.minerel.common.di

/**
 * Seconds used for the connect and call timeouts of every OkHttp client.
 */
internal const val timeout = 40L
