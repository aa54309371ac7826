/*
 * Caches the row views that EnvironmentListAdapter fills: the whole item view as the click target,
 * plus the check mark, name and endpoint widgets, found once at creation.
 */
package com.ixvino.recon.ui.settings

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R

class EnvironmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var containerView = itemView
    var checkedView: CheckedTextView = itemView.findViewById(R.id.checked_view)
    var name: TextView = itemView.findViewById(R.id.name)
    var endpoint: TextView = itemView.findViewById(R.id.endpoint)
}
