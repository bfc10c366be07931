package app.minerel.common.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Data class holding the [CoroutineDispatcher]s used for main, computation and IO work
 */
data class CoroutinesDispatcherProvider constructor(
    val main: CoroutineDispatcher,
    val computation: CoroutineDispatcher,
    val io: CoroutineDispatcher
) {
    /**
     * Default wiring for production use. Tests can pass their own dispatchers to the primary
     * constructor.
     */
    constructor() : this(
        main = Dispatchers.Main,
        computation = Dispatchers.Default,
        io = Dispatchers.IO
    )
}
