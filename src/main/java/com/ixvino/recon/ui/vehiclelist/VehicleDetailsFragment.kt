package com.ixvino.recon.ui.vehiclelist

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.ixvino.recon.R
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.MainViewModel
import com.ixvino.recon.ui.comments.CommentsViewModel
import com.ixvino.recon.ui.documents.DocumentListViewModel
import com.ixvino.recon.ui.plan.ReconPlanFragmentFactory
import com.ixvino.recon.ui.plan.ReconPlanGroupsFragment
import com.ixvino.recon.ui.plan.ReconPlanListAdapter
import com.ixvino.recon.ui.taskslist.TasksListViewModel
import com.ixvino.recon.ui.vehiclephotolist.VehiclePhotoListViewModel
import com.google.android.gms.maps.GoogleMap
import javax.inject.Inject

class VehicleDetailsFragment : BaseFragment(), ReconPlanGroupsFragment.Callback,
    ReconPlanListAdapter.Callback,
    OverflowBottomSheetVDP.Listener,
    EditCompletedTaskFragmentGroups.Callback,
    AddOrEditTaskDialogFragmentGroups.Callback {
    private var tagDialog: Dialog? = null
    private lateinit var bottomSheet: OverflowBottomSheetVDP
    private lateinit var vehicleListViewModel: VehicleListViewModel
    private lateinit var editTaskViewModel: EditTaskViewModel
    private lateinit var vehiclePhotoListViewModel: VehiclePhotoListViewModel
    internal lateinit var documentListViewModel: DocumentListViewModel
    internal lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var commentsViewModel: CommentsViewModel

    @Inject
    lateinit var internalStorage: InternalStorage

    private lateinit var tasksListViewModel: TasksListViewModel
    private lateinit var searchListViewModel: SearchListViewModel

    companion object {
        private const val LOCATION_REQUESTED = "LOCATION_REQUESTED"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    private val args: VehicleDetailsFragmentArgs by navArgs()

    private var googleMap: GoogleMap? = null
    private var setMapLocationWhenReady: Boolean = false
    private var isExpand: Boolean = false
    private var isOpenComment: Boolean? = null
    private var taskIdNeedOpenLineItem: String? = null
    private var shouldUploadLocation = false
    private var locationRequested = false
    private var firstStart = true
    private var firstStartLoadData = true

    /**
     * Built as fields so they exist before onCreate assigns them.
     */
    private val reconPlanGroupsFragmentFactory =
        ReconPlanFragmentFactory(this, this)
    private val vehicleDetailsDialogFragmentsParentFactory =
        VehicleDetailsFragmentParentFactory(this, this)

    // Finds the vehicle in the loaded list that matches the vehicle shown on this screen.
    private fun getCurrentVehicleFromList(): VehicleQueryResult? {
        // Null when the list or the vehicle is not loaded yet or no id matches; on duplicate ids
        // the first match wins.
        return vehicleListViewModel.vehiclesList.value?.items?.firstOrNull { vehicleQueryResult ->
            vehicleQueryResult.id == vehicleDetailsViewModel.vehicle.value?.id
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both factories must be in place before super.onCreate, which re-creates saved child
        // fragments through the child manager's factory.
        childFragmentManager.fragmentFactory = reconPlanGroupsFragmentFactory
        parentFragmentManager.fragmentFactory = vehicleDetailsDialogFragmentsParentFactory
        super.onCreate(savedInstanceState)

        // A null bundle means a fresh start rather than a restore after recreation.
        firstStart = savedInstanceState == null
        firstStartLoadData = savedInstanceState == null

        setHasOptionsMenu(true)
        // Defaults to false on a fresh start; restores the flag written in onSaveInstanceState.
        locationRequested = savedInstanceState?.getBoolean(LOCATION_REQUESTED) ?: false
        taskIdNeedOpenLineItem = args?.taskIdNeedOpenLineItem
        isOpenComment = args?.openComment
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Expects a menu that already holds action_refresh; findItem returns null otherwise and
        // the next line would throw.
        val item = menu.findItem(R.id.action_refresh)
        item.isVisible = true

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_refresh) {
            // The start-plan flag is set before onRefresh runs. Returning true marks the refresh
            // action as handled here.
            vehicleDetailsViewModel.setStartPlan(true)
            onRefresh()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Kept across recreation so a restored screen knows a location request was already made.
        outState.putBoolean(LOCATION_REQUESTED, locationRequested)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_vehicle_details, container, false)
    }

}
