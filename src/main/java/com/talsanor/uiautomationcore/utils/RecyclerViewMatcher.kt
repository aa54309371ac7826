package com.talsanor.uiautomationcore.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.hamcrest.Description
import org.hamcrest.Matcher
import org.hamcrest.TypeSafeMatcher

/**
 * Shorthand that builds a RecyclerViewMatcher for the RecyclerView with this id.
 */
fun withRecyclerView(recyclerViewId: Int): RecyclerViewMatcher {
    return RecyclerViewMatcher(recyclerViewId)
}

/**
 * Matches the item view at a position of the RecyclerView with the given id, or a view inside it.
 * The position must be laid out (scroll to it first).
 */
class RecyclerViewMatcher(private val recyclerViewId: Int) {

    fun atPosition(position: Int): Matcher<View> = atPositionOnView(position, -1)

    /**
     * With targetViewId -1 the item view itself matches; otherwise its child with that id.
     */
    fun atPositionOnView(position: Int, targetViewId: Int): Matcher<View> {
        return object : TypeSafeMatcher<View>() {
            override fun describeTo(description: Description) {
                description.appendText("item at position $position of RecyclerView $recyclerViewId")
                if (targetViewId != -1) description.appendText(", view $targetViewId in it")
            }

            override fun matchesSafely(view: View): Boolean {
                val recyclerView = view.rootView.findViewById<RecyclerView>(recyclerViewId) ?: return false
                val itemView = recyclerView.findViewHolderForAdapterPosition(position)?.itemView ?: return false
                return if (targetViewId == -1) view === itemView else view === itemView.findViewById<View>(targetViewId)
            }
        }
    }
}
