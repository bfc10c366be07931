/*
 * A fold step that keeps the first non-null accumulator, else takes the element if it is a v0_2,
 * else null.
 */
package threadcontext

import K7.v0_2
import o7.f_2
import x7.p_2
import y7.l_2

class ThreadElementFinder(arity: Int) : l_2(arity),
    p_2<Any?, f_2.a_2, v0_2<Any?>?> {

    override fun invoke(
        first: Any?,
        element: f_2.a_2
    ): v0_2<Any?>? = first as v0_2<Any?>?
        ?: (element as? v0_2<Any?>)

    companion object {

        @JvmField
        val instance = ThreadElementFinder(2)
    }
}
