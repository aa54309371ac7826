/*
 * Holds the state behind a comments screen: a paged comment list, the results of add, remove and
 * update calls, the users who can be tagged, and the images attached to a message still being
 * written. Each request follows the same pattern. A repository LiveData is attached as a source of
 * a MediatorLiveData result, and that result is what the caller observes. While a result holds
 * Result.InProgress, a repeat request is skipped. Adding a comment first converts and uploads its
 * images in a coroutine, stopping at the first failure, and then sends the comment with the
 * uploaded object keys. Successful page loads are appended to commentsList, and a newly added
 * comment is put at its front.
 */
package com.ixvino.recon.ui.comments

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.CommentDto
import com.ixvino.recon.gen.models.CommentQueryResult
import com.ixvino.recon.gen.models.CommentQueryResultListQueryResult
import com.ixvino.recon.gen.models.CommentWithTemporaryPhotosDto
import com.ixvino.recon.gen.models.UploadedObject
import com.ixvino.recon.gen.models.UserQueryResult
import com.ixvino.recon.repository.CommentPhotosRepository
import com.ixvino.recon.repository.CommentsRepository
import com.ixvino.recon.repository.UsersRepository
import com.ixvino.recon.util.ApiParamsHelper
import com.ixvino.recon.util.Const
import com.ixvino.recon.util.FileImagesHelper
import com.ixvino.recon.util.RLog
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

class CommentsViewModel @Inject constructor(private val commentsRepository: CommentsRepository,
                                            private val commentPhotosRepository: CommentPhotosRepository,
                                            private var usersRepository: UsersRepository,
                                            private val context: Context) : ViewModel() {


    /**
     * Cached copy of the last successful taggable-users response, set alongside userResult.
     */
    var userList: List<UserQueryResult>? = null
    /**
     * Default vehicle and task for getComments, addComment and refreshList; clearListIfDifferent
     * compares incoming ids against these.
     */
    var lastVehicleId: String? = null
    var lastTaskId: String? = null

    /**
     * Accumulated comment pages. The init block appends each successful page here, and
     * addCommentAfterPhotosAreUploaded inserts new comments at index 0.
     */
    val commentsList = MediatorLiveData<CommentQueryResultListQueryResult>()

    val listCallResult =
        MediatorLiveData<Result<CommentQueryResultListQueryResult>>()
    /**
     * Remembered so refreshList can detach a fetch that is still running before it clears the
     * list.
     */
    private var pendingListSource: LiveData<Result<CommentQueryResultListQueryResult>>? = null

    val addCommentResult = MediatorLiveData<Result<CommentQueryResult>>()

    val removeCommentResult = MediatorLiveData<Result<CommentQueryResult>>()

    val updateCommentsResult = MediatorLiveData<Result<CommentQueryResult>>()

    val userResult = MediatorLiveData<Result<List<UserQueryResult>>>()

    /**
     * Images attached to the message being composed. A wrapper may hold a uri, a temp file path,
     * an uploaded object, or several of these as it moves through addComment.
     */
    var newCommentImagesData: MutableLiveData<MutableList<CommentImageWrapper>> =
        MutableLiveData()


    init {
        // Only Success results reach the list; InProgress, Error and Failure leave it unchanged.
        // When a list with items exists, the new page is appended to that same object in place;
        // otherwise the page becomes the list.
        commentsList.addSource(listCallResult, Observer { input ->
            if (input is Result.Success) {
                if (commentsList.value != null && commentsList.value!!.items != null) {
                    val currentData: CommentQueryResultListQueryResult = commentsList.value!!
                    currentData.items!!.addAll(input.data.items!!)
                    commentsList.postValue(currentData)
                    RLog.d("comments list: items added")
                } else {
                    commentsList.postValue(input.data)
                    RLog.d("comments list: items set")
                }
            }
        })
        // Sets the image list to an empty ArrayList. The add and delete image functions cast the
        // current value to ArrayList and depend on this.
        deleteAllCommentImagesForTheNewMessage()
    }

    @Synchronized
    fun getComments(
        vehicleId: String? = lastVehicleId,
        taskId: String? = lastTaskId,
        limit: Int? = Const.DEFAULT_LIMIT
    ): LiveData<Result<CommentQueryResultListQueryResult>> {
        // With a null vehicleId nothing is requested, and the current listCallResult is returned
        // as it is.
        if (vehicleId != null) {
            // Switching to a different vehicle or task empties commentsList, so the offset below
            // stays null and the first page replaces the list instead of extending it.
            clearListIfDifferent(vehicleId, taskId)
            // A request is skipped while another is in progress, which stops the same page from
            // being fetched and appended twice.
            if (listCallResult.value == null || (listCallResult.value!! !is Result.InProgress)) {
                listCallResult.value = Result.InProgress()
                var offset: Int? = null
                var currentComments: CommentQueryResultListQueryResult? = commentsList.value
                if (currentComments != null && currentComments.items != null) {
                    // The offset comes from the number of items held. With 20 comments loaded, the
                    // next request passes offset 21.
                    offset = currentComments.items!!.size + 1
                }
                val commentsSource: LiveData<Result<CommentQueryResultListQueryResult>> =
                    commentsRepository.getComments(vehicleId, taskId, offset, limit)
                // Each fetch adds its repository LiveData as a new source, and every emission from
                // that source is copied into listCallResult.
                listCallResult.addSource(commentsSource) {
                    listCallResult.value = it
                }
                pendingListSource = commentsSource
            }
        }

        return listCallResult
    }

    fun getTaggableUsers(
        dealerId: UUID?,
        taggingType: String?,
        taskId: UUID?
    ) {
        // Skipped while a request is in progress. Every emission is forwarded, and a successful
        // one is also cached in userList.
        if (userResult.value == null || (userResult.value!! !is Result.InProgress)) {
            val liveListResult = usersRepository.getTaggableUsers(dealerId, taggingType, taskId)
            userResult.addSource(liveListResult) {
                if (it is Result.Success) {
                    userList = it.data
                }
                userResult.value = it
            }
        }
    }

    fun removeComment(commentQueryResult: CommentQueryResult? = null): LiveData<Result<CommentQueryResult>> {
        // A null argument makes no call; the caller receives the current remove result.
        if (commentQueryResult == null) return removeCommentResult
        if (removeCommentResult.value == null || (removeCommentResult.value!! !is Result.InProgress)) {
            val removeResult: LiveData<Result<CommentQueryResult>> =
                commentsRepository.removeComments(commentQueryResult)
            removeCommentResult.addSource(removeResult) {
                removeCommentResult.postValue(it)
            }
        }

        return removeCommentResult
    }

    fun updateComment(comment: CommentDto?, commentId: UUID?): LiveData<Result<CommentQueryResult>> {
        // Both the body and the id are required; if either is null, the current result is returned
        // without a call.
        if (comment == null || commentId == null) return updateCommentsResult
        if (updateCommentsResult.value == null || (updateCommentsResult.value!! !is Result.InProgress)) {
            val updateResult: LiveData<Result<CommentQueryResult>> =
                commentsRepository.updateComments(commentId, comment)
            updateCommentsResult.addSource(updateResult) {
                updateCommentsResult.postValue(it)
            }
        }

        return updateCommentsResult
    }

    fun addComment(
        comment: String,
        vehicleId: String? = lastVehicleId,
        taskId: String? = lastTaskId,
        commentQueryResult: CommentQueryResult? = null

    ): LiveData<Result<CommentQueryResult>> {
        // Blank text is still accepted when at least one image is attached.
        if (comment.isBlank() && (newCommentImagesData.value == null || newCommentImagesData.value!!.isEmpty())) {
            return addCommentResult // cannot add empty comments
        }

        if (addCommentResult.value == null || (addCommentResult.value!! !is Result.InProgress)) {
            //we need to upload all the photos first!
            addCommentResult.postValue(Result.InProgress()) //indicate progress


            // The uploads run one after another in this coroutine, so each image is handled before
            // the next starts.
            viewModelScope.launch {
                var currentResult: Result<UploadedObject>? = null

                val uploadedObjects = ArrayList<String>()

                newCommentImagesData.value?.let { images ->
                    for (wrapper in images) {
                        // Wrappers that already hold an uploadedObject are not uploaded again. A
                        // retry after a failed upload therefore reuses the images that succeeded
                        // earlier.
                        if (wrapper.uploadedObject == null) {
                            // convert from uri to temp file
                            if (wrapper.uri != null) {
                                try {
                                    val copiedPath =
                                        FileImagesHelper.saveUriToNewTempImageFile(
                                            wrapper.uri!!,
                                            context
                                        )

                                    wrapper.absolutePhotoPath = copiedPath
                                    // The uri is cleared once it has been copied, so later passes
                                    // go straight to the temp file path.
                                    wrapper.uri = null
                                    RLog.d(
                                        "uri converted to tempt file with path ${wrapper.absolutePhotoPath}"
                                    )
                                    if (wrapper.absolutePhotoPath == null) {
                                        // something went wrong
                                        currentResult = Result.Error("Invalid path")
                                    }

                                } catch (e: Exception) {
                                    RLog.e(Log.getStackTraceString(e))
                                    currentResult = Result.Error(e.message)
                                }
                            }

                            RLog.d("make a call for ${wrapper.absolutePhotoPath}!")
                            if (wrapper.absolutePhotoPath != null && vehicleId != null) {

                                // The file is compressed in place before the upload reads it.
                                FileImagesHelper.compressImageFileAfterUploadIfNeeded(wrapper.absolutePhotoPath!!, context)

                                currentResult = commentPhotosRepository.uploadTempImage(
                                    vehicleId,
                                    taskId,
                                    wrapper
                                )
                            }
                            // stop at the first failed upload
                            if (currentResult is Result.Success) {
                                wrapper.uploadedObject = (currentResult as Result.Success<UploadedObject>).data
                            } else break
                        }
                        // we need to add the name to the list
                        wrapper.uploadedObject?.uploadedObjectKey?.run {
                            uploadedObjects.add(this)
                        }
                        RLog.d("---- ${wrapper.uploadedObject?.uploadedObjectKey} added as object name")
                    }
                }
                // A null currentResult means no upload was made in this run, for example when
                // there are no images or all of them already hold uploaded objects.
                if (currentResult == null) {
                    addCommentAfterPhotosAreUploaded(
                        comment,
                        vehicleId,
                        taskId,
                        uploadedObjects,
                        commentQueryResult
                    )
                } else if (currentResult is Result.Error) {
                    // A conversion or upload error is posted as the add result, and the comment
                    // itself is not sent.
                    addCommentResult.postValue(currentResult as Result.Error)
                } else if (currentResult is Result.Failure) {
                    addCommentResult.postValue(currentResult as Result.Failure)
                } else if (currentResult is Result.Success) {
                    addCommentAfterPhotosAreUploaded(
                        comment,
                        vehicleId,
                        taskId,
                        uploadedObjects,
                        commentQueryResult
                    )
                } else {
                    RLog.e("invalid current result!")
                }

            }
        }

        return addCommentResult
    }

    /**
     * Sends the comment using the uploaded object keys. When the response succeeds, the new
     * comment is placed in the local list without reloading it.
     */
    private fun addCommentAfterPhotosAreUploaded(
        comment: String,
        vehicleId: String?,
        taskId: String?,
        uploadedObjectsNames: List<String>,
        commentQueryResult: CommentQueryResult? = null
    ) {
        val addParams = CommentWithTemporaryPhotosDto()
        if (commentQueryResult != null) {
            // Only contentData is taken from the passed CommentQueryResult; the text and ids come
            // from the other arguments.
            addParams.contentData = commentQueryResult.contentData
        }
        addParams.content = comment
        // String ids are converted to UUIDs through ApiParamsHelper before being sent.
        addParams.vehicleId = ApiParamsHelper.getUUIDfromString(vehicleId)
        addParams.reconTaskId = ApiParamsHelper.getUUIDfromString(taskId)

        addParams.temporaryPhotoObjectNames = uploadedObjectsNames


        val addCommentSource =
            commentsRepository.addComment(addParams)
        addCommentResult.addSource(addCommentSource) {
            addCommentResult.postValue(it)
            // A successful add puts the comment at the front of the list and increases count by
            // one.
            if (it is Result.Success) {
                if (commentsList.value != null && commentsList.value!!.items != null) {
                    commentsList.value!!.let { list ->
                        list.items!!.add(0, it.data) // new comment goes to the beginning
                        list.count =
                            list.count!! + 1
                        commentsList.postValue(list)
                    }
                } else {
                    // When no list is loaded yet, a one-item list is built, with count and limit
                    // both set to 1.
                    val list = CommentQueryResultListQueryResult()
                    list.count = 1
                    list.limit = 1
                    list.items = mutableListOf(it.data)
                    commentsList.postValue(list)
                }
            }
        }
    }

    fun refreshList(vehicleId: String? = lastVehicleId) {
        // Clearing the list makes the next fetch start with a null offset and replace the list
        // rather than append to it. A fetch still in flight is dropped so that its result does not
        // fill the cleared list.
        if (listCallResult.value is Result.InProgress) {
            pendingListSource?.let { listCallResult.removeSource(it) }
            listCallResult.value = null
        }
        commentsList.value = null
        // With no vehicle id the list is cleared but nothing is fetched.
        vehicleId?.let {
            getComments(vehicleId = vehicleId)
        }
    }

    fun clearAddCommentResult() {
        // Setting the value to null also releases the InProgress guard, so a new addComment can
        // start.
        addCommentResult.value = null
    }

    /**
     * Returns true when the list was cleared. It does not update lastVehicleId or lastTaskId.
     */
    fun clearListIfDifferent(vehicleId: String, taskId: String?): Boolean {
        if (vehicleId != lastVehicleId || taskId != lastTaskId) {
            commentsList.value = null
            return true
        }
        return false
    }

    //----------- new message images functions (or functionality) ----------//

    fun addCommentImageToTheNewMessage(commentImageTempWrapper: CommentImageWrapper) {
        // Casts the current value to ArrayList and adds to that same list before posting it again.
        val currentList: MutableList<CommentImageWrapper> = newCommentImagesData.value.let {
            it
        } as ArrayList<CommentImageWrapper>
        currentList.add(commentImageTempWrapper)
        newCommentImagesData.postValue(currentList)
    }

    fun deleteAllCommentImagesForTheNewMessage() {
        newCommentImagesData.value?.forEach {
            deleteCommentImageTempWrapperFile(it)
        }
        newCommentImagesData.value = ArrayList<CommentImageWrapper>()
    }

    fun deleteCommentImageFromTheNewMessage(position: Int): Boolean {
        val currentList: MutableList<CommentImageWrapper> = newCommentImagesData.value.let {
            it
        } as ArrayList<CommentImageWrapper>
        // A position past the end changes nothing and returns true.
        if (position >= currentList.size) {
            return true
        } else {
            val tempWrapper = currentList[position]
            // The temp file is deleted before the wrapper leaves the list. The return value
            // reports only whether that file deletion succeeded.
            val result = deleteCommentImageTempWrapperFile(tempWrapper)
            currentList.removeAt(position)
            newCommentImagesData.postValue(currentList)
            return result
        }
    }

    private fun deleteCommentImageTempWrapperFile(wrapper: CommentImageWrapper): Boolean {
        // Returns the result of FileImagesHelper.deleteImageFile, or false if it throws
        // IOException. A wrapper without a path returns true.
        wrapper.absolutePhotoPath?.run {
            try {
                return FileImagesHelper.deleteImageFile(this)
            }
            catch (ex: IOException) {
                RLog.e(Log.getStackTraceString(ex))
                return false
            }
        }
        return true // there is no temp file, just wrapper of the uploaded image
    }
}
