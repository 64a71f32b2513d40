/*
 * Describes a contest over a range of overs within an innings, parsed from JSON by Gson and
 * carried between Android components as a Parcelable. Parcel fields are positional, so
 * writeToParcel and createFromParcel must handle the same fields in the same order.
 */
package com.meltefen.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Contest(

    @SerializedName("end_over")
    val endOver: Int = 0,

    @SerializedName("id")
    val id: String,

    @SerializedName("innings_no")
    val inningsNo: Int = 0,

    @SerializedName("start_over")
    val startOver: Int = 0,

    @SerializedName("status")
    val status: Int = 0,

    @SerializedName("visible")
    val visible: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(endOver)
        parcel.writeString(id)
        parcel.writeInt(inningsNo)
        parcel.writeInt(startOver)
        parcel.writeInt(status)
        // Parcel stores the boolean as an int: 1 for true and 0 for false.
        parcel.writeInt(if (visible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Contest> {
        override fun createFromParcel(parcel: Parcel): Contest {
            return Contest(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        /**
         * Fills the new array with nulls, ready for the framework to populate.
         */
        override fun newArray(size: Int): Array<Contest?> {
            return arrayOfNulls(size)
        }
    }
}
