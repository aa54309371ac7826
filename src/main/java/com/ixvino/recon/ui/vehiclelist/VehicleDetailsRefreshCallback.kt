/*
 * Calls refreshVehicleByVin on the vehicle details view model of the observer's fragment.
 */
package com.ixvino.recon.ui.vehiclelist

internal class VehicleDetailsRefreshCallback(private val observer: VehicleDetailsVehicleObserver<*>) : () -> Unit {

    override fun invoke() = observer.fragment.vehicleDetailsViewModel.refreshVehicleByVin()
}
