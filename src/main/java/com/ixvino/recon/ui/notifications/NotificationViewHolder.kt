/*
 * Holds the child views of one notification row in a RecyclerView list. Each view is looked up by
 * id once, when the holder is created, so code that fills a row can set text, images and
 * visibility without searching the layout again. containerView is simply the row's root view.
 */
package com.ixvino.recon.ui.notifications

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R

class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var img:AppCompatImageView = itemView.findViewById(R.id.task_image)
    var vehicleData: TextView = itemView.findViewById(R.id.vehicle_data)
    var title: TextView = itemView.findViewById(R.id.title)
    var notificationTime: TextView = itemView.findViewById(R.id.notification_time)
    var countLineItemGroup:View = itemView.findViewById(R.id.countLineItemGroup)
    var countApprovedLineItem:TextView = itemView.findViewById(R.id.countApprovedLineItem)
    var countDeclinedLineItem:TextView = itemView.findViewById(R.id.countDeclinedLineItem)
    var containerView: View = itemView

}
