package com.ixvino.recon.util

/**
 * Limits for what travels in navigation arguments.
 */
object NavigationHelper {

    /**
     * Longest string argument, in characters, that is handed to a destination as it is. Arguments
     * end up in Bundles that cross the Binder (saved instance state, the back stack), whose
     * transaction buffer is 1 MB for the whole process. A String is written as UTF-16, so 50,000
     * characters take about 100 KB: a serialized vehicle of that size still leaves room for the
     * rest of the back stack's state. Longer ones are replaced by a key to look the data up again
     * (see RolesHelper.updateVdpDirectionsBasedOnSizeIfNeeded, which then passes only the VIN).
     */
    const val MAX_ARGS_SIZE = 50_000
}
