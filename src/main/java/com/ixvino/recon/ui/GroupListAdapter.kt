/*
 * Backs a RecyclerView with a flat list, in which GroupHeader entries head groups and the grouped
 * flag marks member rows. Subclasses bind views and decide which moves are allowed. Only addHeader
 * and updateList notify the RecyclerView; the other mutators change the list alone, so callers
 * must notify.
 */
package com.ixvino.recon.ui

import androidx.recyclerview.widget.RecyclerView

abstract class GroupListAdapter(var list: ArrayList<GroupItem<Any>>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ITEM = 1
        const val GROUP_HEADER = 2

    }
    override fun getItemViewType(position: Int): Int {
        return if (list[position] is GroupHeader) GROUP_HEADER else ITEM
    }

    override fun getItemCount(): Int = list.size

    /**
     * Swaps the two entries rather than shifting those between; the check sees the entry currently
     * at the target.
     */
    fun moveItem(from: Int, to: Int): Boolean {
        if (this.canMoveItem(from, to)) {
            val item = list[from]
            list[from] = list[to]
            list[to] = item
            return true
        }
        return false
    }

    fun canMoveItem(from: Int, position: Int): Boolean {
        return canMoveItem(list[position], from, position)
    }

    abstract fun canMoveItem(item: GroupItem<Any>, from: Int, position: Int): Boolean

    fun removeItem(position: Int): GroupItem<Any> {
        val item = list[position]
        list.removeAt(position)
        return item
    }

    fun addItem(position: Int, item: GroupItem<Any>) {
        list.add(position, item)
    }

    /**
     * Grows the header's group by one and marks the next row: header at 4 with size 2 becomes size
     * 3 and marks index 7.
     */
    fun addItemIntoGroup(headerPosition: Int) {
        (list[headerPosition] as? GroupHeader)?.let{
            it.groupSize++
            list[headerPosition + it.groupSize].grouped = true
        }
    }


    /**
     * The two rows are marked first. After the header is inserted at index they sit at index+1 and
     * index+2, so one row is inserted and two change.
     */
    fun addHeader(index: Int){
        list[index].grouped = true
        list[index + 1].grouped = true
        list.add(index, GroupHeader())
        notifyItemInserted(index)
        notifyItemRangeChanged(index + 1, 2)
    }

    fun updateList(list: ArrayList<GroupItem<Any>>) {
        this.list = list
        notifyDataSetChanged()
    }
}
