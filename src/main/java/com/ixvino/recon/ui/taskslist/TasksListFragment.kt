/*
 * Shows the current dealer's recon tasks in a RecyclerView, fed by an activity-scoped
 * TasksListViewModel whose LiveData drives the list, the loading spinner, the filter badge, logout
 * and the assigned-group lookup. onActivityCreated gets the view models, wires pull-to-refresh,
 * observers and swipe handling, and then loads the first data. That data is either the in-progress
 * tasks from a successful vehicle scan held in MainViewModel, or a search by the VIN passed as a
 * navigation argument. Swiping a row right opens a complete dialog and swiping left opens a
 * decline dialog; getMovementFlags decides per row which directions are allowed. A device location
 * is uploaded at most once per fragment instance, and the saved instance state carries that across
 * recreation.
 */
package com.ixvino.recon.ui.taskslist

import android.graphics.Canvas
import android.location.Location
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
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixvino.recon.R
import com.ixvino.recon.data.model.LoggedInDealer
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.VehicleScanResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.LoginRepository
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseActivity
import com.ixvino.recon.ui.BaseListFragment
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.MainViewModel
import com.ixvino.recon.ui.filter.VehicleSortAndFilterFragment
import com.ixvino.recon.util.JWTHelper
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.RecyclerViewSwipeDecorator
import com.ixvino.recon.util.RolesHelper
import com.ixvino.recon.util.extensions.isCurrentUserGroupLeader
import com.ixvino.recon.util.extensions.isDeclinedTask
import com.google.gson.GsonBuilder
import java.util.UUID
import javax.inject.Inject

/**
 * Gets item clicks from TasksListAdapter through its Callback and device locations from
 * MainActivity through onLocationFound.
 */
class TasksListFragment : BaseListFragment(), TasksListAdapter.Callback, MainActivity.LocationFoundListener {

    companion object {
        /**
         * Bundle key under which locationRequested is saved, so a recreated fragment does not
         * upload the location a second time.
         */
        private const val LOCATION_REQUESTED = "LOCATION_REQUESTED"
    }

    /**
     * Set by inject(); these fields can be used only after that injection has run.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var loginRepository: LoginRepository
    @Inject lateinit var internalStorage: InternalStorage

    /**
     * The three view models are assigned in onActivityCreated from providers scoped to the
     * activity, so any fragment of the same activity that asks for the same class gets the same
     * instance.
     */
    private lateinit var tasksListViewModel: TasksListViewModel
    private lateinit var taskTypesViewModel: TaskTypesViewModel
    private lateinit var mainViewModel: MainViewModel
    /**
     * Built on the first tasksList emission and reused after that; it stays null until a list
     * arrives.
     */
    private var adapter: TasksListAdapter? = null

    /**
     * Becomes true after the first upload and is restored from LOCATION_REQUESTED in onCreate.
     */
    private var locationRequested = false

    /**
     * Supplies vin and useScanClientDestination, which choose how the first data is loaded.
     */
    private val args: TasksListFragmentArgs by navArgs()

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        locationRequested = savedInstanceState?.getBoolean(LOCATION_REQUESTED) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tasks_list, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_refresh) {
            refreshList()
            return true
        } else if (item.itemId == R.id.action_refine) {
            // The advanceFilterFlag flag chooses between the advanced sort-and-filter dialog and
            // the older TasksSortAndFilterDialogFragment.
            if (LaunchDarklyHelper.advanceFilterFlag) launchAdvanceFilters()
            else launchFilters()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun launchAdvanceFilters() =
        VehicleSortAndFilterFragment.newInstanceFromTaskList().show(parentFragmentManager, "VehicleSortAndFilterAdvancedDialogFragment")

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(LOCATION_REQUESTED, locationRequested)
    }

    /**
     * Reads from tasksListViewModel, so it works only after onActivityCreated has assigned it.
     */
    override val searchQuery: String? get() = tasksListViewModel.getSearchQuery()

    override fun search(query: String?) {
        tasksListViewModel.searchFor(query)
    }

    /**
     * Order matters here: the view models must exist before the listeners and observers use them,
     * and the observers are registered before the first data is posted so the posted list is
     * rendered.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val incomingVin = args.vin
        val shouldUseScanClientDestination = args.useScanClientDestination
        RLog.i("TLP: incomingVin = $incomingVin, shouldUseScanClientDestination = $shouldUseScanClientDestination")

        activity?.let { activity ->
            tasksListViewModel = ViewModelProvider(activity, viewModelFactory).get(TasksListViewModel::class.java)
            taskTypesViewModel = ViewModelProvider(activity, viewModelFactory).get(TaskTypesViewModel::class.java)
            mainViewModel = ViewModelProvider(activity, viewModelFactory).get(MainViewModel::class.java)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout).setOnRefreshListener {
            // Pull-to-refresh reloads the whole list through the view model.
            activity?.let { tasksListViewModel.refreshList() }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_list_view).setHasFixedSize(true)
        setListDivider(requireView().findViewById<RecyclerView>(R.id.recycler_list_view), R.drawable.default_list_divider)

        observeViewModel()
        setHorizontalSwipeListener()

        // When a successful VehicleScanResult is available, display its "userTasksInProgress"
        // instead of searching by VIN.
        if (true == shouldUseScanClientDestination) {
            // Only a Success result is used; a null value, or any other result, falls through to
            // the VIN search.
            if ((mainViewModel.vehicleScanResultLiveDataResult.value is com.ixvino.recon.data.Result.Success)) {
                RLog.i("TLP: use vehicleScanResult")
                val successResponse = mainViewModel.vehicleScanResultLiveDataResult.value as com.ixvino.recon.data.Result.Success<VehicleScanResult>
                val taskList = ReconTaskQueryResultListQueryResult()
                taskList.items = mutableListOf()
                // The scanned location is added to the vehicle before that vehicle is attached to
                // each task, so every task in the list shares a vehicle that includes the scan
                // location.
                successResponse.data.vehicle.addLocationsItem(successResponse.data.scannedLocation)
                for (reconTaskQueryResult in successResponse.data.userTasksInProgress.items) {
                    reconTaskQueryResult.vehicle = successResponse.data.vehicle
                    taskList.items.add(reconTaskQueryResult)
                }
                // The count comes from the scan response, not from the number of items copied, and
                // the title and empty text both depend on it.
                taskList.count = successResponse.data.userTasksInProgress.count
                // postValue delivers the list later on the main thread to the tasksList observer,
                // which calls handleListResultChange.
                tasksListViewModel.tasksList.postValue(taskList)
                // A non-null vehicleForLocation makes onItemClick pass shouldUploadLocation = true
                // to task details.
                tasksListViewModel.vehicleForLocation = successResponse.data.vehicle
                RLog.i("TLP: tasks list updated")
                // Clears the scan result after use, so a later pass through this method searches
                // by VIN instead of showing the same scan again.
                mainViewModel.vehicleScanResultLiveDataResult.postValue(null)
            } else {
                RLog.i("TLP: search by $incomingVin")
                // With no incoming VIN, no search runs and the list shows whatever the shared view
                // model already holds.
                incomingVin?.let { search(it) }
            }
        } else {
            RLog.i("TLP: search by $incomingVin")
            incomingVin?.let { search(it) }
        }
    }

    override fun onLocationFound(location: Location) {
        // Only the first location reported to this instance, or to its restored successors, is
        // uploaded; later fixes are ignored.
        if (!locationRequested) {
            tasksListViewModel.uploadLocation(location)
            locationRequested = true
        }
    }

    override fun onStart() {
        super.onStart()
        // When the older filters are in use and the two view models disagree on dealer, the task
        // filters go back to their defaults before the list is shown.
        if (!LaunchDarklyHelper.advanceFilterFlag && (tasksListViewModel.currentDealerId != taskTypesViewModel.currentDealerId)){
            tasksListViewModel.resetDefaultFilters()
        }
    }

    private fun observeViewModel() {
        // Each badge count from the view model is stored in filterCount.
        tasksListViewModel.filterBadgeLiveData.observe(viewLifecycleOwner, Observer<Int> { badgeCount: Int? -> filterCount = badgeCount })
        tasksListViewModel.logOutLiveData.observe(viewLifecycleOwner, Observer<Boolean> { shouldLogOut ->
            if (shouldLogOut) {
                // A true value logs the user out and restarts through LoginRepository; false does
                // nothing.
                context?.let { loginRepository.logoutAndRestart(it) }
            }
        })
        // Fires when tasksList changes, including posts that happen without a loading state
        // change, such as the scan result above.
        tasksListViewModel.tasksList.observe(viewLifecycleOwner, Observer { it ->
            // handles when the list is updated separately from a loading change
            handleListResultChange()
        })
        tasksListViewModel.findTasksResult.observe(viewLifecycleOwner, Observer { it ->
            handleLoadingResultChange(it)
        })
        val baseActivity = activity as? BaseActivity
        // Losing the network connection hides the spinner, because a load in progress may never
        // report back.
        baseActivity?.networkConnectionLiveData?.observe(viewLifecycleOwner, Observer { connected ->
            if (!connected) setLoadingSpinnerVisibility(false)
        })

        // A failed assignee lookup only shows a snackbar; a successful one reloads the list when
        // the view model's dealer differs from the stored dealer.
        tasksListViewModel.assignedQueryLiveData.observe(viewLifecycleOwner, Observer {
            if (it is com.ixvino.recon.data.Result.Error || it is com.ixvino.recon.data.Result.Failure) {
                if (activity != null) (activity as BaseActivity).showSnackbar(
                    getString(R.string.failed_to_load_assignees),
                    null,
                    0
                )
            } else if (it is com.ixvino.recon.data.Result.Success && tasksListViewModel.currentDealerId != internalStorage.dealerId) {
                refreshList()
            }
        })

        // With internal groups on, the first load waits for the assigned group:
        // getUserAssignedInternal leads to assignedQueryLiveData, whose Success branch above
        // refreshes the list if the dealer changed.
        if (LaunchDarklyHelper.reconInternalGroups) {
            // LD internal group flag on
            if (tasksListViewModel.assignedInternalGroup == null) {
                // No assigned internal group yet, so request it
                tasksListViewModel.getUserAssignedInternal()
            } else if (tasksListViewModel.currentDealerId != internalStorage.dealerId) {
                // dealer id changed
                refreshList()
            }
        } else {
            // Refresh the list if the dealer ID changed
            if (tasksListViewModel.currentDealerId != internalStorage.dealerId) {
                refreshList()
            }
        }
    }

    /**
     * The spinner is shown only for InProgress. On failure, Retry rebuilds the whole list when the
     * adapter exists but is empty; otherwise it asks for the next page with the finder that
     * matches the filter flag.
     */
    private fun handleLoadingResultChange(it: com.ixvino.recon.data.Result<out ReconTaskQueryResultListQueryResult>?) {
        setLoadingSpinnerVisibility(it is com.ixvino.recon.data.Result.InProgress)
        if (it is com.ixvino.recon.data.Result.Failure || it is com.ixvino.recon.data.Result.Error) {
            showSnackbar(getString(R.string.failed_to_load), getString(R.string.retry)) {
                if (shouldRefreshEntireList()) refreshList()
                else if (LaunchDarklyHelper.advanceFilterFlag) tasksListViewModel.findTasksAdvance() else tasksListViewModel.findTasks()
            }
        }
    }

    private fun setLoadingSpinnerVisibility(showSpinner: Boolean) {
        // The pull-to-refresh indicator appears only while no list is loaded yet. For example, a
        // first load shows it, but loading a later page (list not null) leaves it off and the base
        // class handles the other spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout).isRefreshing =
            showSpinner && tasksListViewModel.tasksList.value == null
        super.setLoadingSpinnerVisibility(
            showSpinner,
            requireView().findViewById(R.id.swipe_refresh_list_layout),
            requireView().findViewById(R.id.loading_progress)
        )
    }

    /**
     * Runs on every tasksList emission: it updates the empty text, creates or updates the adapter,
     * and sets the action bar title.
     */
    private fun handleListResultChange() {
        // handle an empty list
        requireView().findViewById<TextView>(R.id.empty_text).visibility =
            if (tasksListViewModel.tasksList.value?.count == 0) View.VISIBLE else View.GONE

        // make or update adapter list
        if (adapter != null) {
            adapter!!.updateList(tasksListViewModel.tasksList.value)
        } else {
            // The lambda lets the adapter read the current task status filter whenever it needs
            // it, not just once at creation.
            adapter = TasksListAdapter(this, tasksListViewModel.tasksList.value, { tasksListViewModel.getTaskStatusFilter() })
        }
        // The adapter is attached to the RecyclerView only once; later updates go through
        // updateList.
        if (requireView().findViewById<RecyclerView>(R.id.recycler_list_view).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.recycler_list_view).adapter = adapter
        }

        // handle changing title text
        if(tasksListViewModel.tasksList.value?.count != null){
            val totalTasks = tasksListViewModel.tasksList.value?.count
            val actionBar = (activity as AppCompatActivity).supportActionBar
            actionBar?.let {
                // The quantity string chooses the plural form from the count, for example the
                // "one" form for 1 and the "other" form for 5, and then formats the number into
                // it.
                it.title = this.resources.getQuantityString(R.plurals.tasks, totalTasks!!, totalTasks)
            }
        }
        else {
            val actionBar = (activity as AppCompatActivity).supportActionBar
            actionBar?.let {
                it.title = getString(R.string.tasks)
            }
        }
    }

    /**
     * False while no adapter exists, so a failure before the first list makes Retry fetch the next
     * page instead of refreshing.
     */
    private fun shouldRefreshEntireList() = adapter != null && adapter!!.itemCount == 0

    private fun refreshList() {
        tasksListViewModel.refreshList()
    }

    private fun launchFilters() = TasksSortAndFilterDialogFragment.newInstance().show(parentFragmentManager, "TasksSortAndFilterDialogFragment")

    override fun onLoadMore() {
        if (LaunchDarklyHelper.advanceFilterFlag) tasksListViewModel.findTasksAdvance() else tasksListViewModel.findTasks()
    }

    override fun onItemClick(task: ReconTaskQueryResult) {
        // The whole task is passed to task details as lenient Gson JSON, so any field Gson can
        // serialize reaches that screen.
        val gson = GsonBuilder().setLenient().create()
        val json = gson.toJson(task)
        // Task details from this list get no task id: the task travels as lenient Gson JSON.
        val taskId: String? = null
        val shouldUploadLocation = tasksListViewModel.vehicleForLocation != null
        val action = TasksListFragmentDirections.actionLandToTaskDetailsFragment(json, taskId, shouldUploadLocation)
        findNavController().navigate(action)
    }

    private fun setHorizontalSwipeListener() {
        // Drag is disabled and left/right swipes are declared, but getMovementFlags below decides
        // each row's directions.
        val swipeTouchHelper = object : ItemTouchHelper.SimpleCallback(
            0, (ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT)
        ) {
            override fun onChildDraw(
                canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
            ) {
                // Draws the DECLINE and COMPLETE labels behind the row before the default drawing
                // moves the row by dX.
                RecyclerViewSwipeDecorator.Builder(
                    canvas, recyclerView, viewHolder, dX, dY,
                    actionState, isCurrentlyActive
                )
                    .addSwipeLeftLabel(getString(R.string.decline).toUpperCase())
                    .addSwipeRightLabel(getString(R.string.complete).toUpperCase())
                    .create()
                    .decorate()
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The task is read from the view model's list at the row's adapter position, which
                // assumes the adapter shows the same order as tasksList.
                val task = tasksListViewModel.tasksList.value?.items?.get(viewHolder.adapterPosition)
                // The task is not removed, so redrawing the list brings the swiped row back; the
                // opened dialog decides what happens to the task.
                if (adapter != null) adapter!!.notifyDataSetChanged()
                if (task != null) {
                    when (direction) {
                        ItemTouchHelper.RIGHT -> showCompleteTask(task)
                        ItemTouchHelper.LEFT -> showRejectTask(task)
                    }
                }
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            // Called for each row when a touch starts, so permissions and status are checked
            // against the current list and storage every time.
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                val tasksList = tasksListViewModel.tasksList.value
                val task = tasksList?.let { tasksList.items?.get(viewHolder.adapterPosition) }

                val lineItems = task?.lineItems?.items

                // With the approval workflow on, a task whose lineItems is null counts as not
                // approved, while an empty items list passes, because all() on an empty list is
                // true.
                val isApprovalDone = !LaunchDarklyHelper.reconApprovalWorkflow || ((task?.lineItems != null) && lineItems?.all {
                    it.status == LineItemStatus.APPROVED || it.status == LineItemStatus.DECLINED
                } == true)
                val isTaskInProgressAndAssigned = task?.status == ReconTaskStatus.IN_PROGRESS && task.assignedTo != null

                val showActions = isApprovalDone && isTaskInProgressAndAssigned

                //Groups
                val loggedInDealer: LoggedInDealer? = internalStorage.loggedInDealer
                val dealerFeatures = loggedInDealer?.features
                // Working any task is allowed only when the logged-in dealer's features include
                // TASKS_WORK_ANY or TASKS_EDIT.
                val ffReconTasksWorkAllowed = loggedInDealer != null && dealerFeatures != null &&
                        (dealerFeatures.contains(ReconFeatures.TASKS_WORK_ANY) || dealerFeatures.contains(ReconFeatures.TASKS_EDIT))
                val currentUserId: UUID? = internalStorage.userId
                val taskAssignedToId = task?.assignedToGroupId
                val assignedInternal = tasksListViewModel.assignedInternalGroup

                // True only when the task belongs to a group and the user's assigned internal
                // group reports the current user as that group's leader.
                val canInternalLeaderManageTaskVal =
                    (task != null
                            && taskAssignedToId != null
                            && assignedInternal != null
                            && assignedInternal.isCurrentUserGroupLeader(taskAssignedToId, currentUserId))

                val isInternalTask = task?.assignedToGroupId != null
                // Compares two nullable IDs, so a task with no assignee matches when the stored
                // user ID is also null.
                val isAssignedToMe = task?.assignedTo == currentUserId
                val isTaskInProgress = task?.status == ReconTaskStatus.IN_PROGRESS

                if (task != null) {
                    // The user ID given to RolesHelper comes from the stored access token's body,
                    // not from internalStorage.userId.
                    val token = JWTHelper.getBody(internalStorage.accessToken)
                    val canCompleteOrDeclineTask = RolesHelper.canCompleteOrDeclineTask(
                        task,
                        token?.recon_user_id,
                        internalStorage.loggedInDealer
                    )
                    return if (canCompleteOrDeclineTask) {
                        // In this case complete (RIGHT) needs showActions, while decline (LEFT)
                        // needs group leadership for group tasks or a direct assignment otherwise.
                        // For example, a group task with pending approvals and a leader user gets
                        // LEFT only.
                        if(LaunchDarklyHelper.reconInternalGroups && !ffReconTasksWorkAllowed){
                            val offsetStartFlag = if(!showActions) 0 else ItemTouchHelper.RIGHT
                            val offsetEndFlag = if (isInternalTask) {
                                if (canInternalLeaderManageTaskVal) ItemTouchHelper.LEFT else 0
                            } else {
                                if (isAssignedToMe) ItemTouchHelper.LEFT else 0
                            }
                            val flags =offsetStartFlag or offsetEndFlag
                            makeFlag(ItemTouchHelper.ACTION_STATE_IDLE, flags) or
                                    makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, flags)
                        } else {
                            // Declined tasks can't be swiped; otherwise decline is always allowed
                            // and complete only when the actions should be shown.
                            val offsetFlags = when {
                                task.isDeclinedTask() -> 0
                                showActions -> ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                                else -> ItemTouchHelper.LEFT
                            }
                            makeFlag(ItemTouchHelper.ACTION_STATE_IDLE, offsetFlags) or
                                    makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, offsetFlags)
                        }
                    } else if (isTaskInProgress && canInternalLeaderManageTaskVal) {
                        val startEndFlags = if (showActions) ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT else ItemTouchHelper.LEFT
                        makeFlag(ItemTouchHelper.ACTION_STATE_IDLE, startEndFlags) or
                                makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, startEndFlags)
                    } else {
                        // Zero flags mean the row cannot be swiped in either direction.
                        makeFlag(ItemTouchHelper.ACTION_STATE_IDLE, 0)
                    }

                }

                // Reached only when no task is found at this position, so the row cannot be
                // swiped.
                return makeFlag(ItemTouchHelper.ACTION_STATE_IDLE, 0)
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeTouchHelper)
        // The swipe handling applies only to the RecyclerView it is attached to here.
        itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.recycler_list_view))
    }

    /**
     * The dialog gets the task itself and handles the decline from there.
     */
    private fun showRejectTask(reconTaskQueryResult: ReconTaskQueryResult) {
        DeclineTaskDialogFragment.newInstance(reconTaskQueryResult).show(parentFragmentManager, "DeclineTaskDialogFragment")
    }

    /**
     * The dialog gets the task itself and handles the completion from there.
     */
    private fun showCompleteTask(reconTaskQueryResult: ReconTaskQueryResult) {
        CompleteTaskDialogFragment.newInstance(reconTaskQueryResult).show(parentFragmentManager, "CompleteTaskDialogFragment")
    }

    /**
     * A fixed screen name for analytics.
     */
    override val analyticsScreenName: String
        get() {
            return "TLP"
        }

}
