/*
 * Shows the shared overflow bottom sheet on the task detail screen with every option hidden except
 * edit. Edit is shown only when TaskHelper allows the logged-in dealer to edit the task.
 * Dependencies are injected in onAttach from the app component, so internalStorage is ready by
 * onCreateView. The listener and task arrive only through the constructor, which is why a restored
 * instance dismisses itself.
 */
package com.ixvino.recon.ui.taskslist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import com.ixvino.recon.R
import com.ixvino.recon.app.ReconApp
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.TaskHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import javax.inject.Inject

/**
 * The defaults let the system build the fragment with no arguments; such an instance holds an
 * empty task and no listener.
 */
class OverflowBottomSheetTDP(
    private val listener: Listener? = null,
    private val task: ReconTaskQueryResult = ReconTaskQueryResult(),
) : BottomSheetDialogFragment() {

    interface Listener {
        fun editTask(task: ReconTaskQueryResult)
    }

    companion object {
        const val TAG = "OverflowBottomSheet"
    }

    @Inject
    lateinit var internalStorage: InternalStorage

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast assumes the activity's application is ReconApp and throws otherwise.
        inject((activity?.application as ReconApp).appComponent)
    }

    fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its constructor arguments:
        // it closes instead of showing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.bottom_sheet_overflow, container, false)

        // Hide options not used on this screen
        view.findViewById<View>(R.id.delete_card).visibility = View.GONE
        view.findViewById<View>(R.id.message_card).visibility = View.GONE
        view.findViewById<View>(R.id.complete_card).visibility = View.GONE
        view.findViewById<View>(R.id.pass_through_card).visibility = View.GONE
        view.findViewById<View>(R.id.view_line_items_card).visibility = View.GONE

        val editTaskCardView = view.findViewById<CardView>(R.id.edit_task_card)
        // Without a listener the edit card still shows, but clicking it does nothing.
        if (!TaskHelper.canEditTasks(task, internalStorage.loggedInDealer)) {
            editTaskCardView.visibility = View.GONE
        } else {
            editTaskCardView.setOnClickListener {
                listener?.editTask(task)
            }
        }

        return view
    }
}
