/*
 * Shows a searchable, paged list of dealers and makes the tapped dealer the logged-in one. State
 * comes from a DealerListViewModel scoped to the host activity, observed through three LiveData
 * streams: listCallResult drives the spinner and a retry snackbar, dealersList feeds the adapter,
 * and dealerCallResult handles a chosen dealer. A tap calls getDealer, and on success the dealer
 * is written to internalStorage. The host then either returns RESULT_OK or has the vehicle and
 * task view models reset their templates and filters.
 */
package com.ixvino.recon.ui.dealerlist

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.LoggedInDealer
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.DealerQueryResult
import com.ixvino.recon.gen.models.DealerQueryResultListQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseActivity
import com.ixvino.recon.ui.BaseListFragment
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.taskslist.TasksListViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleListViewModel
import javax.inject.Inject

class DealerListFragment : BaseListFragment(), DealerListAdapter.Callback {
    @Inject
    lateinit var internalStorage: InternalStorage

    override val searchQuery: String?
        get() = dealerListViewModel.getSearchQuery()

    override fun search(query: String?) {
        dealerListViewModel.searchFor(query)
    }

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    /**
     * Set in onViewCreated only while an activity is attached, so searchQuery, search and every
     * handler below must not run before then.
     */
    private lateinit var dealerListViewModel: DealerListViewModel

    /**
     * These three are assigned only when the host is MainActivity, and handleSingleDealerLoaded
     * reads them only in its non-DealerListActivity branch.
     */
    private lateinit var taskListViewModel: TasksListViewModel
    private lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel
    private lateinit var vehicleListViewModel: VehicleListViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built on the first dealersList emission and reused afterwards; while null,
     * shouldRefreshEntireList returns false.
     */
    private var adapter: DealerListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Without this call onCreateOptionsMenu below is never invoked for this fragment.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_dealer_list, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Safe calls leave the menu untouched when an item is absent.
        menu.findItem(R.id.action_refine)?.isVisible = false
        menu.findItem(R.id.action_refresh)?.isVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Scoping to the activity lets the loaded list outlive a recreated view, which is why
            // observeViewModel can skip the initial fetch.
            dealerListViewModel =
                ViewModelProvider(it, viewModelFactory)[DealerListViewModel::class.java]

            if (it is MainActivity) {
                vehicleDetailsViewModel =
                    ViewModelProvider(it, viewModelFactory)[VehicleDetailsViewModel::class.java]
                taskListViewModel =
                    ViewModelProvider(it, viewModelFactory)[TasksListViewModel::class.java]
                vehicleListViewModel =
                    ViewModelProvider(it, viewModelFactory)[VehicleListViewModel::class.java]
            }
        }

        val swipeRefreshListLayout =
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout)
        // The activity check skips the refresh once the fragment is detached.
        swipeRefreshListLayout.setOnRefreshListener {
            activity?.let {
                dealerListViewModel.refreshList()
            }
        }

        val recyclerListView =
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(
                R.id.recycler_list_view
            )
        recyclerListView.setHasFixedSize(true)

        // A non-empty search term left in the view model is cleared and the list reloaded, so the
        // screen reopens unfiltered; null or empty leaves the list as it is.
        dealerListViewModel.search?.let {
            if (it.isNotEmpty()) {
                dealerListViewModel.search = ""
                dealerListViewModel.refreshList()
            }
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        dealerListViewModel.listCallResult.observe(viewLifecycleOwner) {
            handleLoadingResultChange(it)
        }

        dealerListViewModel.dealersList.observe(viewLifecycleOwner) {
            handleListResultChange()
        }

        // Clearing the value first keeps the new observer from receiving an earlier Success, which
        // would save the dealer again and rerun the navigation or filter resets.
        dealerListViewModel.dealerCallResult.value = null

        dealerListViewModel.dealerCallResult.observe(viewLifecycleOwner, Observer {
            handleSingleDealerLoaded(it)
        })

        // Only need to call for data when we don't have any yet
        if (dealerListViewModel.dealersList.value == null) {
            dealerListViewModel.getDealers()
        }
    }

    private fun handleLoadingResultChange(it: Result<DealerQueryResultListQueryResult>) {
        // Only InProgress shows the spinner; Success, Failure and Error all hide it.
        setLoadingSpinnerVisibility(showSpinner = it is Result.InProgress)

        if (it is Result.Failure || it is Result.Error) {
            showSnackbar(
                getString(R.string.failed_to_load),
                getString(R.string.retry)
            ) {
                // Retry rebuilds from scratch only when an adapter exists with zero items; with
                // items, or with no adapter yet, it calls getDealers, the same call onLoadMore
                // makes.
                if (shouldRefreshEntireList()) {
                    refreshList()
                } else {
                    dealerListViewModel.getDealers()
                }
            }
        }
    }

    private fun setLoadingSpinnerVisibility(showSpinner: Boolean) {
        val swipeRefreshListLayout =
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout)
        // The pull-to-refresh indicator shows only for the first load; for example, loading
        // another page while dealers are already listed leaves it off.
        swipeRefreshListLayout.isRefreshing =
            showSpinner && dealerListViewModel.dealersList.value == null
        super.setLoadingSpinnerVisibility(
            showSpinner,
            requireView().findViewById(R.id.swipe_refresh_list_layout),
            requireView().findViewById<ProgressBar>(R.id.loading_progress)
        )
    }

    private fun handleListResultChange() {
        adapter?.let {
            it.updateList(dealerListViewModel.dealersList.value)
        } ?: run {
            // Passing a null currentDealerId when hosted by DealerListActivity, and the stored
            // dealerId otherwise, lets the adapter treat the current dealer differently only
            // outside that activity.
            adapter = DealerListAdapter(
                callback = this,
                currentDealerId = if (activity is DealerListActivity) null else internalStorage.dealerId,
                dealerList = dealerListViewModel.dealersList.value
            )
        }
        val recyclerListView =
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(
                R.id.recycler_list_view
            )
        // The adapter is attached once; later emissions reach the view only through updateList.
        if (recyclerListView.adapter == null) {
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(
                R.id.recycler_list_view
            ).adapter = adapter
        }
    }

    private fun shouldRefreshEntireList(): Boolean {
        // A null adapter gives a null itemCount, and null == 0 is false.
        return adapter?.itemCount == 0
    }

    private fun refreshList() {
        dealerListViewModel.refreshList()
    }

    override fun onLoadMore() {
        dealerListViewModel.getDealers()
    }

    override fun onItemClick(dealer: DealerQueryResult) {
        // The dealer comes back through dealerCallResult and is handled in
        // handleSingleDealerLoaded.
        dealerListViewModel.getDealer(dealer.id.toString())
    }

    private fun handleSingleDealerLoaded(result: Result<DealerQueryResult?>?) {
        if (result is Result.InProgress) {
            setLoadingSpinnerVisibility(true)
        } else if (result is Result.Failure || result is Result.Error) {
            // The snackbar is shown through the host cast to BaseActivity, so any other host type
            // throws here.
            setLoadingSpinnerVisibility(false)
            (activity as BaseActivity).showSnackbar(
                getString(R.string.failed_to_load),
                getString(R.string.ok),
                0
            )
        } else if (result is Result.Success) {
            result.data?.run {
                // The username is kept from storage and every other field is taken from the
                // fetched dealer.
                internalStorage.loggedInDealer = LoggedInDealer(
                    username = internalStorage.username,
                    dealerId = id.toString(),
                    dealerName = name,
                    features = features,
                    logicalId = logicalId,
                    releaseGroup = releaseGroup,
                    country = country,
                    postalCode = postalCode,
                    vehicleDispositionFilter = vehicleDispositionFilter
                )
                // DealerListActivity reports RESULT_OK to its caller and closes itself through a
                // back press.
                if (activity is DealerListActivity) {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.onBackPressed()
                } else {
                    // This branch casts the host to MainActivity and uses the view models assigned
                    // only for that host, so any other host type fails here.
                    vehicleDetailsViewModel.resetSavedTemplates()
                    (activity as MainActivity).updateNavBarBasedOnRole()
                    // The flag decides whether data filters or default filters are reset on both
                    // lists.
                    if (LaunchDarklyHelper.advanceFilterFlag) {
                        vehicleListViewModel.resetDataFilters()
                        taskListViewModel.resetDataFilters()
                    } else {
                        taskListViewModel.resetDefaultFilters()
                        vehicleListViewModel.resetDefaultFilters()
                    }
                }
            }
        }
    }

    /**
     * Name reported for this screen.
     */
    override val analyticsScreenName: String
        get() = "Dealers"
}
