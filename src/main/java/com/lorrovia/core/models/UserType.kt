/*
 * Names the two account kinds, PREMIUM and FREEMIUM, as plain enum constants.
 */
package com.lorrovia.core.models

enum class UserType {
    PREMIUM,
    FREEMIUM
}
