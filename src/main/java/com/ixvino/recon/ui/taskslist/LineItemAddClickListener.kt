/*
 * Starts adding a line item when the add control is tapped, unless the task is completed.
 */
package com.ixvino.recon.ui.taskslist

import android.view.View
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus

internal class LineItemAddClickListener(private val task: ReconTaskQueryResult, private val fragment: TaskDetailsFragment)
: View.OnClickListener {

  override fun onClick(view: View?) {
    // Taps on a completed task do nothing.
    if (task.status != ReconTaskStatus.COMPLETED) {
      fragment.startAddOrEditLineItem()
    }
  }

}
