/*
 * Keeps the dialog's full list, its filtered view and two selection positions, and publishes
 * filtered results through searchedList.
 */
package com.ixvino.recon.ui.vehiclelist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class SearchListViewModel @Inject constructor() : ViewModel() {
    var indexedList: List<Pair<Int, String>>? = null
        set(value) {
            searchedList.value = value
            field = value
        }

    var originalList: List<String>? = null
        set(value) {
            // Pairs each string with its original index and, through indexedList's setter,
            // publishes the unfiltered list to observers.
            indexedList = value?.mapIndexed { i, s -> Pair(i, s) }
            field = value
        }

    var currentSelectionPosition: Int? = null
    var selectedPosition: Int? = null
    var searchedList: MutableLiveData<List<Pair<Int, String>>> = MutableLiveData()

    /**
     * Search list based on user input.
     */
    fun searchList(searchString: String) {
        val tmpList = arrayListOf<Pair<Int, String>>()
        var isItemAvailables = false
        indexedList?.forEach {
            if (it.second.contains(searchString, true)) {
                tmpList.add(it)
                if (selectedPosition == it.first) isItemAvailables = true
            }
        }

        // Matching ignores case. With Audi, BMW, Ford and selectedPosition 1, searching "b" keeps
        // (1, BMW) and position 1, while "au" keeps only (0, Audi) and sets
        // currentSelectionPosition to null.
        currentSelectionPosition = if (isItemAvailables) selectedPosition else null
        searchedList.value = tmpList
    }
}
