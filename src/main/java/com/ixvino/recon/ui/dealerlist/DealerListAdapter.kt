/*
 * Shows a paged list of dealers, ticks the row whose id matches currentDealerId, and reports row
 * taps and requests for more data through Callback. Binding a row near the end asks for more while
 * the query's total count exceeds the items held; the host is expected to pass the grown result to
 * updateList, which swaps the data and redraws every row. lastDisplayedPosition makes each
 * position fade in only the first time it appears.
 */
package com.ixvino.recon.ui.dealerlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.DealerQueryResult
import com.ixvino.recon.gen.models.DealerQueryResultListQueryResult

class DealerListAdapter(
        private val callback: Callback,
        private val currentDealerId: String?,
        private var dealerList: DealerQueryResultListQueryResult?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var lastDisplayedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DealerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dealer_list_item, parent, false))
    }

    /**
     * An empty list resets the animation marker, so rows fade in again once new data arrives.
     */
    override fun getItemCount() = (dealerList?.items?.size ?: 0).apply {
        if (this == 0) {
            lastDisplayedPosition = -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is DealerViewHolder) {
            dealerList?.items?.let { items ->
                val dealer: DealerQueryResult = items[position]
                bindViews(dealer, holder)
            }
        }
        // Ask for the next page once the list nears its end and more results exist
        if (position >= itemCount - PRE_FETCH_AMOUNT - 1) {
            val total: Int = dealerList?.count ?: 0
            // With 20 items, binding position 12 or later (20 - 7 - 1) calls onLoadMore when count
            // exceeds 20, and it can fire on several binds before the next page lands.
            if (total > itemCount) {
                callback.onLoadMore()
            }
        }
    }

    private fun bindViews(dealer: DealerQueryResult, holder: DealerViewHolder) {
        holder.dealerName.text = dealer.name

        val isCurrentDealer = dealer.id.toString() == currentDealerId
        holder.checkedView.isChecked = isCurrentDealer

        holder.containerView.setOnClickListener {
            callback.onItemClick(dealer)
        }

        setAnimation(holder.itemView, holder.adapterPosition)
    }

    private fun setAnimation(viewToAnimate: View, position: Int) {
        if (position > lastDisplayedPosition) {
            lastDisplayedPosition = position
            val animation = AnimationUtils.loadAnimation(viewToAnimate.context, R.anim.fade_in)
            viewToAnimate.startAnimation(animation)
        }
    }

    fun updateList(list: DealerQueryResultListQueryResult?) {
        dealerList = list
        notifyDataSetChanged()
    }

    interface Callback {
        fun onItemClick(dealer: DealerQueryResult)
        fun onLoadMore()
    }

    companion object {
        private const val PRE_FETCH_AMOUNT = 7
    }
}
