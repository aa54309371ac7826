package com.ixvino.recon.ui.lineitems

/**
 * Empty callback used while observing the view model.
 */
internal object ObserveViewModelNoOp : () -> Unit {
    /**
     * Does nothing. As an object, every use shares one instance.
     */
    override fun invoke() {
    }
}
