/*
 * Holds one leaderboard entry that Gson fills from JSON keys and that Android can pass between
 * components as a Parcelable. writeToParcel and the Parcel constructor must agree on field order:
 * name, then five flagged numbers, then userId and imageUrl. CREATOR rebuilds rows by calling that
 * constructor.
 */
package com.meltefen.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LeaderboardRow(
    @SerializedName("name") val name: String? = null,
    @SerializedName("rank") val rank: Int? = null,
    @SerializedName("winning") val winning: Float? = null,
    @SerializedName("score") val score: Float? = null,
    @SerializedName("winning_amount") val winningAmount: Float? = null,
    @SerializedName("level") val level: Int? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null
) : Parcelable {
    // Each nullable number is preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()

    ) {
    }


    /**
     * Writes fields in exactly the order the Parcel constructor reads them, so moving or dropping
     * one write shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // A present rank writes the flag 1 and then the value, while null writes only 0. For
        // example, rank 3 writes 1 then 3, and a missing rank writes just 0.
        if (rank == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(rank)
        }
        if (winning == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeFloat(winning)
        }
        if (score == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeFloat(score)
        }

        if (winningAmount == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeFloat(winningAmount)
        }

        if (level == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(level)
        }

        // The strings need no flag, because writeString can carry null itself.
        out.writeString(userId)
        out.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR when it rebuilds rows from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LeaderboardRow> {
        override fun createFromParcel(parcel: Parcel): LeaderboardRow {
            return LeaderboardRow(parcel)
        }

        override fun newArray(size: Int): Array<LeaderboardRow?> {
            return arrayOfNulls(size)
        }
    }
}
