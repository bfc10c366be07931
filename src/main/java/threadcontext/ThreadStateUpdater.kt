/*
 * A fold step that, for each v0_2 element, calls w with the state's context and stores the result
 * and the element at the current index of parallel arrays, then advances the index. Other elements
 * leave the state unchanged.
 */
package threadcontext

import K7.v0_2
import o7.f_2
import x7.p_2
import y7.l_2

// Saves each element's previous value in the state.
class ThreadStateUpdater(arity: Int) : l_2(arity),
    p_2<ThreadState, f_2.a_2, ThreadState> {

    override fun invoke(
        state: ThreadState,
        element: f_2.a_2
    ): ThreadState {
        if (element is v0_2<*>) {
            val threadState = element as v0_2<Any?>
            val oldValue = threadState.w(state.context)
            val lastPosition: Int = state.index
            state.values[lastPosition] = oldValue
            state.index = lastPosition + 1
            state.elements[lastPosition] = threadState
        }
        return state
    }

    companion object {

        @JvmField
        val instance = ThreadStateUpdater(2)
    }
}
