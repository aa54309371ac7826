/*
 * Represents an expandable, titled group of line-item query results tagged with a status, and
 * parcels it. The parcel layout is id, expand flag, title, status name and then the item list, and
 * it is read back in that same order.
 */
package com.ixvino.recon.data.model

import android.os.Parcel
import android.os.Parcelable
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemStatus

class LineItemGroups(
    var id: Long? = null,
    var isExpand: Boolean = true,
    var titleGroup: String? = null,
    var typeGroup: LineItemStatus = LineItemStatus.PENDING,
    var item: ArrayList<LineItemQueryResult>? = null
) : Parcelable {

    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        isExpand = parcel.readByte() != 0.toByte()
        titleGroup = parcel.readString()
        // The status travels as its enum name and is restored with valueOf, which throws on an
        // unknown name; a null string falls back to PENDING.
        typeGroup = parcel.readString()?.let { value: String ->
            LineItemStatus.valueOf(
                value
            )
        } ?: LineItemStatus.PENDING
        // After unparceling, item is always a non-null ArrayList.
        item = arrayListOf<LineItemQueryResult>().also {
            parcel.readList(it, LineItemQueryResult::class.java.classLoader)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeByte(if (isExpand) 1 else 0)
        parcel.writeString(titleGroup)
        parcel.writeString(typeGroup.name)
        // toList hands writeList a read-only copy of the current items.
        parcel.writeList(item?.toList())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LineItemGroups> {
        override fun createFromParcel(parcel: Parcel): LineItemGroups {
            return LineItemGroups(parcel)
        }

        override fun newArray(size: Int): Array<LineItemGroups?> {
            return arrayOfNulls(size)
        }
    }
}
