/*
 * Holds the signed-in dealer's identity, features, release group, location and disposition filter,
 * and flattens it into an Android Parcel so it can be passed between components. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order. Each nullable list and the
 * nullable Int is preceded by a 1/0 presence flag, and the matching value follows only when the
 * flag is 1.
 */
package com.ixvino.recon.data.model

import android.os.Parcel
import android.os.Parcelable
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.VehicleDisposition

data class LoggedInDealer(
    var username: String?,
    var dealerId: String,
    var dealerName: String,
    var features: List<ReconFeatures>?,
    var logicalId: String?,
    var releaseGroup: Int?,
    var country: String?,
    var postalCode: String?,
    var vehicleDispositionFilter: List<VehicleDisposition>?,
) :
    Parcelable {
    /**
     * Reads fields back in exactly the order writeToParcel wrote them; dealerId and dealerName
     * must be present in the parcel or the !! throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        (if (parcel.readInt() != 0) {
            // createStringArrayList consumes the size and names written by writeToParcel; valueOf
            // throws if a name is not a ReconFeatures constant.
            parcel.createStringArrayList()?.map { ReconFeatures.valueOf(it) }
        } else null),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        (if (parcel.readInt() != 0) {
            parcel.createStringArrayList()?.map { VehicleDisposition.valueOf(it) }
        } else null)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(dealerId)
        parcel.writeString(dealerName)
        // Presence flag, then size and enum names
        val currentFeatures = this.features
        if (currentFeatures != null) {
            parcel.writeInt(1)
            parcel.writeInt(currentFeatures.size)
            currentFeatures.forEach { parcel.writeString(it.name) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(logicalId)
        // The flag keeps null distinct from zero: releaseGroup 0 writes 1 then 0 and reads back as
        // 0, while null writes only 0.
        val currentReleaseGroup = this.releaseGroup
        if (currentReleaseGroup != null) {
            parcel.writeInt(1)
            parcel.writeInt(currentReleaseGroup)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(country)
        parcel.writeString(postalCode)
        val currentDispositionFilter = this.vehicleDispositionFilter
        // Same layout as features, read back through VehicleDisposition.valueOf.
        if (currentDispositionFilter != null) {
            parcel.writeInt(1)
            parcel.writeInt(currentDispositionFilter.size)
            currentDispositionFilter.forEach { parcel.writeString(it.name) }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<LoggedInDealer> {
        override fun createFromParcel(parcel: Parcel): LoggedInDealer {
            return LoggedInDealer(parcel)
        }

        override fun newArray(size: Int): Array<LoggedInDealer?> {
            return arrayOfNulls(size)
        }
    }
}
