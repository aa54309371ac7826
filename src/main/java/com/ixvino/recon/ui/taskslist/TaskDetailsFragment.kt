/*
 * Shows one task for a vehicle: vehicle details, a status badge, the assignee, line items that can
 * be approved or declined, attached documents, the latest comments, a map of the vehicle's last
 * known location, and buttons to complete, decline or assign the task. onActivityCreated takes the
 * task from the navigation arguments, either as an id to fetch or as a JSON copy, and puts it in
 * the activity-scoped TaskDetailsViewModel. The observer on that task LiveData then binds the
 * views and starts loading comments and documents. Line item edits go through the fragment-scoped
 * LineItemListViewModel. While an edit is pending, its updating flag turns Complete and Decline
 * into Save and Discard. Patch results reload the line items and bind the screen again. The
 * fragment also serves as the callback for the line item adapters, the line item dialogs and the
 * overflow sheets, and it passes its lifecycle on to the embedded MapView.
 */
package com.ixvino.recon.ui.taskslist

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.LineItemGroups
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.gen.models.InternalUserQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.PatchOperation
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.TimeInApprovalMetricsQueryResult
import com.ixvino.recon.gen.models.VehicleLocationQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseActivity
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.MainViewModel
import com.ixvino.recon.ui.TouchableMapView
import com.ixvino.recon.ui.comments.CommentsViewModel
import com.ixvino.recon.ui.documents.DocumentListViewModel
import com.ixvino.recon.ui.documents.DocumentType
import com.ixvino.recon.ui.documents.OverflowBottomSheetDocuments
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.lineitems.LineItemChildrenAdapter
import com.ixvino.recon.ui.lineitems.LineItemListViewModel
import com.ixvino.recon.ui.lineitems.LineItemsAdapter
import com.ixvino.recon.ui.lineitems.LineItemsFragment
import com.ixvino.recon.ui.lineitems.OverflowBottomSheetLineItems
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment
import com.ixvino.recon.ui.vehiclelist.EditTaskViewModel
import com.ixvino.recon.ui.vehiclelist.SearchListViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleListViewModel
import com.ixvino.recon.ui.vehiclelist.assignee.AssigneeToListDialogFragment
import com.ixvino.recon.ui.view.UpdatedDataDialogFragment
import com.ixvino.recon.util.AssigneeUserHelper
import com.ixvino.recon.util.CommentsHelper
import com.ixvino.recon.util.DocumentHelper
import com.ixvino.recon.util.HeroImageHelper
import com.ixvino.recon.util.JWTHelper
import com.ixvino.recon.util.LineItemHelper
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.RolesHelper
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.TaskThresholdStatus
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.extensions.clone
import com.ixvino.recon.util.extensions.isDeclinedTask
import com.ixvino.recon.util.extensions.isTaskNeedApprovalLineItem
import com.ixvino.recon.util.extensions.sortAlphabetForMemberOfGroup
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.UUID
import javax.inject.Inject
import kotlin.math.min

class TaskDetailsFragment : BaseFragment(), OverflowBottomSheetTDP.Listener,
    EditCompletedTaskFragment.Callback, LineItemsAdapter.CallBack,
    LineItemChildrenAdapter.CallBack, AddOrEditLineItemDialogFragment.Callback,
    View.OnClickListener {

    /**
     * Constants shared by the lifecycle methods and by the comment rendering below.
     */
    companion object {
        /**
         * Bundle key under which locationRequested survives recreation. onSaveInstanceState writes
         * it and onCreate reads it back.
         */
        private const val LOCATION_REQUESTED = "LOCATION_REQUESTED"
        /**
         * Upper bound on how many comments handleCommentsListResultChange draws inline. For
         * example, with 5 comments, min(5, 2) gives 2 rendered views. The comments button opens
         * the full list.
         */
        const val MAX_NUMBER_OF_COMMENTS_TO_SHOW = 2
    }
    
    // DI
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Every lateinit view model is assigned in onActivityCreated. Reading one earlier throws
     * UninitializedPropertyAccessException, so all observers and bindings are set up from that
     * point on.
     */
    private lateinit var mainViewModel: MainViewModel
    /**
     * Created with this fragment as the ViewModelStoreOwner, so its pending line item edits live
     * only as long as this fragment instance.
     */
    internal lateinit var lineItemListViewModel: LineItemListViewModel
    private lateinit var commentsViewModel: CommentsViewModel
    /**
     * Activity-scoped, so it holds the same task list that other screens of the activity show.
     * currentTaskFromList reads from it to keep that list's copy of this task in step.
     */
    private lateinit var tasksListViewModel: TasksListViewModel
    private lateinit var vehicleListViewModel: VehicleListViewModel
    private lateinit var assignTaskViewModel: AssignTaskViewModel
    private lateinit var searchListViewModel: SearchListViewModel
    private lateinit var editTaskViewModel: EditTaskViewModel

    /**
     * Built once per fragment instance with a reference to this fragment. onCreate installs it on
     * the parent fragment manager, and the non-approval branch of editTask asks that manager's
     * factory for the editor.
     */
    private val taskDetailsFragmentParentFactory =
        TaskDetailsFragmentParentFactory(this)

    /**
     * True only for a creation without saved state. onActivityCreated uses it once to wipe the
     * task results that the activity-scoped view model kept from an earlier screen, and then
     * resets it.
     */
    private var firstStart: Boolean = true

    /**
     * Activity-scoped like most of the view models here. Its task LiveData therefore outlives this
     * fragment, which is why the first start clears it before any new task is chosen.
     */
    internal lateinit var taskDetailsViewModel: TaskDetailsViewModel

    override fun inject(component: AppComponent) = component.inject(this)

    /**
     * Fragment-scoped. taskId and task are refreshed by the task observer before documents are
     * loaded, and the delete result handler reads task back when syncing the vehicle list.
     */
    internal lateinit var documentListViewModel: DocumentListViewModel

    @Inject
    lateinit var internalStorage: InternalStorage

    /**
     * Mirrors lineItemListViewModel.updatingLineItemLiveData. It can only be changed from inside
     * the class. Its setter relabels the bottom buttons at once, so every assignment must happen
     * while the view exists.
     */
    internal var updateLineItem: Boolean = false
        private set(value) {
            field = value

            updateTitleButton()
        }

    /**
     * Comes from the navigation arguments. When true, a location fix that finishes arriving is
     * uploaded for this task once; see the gettingLocation observer.
     */
    private var shouldUploadLocation: Boolean = false

    /**
     * Set once the scanned location has been uploaded. It is saved in the instance state, so a
     * recreated screen does not upload the same location again.
     */
    private var locationRequested: Boolean = false

    /**
     * Kept so that editTask can dismiss the sheet popup opened, after the edit dialog has been
     * shown.
     */
    private var bottomSheet: OverflowBottomSheetTDP? = null

    /**
     * Marker for the vehicle's location on the map. It is internal so the map-ready callbacks
     * outside this class can replace it.
     */
    internal var locationMarker: Marker? = null

    /**
     * Filled by the second getMapAsync callback in initMap. It stays null until the map has
     * loaded.
     */
    private var mMap: GoogleMap? = null

    /**
     * Navigation arguments: taskId, a task serialized as JSON, shouldUploadLocation and
     * shouldShowMessageScreen.
     */
    private val args: TaskDetailsFragmentArgs by navArgs()

    /**
     * True when the screen should jump straight to the comments list. openMessageScreenIfNeed sets
     * it to null after navigating, so the jump happens at most once per fragment instance.
     */
    private var needOpenMessageScreen: Boolean? = null

    /**
     * Finds the list entry whose id equals the shown task's id. It is null while the list is
     * unloaded or when the task is not in it. Assigning documentList on the result changes the
     * object held in the list LiveData itself.
     */
    private val currentTaskFromList: ReconTaskQueryResult?
        get() = tasksListViewModel.tasksList.value?.items?.firstOrNull { task ->
            task.id == taskDetailsViewModel.task.value?.id
        }

    // With the approval workflow on, a task can only complete once every line item is approved or declined
    private val isTaskCanComplete: Boolean
        get() {
            // Worked cases with the flag on: items [APPROVED, DECLINED] gives true; [APPROVED,
            // PENDING] gives false; an empty items list gives true, because all() holds on an
            // empty list; a lineItems object whose items is null gives false through the elvis.
            // With the flag off, or with no lineItems, completion is never blocked here.
            if (LaunchDarklyHelper.reconApprovalWorkflow && taskDetailsViewModel.task.value?.lineItems != null) {
                return taskDetailsViewModel.task.value?.lineItems?.items?.all {
                    it.status == LineItemStatus.APPROVED || it.status == LineItemStatus.DECLINED
                } ?: false
            }
            return true
        }

    /**
     * Chooses how the line item list behaves. A completed task gets the read-only completed type.
     * Any other status gets the type that lineItemTypeForApproveRole derives from the dealer's
     * role.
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
        // Two layouts are swapped by a feature flag. Both must define every id that this class
        // looks up through requireView().findViewById, because a missing view is dereferenced and
        // throws a NullPointerException.
        val layout: Int

        if (LaunchDarklyHelper.reconTDPUpdate)
            layout = R.layout.fragment_task_details
        else
            layout = R.layout.fragment_task_details_old

        return inflater.inflate(layout, container, false)
    }

    // endregion

    // region onCreate

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate. The manager restores its fragments before this runs, so an
        // editor the system re-creates closes itself; the factory builds the ones opened later.
        parentFragmentManager.fragmentFactory = taskDetailsFragmentParentFactory

        // After super.onCreate, the factory set above is already in place for fragments created
        // later.
        super.onCreate(savedInstanceState)

        // A null bundle means a fresh creation rather than a restore, which is the case that
        // should discard the results kept by the activity-scoped view model.
        firstStart = savedInstanceState == null

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment, so the refresh and back handling below would be skipped.
        setHasOptionsMenu(true)

        // Defaults to false when there is no saved state, so a fresh screen is allowed one upload.
        locationRequested = savedInstanceState?.getBoolean(LOCATION_REQUESTED) ?: false

        val args: TaskDetailsFragmentArgs? = this.args

        // Read once here. openMessageScreenIfNeed checks it on every task emission until the
        // navigation has happened.
        needOpenMessageScreen = args?.shouldShowMessageScreen
    }

    // endregion

    // region options Menu

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The item is looked up, not inflated, so the menu must already contain action_refresh by
        // the time this runs. This fragment only makes that item visible.
        menu.findItem(R.id.action_refresh).apply {
            isVisible = true
        }

        // The super call comes after the item is shown, so any base handling sees the item already
        // visible.
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Refresh reloads the task, comments and documents; see onRefresh. The event is consumed
        // here.
        if (item.itemId == R.id.action_refresh) {
            onRefresh()
            return true
        }

        // The toolbar Up button. Its behavior depends on the loading overlay and on pending line
        // item edits.
        if (item.itemId == android.R.id.home) {
            val loadingView = requireView().findViewById<ConstraintLayout>(R.id.loadingView)

            // While the loading overlay is visible, the event is consumed and nothing happens, so
            // the user cannot leave in the middle of a request.
            if (loadingView.isVisible.not()) {
                // Unsaved line item edits show the save or discard prompt instead of navigating.
                // Only when no edit is pending is the default Up handling used.
                return if (lineItemListViewModel.updatingLineItemLiveData.value == true) {
                    displayUpdateLineItemDialog()
                    true
                } else {
                    super.onOptionsItemSelected(item)
                }
            }

            // Reached only while loading. Returning true swallows the Up press.
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Prompts about unsaved line item changes and names the task type in the message.
     */
    private fun displayUpdateLineItemDialog() {
        val text: String? = lineItemListViewModel.task.value?.reconTaskTypeName

        // Save sets closeScreenAfterPatchLineItem and sends the patch. A successful patch triggers
        // getLineItems, and the lineItemsResult observer then pops the back stack because the flag
        // is set. A failed patch clears the flag again, so the screen stays open. Discard leaves
        // without sending anything.
        UpdatedDataDialogFragment(
            message = getString(R.string.unsaved_changes_line_item_body, text),
            saveChanges = {
                closeScreenAfterPatchLineItem = true

                lineItemListViewModel.apply {
                    lineItemResultValue?.items?.let {
                        patchLineItems(it)
                    }
                }
            },
            discardChanges = {
                findNavController().popBackStack()
            }).show(childFragmentManager)
    }

    // endregion

    override fun onSaveInstanceState(outState: Bundle) {
        // The base state is written first, then this fragment's one flag.
        super.onSaveInstanceState(outState)

        // Restored in onCreate, so the one-time location upload survives rotation and process
        // recreation.
        outState.putBoolean(LOCATION_REQUESTED, locationRequested)
    }

    /**
     * Read only by the lineItemsResult observer. It is set by the Save choice of the
     * unsaved-changes dialog and cleared by a failed patch.
     */
    private var closeScreenAfterPatchLineItem: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The documents view model uses this fragment as its owner, so its download and delete
        // results do not leak into other screens.
        documentListViewModel =
            ViewModelProvider(this, viewModelFactory).get(DocumentListViewModel::class.java)

        // These view models are obtained from the activity, so they are shared with other
        // fragments of the same activity and keep their values while this fragment is recreated.
        activity?.run {
            vehicleListViewModel = ViewModelProvider(this, viewModelFactory).get(
                VehicleListViewModel::class.java
            )
            tasksListViewModel = ViewModelProvider(this, viewModelFactory).get(
                TasksListViewModel::class.java
            )
            commentsViewModel = ViewModelProvider(this, viewModelFactory).get(
                CommentsViewModel::class.java
            )
            mainViewModel = ViewModelProvider(this, viewModelFactory).get(
                MainViewModel::class.java
            )
            editTaskViewModel = ViewModelProvider(this, viewModelFactory).get(
                EditTaskViewModel::class.java
            )
            taskDetailsViewModel = ViewModelProvider(this, viewModelFactory).get(
                TaskDetailsViewModel::class.java
            )
            assignTaskViewModel = ViewModelProvider(this, viewModelFactory).get(
                AssignTaskViewModel::class.java
            )
            searchListViewModel = ViewModelProvider(this, viewModelFactory).get(
                SearchListViewModel::class.java
            )
        }

        // Scoped to this fragment, unlike the ones above, so pending line item edits are dropped
        // when this screen is destroyed.
        lineItemListViewModel =
            ViewModelProvider(this, viewModelFactory).get(LineItemListViewModel::class.java)
        shouldUploadLocation = args?.shouldUploadLocation ?: false

        // A missing or empty JSON argument leaves taskResult null. A non-empty one is parsed with
        // a lenient Gson, which tolerates some malformed JSON, into a task object.
        val taskResult: ReconTaskQueryResult? = args?.task?.takeIf { it.isNotEmpty() }?.let {
            GsonBuilder().setLenient().create()
                .fromJson(it, ReconTaskQueryResult::class.java)
        }

        // With the approval workflow on, the line item view model gets its own task from
        // TaskHelper's cloning helper. postValue delivers it on a later main-thread pass, not
        // right away.
        if (LaunchDarklyHelper.reconApprovalWorkflow && taskResult != null) {
            val taskResultClone = TaskHelper.getClonedTaskSimpleQueryResultFromReconTaskQueryResult(taskResult)
            lineItemListViewModel.task.postValue(taskResultClone)
        }

        if (mainViewModel.isPushNotification) {
            // The push notification flag is consumed once
            mainViewModel.isPushNotification = !mainViewModel.isPushNotification
        }

        // This block runs only on a fresh creation. On a restore the kept task is compared with
        // the arguments in the when below.
        if (firstStart) {
            // Clear results left over from a previously shown task
            firstStart = false
            taskDetailsViewModel.task.value = null
            taskDetailsViewModel.taskResult.value = null
            taskDetailsViewModel.taskDocumentsResult.value = null
            taskDetailsViewModel.locationUploadLiveData.value = null
            RLog.d("VDP: first start, clear list result")
        }

        when {
            // First matching branch wins. (1) With no task kept, the task is fetched by taskId if
            // one was passed, or else the parsed JSON task is used directly. (2) With a kept task
            // whose id differs from taskId, taskId is fetched. (3) Otherwise, a JSON task whose id
            // differs from the kept one triggers a fetch by that id.
            taskDetailsViewModel.task.value == null -> {
                when {
                    // taskId wins over the JSON task when both are passed, and the screen then
                    // waits for the fetch.
                    args?.taskId != null -> {
                        val taskId = args?.taskId
                        taskId?.let { getTaskById(it) }
                    }
                    taskResult != null -> {
                        // lastTaskId is recorded before the task is published, as getTaskById
                        // does, so the view model knows which task is current.
                        taskDetailsViewModel.lastTaskId = taskResult.id.toString()
                        taskDetailsViewModel.task.value = taskResult

                        if(LaunchDarklyHelper.reconInternalGroups) {
                            // get the assignees for the task
                            taskDetailsViewModel.userGetAssignees()
                        }

                        // The dealer id is stored as a string and turned into a UUID. A stored
                        // value that is not a well-formed UUID makes UUID.fromString throw
                        // IllegalArgumentException.
                        if (LaunchDarklyHelper.reconApproveTime) {
                            val dealerId = internalStorage.dealerId?.let { UUID.fromString(it) }
                            taskDetailsViewModel.metricsGetTimeInApproval(dealerId, taskResult.id)
                        }
                    }
                    else -> RLog.e("TaskDetailsFragment: invalid args")
                }
            }
            // Example: the activity-scoped view model still holds task A from an earlier screen,
            // and the arguments carry taskId B. The ids differ, so B is fetched.
            args?.taskId != null && taskDetailsViewModel.task.value?.id.toString() != args?.taskId -> {
                getTaskById(args?.taskId!!)
            }
            // Applies when no taskId was passed. The JSON task's id is compared as a string with
            // the kept task, and the task is fetched again only on a mismatch.
            taskResult != null -> {
                taskResult.id?.let {
                    if (it.toString() != taskDetailsViewModel.task.value?.id.toString()) {
                        getTaskById(it.toString())
                    }
                }
            }
        }

        // Binds the line items from the argument task straight away, without waiting for the task
        // observer. The observer binds them again when it receives the task.
        if(LaunchDarklyHelper.reconApprovalWorkflow && LaunchDarklyHelper.reconTDPUpdate && taskResult != null) {
            taskResult.lineItems?.let { bindDataLineItem(it) }
        }

        // Observers are registered only after the view models and the task have been set up.
        // LiveData then delivers the current task to the new observer once the view lifecycle
        // starts.
        observeViewModel()
        // Starts the MapView, which later places the vehicle's location.
        initMap()
    }

    /**
     * Builds the grouped line item rows from a result and stores the result in the line item view
     * model, along with a separate originalLineItems list rebuilt from it.
     */
    private fun bindDataLineItem(result: LineItemQueryResultListQueryResult){
        lineItemListViewModel.lineItemResultValue = lineItemListViewModel.cloneLineItem(result)
        var mList: ArrayList<LineItemGroups>? = null
        // Grouping needs a Context. When the fragment is detached, mList stays null and that null
        // is what wapLineItemByGroup receives.
        context?.let {
            mList = LineItemHelper.createGroupLineItem(
                lineItemListViewModel.lineItemResultValue,
                it,
                false
            )
        }

        // The list is emptied before refilling, so originalLineItems always holds exactly the
        // items of the latest result and never keeps entries from an earlier one.
        if (lineItemListViewModel.originalLineItems.size > 0) {
            lineItemListViewModel.originalLineItems.clear()
        }

        lineItemListViewModel.originalLineItems.addAll(
            lineItemListViewModel.lineItemResultValue?.items.clone()
        )

        lineItemListViewModel.wapLineItemByGroup(mList)
    }

    /**
     * Prepares the line item section for the current task. It does nothing while no task is set.
     */
    private fun initViewLineItem() {
        taskDetailsViewModel.task.value?.let {
            // The type is computed now from the task's status and the dealer's role, so it changes
            // when the task is completed.
            lineItemListViewModel.setTypeLineItem(typeLineItem)
            // Approver roles get their own empty-state text and add-button label. Other roles keep
            // whatever the layout defines.
            val isDealerApproveRole = TaskHelper.isApproveRole(internalStorage.loggedInDealer)
            if (isDealerApproveRole) {
                requireView().findViewById<TextView>(R.id.no_line_items_description).text = context?.getString(R.string.no_line_items_description)
                requireView().findViewById<MaterialButton>(R.id.addLineItem).text = context?.getString(R.string.add_line_item)
            }
            // Completed tasks cannot get new line items
            requireView().findViewById<MaterialButton>(R.id.addLineItem).visibility =
                if(it.status == ReconTaskStatus.COMPLETED) View.GONE else View.VISIBLE
            // A fresh listener is attached on every bind, so a click opens the add dialog for the
            // task as it was at the latest bind.
            requireView().findViewById<MaterialButton>(R.id.addLineItem).setOnClickListener(
                ViewLineItemClickListener(
                    it,
                    this
                )
            )
        }
    }

    // Sets up the LiveData observers of the task screen
    private fun observeViewModel() {
        // Task updates made elsewhere, such as a vendor update, arrive here. handleUploadCall
        // applies only those that match the shown task's id.
        tasksListViewModel.vendorTaskUpdateResult.observe(viewLifecycleOwner, Observer<Result<ReconTaskQueryResult>?> { result ->
            handleUploadCall(result)
        })

        // Any change to the shared comments list redraws the inline comments, including the reset
        // to null done by onRefresh.
        commentsViewModel.commentsList.observe(viewLifecycleOwner, Observer {
            handleCommentsListResultChange()
        })

        // Main binding path: every new task value redraws the views, and only a non-null task goes
        // on to load line items, comments, location and documents.
        taskDetailsViewModel.task.observe(viewLifecycleOwner, Observer { task ->
            bindTaskViews(task)
            // bindTaskViews has already drawn the empty state for null. Nothing else can run
            // without a task.
            if (task == null) return@Observer
            task.lineItems?.let {
                bindDataLineItem(it)
            }

            // With comments already loaded, they are fetched again only when clearListIfDifferent
            // returns true for this vehicle and task. A null list, as after onRefresh, always
            // triggers a fetch.
            if (commentsViewModel.commentsList.value != null) {
                if (commentsViewModel.clearListIfDifferent(task.vehicleId.toString(), task.id.toString())) {
                    commentsViewModel.lastVehicleId = task.vehicleId.toString()
                    commentsViewModel.lastTaskId = task.id.toString()
                    commentsViewModel.getComments()
                }
            } else {
                commentsViewModel.lastVehicleId = task.vehicleId.toString()
                commentsViewModel.lastTaskId = task.id.toString()
                commentsViewModel.getComments()
            }

            // The map is handled only when the vehicle has a locations list.
            taskDetailsViewModel.task.value?.vehicle?.let { vehicle ->
                vehicle.locations?.let {
                    // With no fix pending, the stored location is shown. With a fix pending, it is
                    // uploaded and then cleared, so the same fix is not sent twice.
                    if (mainViewModel.locationUpdate == null) updateMapLocation()

                    mainViewModel.locationUpdate?.let { locationUpdate ->
                        taskDetailsViewModel.uploadLocation(locationUpdate)
                        mainViewModel.locationUpdate = null
                    }
                }
            }

            // The documents view model gets the current task before documents are loaded, because
            // the delete handler reads documentListViewModel.task when syncing the vehicle list.
            documentListViewModel.taskId = task.id.toString()
            documentListViewModel.task = task
            getDocumentByTask(task)
            // Runs on every task emission, but openMessageScreenIfNeed navigates only while its
            // one-time flag is still true.
            openMessageScreenIfNeed(task)
        })

        // Mirrors the location request state onto the map's spinner and sections.
        mainViewModel.gettingLocation.observe(viewLifecycleOwner, Observer {
            locationLoading(it)
            // A screen opened from a scan uploads the scanned location once the fix has arrived,
            // and only once, since locationRequested is kept across recreation.
            if (!it && shouldUploadLocation && !locationRequested) {
                mainViewModel.locationUpdate?.let { locationUpdate ->
                    taskDetailsViewModel.uploadLocation(locationUpdate)
                    mainViewModel.locationUpdate = null
                    locationRequested = true
                }
            }
        })

        // The task fetch result is handled by TaskDetailsFragmentTaskResultObserver, which
        // receives this fragment.
        taskDetailsViewModel.taskResult.observe(
            viewLifecycleOwner,
            TaskDetailsFragmentTaskResultObserver<ReconTaskQueryResult>(this@TaskDetailsFragment)
        )
        taskDetailsViewModel.locationUploadLiveData.observe(viewLifecycleOwner, getDummyObserver)

        // Results of getTaskDocuments. Loading and failure both hide the documents block.
        taskDetailsViewModel.taskDocumentsResult.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.InProgress -> {
                    requireView().findViewById<View>(R.id.layoutDocument).visibility = View.GONE
                }
                is Result.Success -> {
                    // The fetched documents are cached on the shown task and also on its copy in
                    // the shared task list, so both skip a fetch until refreshDocument clears the
                    // cache.
                    taskDetailsViewModel.task.value?.documentList = ArrayList(result.data)

                    currentTaskFromList?.documentList = ArrayList(result.data)
                    displayTaskDocuments(result.data)
                }
                is Result.Failure, is Result.Error -> {
                    requireView().findViewById<View>(R.id.layoutDocument).visibility = View.GONE
                }
            }
        })

        // Download progress toggles the loading overlay. The outcome is reported in a snackbar
        // whose OK action does nothing else.
        documentListViewModel.downloadDocumentResult.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.InProgress -> showLoading(true)
                is Result.Success -> {
                    showSnackbar(
                        getString(
                            R.string.message_document_downloaded_successfully
                        ),
                        getString(R.string.ok),
                        { }
                    )
                    showLoading(false)
                }
                is Result.Failure, is Result.Error -> {
                    showSnackbar(
                        getString(
                            R.string.failed_to_download_document
                        ),
                        getString(R.string.ok),
                        { }
                    )
                    showLoading(false)
                }
            }
        })

        // After a delete, the document is removed from every copy of the list, and the views are
        // then redrawn.
        documentListViewModel.deleteDocumentResult.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.InProgress -> showLoading(true)
                is Result.Success -> {
                    showLoading(false)
                    // Removing by id from both the list copy and the shown task keeps the task
                    // list screen consistent without fetching again.
                    val currentTask = currentTaskFromList
                    documentListViewModel.removeDocumentFromList(
                        currentTask?.documentList,
                        result.data.id?.toString()
                    )

                    documentListViewModel.removeDocumentFromList(
                        taskDetailsViewModel.task.value?.documentList,
                        result.data.id?.toString()
                    )

                    // Publishes the shortened list as a new Success, so the taskDocumentsResult
                    // observer redraws from it as well.
                    taskDetailsViewModel.task.value?.documentList?.let {
                        taskDetailsViewModel.taskDocumentsResult.value = Result.Success(it)
                    }

                    val documentList = taskDetailsViewModel.task.value?.documentList

                    // Passes the deleted document to the vehicles list through DocumentHelper, so
                    // the vehicle screen drops it too.
                    DocumentHelper.syncDocumentTDPToVDP(
                        vehicleListViewModel.vehiclesList.value?.items,
                        documentListViewModel.task,
                        listOfNotNull(result.data),
                        DocumentHelper.ActionSyncDocument.DELETE_DOCUMENT
                    )

                    documentList?.let {
                        displayTaskDocuments(it)
                    }
                }
                is Result.Failure, is Result.Error -> {
                    showSnackbar(
                        getString(
                            R.string.failed_to_delete_document
                        ),
                        getString(R.string.ok),
                        { }
                    )
                    showLoading(false)
                }
            }
        })

        // These observers exist only when the approval workflow flag is on. With the flag off,
        // line item results are not observed at all.
        if (LaunchDarklyHelper.reconApprovalWorkflow) {
            // Loaded line items are stored on the task, and the task views and assign buttons are
            // rebuilt from them.
            lineItemListViewModel.lineItemsResult.observe(viewLifecycleOwner, Observer { result ->
                when (result) {
                    is Result.Success -> {
                        taskDetailsViewModel.task.value?.lineItems = result.data

                        bindTaskViews(taskDetailsViewModel.task.value)
                        displayAssignButton()

                        // Completes the save-then-leave path started from the unsaved-changes
                        // dialog.
                        if (closeScreenAfterPatchLineItem) {
                            findNavController().popBackStack()
                        }
                    }
                    else -> {}
                }
            })

            // Each new grouped list rebuilds the embedded line items fragment.
            lineItemListViewModel.lineItemList.observe(viewLifecycleOwner, Observer {
                addViewLineItems(it)
            })

            lineItemListViewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
                showLoading(it)
            })

            // Result of saving line item edits. On success, the line items are reloaded and the
            // shared task list is refreshed, because the task's data may have changed.
            lineItemListViewModel.patchLineItemResult.observe(viewLifecycleOwner, Observer { result ->
                when (result) {
                    is Result.InProgress -> {
                        showLoading(true)
                    }
                    is Result.Success -> {
                        showLoading(false)
                        taskDetailsViewModel.task.value?.id?.let {
                            lineItemListViewModel.getLineItems(it.toString())
                        }
                        tasksListViewModel.refreshList()
                    }
                    is Result.Failure -> {
                        // Clearing the flag keeps the screen open after a failed save, so the user
                        // can retry or discard.
                        closeScreenAfterPatchLineItem = false
                        showLoading(false)
                        result.failureMessage?.let {
                            showSnackbar(
                                it,
                                getString(R.string.ok),
                                { }
                            )
                        }
                    }
                    is Result.Error -> {
                        closeScreenAfterPatchLineItem = false
                        showLoading(false)
                        result.exceptionMessage?.let {
                            showSnackbar(
                                it,
                                getString(R.string.ok),
                                { }
                            )
                        }
                    }
                }
            })

            // The assignment runs first, and its setter relabels the buttons. The branch below
            // then sets their state.
            lineItemListViewModel.updatingLineItemLiveData.observe(viewLifecycleOwner, Observer {
                updateLineItem = it
                // Edits have ended, so the normal Complete and Decline state is worked out again
                // from the current line items.
                if (!it) {
                    updateBottomAfterRequestLineItem()
                } else {
                    // While edits are pending, both buttons act as Save and Discard and must be
                    // clickable, even if the task's status had disabled them.
                    requireView().findViewById<MaterialButton>(R.id.button_complete).isEnabled = true
                    requireView().findViewById<MaterialButton>(R.id.button_decline).isEnabled = true
                }
            })

            // Result of patching line items and then editing the task, started by taskEdited. It
            // is handled by the shared TaskResultObserver.
            taskDetailsViewModel.patchLineItemEditTaskResult.observe(viewLifecycleOwner, TaskResultObserver<ReconTaskQueryResult>(this@TaskDetailsFragment))
        }

        // The internal groups result feeds the assign dialog. Only a Success changes data. The
        // other states just toggle the overlay.
        if (LaunchDarklyHelper.reconInternalGroups) {
            taskDetailsViewModel.assignedInternalGroupCallResult.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is Result.InProgress -> showLoading(true)
                    is Result.Error, is Result.Failure -> showLoading(false)
                    is Result.Success -> {
                        showLoading(false)

                        // Group members are sorted in place before the clone is taken, so the
                        // stored copy is already in alphabetical order.
                        it.data.sortAlphabetForMemberOfGroup()

                        // The stored groups are a modified clone built by AssigneeUserHelper.
                        // displayAssignTaskScreen reads from it later.
                        taskDetailsViewModel.assignedInternalGroup =
                            AssigneeUserHelper.addFirstPositionInternalGroup(AssigneeUserHelper.ADD_EDIT_TASK_TYPE, it.data.clone())

                        displayAssignButton()
                    }
                }
            })
        }

        // The pending-approval time is shown in both cases. A failed load draws from an empty
        // metrics object instead of leaving the label untouched.
        taskDetailsViewModel.pendingApprovalTimeResult.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Result.Error, is Result.Failure -> {
                    TaskHelper.displayPendingApproveTime(TimeInApprovalMetricsQueryResult(),
                        requireView().findViewById<TextView>(R.id.pending_approval_time), requireContext())
                }
                is Result.Success -> {
                    TaskHelper.displayPendingApproveTime(it.data,
                        requireView().findViewById<TextView>(R.id.pending_approval_time), requireContext())
                }
                else -> {}
            }
        })
    }

    /**
     * Decides the visibility, labels and handlers of the assign, assign-to-me, decline and
     * complete buttons from the flag, the task status, the group assignment and the current user's
     * rights.
     */
    private fun displayAssignButton() {
        val task = taskDetailsViewModel.task.value

        if (!LaunchDarklyHelper.reconInternalGroups) {
            hideAssignButton()
            return
        }

        // Declined or completed tasks offer no actions, so the whole button row is hidden and
        // nothing else is set.
        if (task.isDeclinedTask() || task?.status == ReconTaskStatus.COMPLETED) {
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.GONE
            return
        }

        // A task assigned to nobody cannot be completed from here.
        if (task?.assignedTo == null) {
            requireView().findViewById<MaterialButton>(R.id.button_complete).visibility = View.GONE
        }

        // Task management needs all three permissions together. Holding only TASKS_EDIT is not
        // enough.
        val isHaveRoleTaskManagement =
            internalStorage.isDealerHasPermission(ReconFeatures.TASKS_EDIT) &&
                internalStorage.isDealerHasPermission(ReconFeatures.TASKS_WORK_ANY) &&
                internalStorage.isDealerHasPermission(ReconFeatures.TASKS_VIEW_ANY)
        val groupId = task?.assignedToGroupId
        // hasGroupAndUserAssigned and hasGroupOnly cannot both be true. With no group, neither
        // holds, and the elvis at the end hides the assign buttons.
        val hasGroupAndUserAssigned = task?.assignedToGroupId != null && task.assignedTo != null
        val hasGroupOnly = task?.assignedToGroupId != null && task.assignedTo == null

        // The elvis below fires only when groupId is null. The let block ends with a run returning
        // Unit, which is never null.
        groupId?.let {
            val isCurrentUserGroupLeader = taskDetailsViewModel.isCurrentUserGroupLeader(it)
            val isCurrentUserGroupMember = taskDetailsViewModel.isCurrentUserGroupMember(it)
            val isAssignedToMe = ((task?.assignedTo != null) && task.assignedTo == internalStorage.userId)

            // Example: a group member who is not its leader, lacks task management and is the
            // assignee sees Reassign and Complete, while Decline and Assign to me stay hidden.
            if (hasGroupAndUserAssigned) {
                requireView().findViewById<MaterialButton>(R.id.button_assign).run {
                    text = getString(R.string.reassign_task)
                    visibility =
                        if (isCurrentUserGroupLeader || isHaveRoleTaskManagement || (isCurrentUserGroupMember && isAssignedToMe)) VISIBLE else GONE
                }
                requireView().findViewById<MaterialButton>(R.id.button_assign_to_me).run {
                    visibility = GONE
                }
                requireView().findViewById<MaterialButton>(R.id.button_decline).run {
                    visibility =
                        if (isHaveRoleTaskManagement || isCurrentUserGroupLeader) VISIBLE else GONE
                }

                // The complete button is shown to the assignee too. Whether it is enabled is
                // decided separately from status and line items.
                val showButtonComplete = isCurrentUserGroupLeader || isHaveRoleTaskManagement || isAssignedToMe
                requireView().findViewById<MaterialButton>(R.id.button_complete).run {
                    visibility = if (showButtonComplete) VISIBLE else GONE
                }
                if (showButtonComplete) {
                    task?.let { enableCompleteButtonWithStatusAndLineItems(it) }
                }

                checkAndVisibleSectionLayout()
            } else if (hasGroupOnly) {
                // Example: a plain group member without a leader role sees only Assign to me. A
                // group leader sees Assign, Assign to me and Decline.
                requireView().findViewById<MaterialButton>(R.id.button_assign).run {
                    text = getString(R.string.assign_task)
                    visibility = if (isCurrentUserGroupLeader || isHaveRoleTaskManagement) VISIBLE else GONE
                }
                requireView().findViewById<MaterialButton>(R.id.button_assign_to_me).run {
                    visibility =
                        if (isCurrentUserGroupLeader || isCurrentUserGroupMember) VISIBLE else GONE
                }
                requireView().findViewById<MaterialButton>(R.id.button_decline).run {
                    visibility =
                        if (isHaveRoleTaskManagement || isCurrentUserGroupLeader) VISIBLE else GONE
                }
                checkAndVisibleSectionLayout()
            } else {
                hideAssignButton()
            }

            // The listener carries the computed flags, so the assign dialog's behavior matches the
            // visibility decided above.
            requireView().findViewById<MaterialButton>(R.id.button_assign).run {
                setOnClickListener(
                    AssignButtonClickListener(
                        isCurrentUserGroupLeader = isCurrentUserGroupLeader,
                        fragment = this@TaskDetailsFragment,
                        task = task,
                        assignedToGroupAndDealer = hasGroupAndUserAssigned,
                        isUserAdminOrManager = isHaveRoleTaskManagement,
                        assignedOnlyGroup = hasGroupOnly,
                    )
                )
            }
            // Assigns the task to the current user on a clone of the shown task, and sends it
            // through updateTask instead of changing the LiveData value in place.
            requireView().findViewById<MaterialButton>(R.id.button_assign_to_me).run {
                setOnClickListener {
                    val task = taskDetailsViewModel.task.value?.clone()
                    task?.apply {
                        assignedTo = internalStorage.userId
                        taskDetailsViewModel.updateTask(task)
                    }
                }
            }
        } ?: hideAssignButton()

        // Runs last, after every button's visibility is settled, so that it can collapse the row
        // or restyle the buttons.
        checkAndDisplayLayoutSection()
    }

    /**
     * Opens the assignee picker limited to the members of the task's current group. Nothing opens
     * when there is no task or the group is not in assignedInternalGroup.
     */
    internal fun displayAssignTaskScreen() {
        val task = taskDetailsViewModel.task.value?.clone()
        task?.let { task ->
            val internalGroup = taskDetailsViewModel.assignedInternalGroup?.clone()
            // The group is matched by id against the task's assignedToGroupId. A null id never
            // matches.
            val currentAssigned = internalGroup?.internalGroups?.find {
                it.id != null && it.id == task.assignedToGroupId
            }
            val employees = ArrayList<InternalUserQueryResult>()
            internalGroup?.let { group ->
                currentAssigned?.let {
                    employees.clear()
                    // Group members are converted into user entries that carry only id, full name
                    // and workload.
                    employees.addAll(currentAssigned.internalGroupUsers.map {
                        InternalUserQueryResult().apply {
                            id = it.userId
                            fullName = it.fullName
                            workload = it.workload
                        }
                    })
                    // The clone's group and user lists are replaced, so the dialog offers only
                    // this group's members and no other groups.
                    group.internalGroups.clear()
                    group.internalUsers.clear()
                    group.internalUsers.addAll(employees)

                    // The preselected row is the member whose fullName is the literal "Unassigned"
                    // when nobody is assigned, or otherwise the member whose id equals assignedTo.
                    // A miss leaves nothing selected.
                    var initAssigneeToList = if (task.assignedTo == null) {
                        employees.find { it.fullName == "Unassigned" }
                    } else {
                        employees.find {
                            task.assignedTo == it.id
                        }
                    }
                    initAssigneeToList?.select = true
                    AssigneeToListDialogFragment.newInstance(
                        assigneeQueryResult = group,
                        anyItem = initAssigneeToList,
                        callback = AssigneeSelectionListener(
                            group,
                            task,
                            this@TaskDetailsFragment,
                        )
                    ).show(
                        parentFragmentManager, "AssigneeToListDialogFragment"
                    )
                }
            }
        }
    }

    private fun hideAssignButton() {
        requireView().findViewById<MaterialButton>(R.id.button_assign).visibility = GONE
        requireView().findViewById<MaterialButton>(R.id.button_assign_to_me).visibility = GONE
    }

    /**
     * Navigates to the comments list once, when the arguments asked for it. Every value the
     * destination needs must be present.
     */
    private fun openMessageScreenIfNeed(reconTaskQueryResult: ReconTaskQueryResult) {
        val vehicle = reconTaskQueryResult.vehicle
        val vehicleId = reconTaskQueryResult.vehicleId
        val taskId = reconTaskQueryResult.id
        val vin = reconTaskQueryResult.vehicle?.vin
        val stockNumber = vehicle?.stockNumber
        val yearMakeModel = vehicle?.let {
            VehicleTextHelper.getYearMakeModelOnlyAsString(it).toString()
        }
        val odometerText = vehicle?.let {
            VehicleTextHelper.getOdometerTextShort(requireContext(), it).toString()
        }
        val assignedType = reconTaskQueryResult.reconTaskTypeName

        // If any of these values is null, nothing happens and the flag stays true, so a later task
        // emission that carries them can still navigate.
        if (needOpenMessageScreen == true && vehicleId != null && taskId != null && vin != null &&
            stockNumber != null && yearMakeModel != null && odometerText != null && assignedType != null) {

            val directions = TaskDetailsFragmentDirections.actionTaskDetailsFragmentToCommentsListFragment(
                vehicleId.toString(),
                taskId.toString(),
                vin,
                stockNumber,
                yearMakeModel,
                odometerText,
                false,
                assignedType
            )
            findNavController().navigate(directions)
            // Setting the flag to null stops later task emissions from opening the comments screen
            // again.
            needOpenMessageScreen = null
        }
    }

    /**
     * Shows or hides the line item section and swaps in a new LineItemsFragment for the given
     * groups.
     */
    private fun addViewLineItems(data: List<LineItemGroups>) {
        // Completed tasks, or dealers without line item edit rights, see the list read-only
        val isReadOnlyTask = typeLineItem == LineItemHelper.TypeLineItem.LineItemTDPCompleted ||
                TaskHelper.isLineItemEditNotExist(internalStorage.loggedInDealer)
        if(isReadOnlyTask){
            requireView().findViewById<LinearLayout>(R.id.viewLineItem).isVisible = !LineItemHelper.isEmptyLineItem(data, isReadOnlyTask)
            requireView().findViewById<TextView>(R.id.lineItem_title).isVisible = !LineItemHelper.isEmptyLineItem(data, isReadOnlyTask)
        }else{
            requireView().findViewById<LinearLayout>(R.id.viewLineItem).isVisible = true
            requireView().findViewById<TextView>(R.id.lineItem_title).isVisible = true
        }
        // The empty view and the list container are exact opposites, both decided by the same
        // isEmptyLineItem call.
        requireView().findViewById<LinearLayout>(R.id.viewLineItemEmpty).isVisible = LineItemHelper.isEmptyLineItem(data, isReadOnlyTask)
        requireView().findViewById<FrameLayout>(R.id.recon_line_items).isVisible = !LineItemHelper.isEmptyLineItem(data, isReadOnlyTask)
        // Items marked for removal are dropped from each group in place before display. This
        // changes the group objects the caller passed in, and a null item list becomes an empty
        // one.
        data.forEach { lineItemGroup ->
            lineItemGroup.item = lineItemGroup.item?.filter { lineItem -> lineItem.patchOperation != PatchOperation.REMOVE }
                ?.let { ArrayList(it) }
                ?: arrayListOf()
        }
        // typeLineItem is passed as a lambda, so the child fragment reads the type current at the
        // time of each call rather than the one at creation.
        val fragment =
                com.ixvino.recon.ui.lineitems.LineItemsFragment.Companion.newInstance({ typeLineItem }, data, this, this )
        childFragmentManager.beginTransaction()
            .replace(
                R.id.recon_line_items,
            fragment as Fragment
        ).commit()


    }


    /**
     * Opens the add or edit dialog. A null lineItem means adding. The total passed is the cost of
     * the approved line item group.
     */
    internal fun startAddOrEditLineItem(lineItem: LineItemQueryResult? = null) {
                 taskDetailsViewModel.task.value?.let { it ->
                         com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment.Companion.newInstance(
                         callback = this,
                         lineItem.clone(),
                         typeScreen = lineItemTypeForApproveRole(),
                         task = it, totalCost = com.ixvino.recon.util.LineItemHelper.getTotalCostByTypeLineItemGroup(
                             lineItemListViewModel.lineItemList.value, LineItemStatus.APPROVED
                         )
                     ).show(parentFragmentManager, "AddOrEditLineItemDialogFragment")
        }
    }

    /**
     * Approver roles get the VDP line item type and everyone else the TDP type. Completed tasks
     * are handled before this by typeLineItem.
     */
    private fun lineItemTypeForApproveRole(): LineItemHelper.TypeLineItem {
        return if (com.ixvino.recon.util.TaskHelper.isApproveRole(internalStorage.loggedInDealer))
            LineItemHelper.TypeLineItem.LineItemVDP
        else
            LineItemHelper.TypeLineItem.LineItemTDP
    }

    /**
     * With attachments enabled, a cached document list is shown directly. Otherwise
     * getTaskDocuments is called, whose result reaches the taskDocumentsResult observer. With
     * attachments disabled, the section is hidden.
     */
    private fun getDocumentByTask(task: ReconTaskQueryResult) {
        if (com.ixvino.recon.launchdarkly.LaunchDarklyHelper.reconMobileTaskAttachments) {
            requireView().findViewById<View>(R.id.layoutDocument).isVisible = true
            task.documentList?.let {
                displayTaskDocuments(it)

            } ?: taskDetailsViewModel.getTaskDocuments(task.id)

        }else{
            requireView().findViewById<View>(R.id.layoutDocument).isVisible = false
        }
    }

    private fun showLoading(isLoading : Boolean){
        requireView().findViewById<ConstraintLayout>(R.id.loadingView).isVisible = isLoading
    }


    /**
     * Redraws the document preview area. Old rows are removed first, so repeated calls do not
     * stack duplicates.
     */
    private fun displayTaskDocuments(documentList: List<DocumentQueryResult>) {
        requireView().findViewById<LinearLayout>(R.id.lnDocuments).removeAllViews()
        requireView().findViewById<View>(R.id.layoutDocument).isVisible = LaunchDarklyHelper.reconMobileTaskAttachments
        if (documentList.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.layoutNoDocument).isVisible = false
            requireView().findViewById<LinearLayout>(R.id.lnDocuments).isVisible = true
            // Only the last two documents of the list get rows. Tapping one opens the preview with
            // the document as JSON, and its overflow icon opens the actions sheet.
            documentList.takeLast(2).forEach { document ->
                DocumentHelper.addVehicleDocumentsView(
                    requireView().findViewById(R.id.lnDocuments),
                    document,
                    {
                        val taskDetailsString = Gson().toJson(it)
                        findNavController().navigate(
                            TaskDetailsFragmentDirections.actionLandToDocumentPreviewActivity(
                                taskDetailsString
                            )
                        )
                    },
                    {
                        displayDocumentOverFlowDialog(it)
                    })
            }

            requireView().findViewById<MaterialButton>(R.id.btnAttachDocument).apply {

                // Example: 2 documents keep the attach label; 5 documents show the see-all label
                // with the count 5.
                if (documentList.size <= 2) {
                    text = getString(R.string.vehicle_attach_files)

                } else {
                    text = getString(R.string.vehicle_see_all_document, documentList.size)

                }
            }
        } else {
            requireView().findViewById<MaterialButton>(R.id.btnAttachDocument).text =
                getString(R.string.vehicle_attach_files)
            requireView().findViewById<LinearLayout>(R.id.layoutNoDocument).isVisible = true
            requireView().findViewById<LinearLayout>(R.id.lnDocuments).isVisible = false
        }


        // The button always opens the task's full document list, whichever label it shows.
        requireView().findViewById<MaterialButton>(R.id.btnAttachDocument).setOnClickListener {
            taskDetailsViewModel.task.value?.let {
                findNavController().navigate(
                    TaskDetailsFragmentDirections.actionLandToDocumentListFragment(
                        vehicleId = null,
                        taskId = it.id.toString()
                    )
                )
            }
        }
    }

    /**
     * Opens the actions sheet for one task document. The delete action goes through
     * DocumentOverflowAction.
     */
    private fun displayDocumentOverFlowDialog(document: DocumentQueryResult) {
        OverflowBottomSheetDocuments(
            document,
            DocumentOverflowAction(this),
            {
                val downloadFolderPath = DocumentHelper.getDownloadFolderPath(requireContext())
                // The download starts only when the activity reports media permission. Otherwise
                // the tap does nothing here. The activity must be a BaseActivity, or the cast
                // throws.
                if((activity as BaseActivity).isMediaPermission()){
                    documentListViewModel.downloadDocument(it, downloadFolderPath)
                }

            }, DocumentType.TASK_DOCUMENT
        ).show(childFragmentManager, "OverflowBottomSheetDocuments")
    }

    /**
     * While a fix is requested, both the map and the no-location panel are hidden behind the
     * spinner. Afterwards only the spinner is hidden, and which panel becomes visible is left to
     * other code.
     */
    private fun locationLoading(isLoading: Boolean) {
        if(isLoading){
            requireView().findViewById<ConstraintLayout>(R.id.map_section).isInvisible = true
            requireView().findViewById<ConstraintLayout>(R.id.no_location).isInvisible = true
            requireView().findViewById<ProgressBar>(R.id.map_loading_progress).isVisible = true
        }else{
            requireView().findViewById<ProgressBar>(R.id.map_loading_progress).isVisible = false
        }
    }

    /**
     * lastTaskId is recorded before the request, as the JSON path in onActivityCreated does.
     */
    private fun getTaskById(taskId: String) {
        taskDetailsViewModel.lastTaskId = taskId
        taskDetailsViewModel.getTaskById(taskId)
    }

    /**
     * Fills every task view from the given task, or the empty state for null. It then always
     * rebuilds the bottom buttons.
     */
    private fun bindTaskViews(data: ReconTaskQueryResult?) {
        // The line item section is set up on every bind, even for a null task, in which case
        // initViewLineItem does nothing.
        if (LaunchDarklyHelper.reconApprovalWorkflow && LaunchDarklyHelper.reconTDPUpdate) {
            initViewLineItem()
        }
        // The empty state is drawn only while the fragment is attached, because getString needs a
        // Context.
        if (data == null) {
            if (context != null) {
                requireView().findViewById<TextView>(R.id.vehicle).text = getString(R.string.no_task_details_message)
                changeVisibilities(View.GONE)
                requireView().findViewById<AppCompatImageView>(R.id.vehicle_images).visibility = View.INVISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.no_images).visibility = View.VISIBLE
            }
        } else {
            data.let { task ->
                context?.let {
                    generalTask(task, it)
                    // Statuses other than the three listed show a badge only when the task counts
                    // as declined. PENDING and IN_PROGRESS do their own declined check inside
                    // their handlers.
                    when (task.status) {
                        ReconTaskStatus.IN_PROGRESS -> taskInProgress(task, it)
                        ReconTaskStatus.PENDING -> taskPending(task, it)
                        ReconTaskStatus.COMPLETED -> taskComplete(task, it)
                        else -> if (task.isDeclinedTask()) taskDecline(task, it)
                    }
                    // Leave room for the status badge once it has been laid out
                    requireView().findViewById<MaterialButton>(R.id.status_tag).postDelayed(
                        {
                            // The delayed action can run after the view has been destroyed.
                            // view?.findViewById avoids the exception requireView would throw
                            // then. Example: a 120 px badge gives the time label 130 px of right
                            // padding.
                            if (view?.findViewById<MaterialButton>(R.id.status_tag) != null) {
                                requireView().findViewById<TextView>(R.id.goalTimeAndMaxTime).setPadding(0, 0, (requireView().findViewById<MaterialButton>(R.id.status_tag).width + 10), 0)
                            }
                        },
                        100
                    )
                }
            }
        }
        // Runs whether or not a task was given. setButtons itself does nothing for buttons when no
        // task is set, apart from wiring the comments button.
        setButtons()
    }

    /**
     * Shows the declined badge and a note with the decline reason, or an em dash when the reason
     * is null or empty.
     */
    private fun taskDecline(task: ReconTaskQueryResult?, context: Context) {
        task?.let {
            displayDeclinedTask(task, context)
            requireView().findViewById<TextView>(R.id.completion_note).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.completion_note).text =
                context.getString(
                    R.string.decline_note_task,
                    if (task.declinedReason.isNullOrEmpty()) {
                        context.getString(R.string.mdash)
                    } else {
                        task.declinedReason
                    }
                )
        }
    }

    /**
     * Shows the parts common to every status: vehicle header, hero image, task type, times, cost,
     * assignee and description.
     */
    private fun generalTask(task: ReconTaskQueryResult?, context: Context) {
        task?.let {
            changeVisibilities(View.VISIBLE)

            val heroImageUtil = HeroImageHelper()
            // The hero image helper receives both the image view and the no-image view, and picks
            // which one to show.
            heroImageUtil.tryToLoadHeroImage(false, context, task.vehicle, requireView().findViewById(R.id.vehicle_images), requireView().findViewById(R.id.no_images))

            requireView().findViewById<TextView>(R.id.vehicle).text = VehicleTextHelper.getYmmsString(task.vehicle)
            requireView().findViewById<TextView>(R.id.stock_number).text = task.vehicle.stockNumber
            requireView().findViewById<TextView>(R.id.vin).text = task.vehicle.vin
            requireView().findViewById<TextView>(R.id.miles).text = VehicleTextHelper.getOdometerTextShort(context, task.vehicle)
            requireView().findViewById<TextView>(R.id.age).text = VehicleTextHelper.getAgeDays(context, task.vehicle)
            requireView().findViewById<TextView>(R.id.disposition).text = VehicleTextHelper.getDispositionText(task.vehicle)

            // The divider before the disposition is shown only when the disposition text is not
            // blank.
            val empty = !requireView().findViewById<TextView>(R.id.disposition).text.isNullOrBlank()
            requireView().findViewById<AppCompatTextView>(R.id.disposition_divider).visibility =
                if (empty) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.task_text_helper).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.color).text = VehicleTextHelper.getVehicleColorText(context, task.vehicle)
            requireView().findViewById<TextView>(R.id.dealer).text = task.vehicle.dealerName

            // A non-negative drawable id puts an icon span in front of the task type name. -1 or
            // lower shows the plain name.
            val drawableId = TaskHelper.getIconTaskName(task, false)
            if (drawableId > -1) {
                val imgSpannable =
                    TaskHelper.setImageViewSpannable(context, drawableId, task.reconTaskTypeName, requireView().findViewById(R.id.task_type_name))
                requireView().findViewById<TextView>(R.id.task_type_name)
                    .setText(imgSpannable, TextView.BufferType.SPANNABLE)
            } else {
                requireView().findViewById<TextView>(R.id.task_type_name).text = task.reconTaskTypeName
            }

            TaskHelper.displayGoalTimeAndMaxTime(
                task,
                requireView().findViewById(R.id.goalTimeAndMaxTime),
                context.resources
            )
            TaskHelper.displayTimeInTask(
                task,
                requireView().findViewById(R.id.completed_on),
                requireView().findViewById(R.id.threshold_time),
                context
            )
            TaskHelper.displayEstCost(requireView().findViewById(R.id.estimated_cost), task, context)

            // With internal groups on, the assignee text comes from TaskHelper, falling back to
            // empty text. Otherwise "Unassigned" is shown in red italics when no assignee name is
            // set.
            if (LaunchDarklyHelper.reconInternalGroups) {
                val assignedTo = TaskHelper.getAssignText(context, task) ?: SpannableStringBuilder()
                requireView().findViewById<TextView>(R.id.assigned_to).text = assignedTo
                requireView().findViewById<TextView>(R.id.assigned_to).setTypeface(null, android.graphics.Typeface.NORMAL)
            } else {
                if (task.assignedToName == null) {
                    requireView().findViewById<TextView>(R.id.assigned_to).text =
                        context.getString(R.string.unassigned)
                    requireView().findViewById<TextView>(R.id.assigned_to).setTypeface(
                        null,
                        android.graphics.Typeface.ITALIC
                    )
                    requireView().findViewById<TextView>(R.id.assigned_to).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.documentRed
                        )
                    )
                } else {
                    requireView().findViewById<TextView>(R.id.assigned_to).text =
                        task.assignedToName
                    requireView().findViewById<TextView>(R.id.assigned_to).setTypeface(
                        null,
                        android.graphics.Typeface.NORMAL
                    )
                }
            }
            // The description is wrapped in a format string, with an em dash standing in for a
            // null or empty description.
            requireView().findViewById<TextView>(R.id.description_text).text =
                context.getString(
                    R.string.description_task,
                    if (task.description.isNullOrEmpty()) {
                        context.getString(R.string.mdash)
                    } else {
                        task.description
                    }
                )
        }
    }

    /**
     * Draws the badge for a pending task. The rules depend on whether pending tasks are shown with
     * their own badge.
     */
    private fun taskPending(task: ReconTaskQueryResult?, context: Context) {
        task?.let {
            if (LaunchDarklyHelper.reconDisplayPendingTask) {
                if (task.isDeclinedTask()) {
                    taskDecline(task, context)
                } else {
                    // The badge reads PENDING, or the need-approval text when a line item awaits
                    // approval.
                    var stateTag = ReconTaskStatus.PENDING.value
                    if (task.isTaskNeedApprovalLineItem()) {
                        stateTag = VehicleTextHelper.setNeedApprovalText(context)
                    }
                    requireView().findViewById<MaterialButton>(R.id.status_tag).text = stateTag
                    VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(context, stateTag, requireView().findViewById(R.id.status_tag))
                    requireView().findViewById<MaterialButton>(R.id.status_tag).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.completion_note).visibility = View.GONE

                    // The helper text is hidden in the updated layout and shown in the older one.
                    requireView().findViewById<TextView>(R.id.task_text_helper).visibility = if (LaunchDarklyHelper.reconTDPUpdate) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            } else {
                // Without the pending badge, a pending task is shown like an in-progress one: an
                // overdue badge when the threshold is passed, which the need-approval badge then
                // overrides.
                if (task.isDeclinedTask()) {
                    taskDecline(task, context)
                } else {
                    requireView().findViewById<TextView>(R.id.completion_note).visibility = View.GONE
                    requireView().findViewById<MaterialButton>(R.id.status_tag).visibility = View.GONE
                    val taskThresholdStatus = TaskHelper.getTaskThresholdStatus(task)
                    if (taskThresholdStatus == TaskThresholdStatus.Overdue) {
                        requireView().findViewById<MaterialButton>(R.id.status_tag).visibility = View.VISIBLE
                        requireView().findViewById<MaterialButton>(R.id.status_tag).text = ReconTaskStatus.OVERDUE.value
                        VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(context, ReconTaskStatus.OVERDUE.value, requireView().findViewById(R.id.status_tag))
                    }
                    setupViewTaskNeedApprovalIfNeed(task, requireView().findViewById(R.id.status_tag))
                }
            }
            requireView().findViewById<ImageView>(R.id.overflow).visibility = View.VISIBLE
            // The overflow menu is available for every non-null pending task, declined or not.
            requireView().findViewById<ImageView>(R.id.overflow).setOnClickListener(TaskDetailsFragmentPopupClickListener(task, this, context))
        }
    }

    /**
     * When a line item needs approval, shows the need-approval badge and replaces any text set
     * before, such as OVERDUE. Otherwise it leaves the badge as it is.
     */
    fun setupViewTaskNeedApprovalIfNeed(task: ReconTaskQueryResult?, statusView: MaterialButton) {
        if (task != null && task.isTaskNeedApprovalLineItem()) {
            statusView.visibility = View.VISIBLE
            val nameEvent = VehicleTextHelper.setNeedApprovalText(statusView.context)
            statusView.text = nameEvent

            VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
                statusView.context, VehicleTextHelper.setNeedApprovalText(statusView.context), statusView
            )
        }
    }

    /**
     * Greys out the type and assignee, shows the completed badge and note, and offers the overflow
     * menu only to dealers who may edit the task.
     */
    private fun taskComplete(task: ReconTaskQueryResult?, context: Context) {
        task?.let {
            val grayColor = ContextCompat.getColor(context, R.color.documentGrayOne)
            requireView().findViewById<TextView>(R.id.task_type_name)
                .setTextColor(grayColor)
            requireView().findViewById<TextView>(R.id.assigned_to)
                .setTextColor(grayColor)
            requireView().findViewById<MaterialButton>(R.id.status_tag)
                .text = ReconTaskStatus.COMPLETED.value
            VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
                context,
                ReconTaskStatus.COMPLETED.value,
                requireView().findViewById(R.id.status_tag)
            )
            requireView().findViewById<MaterialButton>(R.id.status_tag)
                .visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.completion_note)
                .visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.completion_note)
                .text = context.getString(
                R.string.completion_note_task, if (task.completionNote.isNullOrEmpty()) context.getString(
                    R.string.mdash
                ) else task.completionNote
            )
            // Both the dealer and its feature list must be present before edit rights are checked.
            // Otherwise no overflow menu is shown.
            if (internalStorage.loggedInDealer != null
                && internalStorage.loggedInDealer?.features != null) {
                if (TaskHelper.canEditTasks(task, internalStorage.loggedInDealer)) {
                    requireView().findViewById<ImageView>(R.id.overflow).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.overflow)
                        .setOnClickListener {
                            popup(task)
                        }
                }
            }
        }
    }

    /**
     * Shows the overdue badge when the threshold is passed, then lets the need-approval badge take
     * precedence. Declined tasks get the declined view instead.
     */
    private fun taskInProgress(task: ReconTaskQueryResult?, context: Context) {
        task?.let {
            if (task.isDeclinedTask()) {
                taskDecline(task, context)
            } else {
                requireView().findViewById<TextView>(R.id.completion_note)
                    .visibility = View.GONE
                requireView().findViewById<MaterialButton>(R.id.status_tag)
                    .visibility = View.GONE
                if (TaskHelper.getTaskThresholdStatus(task) == TaskThresholdStatus.Overdue) {
                    requireView().findViewById<MaterialButton>(R.id.status_tag)
                        .visibility = View.VISIBLE
                    requireView().findViewById<MaterialButton>(R.id.status_tag)
                        .text = ReconTaskStatus.OVERDUE.value
                    VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
                        context,
                        ReconTaskStatus.OVERDUE.value,
                        requireView().findViewById(R.id.status_tag)
                    )
                }
                setupViewTaskNeedApprovalIfNeed(
                    task,
                    requireView().findViewById(R.id.status_tag)
                )
            }
            requireView().findViewById<ImageView>(R.id.overflow).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.overflow)
                .setOnClickListener(TaskDetailsFragmentPopupClickListener(task, this, context))
        }
    }

    /**
     * Sets the declined badge. It returns the reason, or an empty string when it is null.
     */
    private fun displayDeclinedTask(taskQuery: ReconTaskQueryResult,
                                    context: Context): String {
        requireView().findViewById<MaterialButton>(R.id.status_tag).text =
            ReconTaskStatus.DECLINED.value
        VehicleTextHelper.updateColorStatusBadgeBasedOnStatus(
            context,
            ReconTaskStatus.DECLINED.value,
            requireView().findViewById(R.id.status_tag)
        )
        requireView().findViewById<MaterialButton>(R.id.status_tag).visibility =
            View.VISIBLE
        return taskQuery.declinedReason ?: ""
    }

    /**
     * Stores the sheet before showing it, so that editTask can close it after opening the editor.
     */
    internal fun popup(
        task: ReconTaskQueryResult
    ) {
        bottomSheet = OverflowBottomSheetTDP(
            this,
            task
        )
        bottomSheet?.show(childFragmentManager, "OverflowBottomSheet")
    }

    /**
     * Only completed tasks open an editor here. The task is stored in editTaskViewModel first, so
     * the editor can read it from there. The sheet is dismissed in every case.
     */
    override fun editTask(task: ReconTaskQueryResult) {
        editTaskViewModel.editingTask = task
        if (task.status == ReconTaskStatus.COMPLETED) {
            if (LaunchDarklyHelper.reconApprovalWorkflow) {
                EditCompletedTaskFragment.newInstance(
                    this,
                    task.clone().lineItems
                ).show(
                    parentFragmentManager,
                    "EditCompletedTaskFragment"
                )
            } else {
                // The parent manager's factory is the TaskDetailsFragmentParentFactory installed
                // in onCreate, which builds the editor for this fragment.
                val fragment = parentFragmentManager
                    .fragmentFactory
                    .instantiate(
                        ClassLoader.getSystemClassLoader(),
                        EditCompletedTaskFragment::class.java.name
                    )
                (fragment as EditCompletedTaskFragment).show(
                    parentFragmentManager,
                    "EditCompletedTaskFragment"
                )
            }
        }
        bottomSheet?.dismiss()
    }

    /**
     * Line items with a pending patch operation are sent together with the task, through
     * lineItemsPatchBeforeEditTask. Without any, only the task is updated.
     */
    override fun taskEdited(task: ReconTaskQueryResult) {
        val listUpdateLineItem: List<LineItemQueryResult>? = task.lineItems
            ?.items?.filter { it.patchOperation != null }
        if (!listUpdateLineItem.isNullOrEmpty()) {
            taskDetailsViewModel.lineItemsPatchBeforeEditTask(
                listUpdateLineItem, task
            )
        } else {
            taskDetailsViewModel.updateTask(task)
        }
    }

    /**
     * Shows or hides all vehicle and task sections at once. It is used with GONE for the empty
     * state and VISIBLE when a task is bound.
     */
    private fun changeVisibilities(
        flag: Int
    ) {
        requireView().findViewById<TextView>(R.id.stock_number).visibility = flag
        requireView().findViewById<AppCompatTextView>(R.id.vin_divider).visibility = flag
        requireView().findViewById<TextView>(R.id.vin).visibility = flag
        requireView().findViewById<AppCompatTextView>(R.id.age_divider).visibility = flag
        requireView().findViewById<TextView>(R.id.miles).visibility = flag
        requireView().findViewById<TextView>(R.id.age).visibility = flag
        requireView().findViewById<AppCompatTextView>(R.id.disposition_divider).visibility =
            flag
        requireView().findViewById<TextView>(R.id.disposition).visibility = flag
        requireView().findViewById<TextView>(R.id.dealer).visibility = flag
        requireView().findViewById<TextView>(R.id.task_header).visibility = flag
        requireView().findViewById<View>(R.id.task_section).visibility = flag
        requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility =
            flag
        requireView().findViewById<TextView>(R.id.comments_title).visibility = flag
        requireView().findViewById<TextView>(R.id.task_text_helper).visibility = flag
    }

    /**
     * A MapView needs its lifecycle calls passed on by hand: onCreate here and onResume, onPause
     * and onDestroy further down. Two map callbacks are registered; the second keeps the map and
     * places the location.
     */
    private fun initMap() {
        requireView().findViewById<TouchableMapView>(R.id.map_view).run {
            onCreate(null)
            getMapAsync(MapReadyCallback(this@TaskDetailsFragment))
            getMapAsync { googleMap ->
                mMap = googleMap
                updateMapLocation()
            }
        }
        // Until a location has been drawn, the map stays invisible (still laid out) and the
        // no-location panel is shown.
        requireView().findViewById<ConstraintLayout>(R.id.map_section)?.apply {
            visibility = View.INVISIBLE
        }
        requireView().findViewById<ConstraintLayout>(R.id.no_location)?.visibility = View.VISIBLE
    }

    /**
     * Asks the map for a callback that redraws the location. If the map view cannot be found,
     * nothing happens.
     */
    private fun updateMapLocation() {
        if (requireView().findViewById<TouchableMapView>(R.id.map_view) != null) {
            requireView().findViewById<TouchableMapView>(R.id.map_view)
                .getMapAsync(TaskDetailsFragmentMapReadyCallback(this))
        }
    }

    // The most recent location is the last one in the vehicle's list.
    internal fun getLocationFromTask(): VehicleLocationQueryResult? {
        val task = taskDetailsViewModel.task.value
        val locations = task?.vehicle?.locations
        // Example: with three locations the one at index 2 is returned. An empty or null list
        // gives null.
        return if (locations != null && locations.size > 0) locations[locations.size - 1]
        else
            null
    }

    // Coordinates of 0.0 mean the location is unknown.
    internal fun getPositionFromLocation(location: VehicleLocationQueryResult?): LatLng? {
        // If either coordinate is exactly 0.0 the location counts as unknown. For example (0.0,
        // 12.5) gives null, while (41.2, -8.6) gives a LatLng.
        val locationCoordinates = location?.location
        return if (locationCoordinates != null
            && locationCoordinates.latitude != 0.0
            && locationCoordinates.longitude != 0.0)
            LatLng(locationCoordinates.latitude!!, locationCoordinates.longitude!!)
        else null
    }

    /**
     * Redraws the inline comments, the comments button and the no-comments panel from the shared
     * comment list.
     */
    private fun handleCommentsListResultChange() {

        val commentsViewsLayout: LinearLayout = requireView().findViewById(R.id.layout_comments)
        commentsViewsLayout.removeAllViews()

        val commentQueryResultList = commentsViewModel.commentsList.value

        // With a null list, nothing is drawn and the button is left untouched. Only the
        // no-comments panel below is updated.
        commentQueryResultList?.let { commentsResult ->

            val numCommentsToDisplay = min(commentsResult.items.size, MAX_NUMBER_OF_COMMENTS_TO_SHOW)
            // Example: 5 comments draw items 1 then 0. A single comment draws item 0. An empty
            // list draws nothing, because the range from -1 down to 0 is empty.
            activity?.let { fragmentActivity ->
                val inflater = LayoutInflater.from(fragmentActivity)
                // newest of the shown comments first
                for (index in (numCommentsToDisplay - 1) downTo 0) {

                    val view = CommentsHelper.getInflatedCommentView(
                            fragmentActivity, inflater, commentsResult.items[index], findNavController(), taskDetailsViewModel.task.value?.vehicle, internalStorage)
                    // The task type label is hidden in each row, because every comment here
                    // belongs to the task shown on this screen.
                    view.findViewById<AppCompatTextView>(R.id.comment_task_type).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layout_comments).addView(view)
                }
                val buttonText = VehicleTextHelper.getSeeTasksCommentsText(
                        fragmentActivity, commentsResult.items.size, internalStorage.loggedInDealer)
                requireView().findViewById<MaterialButton>(R.id.button_comments).text = buttonText
                // A null or empty label from the helper hides the button.
                requireView().findViewById<MaterialButton>(R.id.button_comments).visibility =
                        if (buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
        // The panel is shown both for a null list and for an empty one.
        requireView().findViewById<ConstraintLayout>(R.id.no_comments).visibility =
                if (commentsViewModel.commentsList.value?.items?.isNotEmpty() == true) View.GONE else View.VISIBLE
    }

    /**
     *   Applies an updated task when it is the task being shown.
     */
    private fun handleUploadCall(it: Result<ReconTaskQueryResult>?) {
        // Only successful results for the task on screen are applied. Updates for other tasks are
        // ignored.
        if (it is Result.Success) {
            val taskDetailsFragmentVehicleResults = it.data
            if (taskDetailsFragmentVehicleResults.id == taskDetailsViewModel.task.value?.id) {

                // A result without line items starts a separate line item fetch, whose result
                // reaches the lineItemsResult observer.
                if (taskDetailsFragmentVehicleResults.lineItems == null) {
                    if (LaunchDarklyHelper.reconApprovalWorkflow) {
                        taskDetailsFragmentVehicleResults.id?.toString()?.let { lineItemListViewModel.getLineItems(it) }
                    }
                }
                // Setting the value also triggers the task observer, which binds the views as well
                // as loading comments and documents. The direct bind call below draws the same
                // task once more.
                taskDetailsViewModel.task.value = taskDetailsFragmentVehicleResults
                bindTaskViews(taskDetailsFragmentVehicleResults)
            }
        }
    }

    /**
     *   Shows or hides the task loading spinner.
     */
    internal fun showTaskLoadingProgress(showLoadingSpinner: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.task_loading_progress).visibility =
                if (showLoadingSpinner) View.VISIBLE else View.GONE
    }

    /**
     *   Whether the logged-in user's role may edit the task's line items.
     */
    private fun isCanDisplayBottomButtonByRole(): Boolean {
        // The user id is read from the access token's body. A token that cannot be read gives a
        // null id.
        return RolesHelper.canEditLineItem(taskDetailsViewModel.task.value,
                JWTHelper.getBody(internalStorage.accessToken)?.recon_user_id, internalStorage.loggedInDealer)

    }

    /**
     * Sets visibility, enabled state and click handlers of the bottom buttons for the current
     * task.
     */
    private fun setButtons() {
        taskDetailsViewModel.task.value?.let {
            // Users allowed to complete or decline get both buttons, unless the task is declined.
            if (RolesHelper.canCompleteOrDeclineTask(taskDetailsViewModel.task.value,
                            JWTHelper.getBody(internalStorage.accessToken)?.recon_user_id, internalStorage.loggedInDealer)) {
                isDisplayButtonSection(it.isDeclinedTask())

            } else{
                // Other users see pending tasks with disabled buttons when pending tasks are
                // shown. Any other status hides the row.
                if (it.status == ReconTaskStatus.PENDING && LaunchDarklyHelper.reconDisplayPendingTask) {
                    // While a line item edit is pending, the buttons act as Save and Discard, so
                    // they are not reset here.
                    if (!updateLineItem) {
                        requireView().findViewById<MaterialButton>(R.id.button_complete).visibility = View.VISIBLE
                        requireView().findViewById<MaterialButton>(R.id.button_decline).visibility = View.VISIBLE
                        requireView().findViewById<MaterialButton>(R.id.button_complete).isEnabled = false
                        requireView().findViewById<MaterialButton>(R.id.button_decline).isEnabled = false
                    }
                    if (LaunchDarklyHelper.reconDeclinedTask && it.isDeclinedTask()) {
                        requireView().findViewById<ConstraintLayout>(R.id.button_section).apply {
                            visibility = View.GONE
                        }
                    } else requireView().findViewById<ConstraintLayout>(R.id.button_section).apply {
                        visibility = View.VISIBLE
                    }
                } else requireView().findViewById<ConstraintLayout>(R.id.button_section).apply {
                    visibility = View.GONE
                }
            }
        }
        // The comments button is wired even when no task is set. startAddComment then does
        // nothing.
        requireView().findViewById<MaterialButton>(R.id.button_comments).apply {
            setOnClickListener {
                startAddComment()
            }
        }
        // The handlers are rebuilt with the current task on every bind, so a click always acts on
        // the task from the latest bind.
        taskDetailsViewModel.task.value?.let { task ->
            if (!LaunchDarklyHelper.reconInternalGroups) {
                requireView().findViewById<MaterialButton>(R.id.button_complete).visibility = View.VISIBLE
            }
            requireView().findViewById<MaterialButton>(R.id.button_complete).apply {
                setOnClickListener(TaskDetailsFragmentCompleteClickListener(task, this@TaskDetailsFragment))
            }
            requireView().findViewById<MaterialButton>(R.id.button_decline).apply {
                setOnClickListener(TaskDetailsFragmentDeclineClickListener(task, this@TaskDetailsFragment))
            }
        }
    }

    /**
     * Runs when line item edits end. It copies the edited line items onto the task and then works
     * out the buttons again.
     */
    private fun updateBottomAfterRequestLineItem() {
        val task = taskDetailsViewModel.task.value
        task?.let {
            // Writing the result back means isTaskCanComplete sees the latest line item statuses.
            task.lineItems = lineItemListViewModel.lineItemResultValue

        }
        // Without line item edit rights, and for declined tasks, the row is hidden.
        if (isCanDisplayBottomButtonByRole()) {
            if (task.isDeclinedTask()) {
                requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.GONE
            } else {
                enableCompleteButtonWithStatusAndLineItems(task)
            }

        } else {
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.GONE
        }
    }

    /**
     * An in-progress task gets Complete enabled only when its line items allow it, and Decline
     * enabled. A pending task gets both disabled. Other statuses leave the buttons unchanged.
     */
    private fun enableCompleteButtonWithStatusAndLineItems(task: ReconTaskQueryResult?) {
        if (task?.status == ReconTaskStatus.IN_PROGRESS) {
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.button_complete).isEnabled =
                    isTaskCanComplete
            requireView().findViewById<MaterialButton>(R.id.button_decline).isEnabled = true
        } else if (task?.status == ReconTaskStatus.PENDING) {
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.button_complete).isEnabled = false
            requireView().findViewById<MaterialButton>(R.id.button_decline).isEnabled = false
        }
    }

    /**
     * Shows both buttons for a task that is not declined, with Complete gated by the line item
     * statuses. A declined task hides the whole row.
     */
    private fun isDisplayButtonSection(isDeclinedTask: Boolean) {
        if (isDeclinedTask) {
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.GONE
        } else {
            requireView().findViewById<MaterialButton>(R.id.button_complete).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.button_complete).isEnabled = isTaskCanComplete
            requireView().findViewById<MaterialButton>(R.id.button_decline).isEnabled = true
            requireView().findViewById<MaterialButton>(R.id.button_decline).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.VISIBLE
        }
    }

    /**
     * Finishes the button row after visibilities are set: it hides the row when no button is
     * visible and adjusts the layout and styling of the lone buttons.
     */
    private fun checkAndDisplayLayoutSection() {
        val declineBtn = requireView().findViewById<MaterialButton>(R.id.button_decline)
        val completedBtn = requireView().findViewById<MaterialButton>(R.id.button_complete)
        val assignBtn = requireView().findViewById<MaterialButton>(R.id.button_assign)
        val assignToMeBtn = requireView().findViewById<MaterialButton>(R.id.button_assign_to_me)
        val buttonSection = requireView().findViewById<ConstraintLayout>(R.id.button_section)
        // With all four buttons gone, the row itself is hidden.
        if (declineBtn.visibility != View.VISIBLE &&
                completedBtn.visibility != View.VISIBLE &&
                assignBtn.visibility != View.VISIBLE &&
                assignToMeBtn.visibility != View.VISIBLE
        ) {
            buttonSection.visibility = View.GONE
        }
        // When Assign to me is the only button, weight 1 lets it fill the row. This applies only
        // when its parent uses LinearLayout params.
        if (declineBtn.visibility != View.VISIBLE &&
                completedBtn.visibility != View.VISIBLE &&
                assignBtn.visibility != View.VISIBLE &&
                assignToMeBtn.visibility == View.VISIBLE
        ) {
            val layoutParams = assignToMeBtn.layoutParams
            if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams.weight = 1f
            }
            assignToMeBtn.layoutParams = layoutParams
        }
        // With only decline and assign shown, assign gets the filled style
        if (declineBtn.visibility == View.VISIBLE &&
                assignBtn.visibility == View.VISIBLE &&
                completedBtn.visibility != View.VISIBLE &&
                assignToMeBtn.visibility != View.VISIBLE
        ) {
            // Filled style: white text and stroke on the button_disable tint. In all other
            // combinations the reverse outlined style below is used.
            assignBtn.setTextColor(Color.WHITE)
            assignBtn.strokeColor = ColorStateList.valueOf(Color.WHITE)
            assignBtn.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.button_disable)
        } else {
            assignBtn.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.button_disable))
            assignBtn.strokeColor =
                    ContextCompat.getColorStateList(requireContext(), R.color.button_disable)
            assignBtn.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
        }
    }

    /**
     * Shows the button row when at least one button is visible. It does nothing when all four are
     * hidden.
     */
    private fun checkAndVisibleSectionLayout() {
        val declineBtn = requireView().findViewById<MaterialButton>(R.id.button_decline)
        val completedBtn = requireView().findViewById<MaterialButton>(R.id.button_complete)
        val assignBtn = requireView().findViewById<MaterialButton>(R.id.button_assign)
        val assignToMeBtn = requireView().findViewById<MaterialButton>(R.id.button_assign_to_me)
        if (declineBtn.visibility != View.VISIBLE &&
                completedBtn.visibility != View.VISIBLE &&
                assignBtn.visibility != View.VISIBLE &&
                assignToMeBtn.visibility != View.VISIBLE
        ) {
            return
        }
        // The change is posted, so it takes effect after the current pass. It overrides a GONE set
        // meanwhile by checkAndDisplayLayoutSection.
        requireView().findViewById<ConstraintLayout>(R.id.button_section).post {
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility =
                    View.VISIBLE
        }
    }

    /**
     * Opens the comments list for the current task. It needs both an attached Context and a task;
     * otherwise nothing happens.
     */
    private fun startAddComment() {
        context?.also { context ->
            taskDetailsViewModel.task.value?.also {
                val direction =
                        TaskDetailsFragmentDirections.actionTaskDetailsFragmentToCommentsListFragment(
                                it.vehicleId.toString(),
                                it.id.toString(),
                                it.vehicle.vin,
                                it.vehicle.stockNumber,
                                VehicleTextHelper.getYearMakeModelOnlyAsString(it.vehicle).toString(),
                                VehicleTextHelper.getOdometerTextShort(context, it.vehicle).toString(),
                                false,
                                it.reconTaskTypeName
                        )
                findNavController().navigate(direction)
            }
        }
    }

    /**
     * Forwards resume to the MapView, which does not follow the fragment lifecycle by itself.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<TouchableMapView>(R.id.map_view).onResume()
    }

    /**
     * Forwards pause to the MapView, to match onResume.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<TouchableMapView>(R.id.map_view).onPause()
    }

    /**
     * The map is destroyed before super, while the view can still be found.
     */
    override fun onDestroyView() {
        view?.findViewById<TouchableMapView>(R.id.map_view)?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<TouchableMapView>(R.id.map_view)?.onDestroy()
    }

    /**
     * Resetting the comments to null means the next task emission takes the null-list branch of
     * the task observer and fetches the comments again.
     */
    fun onRefresh() {
        commentsViewModel.commentsList.value = null
        taskDetailsViewModel.refresh()
        refreshDocument()
    }

    /**
     * Clearing the cached list makes getDocumentByTask fetch again instead of showing the stale
     * cache.
     */
    private fun refreshDocument() {
        taskDetailsViewModel.task.value?.also {
            it.documentList = null
            getDocumentByTask(it)
        }
    }

    /**
     * Declining an item that is flagged for exceeding the approval limit clears that flag and the
     * retry snackbar, but only while the snackbar is showing. The decline is applied in every
     * case.
     */
    override fun declinedItem(groupPosition: Int, itemPosition: Int) {
        lineItemListViewModel.getLineItemByPosition(groupPosition, itemPosition)?.also { lineItemResult ->
            if (lineItemResult.approvedExceed) {
                retrySnackbar?.also { snackbar ->
                    if (!snackbar.isShown) return@also
                    lineItemResult.approvedExceed = !lineItemResult.approvedExceed
                    retrySnackbar?.dismiss()
                }
            }
        }
        lineItemListViewModel.declinedLineItem(groupPosition, itemPosition)
    }

    /**
     * Approving can be refused. When the item is not yet approved and validateApproved returns
     * true for its cost, the item is marked with an error and a snackbar appears instead.
     */
    override fun approveItem(groupPosition: Int, itemPosition: Int) {
        lineItemListViewModel.getLineItemByPosition(groupPosition, itemPosition)?.also { lineItemResult ->
            val isApprovedStatus = lineItemResult.status == LineItemStatus.APPROVED
            if (!isApprovedStatus &&
                            LineItemHelper.validateApproved(
                                    lineItemListViewModel.lineItemList.value,
                                    lineItemResult.totalCost
                            )
            ) {
                val lineItemList = lineItemListViewModel.lineItemList.value
                val currentPosition = lineItemList?.getOrNull(groupPosition)
                val previousPosition =
                        lineItemListViewModel.findLineItemByGroup(
                                LineItemStatus.NONE,
                                LineItemStatus.BOTTOM
                        )
                // When the item is in the NONE group, the exceed flag moves off that group's
                // BOTTOM row, so the error shows only on the item just tried.
                if (currentPosition?.typeGroup == LineItemStatus.NONE &&
                                previousPosition?.approvedExceed == true
                ) {
                    previousPosition.approvedExceed = !previousPosition.approvedExceed
                }
                lineItemListViewModel.updateLineItemError(lineItemResult)
                val snackLayout: CoordinatorLayout = requireView().findViewById(R.id.snackbarLayout)
                showSnackbarCustom(snackLayout, this@TaskDetailsFragment)
                return@also
            }
            // An accepted approval clears any earlier exceed flag on the item before it is
            // approved.
            if (lineItemResult.approvedExceed) {
                lineItemResult.approvedExceed = !lineItemResult.approvedExceed
            }
            lineItemListViewModel.approvalLineItem(groupPosition, itemPosition)
        }
    }

    override fun approveAllItem() {
        // The combined cost of the NONE and PENDING groups is checked at once. For example, 300
        // and 200 are validated as 500.
        val totalCost =
            LineItemHelper.getTotalCostByTypeLineItemGroup(
                lineItemListViewModel.lineItemList.value as ArrayList<LineItemGroups>?,
                LineItemStatus.NONE
            ) + LineItemHelper.getTotalCostByTypeLineItemGroup(
                lineItemListViewModel.lineItemList.value as ArrayList<LineItemGroups>?,
                LineItemStatus.PENDING
            )

        // When validation returns true, no item is approved. The per-item flags in the NONE group
        // are cleared, and the error moves to that group's BOTTOM row.
        if (LineItemHelper.validateApproved(
                lineItemListViewModel.lineItemList.value as ArrayList<LineItemGroups>?, totalCost
            )
        ) {
            lineItemListViewModel.findGroup(LineItemStatus.NONE)?.item?.forEach {
                if (it.status != LineItemStatus.BOTTOM && it.approvedExceed) {
                    it.approvedExceed = !it.approvedExceed!!
                }
            }

            lineItemListViewModel.findLineItemByGroup(LineItemStatus.NONE, LineItemStatus.BOTTOM)
                .let { lineItemExpense ->
                    lineItemListViewModel.updateLineItemError(lineItemExpense)
                }

            showSnackbarCustom(requireView().findViewById<CoordinatorLayout>(R.id.snackbarLayout), this)
        } else {
            // Otherwise the old errors are cleared first and every item is then approved.
            lineItemListViewModel.resetError(lineItemListViewModel.findGroup(LineItemStatus.NONE)?.item)
            lineItemListViewModel.approvalAllItem()
        }
    }

    /**
     * The fragment is given to showSnackbarCustom as its click listener. The actionDismiss button
     * clears every exceed flag.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.actionDismiss -> lineItemListViewModel.resetApprovedExceedAll()
        }
    }

    override fun addLineItem() {
        startAddOrEditLineItem()
    }

    override fun overflow(groupPosition: Int, itemPosition: Int) {
        displayOverflowLineItemDialog(groupPosition, itemPosition)
    }

    /**
     * Opens the edit dialog for the item at the given position. The positions must be valid for
     * the current list, or get throws.
     */
    override fun requestEstimate(groupPosition: Int, itemPosition: Int) {
        val lineItemRequestEstimate: LineItemQueryResult? =
            (lineItemListViewModel.lineItemList.value as ArrayList<LineItemGroups>?)?.let {
                it[groupPosition]?.item?.get(
                    itemPosition
                )
            }
        startAddOrEditLineItem(lineItemRequestEstimate)
    }

    /**
     * Opens the edit or delete sheet for one line item. The delete confirmation text names the
     * item and the task type.
     */
    private fun displayOverflowLineItemDialog(groupPosition: Int, itemPosition: Int) {
        val item =
            (lineItemListViewModel.lineItemList.value as ArrayList<LineItemGroups>?)?.let {
                it[groupPosition]?.item?.get(itemPosition)
            }

        val title = getString(
            R.string.message_delete_line_item, item?.description, lineItemListViewModel.task.value?.reconTaskTypeName
        )

        OverflowBottomSheetLineItems(lineItem = item, editLineItem = {
            startAddOrEditLineItem(item)
        }, deleteLineItem = LineItemOverflowAction(this, title)
        ).show(childFragmentManager, "OverflowBottomSheetLineItems")
    }

    /**
     * An edit clears the exceed flag and the snackbar, except when the item's status is
     * ESTIMATE_REQUESTED, and then hands the item to the view model.
     */
    override fun lineItemEdited(lineItem: LineItemQueryResult) {
        if (lineItem.status != LineItemStatus.ESTIMATE_REQUESTED && retrySnackbar?.isShown == true && lineItem.approvedExceed) {
            lineItem.approvedExceed = !lineItem.approvedExceed!!
            retrySnackbar?.dismiss()
        }

        lineItemListViewModel.editLineItem(lineItem)
    }

    override fun lineItemEditedAfterAdd(lineItem: LineItemQueryResult) {
        lineItemListViewModel.editLineItemAfterAdd(lineItem)
    }

    /**
     * Adding an item clears all exceed flags and any visible retry snackbar before it is added.
     */
    override fun lineItemAdded(lineItem: LineItemQueryResult) {
        lineItemListViewModel.resetApprovedExceedAll()
        if (retrySnackbar?.isShown == true) {
            retrySnackbar?.dismiss()
        }

        lineItemListViewModel.addLineItem(lineItem)
    }

    /**
     * Toggles the group at this position between collapsed and expanded.
     */
    override fun onClickItem(position: Int) {
        lineItemListViewModel.collapseOrExpandedItem(position)
    }

    /**
     * Called from the updateLineItem setter. While editing, Complete and Decline become Save and
     * Discard and the assign buttons are hidden. Afterwards, the labels are restored and the
     * assign buttons are worked out again.
     */
    private fun updateTitleButton() {
        val task: ReconTaskQueryResult? = taskDetailsViewModel.task.value
        if (updateLineItem) {
            requireView().findViewById<MaterialButton>(R.id.button_complete).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.button_decline).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.button_decline).text = getString(R.string.discard_changes)
            requireView().findViewById<MaterialButton>(R.id.button_complete).text = getString(R.string.save)
            requireView().findViewById<ConstraintLayout>(R.id.button_section).visibility = View.VISIBLE

            // A pending task normally has both buttons disabled. They are enabled here so the edit
            // can be saved or discarded.
            if (task?.status == ReconTaskStatus.PENDING) {
                if (!requireView().findViewById<MaterialButton>(R.id.button_complete).isEnabled) {
                    requireView().findViewById<MaterialButton>(R.id.button_complete).isEnabled = true
                }

                if (!requireView().findViewById<MaterialButton>(R.id.button_decline).isEnabled) {
                    requireView().findViewById<MaterialButton>(R.id.button_decline).isEnabled = true
                }
            }

            hideAssignButton()
        } else {
            requireView().findViewById<MaterialButton>(R.id.button_decline).text = getString(R.string.decline)
            requireView().findViewById<MaterialButton>(R.id.button_complete).text = getString(R.string.complete)

            displayAssignButton()
        }
    }

    /**
     * Fixed screen name passed to the base fragment's analytics.
     */
    override val analyticsScreenName: String
        get() {
            return "TDP"
        }
}

/**
 * Opens the add dialog for the task through LineItemAddClickListener. The dialog itself creates
 * the new line item, and the task it is handed carries the vehicle.
 */
private class ViewLineItemClickListener(
    private val item: ReconTaskQueryResult,
    private val callBack: TaskDetailsFragment
) : View.OnClickListener {
    /**
     * Each click builds a new LineItemAddClickListener for the task captured at construction and
     * passes the click to it.
     */
    override fun onClick(view: View) {
        LineItemAddClickListener(item, callBack).onClick(view)
    }
}
