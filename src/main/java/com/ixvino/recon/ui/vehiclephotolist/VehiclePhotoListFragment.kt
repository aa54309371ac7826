/*
 * Shows one vehicle's photos in a four-column grid under a header filled from the navigation
 * arguments. onViewCreated gets a VehiclePhotoListViewModel scoped to the host activity, sets up
 * the grid, stores the vehicle id on that view model and only then starts observing it. The
 * load-result observer drives the spinner and a retry snackbar, and the photo-list observer
 * creates or updates the adapter. A first fetch is requested only while the view model holds no
 * list. Photo taps come back through the adapter callback and open a preview through navigation.
 */
package com.ixvino.recon.ui.vehiclephotolist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.PreviewPhoto
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.VehicleImagesQueryResultListQueryResult
import com.ixvino.recon.ui.BaseActivity
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.photo.PreviewPhotoActivity
import com.ixvino.recon.util.RLog
import javax.inject.Inject

/**
 * Acts as the adapter's callback, so photo taps and load-more requests from the grid arrive here.
 */
class VehiclePhotoListFragment : BaseFragment(), VehiclePhotoListAdapter.Callback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Stays null until the first photoList emission, then the same instance is reused through
     * updateList.
     */
    private var adapter: VehiclePhotoListAdapter? = null
    /**
     * Assigned in onViewCreated only when an activity is attached; reading it before that throws.
     */
    private lateinit var vehiclePhotoListViewModel: VehiclePhotoListViewModel

    private val args: VehiclePhotoListFragmentArgs by navArgs()

    override val analyticsScreenName = "Photos"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun inject(component: AppComponent) = component.inject(this)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Logout is shown and the refresh item hidden, so refreshes here come from the fling
        // gesture and the retry snackbar.
        menu.findItem(R.id.action_logout).isVisible = true
        menu.findItem(R.id.action_refresh).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_vehicle_photo_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // Because the view model belongs to the activity, its list survives recreation of this
            // fragment's view, which the null check in observeViewModel relies on.
            vehiclePhotoListViewModel = ViewModelProvider(it, viewModelFactory).get(VehiclePhotoListViewModel::class.java)
        }

        // The span count of 4 must match the 4 passed to the decoration, or the spacing will not
        // line up with the columns.
        val layoutManager = GridLayoutManager(context, 4)
        val decoration = VehiclePhotoItemDecoration(
            4,
            requireContext().resources.getDimension(R.dimen.default_double_padding).toInt(),
            false,
        )

        // The swipe gesture is turned off, so this layout serves only as a loading indicator and
        // the fling listener stands in for pull-to-refresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout).isEnabled = false
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout).isRefreshing = false
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout).findViewById<RecyclerView>(R.id.recycler_list_view).layoutManager = layoutManager
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout).findViewById<RecyclerView>(R.id.recycler_list_view).addItemDecoration(decoration)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout).findViewById<RecyclerView>(R.id.recycler_list_view)
            .setOnFlingListener(
                object : RecyclerView.OnFlingListener() {
                    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                        // an upward fling while the first item is fully visible refreshes the list
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && velocityY < 0) {
                            refreshList()
                        }

                        // Returning false leaves the fling unhandled, so the RecyclerView still
                        // scrolls normally after a refresh is triggered.
                        return false
                    }
                }
            )
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The view model is only assigned when an activity exists, so this guard keeps the
                // listener away from an uninitialised field.
                if (activity != null) {
                    vehiclePhotoListViewModel.refreshList()
                }
            }
        })

        // A null vehicleId leaves the view model's previous lastVehicleId in place.
        args?.vehicleId.let {
            RLog.d("params: $it")

            if (it != null) {
                vehiclePhotoListViewModel.lastVehicleId = it
            }
        }

        // Observation starts after lastVehicleId is set, so any first fetch it triggers is for
        // this vehicle.
        observeViewModel()

        requireView().findViewById<View>(R.id.vehicle_header).elevation = resources.getDimension(R.dimen.drop_shadow)
        requireView().findViewById<View>(R.id.vehicle_header).setBackgroundResource(R.drawable.comment_header_background)
        requireView().findViewById<TextView>(R.id.ymm_title).text = args?.ymm
        requireView().findViewById<TextView>(R.id.header_stock_number).text = args?.stockNumber
        requireView().findViewById<TextView>(R.id.header_vin).text = args?.vin
        // A null or empty odometer falls through to the else branch and shows an em dash instead
        // of a blank.
        if (args?.odometer?.isNotEmpty() == true) {
            requireView().findViewById<TextView>(R.id.header_odometer).text = args?.odometer
        } else {
            requireView().findViewById<TextView>(R.id.header_odometer).text = getString(R.string.mdash)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_refresh -> {
                refreshList()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun observeViewModel() {
        vehiclePhotoListViewModel.listCallResult.observe(viewLifecycleOwner, object :
            Observer<Result<VehicleImagesQueryResultListQueryResult>> {
            override fun onChanged(recentSubmissionResult: Result<VehicleImagesQueryResultListQueryResult>) {
                handleLoadingResultChange(recentSubmissionResult)
            }
        })

        vehiclePhotoListViewModel.photoList.observe(viewLifecycleOwner, object : Observer<VehicleImagesQueryResultListQueryResult?> {
            override fun onChanged(photosResult: VehicleImagesQueryResultListQueryResult?) {
                handleListResultChange()
            }
        })

        (activity as? BaseActivity)?.networkConnectionLiveData?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isConnected: Boolean) {
                if (!isConnected) {
                    setLoadingSpinnerVisibility(false)
                }
            }
        })

        // This fetches only when nothing is cached, so a recreated view reuses the existing list
        // instead of reloading it.
        if (vehiclePhotoListViewModel.photoList.value == null) {
            vehiclePhotoListViewModel.getPhotos()
        }
    }

    private fun handleLoadingResultChange(loadingResult: Result<VehicleImagesQueryResultListQueryResult>) {
        // Every result other than InProgress, including success, hides the spinner.
        setLoadingSpinnerVisibility(loadingResult is Result.InProgress)
        // For retry, an adapter with zero items triggers a full refresh. A null adapter gives null
        // == 0, which is false, so it falls back to getPhotos.
        if (loadingResult is Result.Failure || loadingResult is Result.Error) {
            showSnackbar(getString(R.string.failed_to_load), getString(R.string.retry), {
                if (shouldRefreshEntireList()) {
                    refreshList()
                } else {
                    vehiclePhotoListViewModel.getPhotos()
                }
            })
        }
    }

    private fun setLoadingSpinnerVisibility(isLoading: Boolean) {
        // The swipe indicator shows only while loading with no list yet, so a reload over existing
        // photos does not show it.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout).isRefreshing = if (isLoading) {
            vehiclePhotoListViewModel.photoList.value == null
        } else false

        super.setLoadingSpinnerVisibility(
            isLoading,
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout),
            requireView().findViewById<ProgressBar>(R.id.loading_progress)
        )
    }

    private fun handleListResultChange() {
        // A null result or null items becomes an empty list, so the adapter is still created and
        // attached when there is no data.
        val photoList = vehiclePhotoListViewModel.photoList.value?.items ?: emptyList()

        // The first emission builds the adapter with this fragment as its callback, and later
        // emissions only replace its data.
        adapter?.run {
            updateList(photoList)
        } ?: run {
            adapter = VehiclePhotoListAdapter(
                this,
                photoList,
                parentFragmentManager,
                Glide.with(this)
            )
        }

        // The adapter is attached to the RecyclerView only once.
        if (requireView().findViewById<RecyclerView>(R.id.recycler_list_view).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.recycler_list_view).adapter = adapter
        }
    }

    /**
     * Left empty, so requests from the adapter to load more photos have no effect.
     */
    override fun onLoadMore() {
    }

    private fun shouldRefreshEntireList(): Boolean {
        // Returns false while the adapter is null, because null == 0 is false.
        return adapter?.itemCount == 0
    }

    private fun refreshList() {
        vehiclePhotoListViewModel.refreshList()
    }

    override fun clickPhoto(
        previewPhotos: ArrayList<PreviewPhoto>,
        selectedPosition: Int,
    ) {
        // Passes the adapter's full preview list and the tapped index to the preview screen.
        PreviewPhotoActivity.goToThis(findNavController(), previewPhotos, selectedPosition)
    }
}
