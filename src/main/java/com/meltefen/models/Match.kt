/*
 * Carries one match record mapped from JSON by the SerializedName keys, and implements Parcelable
 * so it can travel in a Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR builds instances through that constructor, so reordering
 * either side shifts values into the wrong fields.
 */
package com.meltefen.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Match(
    @SerializedName("id") val id: String,
    @SerializedName("custom_status") val customStatus: String,
    @SerializedName("per_ball_questions") val perBallQuestions: Int = 0,
    @SerializedName("series_name") val seriesName: String,
    @SerializedName("short_name") val shortName: String,
    @SerializedName("start_time") val startTime: String,
    @SerializedName("status") val status: String
) : Parcelable {
    /**
     * Every string read uses !!, so a parcel holding a null string throws instead of producing a
     * Match.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(customStatus)
        parcel.writeInt(perBallQuestions)
        parcel.writeString(seriesName)
        parcel.writeString(shortName)
        parcel.writeString(startTime)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Match> {
            override fun createFromParcel(parcel: Parcel): Match = Match(parcel)
            override fun newArray(size: Int): Array<Match?> = arrayOfNulls(size)
        }
    }
}
