/*
 * Lists the debug environments, and when one is picked, saves it to InternalStorage, resets
 * filters and cached data in the task list, vehicle list and vehicle details view models, then
 * leaves the screen. The view models come from the host activity's ViewModelProvider, so they are
 * the same instances the other screens of that activity share. The adapter is given the stored
 * environment so that the saved choice shows as checked.
 */
package com.ixvino.recon.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.ixvino.recon.R
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.net.ApiUrlHelper.DebugEnvironment
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.taskslist.TasksListViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleListViewModel
import javax.inject.Inject

class EnvironmentsListFragment : BaseFragment(), EnvironmentListAdapter.Callback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var taskListViewModel: TasksListViewModel
    private lateinit var vehicleListViewModel: VehicleListViewModel
    private lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel

    @Inject
    lateinit var internalStorage: InternalStorage

    override fun inject(component: AppComponent) = component.inject(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_environments_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view models are only assigned when the host is MainActivity, and onItemClick needs
        // them, so this screen must be hosted there.
        activity?.let {
            if (it is MainActivity) {
                taskListViewModel = ViewModelProvider(it, viewModelFactory).get(TasksListViewModel::class.java)
                vehicleListViewModel = ViewModelProvider(it, viewModelFactory).get(VehicleListViewModel::class.java)
                vehicleDetailsViewModel = ViewModelProvider(it, viewModelFactory).get(VehicleDetailsViewModel::class.java)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            adapter = EnvironmentListAdapter(this@EnvironmentsListFragment, internalStorage.debugEnvironment)
        }
    }

    override fun onItemClick(env: DebugEnvironment) {
        // This is stored before the resets and refreshes below, so any of them that read
        // internalStorage see the new environment.
        internalStorage.debugEnvironment = env
        // The flag picks which filter reset the two list view models get, and the refreshes after
        // it run in both cases.
        if (LaunchDarklyHelper.advanceFilterFlag) {
            vehicleListViewModel.resetDataFilters()
            taskListViewModel.resetDataFilters()
        } else {
            taskListViewModel.resetDefaultFilters()
            vehicleListViewModel.resetDefaultFilters()
        }
        taskListViewModel.refreshList()
        vehicleDetailsViewModel.resetSavedTemplates()
        vehicleListViewModel.refreshList()
        activity?.onBackPressed()
    }
}
