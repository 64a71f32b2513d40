/*
 * Holds the room id and stage returned when joining a room, and parcels them as a string followed
 * by an int.
 */
package com.meltefen.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class JoinRoomResponse(@SerializedName("roomId") val roomId: String,
                            @SerializedName("stage") val stage: Int = 0): Parcelable {
    /**
     * Reads in the same order that writeToParcel writes. A null string in the parcel makes the !!
     * throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomId)
        parcel.writeInt(stage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JoinRoomResponse> {
        override fun createFromParcel(parcel: Parcel): JoinRoomResponse {
            return JoinRoomResponse(parcel)
        }

        override fun newArray(size: Int): Array<JoinRoomResponse?> {
            return arrayOfNulls(size)
        }
    }
}
