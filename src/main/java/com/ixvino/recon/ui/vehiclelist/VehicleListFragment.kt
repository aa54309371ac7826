/*
 * Shows the dealer's vehicle inventory as a list that loads more pages on demand and lets the user
 * archive, unarchive, exclude or include a vehicle from swipe buttons after confirming in a
 * dialog. onActivityCreated gets both view models from the activity scope, wires pull-to-refresh
 * and the swipe helper, and then observeViewModel subscribes to the LiveData streams and starts
 * the first load. One stream (listCallResult) drives the spinners and the retry snackbar, and
 * another (vehiclesList) drives the adapter, the empty text and the toolbar title. Archive and
 * exclude results patch the matching vehicle in place and redraw only its row.
 * LaunchDarklyHelper.advanceFilterFlag is read at each call site to choose between the advanced
 * and the plain fetch, filter-reset and filter-dialog variants.
 */
package com.ixvino.recon.ui.vehiclelist

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResultListQueryResult
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseActivity
import com.ixvino.recon.ui.BaseListFragment
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.MainViewModel
import com.ixvino.recon.ui.filter.VehicleSortAndFilterFragment
import com.ixvino.recon.ui.vehiclelist.SwipeVehicleHelper.TypeAction
import com.ixvino.recon.ui.vehiclelist.SwipeVehicleHelper.UnderlayButtonClickListener
import com.ixvino.recon.util.RolesHelper
import com.ixvino.recon.util.extensions.canDisplayExclude
import com.ixvino.recon.util.extensions.isExcluded
import com.ixvino.recon.util.extensions.updateByAnother
import com.google.gson.GsonBuilder
import javax.inject.Inject

/**
 * Implements VehicleListAdapter.Callback so that row taps come back through onItemClick and
 * onApproveDeclineClick.
 */
class VehicleListFragment : BaseListFragment(), VehicleListAdapter.Callback {

    /**
     * Stays null until the first list emission reaches handleListResultChange, which creates it
     * and then reuses it for later lists, so every adapter?. call before that does nothing.
     */
    private var adapter: VehicleListAdapter? = null
    /**
     * Assigned only inside activity?.let in onActivityCreated; searchQuery, search and every
     * observer throw if they run before that assignment.
     */
    private lateinit var vehicleListViewModel: VehicleListViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var internalStorage: InternalStorage

    /**
     * Must be assigned before any archive or exclude result arrives, because
     * handleArchiveOrExcludeVehicleResult calls it without a null check.
     */
    private lateinit var swipeVehicleHelper: SwipeVehicleHelper

    /**
     * Only its isPushNotification flag is read here, to decide whether to skip the automatic first
     * load.
     */
    private lateinit var mainViewModel: MainViewModel

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment would not receive the refresh and refine menu items in
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vehicle_list, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_refresh) {
            refreshList()
            return true
        }
        if (item.itemId == R.id.action_refine) {
            // The flag is read at click time, so the dialog that opens follows its current value
            // and not the value at creation.
            if (LaunchDarklyHelper.advanceFilterFlag) {
                launchAdvanceFilters()
            } else {
                launchFilters()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun launchAdvanceFilters() {
        val sortAndFilterDialogFragment = VehicleSortAndFilterFragment.newInstanceFromVehicleList()
        sortAndFilterDialogFragment.show(parentFragmentManager, "VehicleSortAndFilterAdvancedDialogFragment")
    }

    /**
     * Read from the activity-scoped view model, so the query outlives this fragment's view.
     */
    override val searchQuery: String?
        get() = vehicleListViewModel.getSearchQuery()

    override fun search(query: String?) {
        vehicleListViewModel.searchFor(query)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // Both models come from the activity's ViewModelStore, so they are shared with
            // anything else scoped to the same activity and survive this fragment's view being
            // recreated.
            vehicleListViewModel = ViewModelProvider(it, viewModelFactory).get(VehicleListViewModel::class.java)
            mainViewModel = ViewModelProvider(it, viewModelFactory).get(MainViewModel::class.java)
        }

        // Pull-to-refresh goes straight to the view model; the activity check skips the call once
        // the fragment is detached.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout).setOnRefreshListener {
            if (activity != null) {
                vehicleListViewModel.refreshList()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_list_view).setHasFixedSize(true)
        setListDivider(requireView().findViewById(R.id.recycler_list_view), R.drawable.default_list_divider)
        // Runs before observeViewModel so that swipeVehicleHelper already exists when an archive
        // or exclude result is delivered.
        setHorizontalSwipeListener()

        observeViewModel()
    }

    private fun observeViewModel() {
        // Loading state and list content are separate streams: this one only toggles spinners and
        // errors, while listObserver rebuilds the visible list.
        val resultObserverForList = Observer<Result<VehicleQueryResultListQueryResult?>> { result ->
            handleLoadingResultChange(result)
        }

        val listObserver = Observer<VehicleQueryResultListQueryResult> {
            handleListResultChange()
        }

        // Bound to viewLifecycleOwner, so the observers are removed when the view is destroyed and
        // are not duplicated when onActivityCreated runs again for a new view.
        vehicleListViewModel.vehiclesList.observe(viewLifecycleOwner, listObserver)
        vehicleListViewModel.listCallResult.observe(viewLifecycleOwner, resultObserverForList)

        // Stores the active filter count in the base class property that backs the filter badge.
        vehicleListViewModel.filterBadgeLiveData.observe(viewLifecycleOwner, Observer { filterCount ->
            this.filterCount = filterCount
        })

        // Archive and exclude results go through the same handler, because both return the updated
        // vehicle.
        vehicleListViewModel.archiveVehicleLiveData.observe(viewLifecycleOwner, Observer { result ->
            handleArchiveOrExcludeVehicleResult(result)
        })
        vehicleListViewModel.excludeVehicleLiveData.observe(viewLifecycleOwner, Observer { result ->
            handleArchiveOrExcludeVehicleResult(result)
        })

        // Only a definite false hides the spinner; null or true leaves the spinner state
        // unchanged.
        when (activity) {
            is BaseActivity -> {
                (activity as BaseActivity).networkConnectionLiveData?.observe(viewLifecycleOwner, Observer { isConnected: Boolean? ->
                    if (isConnected == false) setLoadingSpinnerVisibility(false)
                })
            }
        }
        // No automatic load happens while isPushNotification is set. With no cached list, the
        // first page is fetched. A cached list is kept unless the dealer has changed since it
        // loaded; in that case the filters are reset and the whole list is refreshed, so the
        // previous dealer's filters and vehicles are dropped.
        if (!mainViewModel.isPushNotification) {
            if (vehicleListViewModel.vehiclesList.value == null) {
                if (LaunchDarklyHelper.advanceFilterFlag) {
                    vehicleListViewModel.fetchVehiclesAdvance()
                } else {
                    vehicleListViewModel.fetchVehicles()
                }
            } else {
                if (vehicleListViewModel.currentDealerId != internalStorage.dealerId) {
                    if (LaunchDarklyHelper.advanceFilterFlag) {
                        vehicleListViewModel.resetDataFilters()
                    } else {
                        vehicleListViewModel.resetDefaultFilters()
                    }
                    refreshList()
                }
            }
        }
    }

    /**
     * The list spinner shows only for InProgress. Failure and Error both offer Retry, which
     * refreshes from scratch when an adapter exists but holds no items. Otherwise Retry repeats
     * the fetch, including the case where no adapter exists yet because the first load failed.
     */
    private fun handleLoadingResultChange(result: Result<VehicleQueryResultListQueryResult?>) {
        setLoadingSpinnerVisibility(result is Result.InProgress)
        if (result is Result.Failure || result is Result.Error) {
            showSnackbar(getString(R.string.failed_to_load), getString(R.string.retry)) {
                if (shouldRefreshEntireList()) {
                    refreshList()
                } else {
                    if (LaunchDarklyHelper.advanceFilterFlag) {
                        vehicleListViewModel.fetchVehiclesAdvance()
                    } else {
                        vehicleListViewModel.fetchVehicles()
                    }
                }
            }
        }
    }

    /**
     * The full-screen loader follows InProgress. After an Error, exceptionMessage is cleared once
     * it is shown; LiveData redelivers its last value to a new observer, and the cleared message
     * stops the snackbar from appearing again after the view is recreated.
     */
    private fun handleArchiveOrExcludeVehicleResult(result: Result<VehicleQueryResult>) {
        (activity as? MainActivity)?.visibleLoadingFull(result is Result.InProgress)

        if (result is Result.Error && result.exceptionMessage != null) {
            showSnackbar(getString(R.string.archive_vehicle_fail_message, result.exceptionMessage), getString(R.string.ok)) {
            }
            result.exceptionMessage = null
        } else if (result is Result.Success) {
            // On Success the cached vehicle with the same id is updated in place from the result,
            // then its index is used to refresh its swipe buttons and rebind only that row; a
            // vehicle not in the list changes nothing.
            result.data.let { vehicleResult ->
                vehicleListViewModel.vehiclesList.value?.items?.find { it.id == vehicleResult.id }?.let { vehicle ->
                    vehicle.updateByAnother(vehicleResult)
                    vehicleListViewModel.vehiclesList.value?.items?.indexOf(vehicle)?.let { position ->
                        swipeVehicleHelper.updateButtonByPosition(position)
                        adapter?.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /**
     * The pull-down indicator appears only when loading starts with no list yet, so loading later
     * pages or a refresh of a shown list uses only the base class spinner logic.
     */
    fun setLoadingSpinnerVisibility(showSpinner: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout)
            .isRefreshing = showSpinner && vehicleListViewModel.vehiclesList.value == null
        super.setLoadingSpinnerVisibility(
            showSpinner,
            requireView().findViewById(R.id.swipe_refresh_list_layout),
            requireView().findViewById(R.id.loading_progress)
        )
    }

    /**
     * The empty text shows only when count is exactly 0; a null list or a null count hides it.
     */
    private fun handleListResultChange() {
        requireView().findViewById<TextView>(R.id.empty_text).visibility =
            when (vehicleListViewModel.vehiclesList.value?.count) {
                0 -> View.VISIBLE
                else -> View.GONE
            }

        // updateList returns non-null when the adapter exists, so the let block runs only on the
        // first emission and creates the adapter with the current list.
        adapter?.updateList(vehicleListViewModel.vehiclesList.value)
            ?: let { adapter = VehicleListAdapter(this, vehicleListViewModel.vehiclesList.value, internalStorage) }

        // The adapter is attached only once, so later updates reuse it and do not reset the
        // RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.recycler_list_view).let {
            if (it.adapter == null) it.adapter = adapter
        }

        // A count of 12 gives the "vehicles" plural formatted with 12; with no list or no count
        // the title falls back to the inventory string.
        val vehicleCount = vehicleListViewModel.vehiclesList.value?.count
        vehicleCount?.let {
            (activity as AppCompatActivity).supportActionBar?.title =
                resources.getQuantityString(R.plurals.vehicles, it, it) // this sets the title of the activity
        } ?: run {
            (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.inventory)
        }
    }

    /**
     * True only when an adapter exists and is empty; false while the adapter is still null.
     */
    private fun shouldRefreshEntireList() = adapter?.let { it.itemCount == 0 } ?: false

    private fun refreshList() {
        vehicleListViewModel.refreshList()
    }

    private fun launchFilters() {
        val sortAndFilterDialogFragment = VehicleSortAndFilterDialogFragment.newInstance()
        sortAndFilterDialogFragment.show(parentFragmentManager, "VehicleSortAndFilterDialogFragment")
    }

    /**
     * Called by the base list when more rows are needed, and picks the same fetch variant as the
     * first load.
     */
    override fun onLoadMore() {
        if (LaunchDarklyHelper.advanceFilterFlag) {
            vehicleListViewModel.fetchVehiclesAdvance()
        } else {
            vehicleListViewModel.fetchVehicles()
        }
    }

    /**
     * Anonymous subclass whose instantiateUnderlayButton builds the swipe buttons for one row at a
     * time from the vehicle at that position.
     */
    private fun setHorizontalSwipeListener() {
        swipeVehicleHelper = object : SwipeVehicleHelper(
            requireContext(),
            requireView().findViewById(R.id.recycler_list_view)
        ) {
            override fun instantiateUnderlayButton(position: Int, underlayButtons: MutableList<UnderlayButton>?) {
                val context: Context = requireContext()

                // getOrNull makes a position outside the cached list produce no buttons instead of
                // throwing.
                vehicleListViewModel.vehiclesList.value?.items?.getOrNull(position)?.let { vehicle ->
                    if (internalStorage.loggedInDealer?.features == null || internalStorage.loggedInDealer?.features
                        ?.contains(ReconFeatures.INVENTORY_EDIT) == true
                    ) {
                        // The button toggles the current state: an archived vehicle offers
                        // unarchive, any other vehicle offers archive.
                        val statusArchive =
                            if (vehicle.isArchived) TypeAction.UNARCHIVE else TypeAction.ARCHIVE

                        val btnArchive = UnderlayButton(
                            statusArchive,
                            context,
                            clickMenuSwipeVehicleListener
                        )
                        underlayButtons?.add(btnArchive)
                    }

                    if (internalStorage.loggedInDealer?.features == null || internalStorage.loggedInDealer?.features
                        ?.contains(ReconFeatures.INVENTORY_EDIT) == true
                    ) {
                        // Exclude is offered when canDisplayExclude holds, otherwise Include when
                        // the vehicle is excluded; a vehicle matching neither gets only the
                        // archive button, which is always added first.
                        if (vehicle.canDisplayExclude())
                            UnderlayButton(
                                TypeAction.EXCLUDE,
                                context,
                                clickMenuSwipeVehicleListener
                            ).also { button -> underlayButtons?.add(button) }
                        else if (vehicle.isExcluded()) {
                            UnderlayButton(
                                TypeAction.INCLUDE,
                                context,
                                clickMenuSwipeVehicleListener
                            ).also { button -> underlayButtons?.add(button) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns a tapped swipe button into a confirmation dialog and applies the action only on
     * confirmation; taps are ignored when the host is not a MainActivity or the index is outside
     * the cached list.
     */
    private val clickMenuSwipeVehicleListener: UnderlayButtonClickListener =
        object : UnderlayButtonClickListener {
            override fun onClick(indexVehicle: Int, action: SwipeVehicleHelper.TypeAction?) {
                vehicleListViewModel.vehiclesList.value?.items?.getOrNull(indexVehicle)
                    ?.let { vehicle ->
                        if (activity is MainActivity) {
                            // Shared by the confirm and cancel buttons; only the positive button applies the action
                            val dialogClickListener = DialogInterface.OnClickListener { _, which ->
                                when (which) {
                                    // The boolean sent to the view model is true for ARCHIVE and
                                    // EXCLUDE and false for UNARCHIVE and INCLUDE, so one call
                                    // serves both directions.
                                    DialogInterface.BUTTON_POSITIVE -> {
                                        when (action) {
                                            TypeAction.ARCHIVE, TypeAction.UNARCHIVE -> {
                                                vehicleListViewModel.vehiclesArchive(
                                                    vehicle.id,
                                                    vehicle.stockNumber,
                                                    action == TypeAction.ARCHIVE
                                                )
                                            }
                                            TypeAction.INCLUDE, TypeAction.EXCLUDE -> {
                                                vehicleListViewModel.vehiclesExclude(
                                                    vehicle.id,
                                                    vehicle.stockNumber,
                                                    action == TypeAction.EXCLUDE
                                                )
                                            }
                                            else -> {}
                                        }
                                    }
                                    else -> adapter?.notifyDataSetChanged()
                                }

                            }
                            (activity as MainActivity)
                                .showDialog(
                                    title = when (action) {
                                        // Titles are formatted with the vehicle's stock number;
                                        // messages and button labels take no arguments.
                                        TypeAction.ARCHIVE, TypeAction.UNARCHIVE -> getString(
                                            if (action == TypeAction.ARCHIVE)
                                                R.string.archive_dialog_title
                                            else
                                                R.string.un_archive_dialog_title,
                                            vehicle.stockNumber
                                        )
                                        TypeAction.INCLUDE, TypeAction.EXCLUDE -> getString(
                                            if (action == TypeAction.INCLUDE)
                                                R.string.include_dialog_title
                                            else
                                                R.string.exclude_dialog_title,
                                            vehicle.stockNumber
                                        )
                                        else -> ""
                                    },
                                    message = when (action) {
                                        TypeAction.ARCHIVE, TypeAction.UNARCHIVE -> getString(
                                            if (action == TypeAction.ARCHIVE)
                                                R.string.archive_dialog_message
                                            else
                                                R.string.un_archive_dialog_message
                                        )
                                        TypeAction.INCLUDE, TypeAction.EXCLUDE -> getString(
                                            when (action) {
                                                TypeAction.INCLUDE -> R.string.include_dialog_message
                                                else -> R.string.exclude_dialog_message
                                            }
                                        )
                                        else -> ""
                                    },
                                    positiveButton = when (action) {
                                        TypeAction.ARCHIVE, TypeAction.UNARCHIVE -> getString(
                                            if (action == TypeAction.ARCHIVE)
                                                R.string.archive
                                            else
                                                R.string.un_archive
                                        )
                                        TypeAction.INCLUDE, TypeAction.EXCLUDE -> getString(
                                            when (action) {
                                                TypeAction.INCLUDE -> R.string.include
                                                else -> R.string.exclude
                                            }
                                        )
                                        else -> ""
                                    },
                                    onPositiveClickListener = dialogClickListener,
                                    negativeButton = getString(R.string.cancel),
                                    onNegativeClickListener = dialogClickListener,
                                    onDismissDialog = DialogInterface.OnCancelListener {
                                        adapter?.notifyDataSetChanged()
                                    }
                                )
                        }
                    }
            }
        }

    /**
     * Fixed name reported to analytics for this screen.
     */
    override val analyticsScreenName: String
        get() = "Inventory"

    /**
     * The vehicle is passed to the details screen as a lenient Gson JSON string, and the
     * directions go through RolesHelper.updateVdpDirectionsBasedOnSizeIfNeeded before navigating.
     */
    override fun onItemClick(vehicle: VehicleQueryResult) {
        val vehicleJson = GsonBuilder().setLenient().create().toJson(vehicle)
        val directions =
            VehicleListFragmentDirections.actionLandToVehicleDetailsFragment(vehicleJson, null, false)
        findNavController().navigate(RolesHelper.updateVdpDirectionsBasedOnSizeIfNeeded(directions))
    }

    /**
     * Same navigation as onItemClick, but it also passes taskId as taskIdNeedOpenLineItem.
     */
    override fun onApproveDeclineClick(vehicle: VehicleQueryResult, taskId: String) {
        val vehicleJson = GsonBuilder().setLenient().create().toJson(vehicle)
        val directions =
            VehicleListFragmentDirections.actionLandToVehicleDetailsFragment(vehicleJson, null, false, taskIdNeedOpenLineItem = taskId)
        findNavController().navigate(RolesHelper.updateVdpDirectionsBasedOnSizeIfNeeded(directions))
    }
}
