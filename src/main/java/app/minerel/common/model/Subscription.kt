/*
 * Gson-mapped holder of b2b and b2c lists of B2c and a list of reseller strings, which can also
 * travel through a Parcel. writeToParcel writes each B2c list as a count followed by its entries,
 * using B2c's own writeToParcel, then writes the reseller strings. CREATOR reads the same fields
 * in the same order, so the two methods must stay in step.
 */
package app.minerel.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName("b2b")
    val b2b: ArrayList<B2c> = arrayListOf(),
    @SerializedName("b2c")
    val b2c: ArrayList<B2c> = arrayListOf(),
    @SerializedName("reseller")
    val reseller: ArrayList<String> = arrayListOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A list of two entries writes 2 and then both entries, and createFromParcel reads 2 back
        // and loops twice.
        dest.writeInt(b2b.size)
        b2b.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(b2c.size)
        b2c.forEach { it.writeToParcel(dest, flags) }

        dest.writeStringList(reseller)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subscription> = object : Parcelable.Creator<Subscription> {
            override fun createFromParcel(parcel: Parcel): Subscription {
                val b2bSize = parcel.readInt()
                val b2bList: ArrayList<B2c> = ArrayList(b2bSize)
                repeat(b2bSize) {
                    // Relies on B2c.CREATOR reading exactly the bytes B2c.writeToParcel wrote, or
                    // every later read is misaligned.
                    b2bList.add(B2c.CREATOR.createFromParcel(parcel))
                }

                val b2cSize = parcel.readInt()
                val b2cList: ArrayList<B2c> = ArrayList(b2cSize)
                repeat(b2cSize) {
                    b2cList.add(B2c.CREATOR.createFromParcel(parcel))
                }

                // Reads the list written by writeStringList, last in the sequence.
                val resellerList: ArrayList<String?>? = parcel.createStringArrayList()

                return Subscription(b2bList, b2cList, resellerList as ArrayList<String>)
            }

            override fun newArray(size: Int): Array<Subscription?> {
                return arrayOfNulls(size)
            }
        }
    }
}
