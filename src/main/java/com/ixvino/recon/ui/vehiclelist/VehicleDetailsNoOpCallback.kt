/*
 * Callback that does nothing, for places that need a () -> Unit.
 */
package com.ixvino.recon.ui.vehiclelist

internal object VehicleDetailsNoOpCallback : () -> Unit {

    override fun invoke() {}
}
