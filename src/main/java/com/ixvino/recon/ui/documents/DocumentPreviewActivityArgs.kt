/*
 * Holds the one required string argument of DocumentPreviewActivity and converts it to and from a
 * Bundle under the key "documentJson". fromBundle rejects a missing key or a null value with
 * IllegalArgumentException, so an instance always has a non-null documentJson.
 */
package com.ixvino.recon.ui.documents

import android.os.Bundle
import androidx.navigation.NavArgs

data class DocumentPreviewActivityArgs(
    val documentJson: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key must match the one fromBundle reads.
        result.putString("documentJson", this.documentJson)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentPreviewActivityArgs {
            bundle.classLoader = DocumentPreviewActivityArgs::class.java.classLoader
            val __documentJson : String?
            if (bundle.containsKey("documentJson")) {
                __documentJson = bundle.getString("documentJson")
                if (__documentJson == null) {
                    throw IllegalArgumentException("Argument \"documentJson\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"documentJson\" is missing and does not have an android:defaultValue")
            }
            return DocumentPreviewActivityArgs(__documentJson)
        }
    }
}
