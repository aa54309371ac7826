/*
 * Builds UpdatedPlanDialogFragment with values from a shared parameters holder, because that
 * fragment has no no-argument constructor. Other classes go to the default instantiation.
 */
package com.ixvino.recon.ui.plan

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.ixvino.recon.util.RLog

class UpdatedPlanDialogFragmentFactory(
    private val parameters: UpdatedPlanDialogFragment.UpdatePlanDialogFragmentParameters
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        when (className) {
            UpdatedPlanDialogFragment::class.java.name -> {
                RLog.d("factory: UpdatedPlanDialogFragment instantiated")
                // The holder is read at this moment, so values set before creation are used.
                return UpdatedPlanDialogFragment(parameters.stockNumber, parameters.listener)
            }
            else -> {
                return super.instantiate(classLoader, className)
            }
        }
    }
}
