/*
 * Wraps the list of contests returned for active contests and parcels it as a count followed by
 * each contest written inline.
 */
package com.meltefen.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetActiveContestsResponse(@SerializedName("contests") val contests: List<DetailedContest> = listOf()): Parcelable {
    constructor(parcel: Parcel) : this(parcel.run {
        arrayListOf<DetailedContest>().let {
            // Reads the count first, then that many contests in sequence, so a count of 0 gives an
            // empty list.
            repeat(readInt()) { _ ->
                it.add(DetailedContest.CREATOR.createFromParcel(this))
            }
            it
        }
    }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel constructor uses this size prefix to know how many contests follow.
        parcel.writeInt(contests.size)
        contests.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetActiveContestsResponse> {
        override fun createFromParcel(parcel: Parcel): GetActiveContestsResponse {
            return GetActiveContestsResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetActiveContestsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
