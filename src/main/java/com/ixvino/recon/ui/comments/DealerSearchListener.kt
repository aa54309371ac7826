/*
 * Builds and shows the dealer suggestion list when the comment editor reports a search. It also
 * replaces the typed query with the dealer tag the user picks. Candidates come from the fragment's
 * comments view model, with the current user removed.
 */
package com.ixvino.recon.ui.comments

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ixvino.recon.R
import com.ixvino.recon.ui.view.tagview.Dealer
import com.ixvino.recon.ui.view.tagview.TagEditText

class DealerSearchListener(private val fragment: CommentsListFragment) :
    TagEditText.Listener {
    override fun onShowPopupDealer(strSearch: String?, start: Int?, end: Int?) {
        val filteredList: List<Dealer>?
        val userId = fragment.internalStorage.userId
        val dealers = fragment.commentsViewModel.userList?.filter {
            it.id != userId
        }?.map { Dealer(it.id, it.fullName) }
        // A null search hides the list and leaves the adapter untouched. An empty search lists
        // every dealer. Any other text matches names by case-insensitive substring, so "an"
        // matches "Dan Lee" and "ANNA". Null names never match.
        filteredList = if (strSearch == null) null else if (strSearch.isEmpty()) {
            dealers
        } else {
            dealers?.filter { it.name?.contains(strSearch, true) == true }
        }
        // The panel is hidden whenever there is nothing to pick, whether the result is null or
        // empty.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.layoutSearchTag).visibility = if (filteredList == null || filteredList.isEmpty()
        ) View.GONE else View.VISIBLE
        if (filteredList != null) {
            fragment.requireView().findViewById<RecyclerView>(R.id.rcv_search_dealer).adapter = SearchDealerAdapter(
                fragment.layoutInflater, filteredList
            ) { dealer ->
                fragment.requireView().findViewById<ConstraintLayout>(R.id.layoutSearchTag).visibility = View.GONE
                val editable = fragment.requireView().findViewById<TagEditText>(R.id.editable_leave_comment).text
                // The typed range start until end is deleted before the tag is inserted. If either
                // bound is null, picking a dealer only closes the panel.
                if (start != null && end != null) {
                    editable?.delete(start, end)
                    fragment.requireView().findViewById<TagEditText>(R.id.editable_leave_comment)
                        .insertDealerTag(dealer)
                }
            }
        }
    }
}
