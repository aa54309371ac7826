/*
 * Holds one comment image as a local path, a URI or an uploaded object.
 */
package com.ixvino.recon.ui.comments

import android.net.Uri
import com.ixvino.recon.gen.models.UploadedObject

data class CommentImageWrapper(
    var absolutePhotoPath: String? = null,
    var uri: Uri? = null,
    var uploadedObject: UploadedObject? = null,
)
