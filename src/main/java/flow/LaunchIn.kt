/*
 * Launches collection of the flow in the given scope, discarding values; the Job is not returned.
 */
package flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

public fun Flow<Any>.launchIn(scope: CoroutineScope) {
    scope.launch {
        collect()
    }
}
