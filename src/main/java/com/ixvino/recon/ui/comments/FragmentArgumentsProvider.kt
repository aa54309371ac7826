package com.ixvino.recon.ui.comments

import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * Supplies the arguments bundle of [fragment], failing when the fragment has none.
 */
internal class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    /**
     * Throws IllegalStateException on each call while the fragment has no arguments bundle.
     */
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException(
        "Fragment $fragment has null arguments"
    )
}
