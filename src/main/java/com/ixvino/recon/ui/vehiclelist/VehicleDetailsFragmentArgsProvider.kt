/*
 * Supplies the fragment's argument Bundle on demand, and throws IllegalStateException when the
 * fragment has no arguments.
 */
package com.ixvino.recon.ui.vehiclelist

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class VehicleDetailsFragmentArgsProvider(private val fragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
