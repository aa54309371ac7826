package com.ixvino.recon.ui.lineitems

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A thin wrapper around a function to get fragment arguments.
 */
class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    /**
     * Throws rather than returning an empty Bundle, so a fragment created without arguments fails
     * on first read.
     */
    override operator fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
