/*
 * Wraps two plain callbacks in a Glide RequestListener, so callers learn whether a load succeeded
 * or failed without handling Glide's arguments.
 */
package com.ixvino.recon.util

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

object GlideHelper {
    fun <T> getRequestListener(onReady: () -> Unit, onFailed: () -> Unit) : RequestListener<T> {
        return object : RequestListener<T> {
            override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<T>?,
                    isFirstResource: Boolean
            ): Boolean {
                onFailed.invoke()
                // Returning false lets Glide continue its normal handling of the target; the
                // callbacks only observe the outcome.
                return false
            }

            override fun onResourceReady(
                    resource: T?,
                    model: Any?,
                    target: Target<T>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
            ): Boolean {
                onReady.invoke()
                return false
            }

        }
    }
}
