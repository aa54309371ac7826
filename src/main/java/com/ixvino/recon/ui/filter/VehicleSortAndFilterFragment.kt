/*
 * Shows a full-screen dialog where the user edits the sort and filter options of either the task
 * list or the vehicle list. The factory method used to create it stores a screen-type argument,
 * and that argument picks which view model is read and written. onActivityCreated gets the view
 * models from the host activity, registers observers, and starts the loads. When the needed loads
 * succeed, a fresh adapter is filled from the view model's default option list. Apply is enabled
 * only while the adapter's list differs from a freshly built default list, and applying hands the
 * adapter's list to the view model. LaunchDarklyHelper.reconInternalGroups chooses between two
 * parallel code paths throughout, one with internal assignment groups and one without.
 */
package com.ixvino.recon.ui.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.ReconTaskTypeQueryResult
import com.ixvino.recon.gen.models.UserQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.ReconTasksRepository
import com.ixvino.recon.repository.VehiclesRepository
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseActivity
import com.ixvino.recon.ui.BaseDialogFragment
import com.ixvino.recon.ui.taskslist.TaskTypesViewModel
import com.ixvino.recon.ui.taskslist.TasksListViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleListViewModel
import com.ixvino.recon.util.FilterHelper
import kotlinx.android.synthetic.main.fragment_vehicle_sort_and_filter_advanced.*
import javax.inject.Inject

/**
 * Dialog fragment to sort and filter the task list or the vehicle list.
 */
class VehicleSortAndFilterFragment : BaseDialogFragment(),
    SortAndFilterListAdapter.Listener,
    OnClickListener {

    /** Adapter for sort and filter task */
    private var expandableListAdapter: SortAndFilterListAdapter? = null

    /**
     * These three are scoped to the host activity, so anything else that gets them from the same
     * activity and factory shares their state, including listSortAndFilter. They are assigned in
     * onActivityCreated and must be set before observeViewModel reads them.
     */
    private lateinit var taskTypesViewModel: TaskTypesViewModel
    private lateinit var tasksListViewModel: TasksListViewModel
    private lateinit var vehicleListViewModel: VehicleListViewModel

    /** [InternalStorage] internal storage. */
    @Inject
    lateinit var internalStorage: InternalStorage

    // To get view model
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /** The type screen is display task list or vehicle list */
    private var typeScreen: String = TYPE_SCREEN_FROM_VEHICLE_LIST

    /** Injects requirements for this [VehicleSortAndFilterFragment]. */
    override fun inject(component: AppComponent) = component.inject(this)

    /** @see [androidx.fragment.app.Fragment.onCreate]. */
    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run in onCreate, before the dialog is created, for the full-screen style
        // to apply.
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.FullScreenDialogStyle
        )
    }

    /** @see [androidx.fragment.app.Fragment.onCreateView]. */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because DialogFragment attaches the returned view to the dialog
        // itself.
        return inflater.inflate(
            R.layout.fragment_vehicle_sort_and_filter_advanced,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only once the dialog is created, so the size is set in onStart.
        // MATCH_PARENT on both axes makes the dialog fill the screen.
        dialog?.window?.setLayout(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    /** @see [androidx.fragment.app.Fragment.onActivityCreated]. */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // This runs after the view is inflated and the activity is attached, and the synthetic
        // view references and the activity-scoped view models need both.
        super.onActivityCreated(savedInstanceState)
        //Is display screen task list or vehicle list.
        typeScreen = arguments?.getString(KEY_TYPE_SCREEN)!!

        // All three view models are fetched regardless of screen type, because the observers below
        // subscribe to both list view models.
        activity?.let {
            tasksListViewModel = ViewModelProvider(it, viewModelFactory)
                .get(TasksListViewModel::class.java)

            taskTypesViewModel = ViewModelProvider(it, viewModelFactory)
                .get(TaskTypesViewModel::class.java)

            vehicleListViewModel = ViewModelProvider(it, viewModelFactory)
                .get(VehicleListViewModel::class.java)
        }

        // Observers are registered before any load is started. A LiveData that already holds a
        // value also delivers it once the view lifecycle starts.
        observeViewModel()
        if (typeScreen == TYPE_SCREEN_FROM_TASK_LIST) {
            // Seeds the task-type refinement from internal storage each time the dialog opens from
            // the task list.
            taskTypesViewModel.taskTypesRefineObject.value = internalStorage.taskTypesRefineObject
            // With the flag on, the user's internal group is fetched only when the view model has
            // not cached it yet, so reopening the dialog reuses the earlier result.
            if (LaunchDarklyHelper.reconInternalGroups){
                if (tasksListViewModel.assignedInternalGroup == null){
                    tasksListViewModel.getUserAssignedInternal()
                }
            }
            else{
                // With the flag off, the assignee list is requested on every open.
                tasksListViewModel.getListAssigned()
            }
            // Task types are requested on every open, whichever flag path is taken.
            tasksListViewModel.getTaskTypes()
        } else {
            // Follows the same flag rules as the task-list branch, but against the vehicle-list
            // view model.
            if (LaunchDarklyHelper.reconInternalGroups){
                if (vehicleListViewModel.assignedInternalGroup == null){
                    vehicleListViewModel.getUserAssignedInternal()
                }
            }else{
                vehicleListViewModel.getListAssigned()
            }
            vehicleListViewModel.getTaskTypes()
        }
        // Wires up the title and buttons only after the loads have started, so Apply can already
        // be hidden by a loading callback.
        action()
    }

    /** Sets the title and the click listeners */
    private fun action() {
        tvLabel.text =
            getString(R.string.sort_and_filter)

        // All three buttons share this fragment's onClick, which tells them apart by view id.
        resetFilters.setOnClickListener(this)
        applyFilter.setOnClickListener(this)
        closeDialog.setOnClickListener(this)
    }

    /** Observe view models for updates */
    private fun observeViewModel() {

        // Observes the task types results.
        val taskTypesObserver = object : Observer<Result<out List<ReconTaskTypeQueryResult>>> {
            // One observer instance is attached to both view models. The loading state is
            // therefore always read from the view model that matches typeScreen, not from the one
            // that fired.
            override fun onChanged(result: Result<out List<ReconTaskTypeQueryResult>>) {
                if (LaunchDarklyHelper.reconInternalGroups){
                    // The flag picks the readiness check. Only the internal-group variant also
                    // waits for assignedInternalGroup.
                    updateLoadingInternalGroup((if (typeScreen == TYPE_SCREEN_FROM_TASK_LIST)tasksListViewModel.isLoading() else vehicleListViewModel.isLoading()))
                }else{
                    updateLoading((if (typeScreen == TYPE_SCREEN_FROM_TASK_LIST) tasksListViewModel.isLoading() else vehicleListViewModel.isLoading()))
                }

                // Error and Failure both show a snackbar and close the dialog. Any other result
                // only refreshes the loading state above.
                when (result) {
                    is Result.Error,
                    is Result.Failure -> {
                        // The cast requires the host activity to be a BaseActivity, otherwise it
                        // throws ClassCastException.
                        activity?.let {
                            (it as BaseActivity).showSnackbar(
                                getString(R.string.failed_to_load_task_types),
                                null,
                                0
                            )
                        }
                        // Closing on failure means the user never sees a partly loaded option
                        // list.
                        dismiss()
                    }
                    else -> {
                    }
                }
            }
        }
        // Both view models are observed, so a result from either one re-runs the readiness check.
        tasksListViewModel.taskTypesCallResult.observe(viewLifecycleOwner, taskTypesObserver)
        vehicleListViewModel.taskTypesCallResult.observe(viewLifecycleOwner, taskTypesObserver)

        // Observes the assignees results.
        val assignObserver = object : Observer<Result<out List<UserQueryResult>>> {
            // This observer always uses the non-group readiness check, even when the flag is on.
            override fun onChanged(result: Result<out List<UserQueryResult>>) {
                updateLoading((if (typeScreen == TYPE_SCREEN_FROM_TASK_LIST)tasksListViewModel.isLoading() else vehicleListViewModel.isLoading()))

                when (result) {
                    is Result.Error,
                    is Result.Failure -> {
                        activity?.let {
                            (it as BaseActivity).showSnackbar(
                                getString(R.string.failed_to_load_assignees),
                                null,
                                0
                            )
                        }
                        dismiss()
                    }
                    else -> {
                    }
                }
            }
        }
        // Assignee results from either view model trigger the same check-and-dismiss handling.
        tasksListViewModel.assignedToCallResult.observe(viewLifecycleOwner, assignObserver)
        vehicleListViewModel.assignedToCallResult.observe(viewLifecycleOwner, assignObserver)


        // Handles the internal-group assignee query. Its error handling is the same as for the
        // assignee list, but its readiness check also requires assignedInternalGroup.
        val assignInternalGroupObserver = object : Observer<Result<out AssigneeQueryResult>> {
            override fun onChanged(result: Result<out AssigneeQueryResult>) {
                updateLoadingInternalGroup((if (typeScreen == TYPE_SCREEN_FROM_TASK_LIST)tasksListViewModel.isLoading() else vehicleListViewModel.isLoading()))
                when (result) {
                    is Result.Error,
                    is Result.Failure -> {
                        activity?.let {
                            (it as BaseActivity).showSnackbar(
                                getString(R.string.failed_to_load_assignees),
                                null,
                                0
                            )
                        }
                        dismiss()
                    }
                    else -> {

                    }
                }
            }
        }

        // The task-list query is observed only while its current value is not a Success, so an
        // already loaded group does not fire the observer again. The vehicle-list query below is
        // always observed.
        if ((tasksListViewModel.assignedQueryLiveData.value !is Result.Success)){
            tasksListViewModel.assignedQueryLiveData.observe(viewLifecycleOwner, assignInternalGroupObserver)
        }

        vehicleListViewModel.assignedQueryLiveData.observe(viewLifecycleOwner, assignInternalGroupObserver)
    }

    /** Update loading state. */
    private fun updateLoading(isLoading: Boolean) {
        // Apply is hidden while loading, so it cannot be pressed before the adapter exists.
        applyFilter.visibility =
            if (isLoading) GONE else VISIBLE

        loading_progress.visibility = if (isLoading) VISIBLE else GONE
        // Vehicle list: ready once task types succeed. Task list: ready once task types succeed,
        // and also the assignee list when internalStorage.isDisplayAssignee() is true.
        val successResult = if (!(typeScreen == TYPE_SCREEN_FROM_TASK_LIST)) vehicleListViewModel.taskTypesCallResult.value is Result.Success
        else{
            if (internalStorage.isDisplayAssignee()){
                tasksListViewModel.taskTypesCallResult.value is Result.Success && tasksListViewModel.assignedToCallResult.value is Result.Success
            }else{
                tasksListViewModel.taskTypesCallResult.value is Result.Success
            }
        }

        // Each ready callback builds a new adapter with an empty list and binds the view model's
        // defaults to it. A later callback therefore replaces whatever the user had changed in the
        // previous adapter.
        if (successResult) {
            expandableListAdapter = SortAndFilterListAdapter(
                this,
                context,
                ArrayList(),
                if (typeScreen == TYPE_SCREEN_FROM_TASK_LIST)
                    VehiclesRepository.TypeScreen.TASK_LIST_SCREEN.nameId else VehiclesRepository.TypeScreen.VEHICLE_LIST_SCREEN.nameId
            )

            // bindData fills the new adapter and sets the expanded state of each group.
            bindData()
        }
    }

    /** Update loading state with include internal group. */
    private fun updateLoadingInternalGroup(isLoading: Boolean) {
        // Unlike updateLoading, this variant updates the progress bar first and sets Apply's
        // visibility only at the end.
        loading_progress.visibility = if (isLoading) VISIBLE else GONE
        // Vehicle list: needs task types and a non-null assignedInternalGroup. Task list: needs
        // the group only when isDisplayAssignee() is true, otherwise task types alone are enough.
        val successResult = if (!(typeScreen == TYPE_SCREEN_FROM_TASK_LIST)) vehicleListViewModel.taskTypesCallResult.value is Result.Success && vehicleListViewModel.assignedInternalGroup != null
        else{
            if (internalStorage.isDisplayAssignee()){
                tasksListViewModel.taskTypesCallResult.value is Result.Success && tasksListViewModel.assignedInternalGroup != null
            }else{
                tasksListViewModel.taskTypesCallResult.value is Result.Success
            }
        }

        if (successResult) {
            expandableListAdapter = SortAndFilterListAdapter(
                this,
                context,
                ArrayList(),
                if (typeScreen == TYPE_SCREEN_FROM_TASK_LIST)
                    VehiclesRepository.TypeScreen.TASK_LIST_SCREEN.nameId else VehiclesRepository.TypeScreen.VEHICLE_LIST_SCREEN.nameId
            )

            bindData()
        }
        applyFilter.visibility = if (isLoading) GONE else VISIBLE
    }

    /** Fill data to UI. */
    private fun bindData() {
        // The adapter is attached before it is filled, so the view shows the data that refreshData
        // supplies.
        expandableListView.setAdapter(expandableListAdapter)

        // The starting list comes from the view model's default builder, using the Future variant
        // when the flag is on. If context is null, the adapter keeps its empty list.
        context?.let {
            expandableListAdapter?.refreshData(if (typeScreen == TYPE_SCREEN_FROM_TASK_LIST)
                if (LaunchDarklyHelper.reconInternalGroups) tasksListViewModel.getDefaultTaskSortAndFilterFuture(it)
                else tasksListViewModel.getDefaultTasksSortAndFilter(it)
            else  {if (LaunchDarklyHelper.reconInternalGroups) vehicleListViewModel.getDefaultVehicleSortAndFilterFuture(it)
                else vehicleListViewModel.getDefaultVehicleSortAndFilter(it)}
            )
        }

        // Groups whose isCheck is true start collapsed and all others start expanded. For example,
        // with groups [isCheck=false, isCheck=true], group 0 is expanded and group 1 is collapsed.
        for (i in 0 until expandableListAdapter?.getListData()!!.size) {
            if (expandableListAdapter?.getListData()?.getOrNull(i)?.isCheck == true) {
                expandableListView.collapseGroup(i)
            } else {
                expandableListView.expandGroup(i)
            }
        }

        // Returning true consumes the tap. For a checked group the position becomes -1, which
        // matches no group, so the result is false and the tap toggles the group as usual. For an
        // unchecked group an expanded one consumes the tap and stays open, while a collapsed one
        // is allowed to expand.
        expandableListView.setOnGroupClickListener { parent, _, groupPosition, _ ->
            return@setOnGroupClickListener parent.isGroupExpanded(
                (if (expandableListAdapter?.getListData()?.getOrNull(
                        groupPosition
                    )?.isCheck!!
                ) -1 else {groupPosition})
            )
        }
    }

    /** Update status button Apply Filters. */
    override fun updateStatusButtonApply() {
        // The adapter calls this after each edit. The button is enabled exactly when the chosen
        // comparison finds a difference from the defaults.
        applyFilter.isEnabled = if (LaunchDarklyHelper.reconInternalGroups) updatingStatusActionApplyFiltersFuture() else updatingStatusActionApplyFilters()
    }

    /** Updating Status Action Apply Filters */
    private fun updatingStatusActionApplyFilters(): Boolean {

        // The reference list is rebuilt from the view model on every call and compared with the
        // adapter's list group by group, by index. Both lists are assumed to have the same group
        // order. If context is null, listData is null and the method returns false.
        val listData =
            if (typeScreen == TYPE_SCREEN_FROM_TASK_LIST)
                context?.let { tasksListViewModel.getDefaultTasksSortAndFilter(it) }
            else
                context?.let { vehicleListViewModel.getDefaultVehicleSortAndFilter(it) }

        // An adapter group or child missing at an index gives null, and null differs from any
        // non-null default value. For example, a default isCheck of false against a missing child
        // returns true.
        listData?.forEachIndexed { parentIndex, parentSortAndFilter ->
            when (parentSortAndFilter.typeSortAndFilter) {
                // Both SORT_BY ids share this branch, and typeScreen alone decides whether the
                // vehicle or the task sort field is compared.
                VehiclesRepository
                    .VehicleReconTypeSortAndFilterOption.SORT_BY.nameId,
                ReconTasksRepository
                    .ReconTaskSortAndFilterOption.SORT_BY.nameId -> {
                    if (typeScreen == TYPE_SCREEN_FROM_VEHICLE_LIST) {
                        // Example: a default vehicle sort A and an adapter sort B differ, so the
                        // method returns true at once and later groups are not checked.
                        if (parentSortAndFilter.currentSortTypeVehicle != expandableListAdapter?.getListData()?.getOrNull(
                                parentIndex
                            )?.currentSortTypeVehicle
                        ) {
                            return true
                        }
                    } else if (typeScreen == TYPE_SCREEN_FROM_TASK_LIST) {
                        if (parentSortAndFilter.currentSortTypeTask != expandableListAdapter?.getListData()?.getOrNull(
                                parentIndex
                            )?.currentSortTypeTask
                        ) {
                            return true
                        }
                    }
                }

                // Task types are compared by isIsDefault, not isCheck, so this group counts as
                // changed only when a type's default marking differs.
                ReconTasksRepository.ReconTaskSortAndFilterOption.TASK_TYPE.nameId -> {
                    val listTaskType = parentSortAndFilter.listTaskType
                    listTaskType?.forEachIndexed { childIndex, childSortAndFilter ->

                        if (childSortAndFilter.isIsDefault != expandableListAdapter?.getListData()?.getOrNull(
                                parentIndex
                            )?.listTaskType?.getOrNull(
                                childIndex
                            )?.isIsDefault
                        ) {
                            return true
                        }
                    }
                }

                // Assignees are compared by isCheck, child by child.
                ReconTasksRepository.ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId -> {
                    val listAssignee = parentSortAndFilter.listAssigneeTo
                    listAssignee?.forEachIndexed { childIndex, childSortAndFilter ->

                        if (childSortAndFilter.isCheck != expandableListAdapter?.getListData()?.getOrNull(
                                parentIndex
                            )?.listAssigneeTo?.getOrNull(
                                childIndex
                            )?.isCheck
                        ) {
                            return true
                        }
                    }
                }


                else -> {
                    // Every other group type is compared through listStatus. A group whose
                    // listStatus is null adds no differences.
                    val listStatus = parentSortAndFilter.listStatus
                    listStatus?.forEachIndexed { childIndex, childSortAndFilter ->

                        if (childSortAndFilter.isCheck != expandableListAdapter?.getListData()?.getOrNull(
                                parentIndex
                            )?.listStatus?.getOrNull(
                                childIndex
                            )?.isCheck
                        ) {
                            return true
                        }
                    }
                }
            }
        }
        // Reached only when no group or child differs, which leaves Apply disabled.
        return false
    }

    /** Updating Status Action Apply Filters With Assignment Group Or Assigned To */
    private  fun updatingStatusActionApplyFiltersFuture(): Boolean {

        // Works like updatingStatusActionApplyFilters, but also compares the optionalItem
        // sub-lists of assignees and adds the GROUP_ASSIGNEE group.
        val listData =
            if (typeScreen == TYPE_SCREEN_FROM_TASK_LIST)
                context?.let { tasksListViewModel.getDefaultTaskSortAndFilterFuture(it) }
            else
                context?.let { vehicleListViewModel.getDefaultVehicleSortAndFilterFuture(it) }

        listData?.forEachIndexed { parentIndex, parentSortAndFilter ->
            when (parentSortAndFilter.typeSortAndFilter) {
                VehiclesRepository
                    .VehicleReconTypeSortAndFilterOption.SORT_BY.nameId,
                ReconTasksRepository
                    .ReconTaskSortAndFilterOption.SORT_BY.nameId -> {
                    if (typeScreen == TYPE_SCREEN_FROM_VEHICLE_LIST) {
                        if (parentSortAndFilter.currentSortTypeVehicle != expandableListAdapter?.getListData()?.getOrNull(
                                parentIndex
                            )?.currentSortTypeVehicle
                        ) {
                            return true
                        }
                    } else if (typeScreen == TYPE_SCREEN_FROM_TASK_LIST) {
                        if (parentSortAndFilter.currentSortTypeTask != expandableListAdapter?.getListData()?.getOrNull(
                                parentIndex
                            )?.currentSortTypeTask
                        ) {
                            return true
                        }
                    }
                }

                ReconTasksRepository.ReconTaskSortAndFilterOption.TASK_TYPE.nameId -> {
                    val listTaskType = parentSortAndFilter.listTaskType
                    listTaskType?.forEachIndexed { childIndex, childSortAndFilter ->

                        if (childSortAndFilter.isIsDefault != expandableListAdapter?.getListData()?.getOrNull(
                                parentIndex
                            )?.listTaskType?.getOrNull(
                                childIndex
                            )?.isIsDefault
                        ) {
                            return true
                        }
                    }
                }

                ReconTasksRepository.ReconTaskSortAndFilterOption.ASSIGNEE_TO.nameId -> {
                    val listAssignee = parentSortAndFilter.listAssigneeTo
                    listAssignee?.forEachIndexed { childIndex, childSortAndFilter ->
                        val listOptionalItem = childSortAndFilter.optionalItem
                        val itemChange = expandableListAdapter?.getListData()?.getOrNull(
                            parentIndex
                        )?.listAssigneeTo?.getOrNull(
                            childIndex
                        )
                        // The parent item's own isCheck is compared before its optional items, so
                        // a parent difference returns true without checking its children.
                        if (childSortAndFilter.isCheck != itemChange?.isCheck) {
                            return true
                        }

                        // Optional items are read with get, not getOrNull. When an adapter item
                        // has an optionalItem list, that list must be at least as long as the
                        // default's list.
                        listOptionalItem?.forEachIndexed { optionalIndex, optionalChildSortAndFilter ->
                            if (optionalChildSortAndFilter.isCheck != itemChange?.optionalItem?.get(optionalIndex)?.isCheck) {
                                return true
                            }
                        }
                    }
                }
                // Assignment groups use the same two-level check as assignees, reading listGroup
                // instead of listAssigneeTo.
                ReconTasksRepository.ReconTaskSortAndFilterOption.GROUP_ASSIGNEE.nameId -> {
                    val listGroupAssignee = parentSortAndFilter.listGroup
                    listGroupAssignee?.forEachIndexed { childIndex, childSortAndFilter ->
                        val listOptionalItem = childSortAndFilter.optionalItem
                        val itemChange = expandableListAdapter?.getListData()?.getOrNull(
                            parentIndex
                        )?.listGroup?.getOrNull(
                            childIndex
                        )
                        if (childSortAndFilter.isCheck != itemChange?.isCheck) {
                            return true
                        }

                        listOptionalItem?.forEachIndexed { optionalIndex, optionalChildSortAndFilter ->
                            if (optionalChildSortAndFilter.isCheck != itemChange?.optionalItem?.get(optionalIndex)?.isCheck) {
                                return true
                            }
                        }
                    }
                }


                else -> {
                    // Same fallback as the non-group variant: any remaining group type is compared
                    // through its listStatus.
                    val listStatus = parentSortAndFilter.listStatus
                    listStatus?.forEachIndexed { childIndex, childSortAndFilter ->

                        if (childSortAndFilter.isCheck != expandableListAdapter?.getListData()?.getOrNull(
                                parentIndex
                            )?.listStatus?.getOrNull(
                                childIndex
                            )?.isCheck
                        ) {
                            return true
                        }
                    }
                }
            }
        }
        // No difference was found at any level, so Apply stays disabled.
        return false
    }

    /**
     * A null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            //Close pop up and not do anything
            R.id.closeDialog -> {
                // The view model is not touched here, so closing leaves the active filter
                // unchanged and drops the dialog's edits.
                dismiss()
            }

            //Close pop up and apply filter
            R.id.applyFilter -> {
                if (typeScreen == TYPE_SCREEN_FROM_TASK_LIST) {
                    // With the flag on, the adapter's list goes through
                    // FilterHelper.resetExpandOnAssignedAndGroups before it is handed over.
                    if (LaunchDarklyHelper.reconInternalGroups) FilterHelper.resetExpandOnAssignedAndGroups(expandableListAdapter?.getListData())
                    // The adapter's list is assigned before refreshList is called, so the refresh
                    // runs with the new options.
                    tasksListViewModel.listSortAndFilter = expandableListAdapter?.getListData()
                    tasksListViewModel.refreshList()
                } else {
                    if (LaunchDarklyHelper.reconInternalGroups) FilterHelper.resetExpandOnAssignedAndGroups(expandableListAdapter?.getListData())
                    vehicleListViewModel.listSortAndFilter = expandableListAdapter?.getListData()
                    vehicleListViewModel.refreshList()
                }
                // The dialog closes only after the view model has been updated and refreshed.
                dismiss()
            }

            //Reset filter to default
            R.id.resetFilters -> {
                // Reset repopulates the adapter from the view model's reset methods. The
                // vehicle-list results are null-checked and a null leaves the adapter unchanged,
                // while the task-list results are passed directly. If context is null, nothing is
                // reset.
                context?.let {
                    if (typeScreen == TYPE_SCREEN_FROM_TASK_LIST){
                        if (LaunchDarklyHelper.reconInternalGroups) {
                            expandableListAdapter?.refreshData(tasksListViewModel.resetDefaultFiltersAdvanceFuture(it))
                        } else {
                            expandableListAdapter?.refreshData(tasksListViewModel.resetDefaultFiltersAdvance(it))
                        }
                    }
                    else {
                        if (LaunchDarklyHelper.reconInternalGroups) {
                            vehicleListViewModel.resetDefaultFiltersAdvanceFuture(it)?.let { result ->
                                expandableListAdapter?.refreshData(result)
                            }
                        } else {
                            vehicleListViewModel.resetDefaultFiltersAdvance(it) ?.let { result ->
                                expandableListAdapter?.refreshData(result)
                            }
                        }
                    }

                }
                // Apply is re-evaluated here so its enabled state matches the reset list, using
                // the same flag choice as updateStatusButtonApply.
                applyFilter.isEnabled = if (LaunchDarklyHelper.reconInternalGroups) updatingStatusActionApplyFiltersFuture() else updatingStatusActionApplyFilters()
            }
        }
    }

    /** @return the name of the screen handled by this [Fragment]. */
    override fun getAnalyticsScreenName() = "Inventoryfilters"

    /**
     * The factories below are the only code shown that sets KEY_TYPE_SCREEN, and onActivityCreated
     * reads it with !!, so the fragment must be created through one of them.
     */
    companion object {

        /** the tag of [VehicleSortAndFilterFragment]. */
        const val TAG = "VehicleSortAndFilterAdvancedDialogFragment"

        /**
         * These values are used only as tokens in the argument bundle and compared against
         * typeScreen. Any value other than the task-list token follows the vehicle-list branches.
         */
        private const val TYPE_SCREEN_FROM_TASK_LIST = "type.TYPE_SCREEN_FROM_TASK_LIST"
        private const val TYPE_SCREEN_FROM_VEHICLE_LIST = "TYPE_SCREEN_FROM_VEHICLE_LIST.screen"
        private const val KEY_TYPE_SCREEN = "type.screen"

        /** Creates a [VehicleSortAndFilterFragment] instance from task list. */
        @JvmStatic
        fun newInstanceFromTaskList() = VehicleSortAndFilterFragment().apply {
            // The screen type is stored in the fragment's arguments rather than a field, so it is
            // still there when the fragment is recreated.
            arguments = Bundle().apply {
                putString(KEY_TYPE_SCREEN, TYPE_SCREEN_FROM_TASK_LIST)
            }
        }

        /** Creates a [VehicleSortAndFilterFragment] instance from vehicle list. */
        @JvmStatic
        fun newInstanceFromVehicleList() = VehicleSortAndFilterFragment().apply {
            // Creates the vehicle-list variant, which sets the same default that typeScreen starts
            // with.
            arguments = Bundle().apply {
                putString(KEY_TYPE_SCREEN, TYPE_SCREEN_FROM_VEHICLE_LIST)
            }
        }
    }
}
