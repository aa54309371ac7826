package com.ixvino.recon.ui.taskslist

import android.content.Context
import com.ixvino.recon.util.MapHelper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback

internal class MapReadyCallback(private val fragment: TaskDetailsFragment) : OnMapReadyCallback {

  override fun onMapReady(googleMap: GoogleMap) {
    // Initialization is skipped while the fragment has no activity.
    fragment.activity?.let { MapsInitializer.initialize(it.applicationContext) }

    // Open directions to the marked location when the map is tapped
    googleMap.setOnMapClickListener {
      // Taps do nothing until a location marker exists.
      fragment.locationMarker?.run {
        MapHelper.startMapWithDirectionsToLocation(
            fragment.activity as Context,
            this.position)
      }
    }
  }
}
