/*
 * Pairs a save step with a restore step over a context's v0_2 elements. The state returned by
 * updateThreadContext must be passed back, with the same context, to restoreThreadContext. That
 * state is a marker when there are no elements, the single element's w result when there is one,
 * or a filled ThreadState otherwise.
 */
package threadcontext

import K4.b_2
import K7.v0_2
import o7.f_2

private val NO_THREAD_ELEMENTS = b_2(2, "NO_THREAD_ELEMENTS")

private val countElements = ElementCounter.instance

private val findThreadElement = ThreadElementFinder.instance

private val updateThreadState = ThreadStateUpdater.instance

internal fun restoreThreadContext(context: f_2, oldState: Any?) {

    when {
        oldState === NO_THREAD_ELEMENTS -> return
        oldState is ThreadState -> {
            // Restore in reverse order of the updates
            for (index in oldState.elements.indices.reversed()) {
                val element = oldState.elements[index]!!
                element.M(oldState.values[index])
            }
        }

        else -> (context.fold(null, findThreadElement) as v0_2<Any?>).M(oldState)
    }
}

internal fun updateThreadContext(context: f_2, oldState: Any?): Any? {

    var oldState = oldState
    // Counting folds to 0 for none, the element itself for one, and 2 or more otherwise; a
    // non-null argument skips the count.
    if (oldState == null)
        oldState = context.fold(0, countElements)
    // 0: no elements, Int: several elements, otherwise the single element itself
    return when (oldState) {
        0 -> NO_THREAD_ELEMENTS
        is Int -> {
            context.fold(ThreadState(oldState, context), updateThreadState)
        }
        else -> {
            (oldState as v0_2<Any?>).w(context)
        }
    }
}
