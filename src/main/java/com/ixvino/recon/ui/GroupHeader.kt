/*
 * Group-heading entry, grouped from creation, with size starting at two.
 */
package com.ixvino.recon.ui

import java.util.UUID

open class GroupHeader : GroupItem<Any>(){
    init {
        grouped = true
    }
     var groupSize: Int = 2
    var listTaskId: ArrayList<UUID> = ArrayList()
}
