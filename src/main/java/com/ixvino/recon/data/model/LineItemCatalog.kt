/*
 * Represents a catalog line item with dealer, labor and parts figures plus selection and text-fill
 * UI state, and moves it through Android Parcels. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. clone copies every field into a fresh instance.
 */
package com.ixvino.recon.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

class LineItemCatalog() : Parcelable {

    var dealerId: UUID? = null
    var description: String? = null
    var laborRate: Double? = null
    var laborTime: Double? = null
    var laborCost: Double? = null
    var partsCost: Double? = null
    var totalCost: Double? = null
    var id: UUID? = null

    /**
     * These UI fields travel in parcels and clones but not through the mapper.
     */
    var isSelected: Boolean = false
    var isItemFromTextFill: Boolean = false
    var descriptionShowFromInput: String? = null

    constructor(parcel: Parcel) : this() {
        // A UUID is stored as its string, and a null string reads back as a null id.
        dealerId = parcel.readString()?.let { UUID.fromString(it) }
        description = parcel.readString()
        // readValue keeps a null Double as null, and the as? cast turns any non-Double value into
        // null too.
        laborRate = parcel.readValue(Double::class.java.classLoader) as? Double
        laborTime = parcel.readValue(Double::class.java.classLoader) as? Double
        laborCost = parcel.readValue(Double::class.java.classLoader) as? Double
        partsCost = parcel.readValue(Double::class.java.classLoader) as? Double
        totalCost = parcel.readValue(Double::class.java.classLoader) as? Double
        id = parcel.readString()?.let { UUID.fromString(it) }
        // Booleans are stored as one byte: 1 for true and 0 for false.
        isSelected = parcel.readByte() != 0.toByte()
        isItemFromTextFill = parcel.readByte() != 0.toByte()
        descriptionShowFromInput = parcel.readString()
    }

    /**
     * Copies field by field; the UUID references are shared, which works because UUIDs are
     * immutable.
     */
    public fun clone() = LineItemCatalog().also { item ->
        item.dealerId = dealerId
        item.description = description
        item.laborRate = laborRate
        item.laborTime = laborTime
        item.laborCost = laborCost
        item.partsCost = partsCost
        item.totalCost = totalCost
        item.id = id
        item.isSelected = isSelected
        item.isItemFromTextFill = isItemFromTextFill
        item.descriptionShowFromInput = descriptionShowFromInput
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dealerId?.toString())
        parcel.writeString(description)
        parcel.writeValue(laborRate)
        parcel.writeValue(laborTime)
        parcel.writeValue(laborCost)
        parcel.writeValue(partsCost)
        parcel.writeValue(totalCost)
        parcel.writeString(id?.toString())
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeByte(if (isItemFromTextFill) 1 else 0)
        parcel.writeString(descriptionShowFromInput)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR produces the static field Android looks up when it recreates
     * the object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<LineItemCatalog> {
        override fun createFromParcel(parcel: Parcel): LineItemCatalog {
            return LineItemCatalog(parcel)
        }

        override fun newArray(size: Int): Array<LineItemCatalog?> {
            return arrayOfNulls(size)
        }
    }

}
