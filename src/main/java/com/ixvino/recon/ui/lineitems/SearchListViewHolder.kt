/*
 * Holds the row views of one search-list entry: the container, name, check mark and extra-info
 * text, plus the row's context. Each view is looked up once, when the holder is built.
 */
package com.ixvino.recon.ui.lineitems

import android.content.Context
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R

class SearchListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var containerView: View = itemView
    var name: TextView = itemView.findViewById(R.id.name)
    var checkedView: CheckedTextView = itemView.findViewById(R.id.checked_view)
    var textMoreInfo: TextView = itemView.findViewById(R.id.textMoreInfo)
    var context: Context = itemView.context
}
