package com.ixvino.recon.ui.comments

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.ixvino.recon.gen.models.CommentQueryResult
import javax.inject.Inject

class PrivateCommentsViewModel @Inject constructor() : ViewModel() {
    val isUpdatingCommentLiveData = MediatorLiveData<Boolean>()
    var commentEditing: CommentQueryResult? = null
        set(value) {
            field = value
            // postValue lets the setter be called from any thread. The value is true while a
            // comment is being edited.
            isUpdatingCommentLiveData.postValue(value != null)
        }
}
