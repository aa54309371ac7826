package com.ixvino.recon.ui.taskslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixvino.recon.R
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.MainViewModel
import com.ixvino.recon.ui.comments.CommentsViewModel
import com.ixvino.recon.ui.documents.DocumentListViewModel
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.lineitems.LineItemChildrenAdapter
import com.ixvino.recon.ui.lineitems.LineItemListViewModel
import com.ixvino.recon.ui.lineitems.LineItemsAdapter
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment
import com.ixvino.recon.ui.vehiclelist.EditTaskViewModel
import com.ixvino.recon.ui.vehiclelist.SearchListViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleListViewModel
import com.ixvino.recon.ui.view.UpdatedDataDialogFragment
import com.ixvino.recon.util.LineItemHelper
import com.google.android.gms.maps.model.Marker
import javax.inject.Inject

class TaskDetailsFragment : BaseFragment(), OverflowBottomSheetTDP.Listener,
    EditCompletedTaskFragment.Callback, LineItemsAdapter.CallBack,
    LineItemChildrenAdapter.CallBack, AddOrEditLineItemDialogFragment.Callback,
    View.OnClickListener {

    companion object {
        private const val LOCATION_REQUESTED = "LOCATION_REQUESTED"
        const val MAX_NUMBER_OF_COMMENTS_TO_SHOW = 2
    }
    
    // DI
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var mainViewModel: MainViewModel
    internal lateinit var lineItemListViewModel: LineItemListViewModel
    private lateinit var commentsViewModel: CommentsViewModel
    private lateinit var tasksListViewModel: TasksListViewModel
    private lateinit var vehicleListViewModel: VehicleListViewModel
    private var assignTaskViewModel: AssignTaskViewModel? = null
    private var searchListViewModel: SearchListViewModel? = null
    private var editTaskViewModel: EditTaskViewModel? = null

    private val taskDetailsFragmentParentFactory =
        TaskDetailsFragmentParentFactory(this)

    private var firstStart: Boolean = true

    internal lateinit var taskDetailsViewModel: TaskDetailsViewModel

    override fun inject(component: AppComponent) = component.inject(this)

    internal lateinit var documentListViewModel: DocumentListViewModel

    @Inject
    lateinit var internalStorage: InternalStorage

    /**
     * Only this class can change the flag, and every change refreshes the title button to match.
     */
    internal var updateLineItem: Boolean = false
        private set(value) {
            field = value

            updateTitleButton()
        }

    private var shouldUploadLocation: Boolean = false

    private var locationRequested: Boolean = false

    private var bottomSheet: OverflowBottomSheetTDP? = null

    internal var locationMarker: Marker? = null

    private val args: TaskDetailsFragmentArgs by navArgs()

    private var needOpenMessageScreen: Boolean? = null

    /**
     * Null until the list has loaded, or when the current task is not among its items.
     */
    private val currentTaskFromList: ReconTaskQueryResult?
        get() = tasksListViewModel.tasksList.value?.items?.firstOrNull { task ->
            task.id == taskDetailsViewModel.task.value?.id
        }

    // With the approval workflow on, a task can only complete once every line item is approved or declined
    private val isTaskCanComplete: Boolean
        get() {
            // With the flag off, or with no line items on the task, completion is never blocked.
            // An empty items list also passes, because all() is true for no elements; null items
            // count as not completable.
            if (LaunchDarklyHelper.reconApprovalWorkflow && taskDetailsViewModel.task.value?.lineItems != null) {
                return taskDetailsViewModel.task.value?.lineItems?.items?.all {
                    it.status == LineItemStatus.APPROVED || it.status == LineItemStatus.DECLINED
                } ?: false
            }
            return true
        }

    /**
     * Completed tasks always use the completed line item type, whatever the user's role.
     */
    private val typeLineItem: LineItemHelper.TypeLineItem
        get() = if (taskDetailsViewModel.task.value?.status == ReconTaskStatus.COMPLETED)
            LineItemHelper.TypeLineItem.LineItemTDPCompleted
        else
            lineItemTypeForApproveRole()

    // region onCreateView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout: Int

        // The feature flag picks between the updated and the older layout.
        if (LaunchDarklyHelper.reconTDPUpdate)
            layout = R.layout.fragment_task_details
        else
            layout = R.layout.fragment_task_details_old

        return inflater.inflate(layout, container, false)
    }

    // endregion

    // region onCreate

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so that fragments this manager recreates after a config
        // change or process death are built through the factory holding this fragment.
        parentFragmentManager.fragmentFactory = taskDetailsFragmentParentFactory

        super.onCreate(savedInstanceState)

        // True only on a fresh start; false whenever the fragment is being restored from saved
        // state.
        firstStart = savedInstanceState == null

        setHasOptionsMenu(true)

        // Restores the flag written in onSaveInstanceState; defaults to false on a fresh start.
        locationRequested = savedInstanceState?.getBoolean(LOCATION_REQUESTED) ?: false

        val args: TaskDetailsFragmentArgs? = this.args

        needOpenMessageScreen = args?.shouldShowMessageScreen
    }

    // endregion

    // region options Menu

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.findItem(R.id.action_refresh).apply {
            isVisible = true
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_refresh) {
            onRefresh()
            return true
        }

        if (item.itemId == android.R.id.home) {
            // While the loading view is shown, Up is consumed and does nothing, so the screen
            // cannot be left mid-load.
            val loadingView = requireView().findViewById<ConstraintLayout>(R.id.loadingView)

            if (loadingView.isVisible.not()) {
                // Unsaved line item edits prompt a dialog instead of navigating up.
                return if (lineItemListViewModel.updatingLineItemLiveData.value == true) {
                    displayUpdateLineItemDialog()
                    true
                } else {
                    super.onOptionsItemSelected(item)
                }
            }

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun displayUpdateLineItemDialog() {
        val text: String? = lineItemListViewModel.task.value?.reconTaskTypeName

        UpdatedDataDialogFragment(
            text = getString(R.string.unsaved_changes_line_item_body, text),
            buttonRightClick = {
                closeScreenAfterPatchLineItem = true

                lineItemListViewModel.apply {
                    // If there is no result or no items, nothing is patched, but the close flag
                    // stays set.
                    lineItemResultValue?.items?.let {
                        patchLineItems(it)
                    }
                }
            },
            buttonLeftClick = {
                findNavController().popBackStack()
            }).show(childFragmentManager)
    }

    // endregion

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Read back in onCreate so a location request survives recreation.
        outState.putBoolean(LOCATION_REQUESTED, locationRequested)
    }

    private var closeScreenAfterPatchLineItem: Boolean = false

}
