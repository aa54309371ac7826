/*
 * Holds an optional dealer id and name that a tag displays.
 */
package com.ixvino.recon.ui.view.tagview

import java.util.UUID

data class Dealer(var id: UUID? = null, var name: String? = null)
