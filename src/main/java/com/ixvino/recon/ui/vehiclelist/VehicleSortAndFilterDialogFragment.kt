/*
 * Shows a full-screen dialog where the user picks one sort order and five filters for the vehicle
 * list. The choices are stored on a VehicleListViewModel that it shares with the host activity.
 * Once the view exists, it gets that view model, fills each spinner with the localized labels of
 * one enum's values, and preselects the entry matching the view model's current value. OK reads
 * each spinner position back through the same enum's values(), writes all six choices, calls
 * refreshList and dismisses. Cancel only dismisses.
 */
package com.ixvino.recon.ui.vehiclelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ixvino.recon.R
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.repository.ReconTasksRepository
import com.ixvino.recon.repository.VehiclesRepository
import com.ixvino.recon.ui.BaseDialogFragment
import com.ixvino.recon.util.RLog
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class VehicleSortAndFilterDialogFragment: BaseDialogFragment() {
    companion object {
        const val TAG = "VehicleSortAndFilterDialogFragment"

        @JvmStatic
        fun newInstance(): VehicleSortAndFilterDialogFragment {
            return VehicleSortAndFilterDialogFragment()
        }
    }

    /**
     * Filled by component.inject(this) in inject(); it must hold a value before onViewCreated
     * builds the view model with it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned only when activity is non-null; if it stays unassigned, the first read in
     * setSpinners throws.
     */
    private lateinit var vehicleListViewModel: VehicleListViewModel

    /**
     * Position i in each of these label lists is the label of the enum's i-th value, which is what
     * lets a spinner position be turned back into an enum value.
     */
    private lateinit var spinnerSortList: List<String>
    private lateinit var spinnerFilterReconStatusList: List<String>
    private lateinit var spinnerFilterInventoryStatusList: List<String>
    private lateinit var spinnerFilterTaskProgressList: List<String>
    private lateinit var spinnerFilterRecallStatusList: List<String>
    private lateinit var spinnerFilterSoldStatusList: List<String>

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both calls run before the layout is inflated and returned, since Android accepts
        // requestFeature only before the window content is set.
        dialog?.setTitle("")
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_vehicle_sort_and_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // Scoping to the activity instead of this fragment gives the dialog the same instance
            // the list screen holds, so the values written on OK and refreshList act on that
            // screen's data.
            vehicleListViewModel = ViewModelProvider(it as ViewModelStoreOwner, viewModelFactory).get(VehicleListViewModel::class.java)
        }

        // Must come after the view model assignment, because each spinner's preselection reads a
        // current value from it.
        setSpinners()
        setButtons()
    }

    override fun onStart() {
        super.onStart()
        // Make the dialog fill the screen
        dialog?.window?.setLayout((1 * ViewGroup.LayoutParams.MATCH_PARENT), (1 * ViewGroup.LayoutParams.MATCH_PARENT))
        // Sets the enter and exit animation of this dialog's window every time the fragment
        // starts.
        dialog?.window?.setWindowAnimations(R.style.DialogSlideFromRightAnimation)
    }

    override fun getAnalyticsScreenName(): String {
        return "Inventoryfilters"
    }

    private fun setSpinners() {
        // For example, if currentVehicleAge is the third VehicleSortOption, indexOf returns 2 and
        // the spinner opens showing the third label.
        spinnerSortList = VehiclesRepository.VehicleSortOption.values().map { option -> getString(option.nameId)}

        val adapterSpinnerSort = ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_dropdown_item, spinnerSortList.toTypedArray())
        // Uses the same layout for the closed spinner and its drop-down rows.
        adapterSpinnerSort.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view!!.findViewById<Spinner>(R.id.sort_spinner).adapter = adapterSpinnerSort
        view!!.findViewById<Spinner>(R.id.sort_spinner).setSelection(VehiclesRepository.VehicleSortOption.values().indexOf(vehicleListViewModel.currentVehicleAge))
        vehicleListViewModel.currentVehicleAge.name

        // Each block below repeats the sort pattern for one filter enum: labels from nameId, an
        // adapter, then a selection taken from the view model's current value.
        spinnerFilterReconStatusList = VehiclesRepository.VehicleReconStatusFilterOption.values().map{option -> getString(option.nameId)}
        val adapterSpinnerReconStatusSort = ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_dropdown_item, spinnerFilterReconStatusList.toTypedArray())
        view!!.findViewById<Spinner>(R.id.filter_recon_status_spinner).adapter = adapterSpinnerReconStatusSort
        view!!.findViewById<Spinner>(R.id.filter_recon_status_spinner).setSelection(VehiclesRepository.VehicleReconStatusFilterOption.values().indexOf(vehicleListViewModel.currentReconStatus))

        spinnerFilterInventoryStatusList = VehiclesRepository.InventoryStatusOption.values().map { option -> getString(option.nameId) }
        val adapterSpinnerInventoryStatusSort = ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_dropdown_item, spinnerFilterInventoryStatusList.toTypedArray())
        view!!.findViewById<Spinner>(R.id.filter_inventory_status_spinner).adapter = adapterSpinnerInventoryStatusSort
        view!!.findViewById<Spinner>(R.id.filter_inventory_status_spinner).setSelection(VehiclesRepository.InventoryStatusOption.values().indexOf(vehicleListViewModel.currentInventoryStatus))

        spinnerFilterTaskProgressList = ReconTasksRepository.TaskProgressOption.values().map { option -> getString(option.nameId) }
        val adapterSpinnerTaskProgressSort = ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_dropdown_item, spinnerFilterTaskProgressList.toTypedArray())
        view!!.findViewById<Spinner>(R.id.filter_task_progress_spinner).adapter = adapterSpinnerTaskProgressSort
        view!!.findViewById<Spinner>(R.id.filter_task_progress_spinner).setSelection(ReconTasksRepository.TaskProgressOption.values().indexOf(vehicleListViewModel.currentTaskProgress))

        spinnerFilterRecallStatusList = VehiclesRepository.VehicleRecallStatusOption.values().map{option -> getString(option.nameId)}
        val adapterSpinnerRecallStatusSort = ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_dropdown_item, spinnerFilterRecallStatusList.toTypedArray())
        view!!.findViewById<Spinner>(R.id.filter_recall_status_spinner).adapter = adapterSpinnerRecallStatusSort
        view!!.findViewById<Spinner>(R.id.filter_recall_status_spinner).setSelection(VehiclesRepository.VehicleRecallStatusOption.values().indexOf(vehicleListViewModel.currentRecallStatus))


        // Label and spinner are made visible in code before they are filled, so this section shows
        // whatever visibility the layout gives them by default.
        view!!.findViewById<TextView>(R.id.filter_sold_status_label).visibility = View.VISIBLE
        view!!.findViewById<Spinner>(R.id.filter_sold_status_spinner).visibility = View.VISIBLE

        spinnerFilterSoldStatusList = VehiclesRepository.VehicleSoldStatusOption.values().map{ option-> getString(option.nameId)}
        val adapterSpinnerSoldStatusSort = ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_dropdown_item, spinnerFilterSoldStatusList.toTypedArray())
        view!!.findViewById<Spinner>(R.id.filter_sold_status_spinner).adapter = adapterSpinnerSoldStatusSort
        view!!.findViewById<Spinner>(R.id.filter_sold_status_spinner).setSelection(VehiclesRepository.VehicleSoldStatusOption.values().indexOf(vehicleListViewModel.currentSoldStatus))

    }

    private fun setButtons() {
        // Closes without touching the view model, so the list keeps its earlier sort and filters.
        view!!.findViewById<MaterialButton>(R.id.button_cancel).setOnClickListener {
            dismiss()
        }

        view!!.findViewById<MaterialButton>(R.id.button_ok).setOnClickListener{
            // Get the updated values
            val newSortOption = VehiclesRepository.VehicleSortOption.values()[view!!.findViewById<Spinner>(R.id.sort_spinner).selectedItemPosition]
            // A spinner position is the enum ordinal; position 0 maps back to values()[0], which
            // is the first label that setSpinners added.
            val newReconStatusFilterOption = VehiclesRepository.VehicleReconStatusFilterOption.values()[view!!.findViewById<Spinner>(R.id.filter_recon_status_spinner).selectedItemPosition]
            val newInventoryStatusFilterOption = VehiclesRepository.InventoryStatusOption.values()[view!!.findViewById<Spinner>(R.id.filter_inventory_status_spinner).selectedItemPosition]
            val newTaskProgressFilterOption = ReconTasksRepository.TaskProgressOption.values()[view!!.findViewById<Spinner>(R.id.filter_task_progress_spinner).selectedItemPosition]
            val newRecallStatusFilterOption = VehiclesRepository.VehicleRecallStatusOption.values()[view!!.findViewById<Spinner>(R.id.filter_recall_status_spinner).selectedItemPosition]
            // All six fields are written before refreshList is called, so the refresh sees the
            // full new combination and not a partly updated one.
            vehicleListViewModel.currentVehicleAge = newSortOption
            vehicleListViewModel.currentReconStatus = newReconStatusFilterOption
            vehicleListViewModel.currentRecallStatus = newRecallStatusFilterOption
            val newSoldStatusOption = VehiclesRepository.VehicleSoldStatusOption.values()[view!!.findViewById<Spinner>(R.id.filter_sold_status_spinner).selectedItemPosition]
            vehicleListViewModel.currentSoldStatus = newSoldStatusOption
            vehicleListViewModel.currentInventoryStatus = newInventoryStatusFilterOption
            vehicleListViewModel.currentTaskProgress = newTaskProgressFilterOption
            RLog.d("Dealer ID: " + vehicleListViewModel.currentDealerId)
            // The refresh is triggered on the shared view model, and then the dialog closes.
            vehicleListViewModel.refreshList()
            dismiss()
        }
    }
}
