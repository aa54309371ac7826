/*
 * Shows vehicle photo thumbnails in a RecyclerView, each loaded through Glide with a center crop
 * and rounded corners. Binding a row loads its image, makes a tap send preview photos for the
 * whole list and the tapped position to the callback, and fades the row in the first time it
 * appears further down. updateList swaps the backing list and rebinds every row.
 */
package com.ixvino.recon.ui.vehiclephotolist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ixvino.recon.R
import com.ixvino.recon.data.model.PreviewPhoto
import com.ixvino.recon.gen.models.VehicleImagesQueryResult
import com.ixvino.recon.util.VehiclePhotosHelper

class VehiclePhotoListAdapter(
        private val callback: Callback,
        private var vehiclePhotoList: List<VehicleImagesQueryResult>,
        private val parentFragmentManager: FragmentManager,
        private val glideManager: RequestManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Highest position that has been faded in so far; -1 means none, so position 0 still animates.
     */
    private var lastDisplayedPosition = -1

    interface Callback {
        fun onLoadMore()
        fun clickPhoto(previewPhotos: ArrayList<PreviewPhoto>, selectedPosition: Int)
    }

    companion object {
        private const val PRE_FETCH_AMOUNT = 7
    }

    /**
     * Sets up or creates a view holder to be displayed
     * @param parent ViewGroup The parent view to display this item under
     * @param viewType Int The viewType of this item
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.vehicle_photo_list_item,
                parent, false)
        return VehiclePhotoViewHolder(itemView)
    }

    override fun getItemCount() : Int {
        val size = vehiclePhotoList.size
        if (size == 0) {
            // Resetting here when the list is empty lets rows fade in again once a later list
            // fills it.
            lastDisplayedPosition = -1
        }
        return size
    }

    /**
     * Binds a new view holder item to display a photo
     * @param holder RecyclerView.ViewHolder The holder to display an item as
     * @param position Int At which position the item is in the [vehiclePhotoList]
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VehiclePhotoViewHolder) {
            bindViews(vehiclePhotoList[position], holder, position)
        }
        if (position >= itemCount - PRE_FETCH_AMOUNT - 1 && vehiclePhotoList.size > itemCount) {
            callback.onLoadMore()
        }
    }

    private fun bindViews(item: VehicleImagesQueryResult, holder: VehiclePhotoViewHolder, position: Int) {
        val context = holder.photoThumbnail.context
        // The dimension comes back as a float of pixels and is truncated to whole pixels for
        // RoundedCorners.
        val radius = context.resources.getDimension(R.dimen.photo_thumbnail_rounding_radius).toInt()
        glideManager.load(item.thumbnailUrl)
                .transform(CenterCrop(), RoundedCorners(radius))
                .into(holder.photoThumbnail)
        holder.photoThumbnail.setOnClickListener {
            // The list is read when the tap happens, so it reflects the latest updateList, while
            // position is fixed at bind time.
            callback.clickPhoto(ArrayList(VehiclePhotosHelper.getPreviewPhotos(vehiclePhotoList)), position)
        }
        // For example, after row 10 has faded in, rebinding row 3 while scrolling back up shows it
        // without animation.
        setAnimation(holder.itemView, holder.adapterPosition)
    }

    private fun setAnimation(viewToAnimate: View, position: Int) {
        if (position > lastDisplayedPosition) {
            lastDisplayedPosition = position
            val animation = AnimationUtils.loadAnimation(viewToAnimate.context, R.anim.fade_in)
            viewToAnimate.startAnimation(animation)
        }
    }

    fun updateList(list: List<VehicleImagesQueryResult>) {
        this.vehiclePhotoList = list
        // A non-empty new list keeps lastDisplayedPosition, so only rows beyond the old highest
        // position fade in.
        this.notifyDataSetChanged()
    }

}
