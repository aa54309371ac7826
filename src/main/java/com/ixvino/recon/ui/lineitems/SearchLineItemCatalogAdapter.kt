/*
 * Shows catalog line items as checkable rows and tracks a single chosen item by id. Selection
 * state lives in each item's isSelected flag, which is set from the selected id at construction,
 * in updateList and in fillSelected, and bindViews reads it to check and color each row. A click
 * records the item, resets the colors of the previously selected holder, marks the clicked id
 * across the list, rebinds only that row and reports the item through Callback.
 */
package com.ixvino.recon.ui.lineitems

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.data.model.LineItemCatalog

class SearchLineItemCatalogAdapter(
    private val callback: Callback,
    private var list: List<LineItemCatalog>?,
    private var selectedItem: LineItemCatalog? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Last holder bound or clicked as selected, kept so a later click can un-highlight that row
     * directly without rebinding it.
     */
    private var selectedViewHolder: SearchListViewHolder? = null

    private var recyclerView: RecyclerView? = null

    init {
        // An item is selected only when its id matches a non-null id of the selected item
        list?.forEach {
            it.isSelected = (it.id == selectedItem?.id && selectedItem?.id != null)
        }
    }

    fun updateList(list: List<LineItemCatalog>?, selectedItem: LineItemCatalog? = null) {

        Log.e(
            "AAAAA updateList",
            list?.joinToString(" - ") {
                "${it.description} : ${it.isSelected}"
            } ?: ""
        )

        this.list = list
        this.selectedItem = selectedItem
        this.list?.forEach {
            it.isSelected = (it.id == selectedItem?.id && selectedItem?.id != null)
        }
        // A full refresh is needed because any row's selected flag may have changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listLayout = LayoutInflater.from(parent.context).inflate(R.layout.checked_list_item, parent, false)
        listLayout.startAnimation(AnimationUtils.loadAnimation(parent.context, R.anim.fade_in))
        return SearchListViewHolder(listLayout)
    }

    override fun getItemCount(): Int = list?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? SearchListViewHolder)?.let {
            // The position is checked against a nullable list, so nothing is bound when the list
            // is null.
            list?.get(position)?.let { it1 -> bindViews(it1, it) }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    private fun bindViews(lineItemCatalog: LineItemCatalog, holder: SearchListViewHolder) {
        holder.textMoreInfo.visibility = View.GONE
        if (lineItemCatalog.isItemFromTextFill) {
            holder.name.text = lineItemCatalog.descriptionShowFromInput
        } else {
            holder.name.text = lineItemCatalog.description
        }
        // Checked state and colors are set on every bind because holders are reused for other
        // items.
        if (lineItemCatalog.isSelected) {
            holder.checkedView.isChecked = true
            highLightText(holder, true)
            selectedViewHolder = holder
        } else {
            holder.checkedView.isChecked = false
            highLightText(holder, false)
        }
        holder.containerView.setOnClickListener {
            selectedItem = lineItemCatalog
            // Un-highlights the old row in place; only the clicked position is rebound below. For
            // example, with ids 3 then 7 clicked, row 3 loses its color here and row 7 is redrawn
            // by fillSelected.
            highLightText(selectedViewHolder, false)
            fillSelected(lineItemCatalog.id?.toString(), holder.adapterPosition)
            callback.onItemSelected(lineItemCatalog)
            selectedViewHolder = holder
        }
    }

    /**
     * Ids are compared as strings, so the id passed in must be in the same text form; a null id
     * selects nothing.
     */
    private fun fillSelected(selectedId: String?, position: Int) {
        list?.forEach {
            it.isSelected = (it.id?.toString() == selectedId && selectedId != null)
        }
        notifyItemChanged(position)
    }

    private fun highLightText(viewHolder: SearchListViewHolder?, isHighLight: Boolean) {
        // No earlier selection means there is nothing to reset.
        viewHolder ?: return
        val textColor: Int
        val textColorSecondary: Int
        if (isHighLight) {
            textColor = ContextCompat.getColor(viewHolder.context, R.color.documentRed)
            textColorSecondary = ContextCompat.getColor(viewHolder.context, R.color.documentRed)
        } else {
            textColor = ContextCompat.getColor(viewHolder.context, R.color.defaultTextColor)
            textColorSecondary = ContextCompat.getColor(viewHolder.context, R.color.documentGrayOne)
        }
        viewHolder.name.setTextColor(textColor)
        viewHolder.textMoreInfo.setTextColor(textColorSecondary)
        // Keeps the checkbox in step with the colors, so un-highlighting also unchecks the row.
        viewHolder.checkedView.isChecked = isHighLight
    }

    /**
     * Receives the clicked item after the list flags are updated.
     */
    interface Callback {
        fun onItemSelected(lineItemCatalogItem: LineItemCatalog)
    }

}
