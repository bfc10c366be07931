/*
 * Builds a lazy sequence: firstValue is called once, getNextValue is then called on each previous
 * item, and the sequence ends at the first null.
 */
package app.sequence

import java.util.NoSuchElementException

class GeneratorSequence<T : Any>(
    val firstValue: () -> T?,
    val getNextValue: (T) -> T?

    ) : Sequence<T> {


    override fun iterator(): Iterator<T> = object : Iterator<T> {

        private var nextValue: T? = null

        // -2 means nothing has been computed yet, -1 means the last value was returned and the
        // next one must be computed, and 0 means the sequence is exhausted.
        private var nextState: Int = -2
        //1 means has next one


        private fun calcNext() {

            nextValue = if (nextState == -2) firstValue() else getNextValue(nextValue!!)

            nextState = if (nextValue == null) 0 else 1
        }
        override fun next(): T {
            if (nextState < 0)
                calcNext()

            if (nextState == 0)
                throw  NoSuchElementException()

            val result = nextValue as T
            nextState = -1

            return result
        }

        override fun hasNext(): Boolean {
            if (nextState < 0)
                calcNext()

            return nextState == 1
        }
    }
}
