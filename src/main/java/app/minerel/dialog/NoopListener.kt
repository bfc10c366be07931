/*
 * As a () -> Unit, it fits any no-argument action slot, and invoking it changes nothing.
 */
package app.minerel.dialog

/** A dialog button action that does nothing (the "not now" side of a confirm dialog). */
class NoopListener(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
