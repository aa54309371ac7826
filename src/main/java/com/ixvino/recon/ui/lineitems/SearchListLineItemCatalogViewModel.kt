/*
 * Holds the catalog list for the search dialog, the user's current selection and the filtered list
 * that the dialog observes. Assigning originalList builds indexedList from clones, marks or
 * prepends the selection, and publishes the result. searchList filters indexedList by description.
 * For non-blank text it also puts a typed-text item at the top, always with idItemFromTextInput,
 * so a selected typed-text entry can be recognised and refreshed.
 */
package com.ixvino.recon.ui.lineitems

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixvino.recon.R
import com.ixvino.recon.data.model.LineItemCatalog
import java.util.UUID
import javax.inject.Inject

class SearchListLineItemCatalogViewModel
@Inject constructor(
    private val context: Context
) : ViewModel() {
    private var indexedList: List<LineItemCatalog>? = null
    var selectedItem: LineItemCatalog? = null

    // One random id per view model, shared by every typed-text item that searchList creates.
    val idItemFromTextInput: UUID = UUID.randomUUID()
    var searchedList = MutableLiveData<List<LineItemCatalog>>()
    var originalList: List<LineItemCatalog>? = null
        set(value) {
            val updatedList =
                value?.map { it.clone() }
            setIndexedList(updatedList)
            field = value
        }

    // A typed-text selection is not in the catalog, so it is inserted at index 0. Otherwise each
    // item's isSelected becomes true only where its id equals the selection's id.
    private fun setIndexedList(value: List<LineItemCatalog>?) {
        val list = value?.toMutableList()
        list?.apply {
            selectedItem?.let { selectedJobCode ->
                if (selectedJobCode.isItemFromTextFill) {
                    add(0, selectedJobCode)
                } else {
                    forEach { it.isSelected = it.id == selectedJobCode.id }
                }
            }
        }

        this.searchedList.value = list
        indexedList = list
    }

    fun searchList(searchString: String) {
        val list = mutableListOf<LineItemCatalog>()
        indexedList?.forEach {
            // This is a case-insensitive substring match: "oak" matches "Oak Barrel". Items with a
            // null description never match.
            if (it.description?.contains(searchString, ignoreCase = true) == true) {
                val clonedLineItemCatalog = it.clone()
                if (selectedItem?.id == clonedLineItemCatalog.id) {
                    clonedLineItemCatalog.id?.let { id ->
                        clonedLineItemCatalog.isSelected = true
                    }
                }

                list.add(clonedLineItemCatalog)
            }
        }
        if (searchString.isNotBlank()) {
            val textFromInput = context.getString(
                R.string.text_fill_search_catalog_line_item,
                searchString
            )
            val userWantUseInputSearch = LineItemCatalog().apply {
                id = idItemFromTextInput
                description = searchString
                this.descriptionShowFromInput = textFromInput
                isItemFromTextFill = true
            }
            // A selected typed-text item is replaced, so its description follows the latest text.
            if (selectedItem?.id == idItemFromTextInput) {
                selectedItem = userWantUseInputSearch
            }
            list.add(0, userWantUseInputSearch)
        } else if (selectedItem?.isItemFromTextFill == true) {
            if (selectedItem?.id == idItemFromTextInput) {
                selectedItem = null
            }
        }

        searchedList.value = list
    }
}
