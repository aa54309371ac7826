/*
 * Shared constants: a timestamp pattern with six fractional-second digits and a literal Z,
 * assignment status strings, a default page limit and cost bounds.
 */
package com.ixvino.recon.util

class Const {
    companion object {

        const val EMPTY_STRING = ""

        const val FORMAT_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'"

        const val ASSIGNED_DIRECTLY = "Assigned_Directly"
        const val ASSIGNED_THRU = "Assigned_Thru"
        const val UNASSIGNED = "Unassigned"

        const val DEFAULT_LIMIT = 20
        const val DEFAULT_MIN_COST = 0.0
        const val DEFAULT_MAX_COST = 10000.0
        const val MAX_COST = 200000.0

        const val MAX_TOTAL_COST_APPROVED_LINE_ITEM = 200000.0
    }
}
