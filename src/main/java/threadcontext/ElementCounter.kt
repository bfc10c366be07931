package threadcontext

import K7.v0_2
import o7.f_2
import x7.p_2
import y7.l_2

// Yields the element itself when it is the only one, otherwise the number of elements.
class ElementCounter(arity: Int) : l_2(arity),
    p_2<Any?, f_2.a_2, Any?> {

    /**
     * Only v0_2 elements count: none gives 0, one gives that element, two gives 2, three gives 3.
     */
    override fun invoke(count: Any?, element: f_2.a_2): Any? {
        if (element !is v0_2<*>) return count
        val c = if (count is Int) count else 1
        return if (c == 0) element else c + 1
    }

    companion object {

        @JvmField
        val instance = ElementCounter(2)
    }
}
