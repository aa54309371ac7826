/*
 * On every map tap, passes the fixed position and the fragment's activity to
 * MapHelper.startMapWithDirectionsToLocation and ignores the tapped coordinates. A null activity
 * throws TypeCastException.
 */
package com.ixvino.recon.ui.vehiclelist

import com.ixvino.recon.util.MapHelper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import kotlin.TypeCastException

internal class VehicleDetailsMapClickListener(private val position: LatLng, private val fragment: VehicleDetailsFragment) : GoogleMap.OnMapClickListener {

    override fun onMapClick(latLng: LatLng) {
        MapHelper.startMapWithDirectionsToLocation(fragment.activity ?: throw TypeCastException("null cannot be cast to non-null type android.content.Context"), position)
    }
}
