/*
 * Shows a save and discard footer whenever the vehicle's edited recon plan differs from the plan
 * as received, and holds back the Back press while that footer is up. Activity-scoped view models
 * feed `observeViewModel`. Each vehicle change runs `checkForPlanUpdatesWithGroups`, which shows
 * or hides the footer and sets or clears `MainActivity.backPressedHandler`. Save results drive the
 * progress bar, the button state and the refreshes. A save started from the Back warning dialog
 * sets `shouldGoBackWhenDoneSaving`, so the screen goes back once a later `vehicleResult`
 * succeeds. The dialog is built through the child fragment factory and gets its data from
 * `updatePlanDialogFragmentParameters`.
 */
package com.ixvino.recon.ui.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.ReconTasksRepository
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.taskslist.TasksListViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsViewModel
import com.ixvino.recon.util.PlanHelper
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

/**
 * As a `BackPressedHandler`, `MainActivity` asks it through `canProceedWithBackPress`. As the
 * dialog listener, it receives the discard or save choice together with a `shouldGoBack` flag.
 */
class UpdatedPlanBottomFragment : BaseFragment(), MainActivity.BackPressedHandler,
    UpdatedPlanDialogFragment.UpdatedPlanDialogListener {

    companion object {
        private const val SHOULD_GO_BACK = "SHOULD_GO_BACK"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var reconTasksRepository: ReconTasksRepository

    private lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel

    private lateinit var tasksListViewModel: TasksListViewModel

    /**
     * This is set only by `saveChanges(true)` and survives recreation under `SHOULD_GO_BACK`. A
     * save error, or any `vehicleResult` other than `InProgress`, clears it.
     */
    private var shouldGoBackWhenDoneSaving = false

    /**
     * This object is filled in place in `showBackPressWarningDialog` and never reassigned, because
     * this same instance is handed to the factory below.
     */
    private var updatePlanDialogFragmentParameters: UpdatedPlanDialogFragment.UpdatePlanDialogFragmentParameters =
        UpdatedPlanDialogFragment.UpdatePlanDialogFragmentParameters()

    private val updatedPlanDialogFragmentFactory =
        UpdatedPlanDialogFragmentFactory(updatePlanDialogFragmentParameters)

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is set before super.onCreate so it is in place before this call can restore
        // fragments. The dialog it creates reads updatePlanDialogFragmentParameters. It goes on this
        // fragment's own child manager, so the parent's factory (ReconPlanFragmentFactory on the
        // vehicle details screen) keeps building the plan fragment.
        childFragmentManager.fragmentFactory = updatedPlanDialogFragmentFactory
        super.onCreate(savedInstanceState)
        // On a first creation there is no bundle, so the flag starts false.
        shouldGoBackWhenDoneSaving = savedInstanceState?.getBoolean(SHOULD_GO_BACK) ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SHOULD_GO_BACK, shouldGoBackWhenDoneSaving)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_updated_plan_bottom, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both view models are scoped to the activity, so any other fragment that asks the
        // activity gets the same instances.
        activity?.run {
            vehicleDetailsViewModel =
                ViewModelProvider(this, viewModelFactory).get(VehicleDetailsViewModel::class.java)
            tasksListViewModel =
                ViewModelProvider(this, viewModelFactory).get(TasksListViewModel::class.java)
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        // Every non-null vehicle emission re-checks whether the footer should show.
        vehicleDetailsViewModel.vehicle.observe(viewLifecycleOwner, Observer { vehicle ->
            vehicle?.let {
                checkForPlanUpdatesWithGroups()
            }
        })

        // The emitted value is ignored and serves only as a trigger. The re-check runs only once a
        // vehicle is loaded.
        vehicleDetailsViewModel.updatePlanBottomLiveData.observe(viewLifecycleOwner, Observer {
            vehicleDetailsViewModel.vehicle.value?.let {
                checkForPlanUpdatesWithGroups()
            }
        })

        // With the flag true, `InProgress` keeps it, `Success` goes back and then clears it, and
        // `Error` clears it without going back.
        vehicleDetailsViewModel.vehicleResult.observe(viewLifecycleOwner, Observer { result ->
            if (result is Result.Success && shouldGoBackWhenDoneSaving) {
                (activity as MainActivity).goBack()
            }
            if (result !is Result.InProgress) {
                shouldGoBackWhenDoneSaving = false
            }
        })

        // The error panel is hidden first for every result and shown again only in the
        // `Error`/`Failure` branch.
        vehicleDetailsViewModel.saveReconPlanResult.observe(viewLifecycleOwner, Observer { r ->
            requireView().findViewById<ConstraintLayout>(R.id.plan_error_layout).visibility =
                View.GONE
            // On `Success`, a true return from `patchLineItemIfNeed` leaves progress showing and
            // the buttons disabled, and the `patchLineItemResult` observer finishes up instead. A
            // false return finishes here.
            when (r) {
                is Result.InProgress -> {
                    requireView().findViewById<ConstraintLayout>(R.id.plan_error_layout).visibility =
                        View.GONE
                    showUpdatePlanHeaderProgress(true)
                    enableButtons(false)
                }

                is Result.Error, is Result.Failure -> {
                    requireView().findViewById<ConstraintLayout>(R.id.plan_error_layout).visibility =
                        View.VISIBLE
                    showUpdatePlanHeaderProgress(false)
                    enableButtons(true)
                    shouldGoBackWhenDoneSaving = false
                }

                is Result.Success -> if (!vehicleDetailsViewModel.patchLineItemIfNeed(r.data)) {
                    // Turn off Recon progress
                    showUpdatePlanHeaderProgress(false)
                    enableButtons(true)
                    // The vehicle and the shared task list are reloaded so both show the saved
                    // plan.
                    vehicleDetailsViewModel.refreshVehicleByVin()
                    tasksListViewModel.refreshList()
                }
            }
        })

        // Any outcome other than `InProgress` (success or failure alike) empties the pending
        // line-item list, restores the buttons and reloads the data.
        vehicleDetailsViewModel.patchLineItemResult.observe(viewLifecycleOwner, Observer { r ->
            when (r) {
                is Result.InProgress -> {
                    requireView().findViewById<ConstraintLayout>(R.id.plan_error_layout).visibility =
                        View.GONE
                    showUpdatePlanHeaderProgress(true)
                    enableButtons(false)
                }

                else -> {
                    // Turn off Recon progress
                    vehicleDetailsViewModel.listLineItemNeedUpdateAfterTaskAdded.clear()
                    showUpdatePlanHeaderProgress(false)
                    enableButtons(true)
                    vehicleDetailsViewModel.refreshVehicleByVin()
                    tasksListViewModel.refreshList()
                }
            }
        })
    }

    /**
     * Returns true at the first task in any group that lacks either an assignee id or an assignee
     * name. A missing vehicle, plan, group list or task list counts as nothing unassigned.
     */
    private fun hasUnassigned(): Boolean {
        vehicleDetailsViewModel.vehicle.value?.let {
            it.reconPlan?.let { plan ->
                plan.reconTaskGroups?.items?.forEach { group ->
                    group.reconTasks?.items?.forEach { task ->
                        if (task.assignedToId == null || task.assignedToName == null) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun checkForPlanUpdatesWithGroups() {
        // The footer appears only while `isUpdateBottom` is set and the current vehicle's plan
        // differs from `receivedVehicle`'s plan, groups included. Otherwise it is hidden.
        if (vehicleDetailsViewModel.isUpdateBottom && PlanHelper.plansAreDifferentWithGroups(
                vehicleDetailsViewModel.vehicle.value,
                vehicleDetailsViewModel.receivedVehicle
            )
        ) {
            // When `reconInternalGroups` is on, the button state is left as it was and unassigned
            // tasks do not block saving.
            if (!LaunchDarklyHelper.reconInternalGroups) {
                enableButtons(!hasUnassigned())
            }

            // A plan that had no groups and now has some is being started rather than saved
            when {
                // Elvis binds tighter than `==`, so a null group list counts as 0. For example, 0
                // received groups and 2 current groups label the button "start plan", while 1
                // received and 2 current label it "save".
                vehicleDetailsViewModel.receivedVehicle?.reconPlan?.reconTaskGroups?.items?.size
                    ?: 0 == 0 && (vehicleDetailsViewModel.vehicle.value?.reconPlan?.reconTaskGroups?.items?.size
                    ?: 0) > 0 -> {
                    requireView().findViewById<MaterialButton>(R.id.button_plan_save).text =
                        getString(
                            R.string.start_plan
                        )
                }
                else -> {
                    requireView().findViewById<MaterialButton>(R.id.button_plan_save).text =
                        getString(
                            R.string.save
                        )
                }
            }
            showUpdatePlanFooterAndListenForBackPressed()

        } else {
            hideUpdatePlaFooterAndStopListenForBackPressed()
        }
    }

    private fun showUpdatePlanFooterAndListenForBackPressed() {
        // The view model is told the footer is showing, and the activity now routes Back presses
        // here.
        vehicleDetailsViewModel.isUpdatedPlanBottomShowing = true
        (activity as MainActivity).backPressedHandler = this
        // The footer fades in from fully transparent over `bottom_anim_ms`.
        requireView().findViewById<ConstraintLayout>(R.id.updated_plan_bottom_fragment).run {
            alpha = 0f
            visibility = View.VISIBLE
            animate()
                .alpha(1f)
                .setDuration(resources.getInteger(R.integer.bottom_anim_ms).toLong())
                .setListener(null)
        }

        requireView().findViewById<MaterialButton>(R.id.button_plan_discard)
            .setOnClickListener { discardChanges() }

        // The listeners are reattached each time the footer is shown. The save label tells a first
        // start from an ordinary save.
        requireView().findViewById<MaterialButton>(R.id.button_plan_save).setOnClickListener {
            if (requireView().findViewById<MaterialButton>(R.id.button_plan_save).text == getString(
                    R.string.start_plan
                )
            ) {
                // `isStartPlan` is only ever set to true in this file.
                vehicleDetailsViewModel.isStartPlan = true
            }
            saveChanges()
        }
    }

    private fun hideUpdatePlaFooterAndStopListenForBackPressed() {
        // This clears the showing flag and, below, the handler, so Back presses are no longer held
        // here.
        vehicleDetailsViewModel.isUpdatedPlanBottomShowing = false
        requireView().findViewById<ConstraintLayout>(R.id.updated_plan_bottom_fragment).run {
            alpha = 1f
            visibility = View.GONE
            animate()
                .alpha(0f)
                .setDuration(resources.getInteger(R.integer.bottom_anim_ms).toLong())
                .setListener(null)
        }
        (activity as MainActivity).backPressedHandler = null
    }

    /**
     * `GONE` is used rather than `INVISIBLE`, so the bar frees its space in the layout.
     */
    private fun showUpdatePlanHeaderProgress(show: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.plan_upload_progress).visibility =
            when (show) {
                true -> View.VISIBLE
                false -> View.GONE
            }
    }

    /**
     * Save and discard are always enabled or disabled together. The save tint switches between
     * `documentRed` and `lightRed`, and is skipped while the fragment has no context.
     */
    private fun enableButtons(enabled: Boolean) {
        with(requireView().findViewById<MaterialButton>(R.id.button_plan_save)) {
            isEnabled = enabled
            this@UpdatedPlanBottomFragment.context?.let {
                backgroundTintList = ContextCompat.getColorStateList(
                    it,
                    if (enabled) R.color.documentRed else R.color.lightRed
                )
            }
        }
        requireView().findViewById<MaterialButton>(R.id.button_plan_discard).isEnabled = enabled
    }

    /**
     * The parameters are filled in before instantiation so the dialog built by the child factory
     * reads the current stock number and this listener.
     */
    private fun showBackPressWarningDialog() {
        updatePlanDialogFragmentParameters.run {
            stockNumber = vehicleDetailsViewModel.receivedVehicle?.stockNumber
            listener = this@UpdatedPlanBottomFragment
        }
        childFragmentManager.fragmentFactory.instantiate(
            ClassLoader.getSystemClassLoader(),
            UpdatedPlanDialogFragment::class.java.name
        ).let { updatedPlanDialogFragment ->
            (updatedPlanDialogFragment as UpdatedPlanDialogFragment).show(
                childFragmentManager,
                "UpdatedPlanDialogFragment"
            )
        }
    }

    /**
     * Only an explicit true goes back afterwards. The footer's own discard passes no argument and
     * stays on the screen.
     */
    override fun discardChanges(shouldGoBack: Boolean?) {
        vehicleDetailsViewModel.discardPlanChanges()
        if (shouldGoBack == true) {
            (activity as MainActivity).goBack()
        }
    }

    /**
     * Going back is deferred until `vehicleResult` reports success, rather than done here while
     * the save is still running.
     */
    override fun saveChanges(shouldGoBack: Boolean?) {
        if (shouldGoBack == true) {
            shouldGoBackWhenDoneSaving = true
        }
        vehicleDetailsViewModel.saveReconPlanChanges()
    }

    /**
     * Back is blocked and the warning dialog shown only on the vehicle details screen. On any
     * other destination, the press proceeds.
     */
    override fun canProceedWithBackPress(): Boolean {
        return if (findNavController().currentDestination?.id == R.id.vehicle_details_screen) {
            showBackPressWarningDialog()
            false
        } else {
            true
        }
    }
}
