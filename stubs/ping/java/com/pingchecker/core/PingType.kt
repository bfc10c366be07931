/*
 * Stand-in for the unavailable ping library (com.pingchecker, not served by any registry): which
 * kind of host is pinged.
 */
package com.pingchecker.core

enum class PingType {
    SERVER,
    LOCAL,
    NONE,
}
