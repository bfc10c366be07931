/*
 * Lists the smart-connect tag kinds. Each constant overrides toString to give a fixed label: the
 * prefix SmartConnect followed by a camel-case form of the constant's name.
 */
package com.lorrovia.core.models

enum class SmartConnectTag {

    /**
     * Text comparisons must use toString rather than name, because the two differ. For example,
     * NATTED_FILE_SHARING.name is NATTED_FILE_SHARING, but NATTED_FILE_SHARING.toString() is
     * SmartConnectNattedFileSharing.
     */
    AUTOMATIC{
        override fun toString(): String {
            return "SmartConnectAutomatic"
        }
    },
    AUTOMATIC_FILE_SHARING {
        override fun toString(): String {
            return "SmartConnectAutomaticFileSharing"
        }
    },
    AVF_FILE_SHARING {
        override fun toString(): String {
            return "SmartConnectAvfFileSharing"
        }
    },
    AVF_SECURITY{
        override fun toString(): String {
            return "SmartConnectAvfSecurity"
        }
    },
    FILE_SHARING {
        override fun toString(): String {
            return "SmartConnectFileSharing"
        }
    },
    FREE_FILE_SHARING {
        override fun toString(): String {
            return "SmartConnectFreeFileSharing"
        }
    },
    FREE_USERS{
        override fun toString(): String {
            return "SmartConnectFreeUsers"
        }
    },
    NATTED{
        override fun toString(): String {
            return "SmartConnectNatted"
        }
    },
    NATTED_FILE_SHARING {
        override fun toString(): String {
            return "SmartConnectNattedFileSharing"
        }
    },
    PAID{
        override fun toString(): String {
            return "SmartConnectPaid"
        }
    },


}
