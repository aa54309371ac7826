package com.ixvino.recon.ui.vehiclelist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.ixvino.recon.util.RLog

/**
 * Builds the two dialog fragments with their callbacks passed to their constructors. The fragment
 * manager restores its fragments before this factory is set, so a dialog the system re-creates
 * closes itself.
 */
class VehicleDetailsFragmentParentFactory(private val addOrEditTaskDialogFragmentGroupsCallback: AddOrEditTaskDialogFragmentGroups.Callback, private val editCompletedTaskFragmentGroupsCallback: EditCompletedTaskFragmentGroups.Callback) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {

        // Matches on the fully qualified class name.
        when (className) {
            AddOrEditTaskDialogFragmentGroups::class.java.name -> {
                RLog.d("factory: AddOrEditTaskDialogFragmentGroups instantiated")
                return AddOrEditTaskDialogFragmentGroups(addOrEditTaskDialogFragmentGroupsCallback)
            }
            EditCompletedTaskFragmentGroups::class.java.name -> {
                RLog.d("factory: EditCompletedTaskFragmentGroups instantiated")
                return EditCompletedTaskFragmentGroups(editCompletedTaskFragmentGroupsCallback)
            }
        }
        // Any other class is built by the default factory, which uses its no-argument constructor.
        return super.instantiate(classLoader, className)
    }
}
