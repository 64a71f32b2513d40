/*
 * Represents a leaderboard of rows plus an ended flag, optional promotion and relegation zone
 * lists, and an optional level change for the user. Gson fills it, and it is passed around as a
 * Parcelable. Each nullable field is parceled behind a 1/0 presence flag, so null and empty
 * survive the round trip as different values. The constructor's arguments are evaluated left to
 * right and each one consumes its slice of the parcel, so their order must mirror writeToParcel.
 */
package com.meltefen.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Leaderboard(
        @SerializedName("leaderboard")
        val leaderboard: List<LeaderboardRow> = listOf(),

        @SerializedName("has_ended")
        val hasEnded: Boolean = false,

        @SerializedName("promotion_zone")
        val promotionZone: List<Int>? = listOf(),

        @SerializedName("relegation_zone")
        val relegationZone: List<Int>? = listOf(),

        @SerializedName("user_level_change")
        val userLevelChange: Int? = null
): Parcelable {
        /**
         * The row count comes first, then LeaderboardRow's creator reads each row inline.
         */
        constructor(parcel: Parcel) : this(
                arrayListOf<LeaderboardRow>().let {
                        parcel.run {
                                repeat(readInt()) { _ ->
                                        it.add(LeaderboardRow.CREATOR.createFromParcel(this))
                                }
                                it
                        }
                },
                parcel.readInt() != 0,
                parcel.readInt().let { if (it == 0) null else arrayListOf<Int>().let {
                        parcel.run {
                                repeat(readInt()) { _ ->
                                        it.add(readInt())
                                }
                                it
                        } as List<Int>?
                }},
                parcel.readInt().let { if (it == 0) null else arrayListOf<Int>().let {
                        repeat(parcel.readInt()) { _ ->
                                it.add(parcel.readInt())
                        }
                        it as List<Int>?
                }},
                parcel.readInt().let { if (it == 0) null else parcel.readInt() }
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                with (parcel) {
                        writeInt(leaderboard.size)
                        leaderboard.forEach {
                                it.writeToParcel(this, flags)
                        }
                        writeInt(if(hasEnded) 1 else 0)
                        // A null list writes only the 0 flag and no size, which is why the reader
                        // must check the flag before it reads a size.
                        if(promotionZone == null) {
                                writeInt(0)
                        } else {
                                writeInt(1)
                                writeInt(promotionZone.size)
                                promotionZone.forEach {
                                        writeInt(it!!)
                                }
                        }
                        if(relegationZone == null) {
                                writeInt(0)
                        } else {
                                writeInt(1)
                                writeInt(relegationZone.size)
                                relegationZone.forEach {
                                        writeInt(it!!)
                                }
                        }
                        // Uses the same presence-flag scheme as the zones, with a single int in
                        // place of a list.
                        if(userLevelChange == null) {
                                writeInt(0)
                        } else {
                                writeInt(1)
                                writeInt(userLevelChange!!)
                        }
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Leaderboard> {
                override fun createFromParcel(parcel: Parcel): Leaderboard {
                        return Leaderboard(parcel)
                }

                override fun newArray(size: Int): Array<Leaderboard?> {
                        return arrayOfNulls(size)
                }
        }
}
