/*
 * Shows (id, label) pairs as checkable rows and tracks a single selection by item id rather than
 * by row position. When a row is clicked, the adapter unchecks the previously remembered holder
 * directly, checks the clicked row, stores its id and reports the label and id to Callback.
 * updateList replaces both the data and the selection, then rebinds every row. An optional
 * textMoreInfo function can add a second line of text under each label.
 */
package com.ixvino.recon.ui.vehiclelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixvino.recon.R

/**
 * selectedPosition holds the first value of a pair, which is an item id and not an adapter index.
 */
class SearchListAdapter(private val callback: Callback,
                        private var list: List<Pair<Int, String>>?,
                        private var selectedPosition: Int? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var recyclerView: RecyclerView? = null
    /**
     * The holder currently drawn as selected, kept so the next click can clear it without a
     * rebind.
     */
    private var selectedViewHolder: SearchListViewHolder? = null

    /**
     * Maps a label to its extra text. Returning null, or leaving this unset, hides the second
     * line.
     */
    var textMoreInfo: ((name: String) -> String)? = null

    interface Callback {
        fun onItemSelected(string: String, position: Int)
    }

    fun updateList(list: List<Pair<Int, String>>?, selectedPosition: Int? = null) {
        this.list = list
        this.selectedPosition = selectedPosition
        // A full rebind lets every visible row recompute its checked state from the new
        // selectedPosition.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.checked_list_item, parent, false)
        // The fade runs once when a holder is created, not each time a holder is rebound.
        view.startAnimation(AnimationUtils.loadAnimation(parent.context, R.anim.fade_in))
        return SearchListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchListViewHolder) {
            // In each pair, first is the id and second is the label, and bindViews takes them in
            // the order label, id.
            list?.let { bindViews(it[position].second, it[position].first, holder) }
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

    private fun bindViews(name: String, id: Int, holder: SearchListViewHolder) {
        holder.name.text = name

        // For example, with selectedPosition 7, the row for (7, "Red") is checked and red. With
        // selectedPosition null, no row is checked.
        if (selectedPosition != null && id == selectedPosition) {
            holder.checkedView.isChecked = true
            highLightText(holder, true)
        } else {
            holder.checkedView.isChecked = false
            highLightText(holder, false)
        }

        holder.containerView.setOnClickListener {
            // The previous selection is cleared through its holder rather than through notify
            // calls.
            selectedViewHolder?.checkedView?.isChecked = false
            highLightText(selectedViewHolder, false)
            holder.checkedView.isChecked = true
            selectedPosition = id
            selectedViewHolder = holder
            highLightText(holder, true)
            callback.onItemSelected(name, id)
        }

        // Remembers which holder displays the selected id, so a later click can clear it.
        if (selectedPosition != null && id == selectedPosition) {
            selectedViewHolder = holder
        }

        val moreInfo = textMoreInfo?.invoke(name)
        holder.textMoreInfo.visibility = if (moreInfo == null) View.GONE else View.VISIBLE
        if (moreInfo != null) holder.textMoreInfo.text = moreInfo
    }

    private fun highLightText(viewHolder: SearchListViewHolder?, isHighLight: Boolean) {
        // A null holder means nothing was selected yet, so there is nothing to recolour.
        viewHolder ?: return
        // When highlighted, both lines turn documentRed. Otherwise the label uses defaultTextColor
        // and the extra line uses documentGrayOne.
        val color = if (isHighLight) {
            ContextCompat.getColor(viewHolder.context, R.color.documentRed)
        } else {
            ContextCompat.getColor(viewHolder.context, R.color.defaultTextColor)
        }

        val moreInfoColor = if (isHighLight) {
            ContextCompat.getColor(viewHolder.context, R.color.documentRed)
        } else {
            ContextCompat.getColor(viewHolder.context, R.color.documentGrayOne)
        }
        viewHolder.name.setTextColor(color)
        viewHolder.textMoreInfo.setTextColor(moreInfoColor)
    }
}
