/*
 * Lists dealers by name in a RecyclerView and passes the tapped Dealer to onDealerSelected. The
 * list is fixed when the adapter is built, and the item count always matches its size.
 */
package com.ixvino.recon.ui.comments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.ui.view.tagview.Dealer

class SearchDealerAdapter(
    private val inflater: LayoutInflater,
    private val list: List<Dealer>,
    val onDealerSelected: (Dealer) -> Unit = {},
) :
    RecyclerView.Adapter<SearchDealerAdapter.ViewHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item_search_dealer_tag, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = list[position]
        // The listener is set again on every bind, so a recycled row reports its current dealer
        // and not a stale one.
        holder.rootView.setOnClickListener {
            onDealerSelected(tag)
        }
        holder.bind(tag)
    }

    inner class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        /**
         * The name view is looked up once per holder, not on each bind.
         */
        private val txtName: TextView = rootView.findViewById(R.id.txtDealerName)

        fun bind(item: Dealer) {
            txtName.text = item.name
        }
    }
}
