package com.ixvino.recon.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.gridlayout.widget.GridLayout
import androidx.navigation.NavController
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ixvino.recon.R
import com.ixvino.recon.data.model.PreviewPhoto
import com.ixvino.recon.gen.models.VehicleImagesQueryResult
import com.ixvino.recon.ui.photo.PreviewPhotoActivity

/**
 * A helper class to initially handle photos to show on a vehicle photo grid view.
 *
 * Handles:
 * 1. Limiting to the last maxItem photos.
 * 2. Empty item padding (to have the correct uniform grid view)
 * 3. Setting up for preview photo zoom functionality.
 * 4. Inflating and binding photos to a view.
 */
object VehiclePhotosHelper {
  fun bindView(
    context: Context,
    items: List<VehicleImagesQueryResult>,
    parentLayout: ViewGroup,
    navController: NavController,
    maxItem: Int,
    itemPerRow: Int
  ) {

    val layoutInflater = LayoutInflater.from(context)
    val imageRoundingRadius = context.resources.getDimension(R.dimen.photo_thumbnail_rounding_radius).toInt()
    val glide = Glide.with(context)

    // Keeps only the newest maxItem photos, assuming they come oldest first. Mutable so empty
    // padding items can be appended below.
    val orderedList = items.takeLast(maxItem).toMutableList()

    // Get the preview photos going into the custom zoom view.
    val previewPhotos = getPreviewPhotos(orderedList)

    // Fills the last row. With 7 photos and 3 per row, 3 - 7 % 3 = 2 empty items are added, giving
    // 9. A full last row, or an empty list, gives exactly itemPerRow, which the check below skips.
    // itemPerRow must not be zero.
    val addMorePaddingCount = itemPerRow - orderedList.size % itemPerRow // GridLayout: create an empty view item for the grid layout.
    if (addMorePaddingCount < itemPerRow) {
      for (index in 0 until addMorePaddingCount) {
        orderedList.add(VehicleImagesQueryResult())
      }
    }

    // Inflate the view
    orderedList.take(maxItem).forEachIndexed { index, item ->
      val nextIndex = index + 1
      // Padding items come after the real photos, so a real photo's index matches its entry in
      // previewPhotos. The previews were built before padding, so the zoom view never holds empty
      // items.
      val inflatedView = getInflatedPhotoView(
        context = context,
        layoutInflater = layoutInflater,
        vehicleImageQueryItem = item,
        navController = navController,
        imageRoundingRadius = imageRoundingRadius,
        glide = glide,
        previewPhotoPosition = index,
        previewPhotos = previewPhotos
      )

      // Weight 1 on both axes makes every cell stretch equally, keeping the grid uniform.
      val layoutParams = GridLayout.LayoutParams(
        GridLayout.spec(GridLayout.UNDEFINED, 1f),
        GridLayout.spec(GridLayout.UNDEFINED, 1f)
      )

      // GridLayout: give padding to each item, except on the outer left or right side, depending on how many items per row.
      val leftRightPadding: Int
      val topBottomPadding = context.resources.getDimension(R.dimen.default_padding).toInt()

      // With 3 per row, index 0 gets no left padding, index 2 (nextIndex 3) no right padding, and
      // index 1 both. With 1 per row, only the first branch ever matches.
      when {
        index % itemPerRow == 0 -> {
          leftRightPadding = 0
          inflatedView.setPadding(leftRightPadding, topBottomPadding, topBottomPadding, topBottomPadding)
        }
        nextIndex % itemPerRow == 0 -> {
          leftRightPadding = topBottomPadding
          inflatedView.setPadding(leftRightPadding, topBottomPadding, 0, topBottomPadding)
        }
        else -> {
          leftRightPadding = topBottomPadding
          inflatedView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding)
        }
      }

      // Hide the inflated views without a thumbnail (eg. the empty padding items)
      inflatedView.visibility = if (item.thumbnailUrl.isNullOrBlank()) { View.INVISIBLE } else { View.VISIBLE}

      // Add the binded view to the parent layout
      parentLayout.addView(inflatedView, layoutParams)
    }
  }

  /**
   * The "custom" inflated view that binds the thumbnail images to view, and handles onClick to launch the zoom activity.
   */
  private fun getInflatedPhotoView(
    context: Context,
    layoutInflater: LayoutInflater,
    vehicleImageQueryItem: VehicleImagesQueryResult,
    navController: NavController,
    imageRoundingRadius: Int,
    glide: RequestManager,
    previewPhotoPosition: Int,
    previewPhotos: List<PreviewPhoto>
  ): View {
    // Inflated without a parent, so the root's XML layout params are not applied. The GridLayout
    // params are supplied when the view is added.
    val photoItemRowBinding = layoutInflater.inflate(R.layout.vehicle_photo_list_item, null, false)

    val photoThumbnail: ImageView = photoItemRowBinding.findViewById(R.id.photo_thumbnail)
    // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bitmap.
    glide.load(vehicleImageQueryItem.thumbnailUrl)
      .transform(CenterCrop(), RoundedCorners(imageRoundingRadius))
      .into(photoThumbnail)

    photoThumbnail.setOnClickListener {
      RLog.e("click to ${vehicleImageQueryItem.originalUrl}")
      // Opens the zoom view on the tapped photo, with all previews available to swipe through.
      PreviewPhotoActivity.goToThis(navController, ArrayList(previewPhotos), previewPhotoPosition)
    }

    photoItemRowBinding.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))

    return photoItemRowBinding
  }

  /**
   * Converts the array of VehicleImagesQueryResult items to PreviewPhoto items needed for the zoom view to initialize.
   */
  fun getPreviewPhotos(items: List<VehicleImagesQueryResult>): List<PreviewPhoto> {
    // The id is the list index, the same value used as previewPhotoPosition.
    return items.mapIndexed { index, it ->
      PreviewPhoto(position = index, url = it.originalUrl, description = getPhotoDescription(it, index, items.size))
    }
  }

  /**
   * Creates a string combining the image number, task or notes name, and the user that uploaded it.
   */
  private fun getPhotoDescription(vehicleImagesQueryResult: VehicleImagesQueryResult, position: Int, length: Int): String {
    // For example, "Image 2/5, Vehicle Note, " followed by the uploader's name. A null fullName
    // appears as the text "null".
    val buffer = StringBuilder()

    // Image number
    buffer.append("Image ${position + 1}/$length")

    // Task or Notes
    if (vehicleImagesQueryResult.reconTaskTypeName.isNullOrEmpty()) {
      // Photos with no task type name, null or empty, are treated as vehicle notes.
      buffer.append(", Vehicle Note")
    } else {
      buffer.append(", ${vehicleImagesQueryResult.reconTaskTypeName}")
    }

    // Full Name
    buffer.append(", ${vehicleImagesQueryResult.fullName}")

    return buffer.toString()
  }
}
