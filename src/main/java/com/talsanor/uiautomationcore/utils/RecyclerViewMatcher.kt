package com.talsanor.uiautomationcore.utils

/**
 * Shorthand that builds a RecyclerViewMatcher for the RecyclerView with this id.
 */
fun withRecyclerView(recyclerViewId: Int): RecyclerViewMatcher {
    return RecyclerViewMatcher(recyclerViewId)
}
