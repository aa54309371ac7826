/*
 * Opens directions to the task's stored position on any map tap. The tapped coordinates are
 * ignored.
 */
package com.ixvino.recon.ui.taskslist

import com.ixvino.recon.util.MapHelper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

internal class TaskDetailsFragmentMapClickListener(
    private val owner: TaskDetailsFragmentMapReadyCallback,
    private val position: LatLng
) : GoogleMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng) {
        // activity!! throws if the fragment is detached when the tap arrives.
        MapHelper.startMapWithDirectionsToLocation(owner.fragment.activity!!, position)
    }
}
