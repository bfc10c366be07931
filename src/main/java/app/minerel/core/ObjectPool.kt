/*
 * Keeps reusable objects in a fixed-size stack: release pushes at index size, acquire pops the
 * most recently released object, and a release into a full pool is dropped without notice.
 */
package app.minerel.core

open class ObjectPool {
    @JvmField
    var size = 0

    @JvmField
    val pool: Array<Any?>

    constructor(maxSize: Int) {
        require(maxSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxSize)
    }

    constructor() {
        pool = arrayOfNulls(256)
    }

    open fun acquire(): Any? {
        if (size <= 0) return null
        val lastIndex = size - 1
        val instance = pool[lastIndex] as Any
        pool[lastIndex] = null
        size--
        return instance
    }

    open fun release(instance: Any?) {
        if (size < pool.size) {
            pool[size] = instance
            size++
        }
    }

    private fun isInPool(instance: Any): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) return true
        }
        return false
    }

    open fun releaseIfAbsent(instance: Any): Boolean {
        // Scans the occupied slots by identity and throws IllegalStateException on a duplicate; a
        // full pool then returns false instead of storing.
        check(!isInPool(instance)) { "Already in the pool!" }
        if (size >= pool.size) return false

        pool[size] = instance
        size++

        return true
    }
}
