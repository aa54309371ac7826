package com.ixvino.recon.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.maps.model.LatLng

/**
 * Map helpers shared by the vehicle details and task details screens.
 */
object MapHelper {

    /**
     * The point the camera is centred on to show a marker at [position]: the marker itself, so
     * the small map shows it in the middle.
     */
    fun getCameraPosition(position: LatLng): LatLng {
        return LatLng(position.latitude, position.longitude)
    }

    /**
     * Opens turn-by-turn directions to [position] in the maps app, for example
     * "google.navigation:q=40.7,-74.0".
     */
    fun startMapWithDirectionsToLocation(context: Context, position: LatLng) {
        val gmmIntentUri = Uri.parse("google.navigation:q=${position.latitude},${position.longitude}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        context.startActivity(mapIntent)
    }
}
