/*
 * A closed set of three action kinds, and each one's toString returns its string label.
 */
package app.minerel.common.model

sealed class ActionType {
    object ActionIntent: ActionType() {
        override fun toString(): String = "intent"
    }
    object ActionSlug: ActionType() {
        override fun toString(): String = "slug"
    }
    object ActionNone: ActionType() {
        override fun toString(): String = "none-actionable"
    }
}
