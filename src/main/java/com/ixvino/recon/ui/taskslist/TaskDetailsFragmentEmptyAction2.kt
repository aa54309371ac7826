/*
 * A second shared no-op action that takes nothing and returns Unit.
 */
package com.ixvino.recon.ui.taskslist

internal object TaskDetailsFragmentEmptyAction2 : () -> Unit {
    override fun invoke() {}
}
