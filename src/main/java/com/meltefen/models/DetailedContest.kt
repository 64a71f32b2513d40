/*
 * Models a contest read from JSON through Gson's field names and lets it travel between Android
 * components as a Parcelable. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, with the nested match written inline in the middle, so the two
 * methods must always change together.
 */
package com.meltefen.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DetailedContest (
        @SerializedName("end_over")
        val endOver:Int = 0,
        @SerializedName("entry_fee")
        val entryFee:Int = 0,
        @SerializedName("id")
        val id: String,
        @SerializedName("innings_no")
        val inningsNo:Int = 0,
        @SerializedName("match")
        val match: Match,
        @SerializedName("match_id")
        val matchId: String,
        @SerializedName("start_over")
        val startOver:Int = 0,
        @SerializedName("status")
        val status:Int = 0,
        @SerializedName("visible")
        val visible: Boolean = false
): Parcelable {
        /**
         * Kotlin evaluates these arguments left to right, and that is what keeps each read aligned
         * with its matching write. readString()!! throws if a null string was stored.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                Match.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(endOver)
                parcel.writeInt(entryFee)
                parcel.writeString(id)
                parcel.writeInt(inningsNo)
                // The match is written inline with no type name or null marker, so it must be
                // non-null and Match's creator must read back exactly what this writes.
                match.writeToParcel(parcel, flags)
                parcel.writeString(matchId)
                parcel.writeInt(startOver)
                parcel.writeInt(status)
                // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as
                // true.
                parcel.writeInt(if (visible) 1 else 0)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<DetailedContest> {
                override fun createFromParcel(parcel: Parcel): DetailedContest {
                        return DetailedContest(parcel)
                }

                override fun newArray(size: Int): Array<DetailedContest?> {
                        return arrayOfNulls(size)
                }
        }
}
