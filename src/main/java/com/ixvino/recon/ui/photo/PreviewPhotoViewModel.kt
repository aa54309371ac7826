/*
 * Holds the pager position chosen on the preview screen, null until set.
 */
package com.ixvino.recon.ui.photo

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class PreviewPhotoViewModel @Inject constructor() : ViewModel() {
    var selectedPosition: Int? = null
}
