package com.ixvino.recon.vehicles

import android.view.View
import com.ixvino.recon.R
import com.ixvino.recon.ui.vehiclelist.VehicleStatusDialog
import org.junit.Assert.assertTrue
import org.junit.Test

class VehicleDetailsTest : VehiclesAppTest() {

    @Test
    fun detailsShowTheVehicleAndItsPlan() {
        val main = inventory()
        val vdp = openVehicle(main, "accord", "2021 Honda Accord EX-L")
        val texts = visibleTexts(vdp)
        assertTrue(texts.toString(), "N24001" in texts && "1HGCV1F58MA107919" in texts && "Northside Motors" in texts)
        waitUntil("the plan's tasks") { "Mechanical" in visibleTexts(vdp) }
    }

    @Test
    fun statusSheetTellsWhyTheVehicleIsExcluded() {
        val main = inventory()
        val vdp = openVehicle(main, "outback", "2020 Subaru Outback Premium")
        vdp.findViewById<View>(R.id.flex_layout).performClick()
        waitUntil("the status sheet") { fragments(main.supportFragmentManager).any { it is VehicleStatusDialog && it.view != null } }
        val sheet = fragments(main.supportFragmentManager).first { it is VehicleStatusDialog }.requireView()
        assertTrue(visibleTexts(sheet).toString(), "Stock #N24009 is excluded" in visibleTexts(sheet))
    }
}
