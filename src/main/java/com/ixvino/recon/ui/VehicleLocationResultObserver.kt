package com.ixvino.recon.ui

import androidx.lifecycle.Observer

import com.ixvino.recon.gen.models.VehicleLocationQueryResult

/**
 * Being an object, one shared instance serves every observe call.
 */
internal object VehicleLocationResultObserver : Observer<VehicleLocationQueryResult?> {
//this observer is used by mainActivity.
    override fun onChanged(vehicleLocationQueryResult: VehicleLocationQueryResult?) {
        //do nothing
    }
}
