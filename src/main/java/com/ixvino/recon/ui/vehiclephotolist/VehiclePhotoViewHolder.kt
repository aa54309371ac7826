/*
 * Holds the thumbnail ImageView for one photo row, looked up once when the holder is created.
 */
package com.ixvino.recon.ui.vehiclephotolist

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ixvino.recon.R

class VehiclePhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  val photoThumbnail: ImageView = itemView.findViewById(R.id.photo_thumbnail)
}
