/*
 * Extension helpers that wrap any value in an Expirable, either by a duration or by a fixed date.
 */
@file:JvmName("ExpirableKt")

package com.lorrovia.core.models

import java.util.Date

fun <T> T.expireAt(duration: Long): Expirable<T> = Expirable(this, duration)
fun <T> T.expireAt(expiresAt: Date): Expirable<T> = Expirable(this, expiresAt)
/**
 * Runs block only while the value is unexpired, and returns that value, or null once it has
 * expired.
 */
inline fun <T> Expirable<T>.consume(block: (T) -> Unit): T? {
    val current = value
    current?.let { block(it) }
    return current
}
