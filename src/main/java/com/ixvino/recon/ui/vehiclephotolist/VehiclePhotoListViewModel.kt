/*
 * Holds the photo list for one vehicle. getPhotos subscribes listCallResult to the repository's
 * LiveData, and photoList copies only successful results, so error and progress states leave the
 * last list in place.
 */
package com.ixvino.recon.ui.vehiclephotolist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.VehicleImagesQueryResultListQueryResult
import com.ixvino.recon.repository.VehiclesRepository
import com.ixvino.recon.util.RLog

import java.util.UUID

import javax.inject.Inject

class VehiclePhotoListViewModel @Inject constructor(private val vehicleListRepository: VehiclesRepository) : ViewModel() {

  val photoList = MediatorLiveData<VehicleImagesQueryResultListQueryResult>()

  val listCallResult = MediatorLiveData<Result<VehicleImagesQueryResultListQueryResult>>()

  var lastVehicleId: String? = null

  init {

    photoList.addSource(listCallResult) {
      if (it is Result.Success) {
        photoList.postValue(it.data)
        RLog.d("photo list: items set")
      }
    }

  }

  fun getPhotos(vehicleId: String? = this.lastVehicleId): LiveData<Result<VehicleImagesQueryResultListQueryResult>> {
    // A vehicleId that is not a valid UUID makes UUID.fromString throw.
    if (vehicleId != null) {
      // Start a new request only when none is in progress
      if (listCallResult.value == null || listCallResult.value !is Result.InProgress) {
        listCallResult.addSource(vehicleListRepository.getVehicleImages(UUID.fromString(vehicleId))) {
          listCallResult.value = it
        }
      }

    }
    return listCallResult
  }

  fun refreshList(vehicleId: String? = this.lastVehicleId) {
    // Clears the shown list before refetching; with a null id, the list stays empty.
    photoList.value = null
    if (vehicleId != null) {
      getPhotos(vehicleId)
    }
  }
}
