/*
 * Checks what the vehicle details screen shows once the shared search-and-open helper reaches it.
 * That covers the identity fields, the plan's tasks, the status sheet opened from the header, and
 * the last-location map. The map renderer keeps the markers, map type and taps, so a tap can be
 * followed to the directions intent it starts.
 */
package com.ixvino.recon.vehicles

import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.ixvino.recon.R
import com.ixvino.recon.ui.vehiclelist.VehicleStatusDialog
import maps.standin.MapRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class VehicleDetailsTest : VehiclesAppTest() {

    /**
     * The stock number, VIN and dealer are checked straight after opening with no wait. The plan's
     * tasks are awaited because they show up later.
     */
    @Test
    fun detailsShowTheVehicleAndItsPlan() {
        val main = inventory()
        val vdp = openVehicle(main, "accord", "2021 Honda Accord EX-L")
        val texts = visibleTexts(vdp)
        assertTrue(texts.toString(), "N24001" in texts && "1HGCV1F58MA107919" in texts && "Northside Motors" in texts)
        waitUntil("the plan's tasks") { "Mechanical" in visibleTexts(vdp) }
    }

    /**
     * A click on the flex layout opens the status sheet, and its text must name the vehicle's
     * stock number as excluded.
     */
    @Test
    fun statusSheetTellsWhyTheVehicleIsExcluded() {
        val main = inventory()
        val vdp = openVehicle(main, "outback", "2020 Subaru Outback Premium")
        vdp.findViewById<View>(R.id.flex_layout).performClick()
        waitUntil("the status sheet") { fragments(main.supportFragmentManager).any { it is VehicleStatusDialog && it.view != null } }
        val sheet = fragments(main.supportFragmentManager).first { it is VehicleStatusDialog }.requireView()
        assertTrue(visibleTexts(sheet).toString(), "Stock #N24009 is excluded" in visibleTexts(sheet))
    }

    /**
     * The marker sits at the stored location. A tap elsewhere on the map still starts navigation
     * to the marker's coordinates, not to the tapped point.
     */
    @Test
    fun lastLocationShowsOnTheMapAndATapOpensDirections() {
        val main = inventory()
        val vdp = openVehicle(main, "accord", "2021 Honda Accord EX-L")
        waitUntil("the map section") { vdp.findViewById<View>(R.id.map_section).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, vdp.findViewById<View>(R.id.no_location).visibility)
        assertEquals("Taylor Reed", vdp.findViewById<TextView>(R.id.location_created_by_name).text.toString())
        assertEquals("Mechanical", vdp.findViewById<TextView>(R.id.location_task).text.toString())
        val map = MapRenderer.maps().last()
        assertEquals(listOf(LatLng(41.9214, -87.6513)), map.markers)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        map.tap(LatLng(41.0, -87.0))
        assertEquals("google.navigation:q=41.9214,-87.6513", shadowOf(main).nextStartedActivity.dataString)
    }
}
