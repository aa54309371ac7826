/*
 * Shows a swipeable full-screen pager of photos with the current photo's description under it.
 * goToThis packs the photos and the start position into a Bundle and navigates here. initView
 * reads those arguments, builds one fragment per photo and jumps to the page to show. The
 * page-change callback keeps the description text and the view model's selectedPosition in step
 * with the pager.
 */
package com.ixvino.recon.ui.photo

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ixvino.recon.R
import com.ixvino.recon.data.model.PreviewPhoto
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_preview_photo.*
import javax.inject.Inject

class PreviewPhotoActivity : BaseActivity() {
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private val args: PreviewPhotoActivityArgs by navArgs()
    lateinit var viewModel: PreviewPhotoViewModel
    lateinit var photoList: ArrayList<PreviewPhoto>

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun getAnalyticsScreenName() = "FullPhotos"

    companion object {
        /**
         * These key strings must equal the argument names read through PreviewPhotoActivityArgs,
         * because goToThis writes the Bundle directly.
         */
        private const val PREVIEW_PHOTO_LIST = "previewPhotoList"
        private const val PREVIEW_PHOTO_SELECTED_POSITION = "previewPhotoSelectedPosition"

        fun goToThis(
            navController: NavController,
            previewPhotos: ArrayList<PreviewPhoto>,
            selectedPosition: Int
        ) {
            val args = Bundle()
            args.putParcelableArray(PREVIEW_PHOTO_LIST, previewPhotos.toTypedArray())
            // Stored as a Long to match the argument type read back in initView, where it is
            // converted to Int.
            args.putLong(PREVIEW_PHOTO_SELECTED_POSITION, selectedPosition.toLong())
            navController.navigate(R.id.previewPhotoActivity, args)
        }
    }

    private inner class PreviewPhotoPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        val previewPhotos: List<PreviewPhoto>
    ) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            return previewPhotos.size
        }

        override fun createFragment(position: Int): Fragment {
            // A photo with no url is given an empty string.
            return PreviewPhotoPagerItemFragment.newInstance(previewPhotos[position].url ?: "")
        }
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The update is posted to the text view's queue rather than run inside the callback
            // itself.
            photo_description_text.post {
                photo_description_text.text = photoList[position].description
                viewModel.selectedPosition = position
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_photo)
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            PreviewPhotoViewModel::class.java
        )
        initView()
    }

    private fun initView() {
        // When the arguments hold no photo array, the pager is empty.
        photoList = ArrayList(args.previewPhotoList?.asList() ?: listOf())
        val pagerAdapter = PreviewPhotoPagerAdapter(supportFragmentManager, lifecycle, photoList)
        pager.adapter = pagerAdapter
        pager.registerOnPageChangeCallback(onPageChangeCallback)

        val selectedPosition = args.previewPhotoSelectedPosition.toInt()
        // Only take the position from the arguments when none is stored yet
        if (viewModel.selectedPosition == null) {
            viewModel.selectedPosition = selectedPosition
        }

        // Jumps without smooth scrolling; the view model survives configuration changes, so after
        // a rotation the last viewed page is restored rather than the argument.
        viewModel.selectedPosition?.let {
            pager.setCurrentItem(it, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback registered in initView so it no longer fires against this
        // activity's views and view model.
        pager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }
}
