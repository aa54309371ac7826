/*
 * Fills in the task details map once Google Maps is ready. It asks the fragment for the task's
 * location and that location's LatLng. Only when both are non-null does it clear the map, centre
 * it at zoom 18, and add a marker that it stores in fragment.locationMarker. It then sets a click
 * listener that opens directions and fills the location text views. Otherwise it hides the map
 * section and shows the no-location view.
 */
package com.ixvino.recon.ui.taskslist

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixvino.recon.R
import com.ixvino.recon.util.MapHelper
import com.ixvino.recon.util.VehicleTextHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MarkerOptions

internal class TaskDetailsFragmentMapReadyCallback(val fragment: TaskDetailsFragment) :
    OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        val location = fragment.getLocationFromTask()
        val position = fragment.getPositionFromLocation(location)

        if (position != null && location != null) {
            // Clearing first removes any earlier marker, so only one marker remains after this
            // call.
            map.clear()
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    MapHelper.getCameraPosition(position),
                    18f
                )
            )
            fragment.locationMarker = map.addMarker(
                MarkerOptions()
                    .position(position)
            )
            map.setOnMapClickListener(
                TaskDetailsFragmentMapClickListener(
                    this,
                    position
                )
            )
            // Each findViewById result is used null-safely, so a view missing from the layout is
            // skipped. requireView still throws if the fragment has no view.
            fragment.requireView().findViewById<TextView>(R.id.location_created_by_name)?.text =
                location.createdByName
            fragment.requireView()
                .findViewById<TextView>(R.id.last_location_time)?.text =
                VehicleTextHelper.getLocationDateString(location.createdOn)
            // The "for" label and the task type text show only when the location names a task
            // type. Otherwise the label is GONE and the text is blanked.
            if (location.reconTaskTypeName != null) {
                fragment.requireView().findViewById<TextView>(R.id.location_for)
                    ?.let { it.visibility = View.VISIBLE }
                fragment.requireView().findViewById<TextView>(R.id.location_task)
                    ?.text = location.reconTaskTypeName
            } else {
                fragment.requireView().findViewById<TextView>(R.id.location_for)
                    ?.let { it.visibility = View.GONE }
                fragment.requireView().findViewById<TextView>(R.id.location_task)
                    ?.text = ""
            }
            fragment.requireView()
                .findViewById<ConstraintLayout>(R.id.map_section)?.visibility = View.VISIBLE
            fragment.requireView()
                .findViewById<ConstraintLayout>(R.id.no_location)?.visibility = View.INVISIBLE
        } else {
            // INVISIBLE, unlike GONE, keeps the hidden section's space in the layout.
            fragment.requireView()
                .findViewById<ConstraintLayout>(R.id.map_section)?.visibility = View.INVISIBLE
            fragment.requireView()
                .findViewById<ConstraintLayout>(R.id.no_location)?.visibility = View.VISIBLE
        }
    }
}
