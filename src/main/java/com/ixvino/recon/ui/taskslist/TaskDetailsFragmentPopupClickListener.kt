/*
 * Forwards any click to the fragment's popup method with the task held at construction, whichever
 * view was clicked.
 */
package com.ixvino.recon.ui.taskslist

import android.content.Context
import android.view.View

import com.ixvino.recon.gen.models.ReconTaskQueryResult

internal class TaskDetailsFragmentPopupClickListener(
    private val data: ReconTaskQueryResult,
    private val fragment: TaskDetailsFragment,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.popup(data)
    }
}
