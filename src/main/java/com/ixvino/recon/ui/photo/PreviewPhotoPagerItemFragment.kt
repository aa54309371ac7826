/*
 * Shows one full-size photo as a pager page. newInstance stores the URL in the fragment's
 * arguments. Once the layout is inflated, onViewCreated reads the URL back and has Glide load it
 * into the pan-and-zoom view, showing a spinning drawable while loading and an error icon on
 * failure.
 */
package com.ixvino.recon.ui.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.ixvino.recon.R
import com.ixvino.recon.ui.view.PanAndZoomImageView

class PreviewPhotoPagerItemFragment : Fragment() {

    companion object {
        const val TAG = "FullPhotoPagerItemFragment"

        private const val KEY_FULL_PHOTO_URL = "KEY_FULL_PHOTO_URL"

        @JvmStatic
        fun newInstance(photoUrl: String): PreviewPhotoPagerItemFragment {
            val fragment = PreviewPhotoPagerItemFragment()
            // Keeping the URL in arguments rather than in a field lets it survive the system
            // recreating the fragment.
            val args = Bundle()
            args.putString(KEY_FULL_PHOTO_URL, photoUrl)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_preview_photo_pager_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the argument is absent, this is null and is handed to Glide unchanged.
        val fullPhotoUrl = arguments?.getString(KEY_FULL_PHOTO_URL)
        // Loading is skipped when no activity is attached; the activity also serves as the context
        // for the drawable and for Glide.
        activity?.let { ctx ->
            val fullPhoto = requireView().findViewById<View>(R.id.full_photo) as PanAndZoomImageView
            val circularProgressDrawable = CircularProgressDrawable(ctx)
            circularProgressDrawable.setStrokeWidth(5f)
            circularProgressDrawable.setCenterRadius(60f)
            // The drawable only animates once started, and it stays as the placeholder until the
            // load finishes.
            circularProgressDrawable.start()
            Glide.with(ctx)
                    .load(fullPhotoUrl)
                    .placeholder(circularProgressDrawable)
                    .error(R.drawable.ic_error_outline_72px)
                    .centerInside()
                    .into(fullPhoto)

        }
    }
}
