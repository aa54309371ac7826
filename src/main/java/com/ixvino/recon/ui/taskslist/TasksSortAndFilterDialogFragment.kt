/*
 * Shows a full-screen dialog where the user picks the sort order and filters for the task list.
 * The dialog reads its starting choices from TasksListViewModel and writes the user's choices back
 * to it. onViewCreated gets both activity-scoped view models and seeds the task-type view model
 * from internal storage. It then starts observing task types, fills the sort, dealer, state and
 * progress spinners right away, wires the buttons and hides the dealer filter when needed. The
 * task-type spinner is filled later, when taskTypesResult emits. On OK, each spinner position maps
 * back to its enum by index, so each spinner's label order must match its enum's values() order.
 */
package com.ixvino.recon.ui.taskslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.ReconTaskTypeQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.ReconTasksRepository
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseDialogFragment
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class TasksSortAndFilterDialogFragment : BaseDialogFragment() {
    /**
     * Both view models are lateinit and set only when an activity is attached. If activity is null
     * they stay unset, and the next access throws.
     */
    private lateinit var tasksListViewModel: TasksListViewModel
    private lateinit var taskTypesViewModel: TaskTypesViewModel

    /**
     * Holds the label lists shown in the spinners. The task-type list is also read back in the OK
     * handler to recover the selected name.
     */
    private var spinnerSortList: List<String>? = null
    private var spinnerFilterDealerList: List<String>? = null
    private var spinnerFilterTaskStateList: List<String>? = null
    /**
     * Entries are nullable because task type names may be null. Index 0 always holds the "all"
     * label.
     */
    private var spinnerFilterTaskTypeList: List<String?>? = null
    private var spinnerFilterTaskProgressList: List<String>? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var internalStorage: InternalStorage

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tasks_sort_and_filter, container, false)
        // Title removal happens here, before the dialog's content view is set, because
        // requestFeature cannot be called after that.
        dialog?.setTitle("")
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using the activity as the scope shares these view model instances with the task list
        // screen, so writes made here are still there after dismiss.
        activity?.let {
            tasksListViewModel =
                ViewModelProvider(it, viewModelFactory)[TasksListViewModel::class.java]
            taskTypesViewModel =
                ViewModelProvider(it, viewModelFactory)[TaskTypesViewModel::class.java]
        }
        val taskTypesRefineObject = internalStorage.taskTypesRefineObject
        // The refine object is seeded before any lookup is started from setSpinners.
        taskTypesViewModel.taskTypesRefineObject.value = taskTypesRefineObject
        // The observer is registered before setSpinners, so a lookup started there reports back to
        // it.
        observeViewModel()
        setSpinners()
        setButtons()
        hideFiltersIfNeeded()
    }
    fun observeViewModel(){
        val taskTypesObserver = Observer<Result<List<ReconTaskTypeQueryResult>>> { result ->
            if (result is Result.Success) {
                // Records which dealer the cached types belong to, so setSpinners can skip a
                // repeat lookup for the same dealer.
                taskTypesViewModel.currentDealerId = tasksListViewModel.currentDealerId.toString()
                taskTypesViewModel.taskTypesList = result.data
                // Inserting "all" at index 0 shifts every type by one. For example, types [A, B]
                // become [All, A, B], and spinner position 2 (B) maps to taskTypesList[1].
                spinnerFilterTaskTypeList =
                    result.data.map { it?.name }.toMutableList().also { it.add(0, getString(R.string.filter_task_type_option_all)) }
            } else {
                // Any non-success result leaves only the "all" option.
                spinnerFilterTaskTypeList = arrayListOf(getString(R.string.filter_task_type_option_all))
            }
            setFilterTaskTypeUI()
        }
        taskTypesViewModel.taskTypesResult.observe(viewLifecycleOwner, taskTypesObserver)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window
            window?.let {
                // The dialog fills the screen and slides in from the right each time it starts.
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val height = ViewGroup.LayoutParams.MATCH_PARENT
                it.setLayout(width, height)
                it.setWindowAnimations(R.style.DialogSlideFromRightAnimation)
            }
        }
    }

    private fun setSpinners() {
        // Labels follow enum declaration order, and setButtons depends on that to index values()
        // by spinner position.
        spinnerSortList = ReconTasksRepository.TasksSortOption.values().map { getString(it.nameId) }
        val spinnerSortAdapter = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item, spinnerSortList!!.toTypedArray()
        )
        spinnerSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.sort_spinner).adapter = spinnerSortAdapter
        val currentSort = tasksListViewModel.currentSort
        requireView().findViewById<Spinner>(R.id.sort_spinner).setSelection(
            ReconTasksRepository.TasksSortOption.values().indexOf(currentSort)
        )

        // dealer filter
        spinnerFilterDealerList = ReconTasksRepository.TaskDealerFilterOption.values().map {
            getString(it.nameId)
        }
        val spinnerFilterDealerAdapter = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            spinnerFilterDealerList!!.toTypedArray()
        )
        requireView().findViewById<Spinner>(R.id.filter_dealer_spinner).adapter =
            spinnerFilterDealerAdapter
        val currentDealerFilter = tasksListViewModel.currentAssignedTo
        requireView().findViewById<Spinner>(R.id.filter_dealer_spinner).setSelection(
            ReconTasksRepository.TaskDealerFilterOption.values().indexOf(currentDealerFilter)
        )

        // task state filter
        spinnerFilterTaskStateList =
            ReconTasksRepository.TaskStateFilterOption.values().mapNotNull {
                // The PENDING label is dropped unless the flag is on, so the spinner then has one
                // fewer entry than the enum.
                if (it == ReconTasksRepository.TaskStateFilterOption.PENDING) {
                    if (LaunchDarklyHelper.reconDisplayPendingTask) {
                        getString(it.nameId)
                    } else {
                        null
                    }
                } else {
                    getString(it.nameId)
                }
            }
        val spinnerFilterTaskStateAdapter = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            spinnerFilterTaskStateList!!.toTypedArray()
        )
        requireView().findViewById<Spinner>(R.id.filter_task_status_spinner).adapter =
            spinnerFilterTaskStateAdapter
        val currentStatusFilter = tasksListViewModel.currentStatus
        if (LaunchDarklyHelper.reconDisplayPendingTask) {
            requireView().findViewById<Spinner>(R.id.filter_task_status_spinner).setSelection(
                ReconTasksRepository.TaskStateFilterOption.values().indexOf(currentStatusFilter)
            )
        } else {
            // The minus one lines up only when PENDING is the first enum value. For example, a
            // status at enum index 2 appears at spinner position 1.
            requireView().findViewById<Spinner>(R.id.filter_task_status_spinner).setSelection(
                (ReconTasksRepository.TaskStateFilterOption.values().indexOf(currentStatusFilter) - 1)
            )
        }


        // task progress filter
        spinnerFilterTaskProgressList = ReconTasksRepository.TaskProgressOption.values().map {
            getString(it.nameId)
        }
        val spinnerTaskProgressAdapter = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            spinnerFilterTaskProgressList!!.toTypedArray()
        )
        requireView().findViewById<Spinner>(R.id.filter_task_progress_spinner).adapter =
            spinnerTaskProgressAdapter
        val currentTaskProgressFilter = tasksListViewModel.currentTaskProgress
        requireView().findViewById<Spinner>(R.id.filter_task_progress_spinner).setSelection(
            ReconTasksRepository.TaskProgressOption.values().indexOf(currentTaskProgressFilter)
        )

        // filter task type is set with the live data above when the results return.
        val dealerId = taskTypesViewModel.currentDealerId
        // A new lookup runs only when the dealer has changed. Otherwise no lookup is made, and the
        // task-type spinner depends on a result the observer has already received.
        if (dealerId != tasksListViewModel.currentDealerId.toString()) {
            taskTypesViewModel.findTaskTypes(tasksListViewModel.currentDealerId.toString())
        }
    }

    private fun setFilterTaskTypeUI() {
        val spinnerProgress = requireView().findViewById<ProgressBar>(R.id.filter_task_type_loading_progress)
        // Hides the loading indicator once a result arrives. The spinner is shown at the end even
        // if the list is null.
        spinnerProgress.visibility = View.INVISIBLE

        spinnerFilterTaskTypeList?.let {
            val arrayAdapter = ArrayAdapter<String?>(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                it.toTypedArray()
            )
            requireView().findViewById<Spinner>(R.id.filter_task_type_spinner).adapter = arrayAdapter
            val currentTaskType = tasksListViewModel.currentTaskType

            // Restores the selection by matching the stored name. The first match wins, and a
            // missing name gives -1, which is coerced to 0 ("all").
            currentTaskType?.let { value ->
                val indexOfStartMonth = it.indexOf(value)
                requireView().findViewById<Spinner>(R.id.filter_task_type_spinner)
                    .setSelection(indexOfStartMonth.coerceAtLeast(0))
            }
        }
        requireView().findViewById<Spinner>(R.id.filter_task_type_spinner).visibility = View.VISIBLE
    }

    private fun setButtons() {
        // Cancel leaves the view model untouched.
        requireView().findViewById<MaterialButton>(R.id.button_cancel).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<MaterialButton>(R.id.button_ok).setOnClickListener {
            // The spinner position is used directly as the index into values(), which relies on
            // the label order set in setSpinners.
            val sort =
                ReconTasksRepository.TasksSortOption.values()[requireView().findViewById<Spinner>(R.id.sort_spinner).selectedItemPosition]
            val dealer =
                ReconTasksRepository.TaskDealerFilterOption.values()[requireView().findViewById<Spinner>(
                    R.id.filter_dealer_spinner
                ).selectedItemPosition]
            val statusSelection =
                requireView().findViewById<Spinner>(R.id.filter_task_status_spinner).selectedItemPosition
            // Adds back the hidden PENDING slot. With the flag off, spinner position 0 maps to
            // enum index 1.
            val statusSpinnerAdjustment = if (LaunchDarklyHelper.reconDisplayPendingTask) {
                0
            } else {
                1
            }
            val status =
                ReconTasksRepository.TaskStateFilterOption.values()[statusSelection + statusSpinnerAdjustment]

            val taskProgress =
                ReconTasksRepository.TaskProgressOption.values()[requireView().findViewById<Spinner>(
                    R.id.filter_task_progress_spinner).selectedItemPosition]
            // When "all" is selected, taskType becomes the "all" label, not null.
            // setFilterTaskTypeUI later matches that label back to position 0.
            var taskType: String? = null
            spinnerFilterTaskTypeList?.let {
                taskType = it[requireView().findViewById<Spinner>(R.id.filter_task_type_spinner).selectedItemPosition]
            }
            val taskId: String?
            if (requireView().findViewById<Spinner>(R.id.filter_task_type_spinner).selectedItemPosition <= 0) {
                taskId = null
            } else {
                // Subtracting one undoes the "all" entry inserted at index 0 of the spinner list.
                val taskTypes = taskTypesViewModel.taskTypesList[requireView().findViewById<Spinner>(R.id.filter_task_type_spinner).selectedItemPosition - 1]
                taskId = taskTypes?.id.toString()
            }

            // All criteria are assigned before refreshList, so the refresh uses the new values.
            tasksListViewModel.currentSort = sort
            tasksListViewModel.currentAssignedTo = dealer
            tasksListViewModel.currentStatus = status
            tasksListViewModel.currentTaskProgress = taskProgress
            tasksListViewModel.currentTaskType = taskType
            tasksListViewModel.currentTaskId = taskId
            tasksListViewModel.refreshList()
            dismiss()
        }
    }

    /**
     * Shows the dealer filter only when the logged-in dealer has the task-view-any feature.
     */
    private fun hideFiltersIfNeeded() {
        // The comparison with true treats a missing dealer or feature set as lacking the feature.
        val dealerFilterVisibility =
            if (internalStorage.loggedInDealer?.features?.contains(ReconFeatures.TASKS_VIEW_ANY) == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // GONE removes the label and the spinner from the layout entirely, rather than leaving an
        // empty gap.
        requireView().findViewById<TextView>(R.id.filter_dealer_label).visibility = dealerFilterVisibility
        requireView().findViewById<Spinner>(R.id.filter_dealer_spinner).visibility = dealerFilterVisibility
    }

    /**
     * Screen name reported to analytics for this dialog.
     */
    override fun getAnalyticsScreenName(): String = "TLPFilters"
    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    companion object {
        const val TAG = "TasksSortAndFilterDialogFragment"

        @JvmStatic
        fun newInstance(): TasksSortAndFilterDialogFragment {
            return TasksSortAndFilterDialogFragment()
        }
    }
}
