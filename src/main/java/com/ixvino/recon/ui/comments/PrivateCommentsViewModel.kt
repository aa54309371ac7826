package com.ixvino.recon.ui.comments

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.ixvino.recon.gen.models.CommentQueryResult
import javax.inject.Inject

class PrivateCommentsViewModel @Inject constructor() : ViewModel() {
    val isUpdatingCommentLiveData = MediatorLiveData<Boolean>()
    var commentEditing: CommentQueryResult? = null
        set(value) {
            val wasEditing = field != null
            field = value
            // postValue lets the setter be called from any thread. The value is true while a
            // comment is being edited. It is posted only when editing starts or ends, so clearing
            // an already cleared edit does not post false again to the observer that clears it.
            if (wasEditing != (value != null)) {
                isUpdatingCommentLiveData.postValue(value != null)
            }
        }
}
