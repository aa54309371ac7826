/*
 * Wraps optional row data with a flag marking group membership.
 */
package com.ixvino.recon.ui

open class GroupItem<T>(val data: T? = null){
    var grouped = false
}
