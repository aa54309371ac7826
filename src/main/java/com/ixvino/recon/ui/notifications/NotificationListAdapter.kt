/*
 * Displays a paged list of user notifications in a RecyclerView, one inflated row per item. Each
 * bind fills the row through bindViews, which sets the body text, icon, vehicle line, relative
 * time, click handler, line-item counts and a fade-in animation. Binding near the end of the
 * loaded items asks the callback for another page, and updateList swaps in the new result and
 * redraws everything. lastDisplayedPosition is shared between binding and counting, so rows fade
 * in only the first time their position is reached.
 */
package com.ixvino.recon.ui.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.NotificationMessageType
import com.ixvino.recon.gen.models.ReconUserNotificationsQueryResult
import com.ixvino.recon.gen.models.ReconUserNotificationsQueryResultListQueryResult
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.ReconJournalEventTypeHelper
import com.ixvino.recon.util.VehicleTextHelper
import java.util.Calendar

class NotificationListAdapter(private val callback: Callback,
                              private var list: ReconUserNotificationsQueryResultListQueryResult?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Highest position that has been animated so far; -1 means none yet, so position 0 still
     * qualifies.
     */
    private var lastDisplayedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NotificationViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.notifications_list_item, parent, false))
    }

    override fun getItemCount(): Int {
        val size = list?.items?.size ?: 0
        // Counting an empty or null list also resets the animation marker, so rows fade in again
        // once items return.
        if (size == 0) {
            lastDisplayedPosition = -1
        }
        return size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NotificationViewHolder) {
            list?.items?.let {
                val result = it[position]
                bindViews(result, holder)
            }
        }

        // Request the next page when the list nears its end and more items exist
        if (position >= itemCount - PRE_FETCH_AMOUNT - 1
            && list?.count ?: 0 > itemCount) {
            // With 20 items loaded, rows 12 through 19 qualify whenever the server count exceeds
            // 20. Each bind in that range calls this again, so the callback may be asked for the
            // same page more than once.
            callback.onLoadMore()
        }
    }

    private fun bindViews(notification: ReconUserNotificationsQueryResult,
                          holder: NotificationViewHolder) {
        val context = holder.img.context

        holder.title.text = VehicleTextHelper.getHtmlTextAsSpanned(
            ReconJournalEventTypeHelper.getNotificationItemBodyBasedOnNotificationMessageType(context, notification))
        holder.img.setImageResource(ReconJournalEventTypeHelper.getDrawable(notification.reconJournalEventType))
        RLog.d("NotificationListAdapter: eventType = ${notification.reconJournalEventType}, " +
            "messageType = ${notification.messageType}")
        holder.vehicleData.text =
            "${notification.vehicle.stockNumber} | ${VehicleTextHelper.getYmmsString(notification.vehicle)}"
        // The elapsed time is measured against the clock at bind time and only changes when the
        // row is bound again.
        holder.notificationTime.text = VehicleTextHelper
            .getDaysOrHoursOrMin(context.resources, Calendar.getInstance(), notification.journalCreatedOn) +
            " ${context.getString(R.string.ago)}"


        // The listener is replaced on every bind because holders are recycled between
        // notifications.
        holder.containerView.setOnClickListener { callback.onItemClick(notification) }
        displayCountLineItem(notification, holder)
        setAnimation(holder.itemView, holder.adapterPosition)
    }

    private fun displayCountLineItem(notification: ReconUserNotificationsQueryResult,
                                     holder: NotificationViewHolder) {
        val context = holder.img.context
        // Every branch sets the group visibility, because a recycled row may still show counts
        // from an earlier approval notification.
        when(notification.messageType) {

            NotificationMessageType.LINE_ITEM_APPROVAL_REQUESTED,
            NotificationMessageType.LINE_ITEM_APPROVED_DECLINED -> {
                val approvedCount = notification.data?.lineItemData?.approvedItems?.size ?: 0
                val declinedCount = notification.data?.lineItemData?.declinedItems?.size ?: 0

                // For example, 2 approved and 0 declined shows the group and the approved label
                // but hides the declined label.
                holder.countLineItemGroup.visibility =
                    if (approvedCount <= 0 && declinedCount <= 0) View.GONE
                    else View.VISIBLE
                holder.countApprovedLineItem.visibility =
                    if (approvedCount <= 0) View.GONE
                    else View.VISIBLE
                holder.countDeclinedLineItem.visibility =
                    if (declinedCount <= 0) View.GONE
                    else View.VISIBLE

                // Text is set even when the label is hidden, and the count selects the plural form
                // as well as filling the placeholder.
                holder.countApprovedLineItem.text =
                    context.resources.getQuantityString(R.plurals.count_approved_line_item,
                        approvedCount, approvedCount)
                holder.countDeclinedLineItem.text =
                    context.resources.getQuantityString(R.plurals.count_declined_line_item,
                        declinedCount, declinedCount)
            }
            else -> {
                holder.countLineItemGroup.visibility = View.GONE
            }
        }
    }

    private fun setAnimation(viewToAnimate: View, position: Int) {
        // Only forward scrolling past the marker animates; rows revisited while scrolling back
        // appear without a fade.
        if (position > lastDisplayedPosition) {
            lastDisplayedPosition = position
            viewToAnimate.startAnimation(AnimationUtils.loadAnimation(viewToAnimate.context,
                R.anim.fade_in))
        }
    }

    /**
     * The animation marker is kept unless the new list is empty, so rows already reached do not
     * fade in again after a refresh.
     */
    fun updateList(list: ReconUserNotificationsQueryResultListQueryResult?) {
        this.list = list
        notifyDataSetChanged()
    }

    companion object {
        /**
         * How many rows before the last loaded one the next-page request starts.
         */
        private const val PRE_FETCH_AMOUNT = 7
    }

    /**
     * Implemented by the host to open a notification and to fetch the next page.
     */
    interface Callback {
        fun onItemClick(result: ReconUserNotificationsQueryResult)
        fun onLoadMore()
    }
}
