/*
 * Carries a photo's position, URL and description through an Android Parcel. Position is written
 * as a 1/0 presence flag, followed by the value only when present, so the constructor reads a
 * second Int only after a nonzero flag.
 */
package com.ixvino.recon.data.model

import android.os.Parcel
import android.os.Parcelable

data class PreviewPhoto(var position: Int?, var url: String?, var description: String?) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Position 3 writes 1 then 3, and reads back as 3; null writes just 0 and reads back as
        // null.
        parcel.writeInt(position.takeIf { it != null }?.let { 1 } ?: 0)
        position?.let { parcel.writeInt(it) }
        parcel.writeString(url)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreviewPhoto> {
        override fun createFromParcel(parcel: Parcel): PreviewPhoto {
            return PreviewPhoto(parcel)
        }

        override fun newArray(size: Int): Array<PreviewPhoto?> {
            return arrayOfNulls(size)
        }
    }
}
