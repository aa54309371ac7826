/*
 * Shows one photo from a URL in a dialog that fills the screen. newInstance stores the URL in the
 * fragment arguments. onCreateView removes the dialog title. onViewCreated reads the URL back and
 * has Glide load it into the pan-and-zoom view, showing a spinner until the image arrives and an
 * error icon if loading fails. onStart stretches the dialog window to full size.
 */
package com.ixvino.recon.ui.comments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.ixvino.recon.R
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.ui.BaseDialogFragment
import com.ixvino.recon.ui.view.PanAndZoomImageView
import kotlin.jvm.JvmStatic

class FullPhotoDialogFragment : BaseDialogFragment() {

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_full_photo, container, false)

        dialog?.let {
            it.setTitle("")
            // A window feature only takes effect if requested before the window's content is set,
            // so this runs while the view is still being created.
            it.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when the fragment was not built through newInstance, because then nothing
        // wrote this key.
        val photoUrl: String? = arguments?.getString(KEY_FULL_PHOTO_URL)

        // With no activity attached, nothing is loaded and the view stays empty.
        activity?.let { activityContext: FragmentActivity ->
            val circularProgressDrawable = CircularProgressDrawable(activityContext)
            // Stroke width and radius are pixel values. For example, this gives a 60 px spinner
            // radius no matter the screen density.
            circularProgressDrawable.setStrokeWidth(5.0f)
            circularProgressDrawable.setCenterRadius(60.0f)
            // Without start() the placeholder would be drawn as a still arc.
            circularProgressDrawable.start()

            Glide.with(activityContext).load(photoUrl)
                .placeholder(circularProgressDrawable)
                .error(R.drawable.ic_error_outline_72px)
                .centerInside()
                .into(requireView().findViewById(R.id.full_photo) as PanAndZoomImageView)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The window is resized here, once the dialog has been created, so the photo view gets
            // the whole screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun getAnalyticsScreenName(): String = "FullPhoto"

    companion object {

        const val TAG = "FullPhotoDialogFragment"

        private const val KEY_FULL_PHOTO_URL = "KEY_FULL_PHOTO_URL"

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @param photoUrl Full photo URL
         * @return A new instance of fragment FullPhotoDialogFragment.
         */
        @JvmStatic
        fun newInstance(photoUrl: String): FullPhotoDialogFragment =
            FullPhotoDialogFragment().apply {
                // The URL is kept in the arguments so it is restored when the system recreates the
                // fragment.
                arguments = Bundle().apply {
                    putString(KEY_FULL_PHOTO_URL, photoUrl)
                }
            }
    }
}
