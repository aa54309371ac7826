/*
 * A shared no-op action: a function taking nothing and returning Unit.
 */
package com.ixvino.recon.ui.taskslist

internal object TaskDetailsFragmentEmptyAction1 : () -> Unit {
    override fun invoke() {}
}
