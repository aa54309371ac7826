/*
 * A callback that does nothing, for places needing a () -> Unit.
 */
package com.ixvino.recon.ui.taskslist

internal object EmptyCallback1: () -> Unit {
  override fun invoke() {
  }
}
