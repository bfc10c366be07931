/*
 * Host categories used by PingsStats, where NONE is the default.
 */
package com.lorrovia.sdk.android.utb

enum class PingHostType {
	SERVER,
	LOCAL,
	NONE,
}
