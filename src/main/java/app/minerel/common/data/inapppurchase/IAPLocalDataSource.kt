/*
 * Supplies store plans from JSON saved in shared preferences, or from a bundled asset when nothing
 * is saved, and keeps them in memory. getStorePlans reads preferences through getLocalStorePlans.
 * If that list is empty, it parses the asset and writes it back with setStoresPlans. Later calls
 * get the same cached response object.
 */
package app.minerel.common.data.inapppurchase

import android.content.Context
import app.minerel.common.model.StorePlan
import app.minerel.common.model.StorePlansResponse
import app.minerel.common.storage.SharedPreferencesStorage
import app.minerel.common.util.extensions.loadJSONFromAsset
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext

class IAPLocalDataSource(@ApplicationContext private val context: Context, private val storage: SharedPreferencesStorage,
                         val gson: Gson){

    /**
     * In-memory copy that getStorePlans returns directly once it holds any plans.
     */
    private var cachedStorage  = StorePlansResponse(ArrayList())

    fun getLocalStorePlans(): ArrayList<StorePlan> {
        val response = ArrayList<StorePlan>()
        // The TypeToken keeps the generic element type that Gson needs to build StorePlan objects.
        val type = object : TypeToken<ArrayList<StorePlan>>() {}.type
        val list = gson.fromJson<ArrayList<StorePlan>>(
            storage.getString("_store_plans"),
            type)
        // A null parse result yields an empty list instead of failing.
        list?.let { response.addAll(list) }
        return response
    }

    fun getStorePlans(): StorePlansResponse {
        // The cache is refilled only while it is empty, so it retries storage on every call until
        // some plans are found.
        if (cachedStorage.plans.isEmpty()) {
            val localData = getLocalStorePlans()
            // Nothing stored yet: fall back to the bundled plans and persist them
            if (localData.isEmpty()){
                val localJSON: String? = loadJSONFromAsset(context, "subscription_plans.json")
                val type = object : TypeToken<ArrayList<StorePlan>>() {}.type
                val list = gson.fromJson<ArrayList<StorePlan>>(
                    localJSON,
                    type)
                localData.addAll(list)
                setStoresPlans(list)
            }
            cachedStorage.plans.addAll(localData)
        }
        return cachedStorage
    }

    fun setStoresPlans(list: ArrayList<StorePlan>){
        val type = object : TypeToken<ArrayList<StorePlan>>() {}.type
        // Serialized with the same list type and key that getLocalStorePlans reads back.
        val json: String = gson.toJson(list, type)
        storage.setString("_store_plans", json)
    }

}
