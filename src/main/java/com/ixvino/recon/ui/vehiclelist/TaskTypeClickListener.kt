/*
 * Opens a searchable list of task type names in taskTypesList order, so the returned index maps
 * straight back into that list.
 */
package com.ixvino.recon.ui.vehiclelist

import android.view.View
import com.ixvino.recon.R

internal class TaskTypeClickListener(private val fragment: AddOrEditTaskDialogFragmentGroups) :
    View.OnClickListener {

    override fun onClick(v: View) {
        fragment.startSearchList(
            fragment.getString(R.string.choose_task_type),
            fragment.getString(R.string.search_for_task_type),
            fragment.getString(R.string.apply),
            fragment.addTaskViewModel.taskTypesList.map { it.name },
            fragment.addTaskViewModel.taskTypesSelectedPosition
        ) {
            // A null choice is ignored; otherwise the fragment gets the index.
            it?.let { fragment.onTaskTypeSelected(it) }
        }

    }
}
