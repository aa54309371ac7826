/*
 * Loads a vehicle's hero image into an ImageView with Glide, trying up to three candidate URLs in
 * priority order and showing a fallback view when none of them load. tryToLoadHeroImage builds the
 * URL list and starts at index 0. Each failed load posts a retry for the next index through the
 * shared handler, so only one attempt runs at a time. The list and detail paths differ only in how
 * they switch visibility between the image and the fallback view.
 */
package com.ixvino.recon.util

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixvino.recon.gen.models.VehicleQueryResult

class HeroImageHelper {
	/**
	 * Handler() with no Looper argument binds to the looper of the thread that creates this
	 * helper, and failure retries are queued there instead of running inside Glide's callback.
	 */
	private val handler = Handler()

	fun tryToLoadHeroImage(inList: Boolean, context: Context, vehicle: VehicleQueryResult, vehicleImageView: ImageView, noImageView: View) {
		//clear glide request
		Glide.with(context).clear(vehicleImageView)

		// The list path leaves the image view's visibility alone, while the detail path first
		// makes the image visible and hides the fallback.
		if (inList) {
			this.showUrlOrGetNextOneForLists(context, getHeroImageUrlOrderedByPriority(vehicle), 0, vehicleImageView, noImageView, vehicle)
		} else {
			this.showNoImage(false, vehicleImageView, noImageView)
			this.showUrlOrGetNextOne(context, getHeroImageUrlOrderedByPriority(vehicle), 0, vehicleImageView, noImageView, vehicle)
		}
	}

	private fun showUrlOrGetNextOne(context: Context?, urls: ArrayList<String>, index: Int, vehicleImageView: ImageView, noImageView: View, vehicle: VehicleQueryResult) {
		// This check ends the chain of retries. With two URLs, the third call (index 2) fails it
		// and shows the fallback view.
		if (urls.isNotEmpty() && index <= urls.lastIndex && context != null) {
			//clear glide request
			Glide.with(context).clear(vehicleImageView)

			val url = urls[index]
			RLog.i("glide: heroImageUrl: id =  ${vehicle.id}, INDEX$index, $url")


			Glide.with(context)
					.load(url)
					.centerCrop()
					.listener(GlideHelper.getRequestListener({
						showNoImage(false, vehicleImageView, noImageView)
					}, {
						// on failure, try the next url in priority order
						handler.post {
							showUrlOrGetNextOne(context, urls, index + 1, vehicleImageView, noImageView, vehicle)
						}
					}))
					.into(vehicleImageView)
		} else {
			showNoImage(true, vehicleImageView, noImageView)
		}
	}

	private fun showUrlOrGetNextOneForLists(context: Context?, urls: ArrayList<String>, index: Int, vehicleImageView: ImageView, noImageView: View, vehicle: VehicleQueryResult) {
		// This check ends the chain just as in showUrlOrGetNextOne, but this branch loads as a
		// bitmap and changes only the fallback view's visibility.
		if (urls.isNotEmpty() && index <= urls.lastIndex && context != null) {
			//clear glide request
			Glide.with(context).clear(vehicleImageView)

			val url = urls[index]
			RLog.i("glide: heroImageUrl: id =  ${vehicle.id}, INDEX$index, $url")


			Glide.with(context)
					.asBitmap()
					.load(url)
					.centerCrop()
					.listener(GlideHelper.getRequestListener({
						noImageView.visibility = View.GONE
					}, {
						// on failure, try the next url in priority order
						handler.post {
							showUrlOrGetNextOneForLists(context, urls, index + 1, vehicleImageView, noImageView, vehicle)
						}
					}))
					.into(vehicleImageView)
		} else {
			noImageView.visibility = View.VISIBLE
			// The bitmap is cleared so the view does not keep showing an earlier image behind the
			// fallback view.
			vehicleImageView.setImageBitmap(null)
		}
	}

	private fun showNoImage(showNoImage: Boolean, vehicleImageView: View?, noImageView: View?) {
		if (showNoImage) {
			vehicleImageView?.visibility = View.INVISIBLE
			noImageView?.visibility = View.VISIBLE
		} else {
			vehicleImageView?.visibility = View.VISIBLE
			noImageView?.visibility = View.INVISIBLE
		}
	}

	/**
	 * URLs are added in a fixed order: hero, then non-marketing, then appraisal. Null or empty
	 * values are skipped, so the list holds 0 to 3 entries.
	 */
	fun getHeroImageUrlOrderedByPriority(vehicle: VehicleQueryResult): ArrayList<String> {
		val array = ArrayList<String>()

		vehicle.heroImageUrl?.let {
			if (it.isNotEmpty()) array.add(it)
		}

		vehicle.nonMarketingHeroImageUrl?.let {
			if (it.isNotEmpty()) array.add(it)
		}

		vehicle.appraisalHeroImageUrl?.let {
			if (it.isNotEmpty()) array.add(it)
		}

		return array
	}
}
