/*
 * A no-op () -> Unit, for callers that require some callback.
 */
package com.ixvino.recon.ui.taskslist

internal object EmptyCallback2: () -> Unit {
  override fun invoke() {
  }
}
