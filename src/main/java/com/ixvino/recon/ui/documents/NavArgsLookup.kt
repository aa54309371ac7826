/*
 * Supplies a fragment's argument Bundle on demand, throwing IllegalStateException when the
 * fragment has none.
 */
package com.ixvino.recon.ui.documents

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsLookup(private val fragment: Fragment) : () -> Bundle {
  override fun invoke(): Bundle {
    return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
  }
}
