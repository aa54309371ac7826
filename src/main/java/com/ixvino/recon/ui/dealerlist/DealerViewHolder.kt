/*
 * Keeps the views of one dealer row so the list adapter can bind them without looking them up
 * again.
 */
package com.ixvino.recon.ui.dealerlist

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R

class DealerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var containerView: View = itemView

    /**
     * The row layout must contain both ids, otherwise creating the holder fails.
     */
    var checkedView: CheckedTextView = itemView.findViewById(R.id.checked_view)
    var dealerName: TextView = itemView.findViewById(R.id.dealer_name)

}
