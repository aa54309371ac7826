/*
 * Supplies the fragment's arguments Bundle, failing with IllegalStateException when none were set.
 */
package com.ixvino.recon.ui.taskslist

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
