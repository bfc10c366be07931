/*
 * Loads the list of error definitions, preferring JSON saved in shared Storage and falling back to
 * the sdk_errors.json asset bundled with the app. Saving serializes the list with Gson back into
 * the same storage key, so later reads return the saved copy instead of the asset.
 */
package app.minerel.common.data.error

import android.content.Context

import app.minerel.common.di.qualifiers.SharedStorage
import app.minerel.common.model.Error
import app.minerel.common.model.Errors
import app.minerel.common.storage.Storage
import app.minerel.common.util.extensions.loadJSONFromAsset

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import dagger.hilt.android.qualifiers.ApplicationContext

class ErrorLocalDataSource(@ApplicationContext private val context: Context,
                           @SharedStorage private val storage: Storage,
                           private val gson: Gson) {

    /**
     * Writes use the ArrayList type token, while reads parse with the array token and then copy
     * the result into an ArrayList.
     */
    private val listType = object : TypeToken<ArrayList<Error>>() {}.type
    private val assetsType = object : TypeToken<Array<Error>>() {}.type

    private fun getErrorsFromJson(json: String): Errors {
        val errors: Array<Error> = gson.fromJson(json, assetsType)
        return errors.toCollection(ArrayList())
                .let { Errors(it) }
    }

    private fun getLocalErrors() =
            loadJSONFromAsset(context, "sdk_errors.json")?.let(::getErrorsFromJson)

    /**
     * A stored value is only parsed when it is non-empty. Otherwise the asset is used, and the
     * method returns null only when loadJSONFromAsset yields null.
     */
    fun getErrors(): Errors? = storage.getString("key_troubleshoot_errors_v1")
            .takeIf { it.isNotEmpty() }
            ?.let(::getErrorsFromJson) ?: getLocalErrors()

    /**
     * Returns the list it was given, not the JSON, so callers can assign the result straight to
     * their cache.
     */
    fun saveErrors(errors: ArrayList<Error>) =
            gson.toJson(errors, listType)
                    .also { storage.setString("key_troubleshoot_errors_v1", it) }
                    .let { errors }

}
