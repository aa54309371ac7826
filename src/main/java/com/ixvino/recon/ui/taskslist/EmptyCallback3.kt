/*
 * Does nothing when invoked; usable wherever a () -> Unit is required.
 */
package com.ixvino.recon.ui.taskslist

internal object EmptyCallback3: () -> Unit {
  override fun invoke() {
  }
}
