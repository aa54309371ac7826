/*
 * Retry action that reloads the task by calling onRefresh on the observer's fragment.
 */
package com.ixvino.recon.ui.taskslist

internal class TaskResultRefreshAction(
    private val observer: TaskDetailsFragmentTaskResultObserver<*>
) : () -> Unit {
    override fun invoke() {
        observer.taskDetailsFragment.onRefresh()
    }
}
