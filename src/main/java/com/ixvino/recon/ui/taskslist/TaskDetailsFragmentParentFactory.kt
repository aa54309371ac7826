/*
 * A FragmentFactory that builds EditCompletedTaskFragment through its constructor with the
 * callback given here.
 */
package com.ixvino.recon.ui.taskslist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment
import com.ixvino.recon.util.RLog

// Supplies EditCompletedTaskFragment with its callback; other classes use the default instantiation
class TaskDetailsFragmentParentFactory(
    private val editCompletedTaskFragmentCallback: EditCompletedTaskFragment.Callback
) :
    FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Matching is by fully qualified class name, as the fragment manager passes it. Only an
        // exact match of EditCompletedTaskFragment's name gets the callback.
        return when (className) {
            EditCompletedTaskFragment::class.java.name -> {
                RLog.d("factory: EditCompletedTaskFragment instantiated")
                EditCompletedTaskFragment(editCompletedTaskFragmentCallback)
            }
            else -> super.instantiate(classLoader, className)

        }
    }
}
