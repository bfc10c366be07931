/*
 * Stores a sealed-class value as a one-key JSON object: the key is the subclass's short name and
 * the value is that subclass serialized by Gson. Reading matches the key to a subclass name,
 * ignoring case.
 */
package app.minerel.common.util.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlin.reflect.KClass

class SealedClassTypeAdapter<T : Any>(val kclass: KClass<Any>, val gson: Gson) : TypeAdapter<T>() {

    override fun read(jsonReader: JsonReader): T {

        jsonReader.beginObject()
        val name = jsonReader.nextName()
        val nestedClass =
            kclass.sealedSubclasses.find { it.simpleName!!.equals(name!!, false) }
                ?: throw Exception("$name is not found to be a data class of the sealed class ${kclass.qualifiedName}")
        // Parses the member's value as the matched subclass. endObject then needs the wrapper
        // object to hold no further key.
        var value = gson.fromJson(jsonReader, nestedClass.java) as T
        jsonReader.endObject()

        // For an object subclass the singleton is returned, so identity comparisons still hold.
        return (nestedClass.objectInstance ?: value) as T
    }

    override fun write(out: JsonWriter, value: T) {
        val json = gson.toJson(value)
        out.beginObject()
        // The key is the last dot segment of the canonical name, so Outer.Inner is written as
        // Inner.
        out.name(value::class.java.canonicalName?.split(".")?.last()).jsonValue(json)
        out.endObject()
    }
}
