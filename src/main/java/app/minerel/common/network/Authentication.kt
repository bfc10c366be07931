/*
 * Looks up form fields by name, scanning FormBody entries in order and comparing encoded names, so
 * the first duplicate wins and an empty body finds nothing.
 */
package app.minerel.common.network

import okhttp3.FormBody

fun FormBody.getParamValue(param: String): String? {
    val size = this.size
    var index = 0
    while (true) {
        if (index >= size) {
            return null
        }
        if (this.encodedName(index) == param) {
            return this.encodedValue(index)
        }
        index++
    }
}

fun FormBody.hasParameter(param: String): Boolean {
    val size = this.size
    var index = 0
    while (true) {
        if (index >= size) {
            return false
        }
        if (this.encodedName(index) == param) {
            return true
        }
        index++
    }
}
