/*
 * Shared no-argument callback that does nothing when invoked.
 */
package com.ixvino.recon.ui.documents

object SnackbarEmptyCallback : () -> Unit {
  override fun invoke() {
  }
}
