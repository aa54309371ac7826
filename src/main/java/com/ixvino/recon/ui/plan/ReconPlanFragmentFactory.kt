/*
 * Lets ReconPlanGroupsFragment be built with its two callbacks, which a no-argument constructor
 * could not supply. The fragment manager calls instantiate with a class name, including when it
 * restores fragments. Any other class name falls through to the default reflective creation.
 */
package com.ixvino.recon.ui.plan

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.ixvino.recon.util.RLog

class ReconPlanFragmentFactory(
        private val callback: ReconPlanGroupsFragment.Callback,
        private val overflowCallback: ReconPlanListAdapter.Callback
) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            when (className) {
                // The match is on the fully qualified class name.
                ReconPlanGroupsFragment::class.java.name -> {
                    RLog.d("factory: ReconPlanGroupsFragment instantiated")
                    ReconPlanGroupsFragment(callback, overflowCallback)
                }
                else -> super.instantiate(classLoader, className)
            }

}
