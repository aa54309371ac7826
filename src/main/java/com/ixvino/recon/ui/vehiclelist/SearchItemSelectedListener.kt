/*
 * Adapts a lambda to the search dialog listener, passing the position through unchanged.
 */
package com.ixvino.recon.ui.vehiclelist

class SearchItemSelectedListener(val onItemSelectedCallback: (Int) -> Unit) :
    SearchListDialogFragment.Listener {
    override fun onItemSelected(position: Int) {
        onItemSelectedCallback(position)
    }
}
