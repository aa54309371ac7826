/*
 * Looks up a row's name, check mark and more-info views and its context once per holder, so
 * binding a recycled row needs no repeated findViewById calls.
 */
package com.ixvino.recon.ui.vehiclelist

import android.content.Context
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R

class SearchListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var containerView: View
    var context: Context
    var name: TextView
    var checkedView: CheckedTextView
    var textMoreInfo: TextView

    init {
        containerView = itemView
        name = itemView.findViewById(R.id.name)
        checkedView = itemView.findViewById(R.id.checked_view)
        textMoreInfo = itemView.findViewById(R.id.textMoreInfo)
        context = itemView.context
    }
}
