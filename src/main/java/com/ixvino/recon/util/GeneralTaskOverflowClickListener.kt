/*
 * Overflow click handler for collapsible task rows bound by generalTask. Each click forwards the
 * task to the adapter callback's onOverflowClick, and a null callback turns the click into a
 * no-op.
 */
package com.ixvino.recon.util

import android.view.View
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.plan.ReconPlanListAdapter
import com.ixvino.recon.ui.plan.TaskViewHolderCollapse

internal class GeneralTaskOverflowClickListener(
    private val task: ReconTaskSimpleQueryResult,
    private val internalStorage: InternalStorage,
    private val collapse: TaskViewHolderCollapse,
    private val callback: ReconPlanListAdapter.Callback?
) : View.OnClickListener {

    override fun onClick(view: View) {
        callback?.onOverflowClick(task)
    }
}
