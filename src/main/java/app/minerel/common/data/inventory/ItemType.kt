/*
 * Sealed, parcelable set of singleton tags naming the kind of a list section or entry. Each object
 * overrides toString to return its own name, so a tag prints as a readable label. Because each
 * case is an object with a single instance, tags compare by identity and can be matched
 * exhaustively in when expressions. The repository finds sections in its list by these tags, for
 * example the first section tagged Favorite or Recent.
 */
package app.minerel.common.data.inventory

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ItemType : Parcelable {

    @Parcelize
    object Selected : ItemType() {
        override fun toString(): String {
            return "Selected"
        }
    }

    @Parcelize
    object Favorite : ItemType() {
        override fun toString(): String {
            return "Favorite"
        }
    }

    @Parcelize
    object Reconnect : ItemType() {
        override fun toString(): String {
            return "Reconnect"
        }
    }

    @Parcelize
    object SmartConnect : ItemType() {
        override fun toString(): String {
            return "SmartConnect"
        }
    }

    @Parcelize
    object Recommended : ItemType() {
        override fun toString(): String {
            return "Recommended"
        }
    }

    @Parcelize
    object AllApps : ItemType() {
        override fun toString(): String {
            return "AllApps"
        }
    }

    @Parcelize
    object Location : ItemType() {
        override fun toString(): String {
            return "Location"
        }
    }

    @Parcelize
    object Search : ItemType() {
        override fun toString(): String {
            return "Search"
        }
    }

    @Parcelize
    object Section : ItemType() {
        override fun toString(): String {
            return "Section"
        }
    }

    /**
     * The repository gives this tag to its recents section, which it caps at three locations.
     */
    @Parcelize
    object Recent : ItemType() {
        override fun toString(): String {
            return "Recent"
        }
    }
    @Parcelize
    object SwitchServer : ItemType() {
        override fun toString(): String {
            return "SwitchServer"
        }
    }

}
