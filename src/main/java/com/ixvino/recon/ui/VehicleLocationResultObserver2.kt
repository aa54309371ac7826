package com.ixvino.recon.ui

import androidx.lifecycle.Observer

import com.ixvino.recon.gen.models.VehicleLocationQueryResult

/**
 * Same as VehicleLocationResultObserver, with a separate shared instance.
 */
internal object VehicleLocationResultObserver2 : Observer<VehicleLocationQueryResult?> {
//this observer is used by mainActivity.
    override fun onChanged(vehicleLocationQueryResult: VehicleLocationQueryResult?) {
        //do nothing
    }
}
