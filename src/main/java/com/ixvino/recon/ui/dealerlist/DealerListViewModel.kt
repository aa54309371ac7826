/*
 * Holds the paged dealer list and a single-dealer lookup, both loaded from DealersRepository
 * inside viewModelScope. Each page request posts its outcome to listCallResult, and the mediator
 * set up in init merges every successful page into dealersList, appending to a list already
 * present or setting it when there is none. Changing the search text cancels any running page
 * load, clears the list and starts again from the first page.
 */
package com.ixvino.recon.ui.dealerlist

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.DealerQueryResult
import com.ixvino.recon.gen.models.DealerQueryResultListQueryResult
import com.ixvino.recon.repository.DealersRepository
import com.ixvino.recon.util.Const
import com.ixvino.recon.util.RLog
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DealerListViewModel @Inject constructor(
    private val dealersRepository: DealersRepository
) : ViewModel() {

    /**
     * Default search passed by getDealers when the caller gives none.
     */
    var search: String? = null
    val listCallResult = MediatorLiveData<Result<DealerQueryResultListQueryResult>>()
    val dealersList = MediatorLiveData<DealerQueryResultListQueryResult?>()

    val dealerCallResult = MediatorLiveData<Result<DealerQueryResult?>>()

    private var listJob: Job? = null

    init {
        // Pages are appended by mutating the current list object and posting it again; InProgress
        // and failed results leave dealersList untouched.
        dealersList.addSource(listCallResult, Observer {
            if (it is Result.Success) {
                if (dealersList.value?.items != null) {
                    val tempList = dealersList.value
                    tempList?.items?.addAll(it.data.items)
                    dealersList.postValue(tempList)
                    RLog.d("dealers list: items added")
                } else {
                    dealersList.postValue(it.data)
                    RLog.d("dealers list: items set")
                }
            }
        })
    }

    fun getDealers(search: String? = this.search, limit: Int? = Const.DEFAULT_LIMIT) {

        // Calls made while a page is still loading are dropped, so repeated scroll triggers cannot
        // request the same page twice.
        if (listJob?.isActive == true) {
            return
        }

        listJob = viewModelScope.launch {
            // Set directly rather than posted so observers see it at once.
            listCallResult.value = Result.InProgress()

            // Offset is the loaded item count plus one, so with 20 items the next request starts
            // at 21; with no list yet it is null.
            val offset = dealersList.value?.items?.size?.plus(1)
            val result = dealersRepository.getDealers(offset, limit, search)
            // Skips a result whose job was cancelled by refreshList, so an old page is not merged
            // into the cleared list.
            if (isActive) {
                listCallResult.value = result
            }
        }
    }

    fun refreshList() {
        listJob?.cancel()
        // Clearing makes the next offset null and the next success replace the list instead of
        // appending.
        dealersList.value = null
        getDealers()
    }

    fun getDealer(dealerId: String) {
        // Ignores new lookups while one is still in progress.
        if (dealerCallResult.value is Result.InProgress) {
            return
        }

        viewModelScope.launch {
            dealerCallResult.value = Result.InProgress()

            dealerCallResult.postValue(dealersRepository.getDealer(dealerId))
        }
    }

    fun getSearchQuery(): String? {
        return search
    }

    fun searchFor(query: String?) {

        //0-1 = refresh
        //null-V = refresh
        //V-0 = refresh

        //0-0 === 0-0 (nothing)

        //V-equalsIgnoreCase(V) = nothing

        if (search.isNullOrBlank() && !query.isNullOrBlank()) {
            search = query
            refreshList()
        } else if (!search.isNullOrBlank() && query.isNullOrBlank()) {
            search = query
            refreshList()
        } else if(search.equals(query, true)) {
            return
        } else {
            search = query
            refreshList()
        }

    }
}
