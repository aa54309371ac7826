/*
 * Shows the comment thread of a vehicle or of one of its tasks in a reversed list, with a composer
 * for writing new comments, editing existing ones and attaching camera or gallery photos.
 * onViewCreated gets activity-scoped view models for comments, vehicle list, vehicle detail and
 * task list, plus a fragment-scoped one that holds the comment being edited; observeViewModel then
 * routes each LiveData result to a handler that toggles progress views, errors and retry
 * snackbars. Successful adds, edits and removals are copied into the cached vehicle list, vehicle
 * detail and task list models, so those screens show new counts and previews without reloading.
 * beingProcessedComment carries the comment under edit or removal from the adapter callback to the
 * result handler and its retry action.
 */
package com.ixvino.recon.ui.comments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.CommentDto
import com.ixvino.recon.gen.models.CommentQueryResult
import com.ixvino.recon.gen.models.CommentQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseActivity
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.taskslist.TasksListViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleListViewModel
import com.ixvino.recon.ui.view.tagview.CursorPosition
import com.ixvino.recon.ui.view.tagview.TagEditText
import com.ixvino.recon.util.FileImagesHelper
import com.ixvino.recon.util.IntentConstants
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.extensions.clone
import com.google.android.flexbox.FlexboxLayout
import java.io.File
import java.io.IOException
import java.util.UUID
import javax.inject.Inject

/**
 * Passed as the first argument to CommentsListAdapter, so the rows call back into this fragment to
 * load more, start editing, send an edit or remove a comment.
 */
class CommentsListFragment : BaseFragment(), CommentsListAdapter.Callback {

  /**
   * handleThumbnailsChanges disables send only when more than this many images are queued, so
   * exactly 10 is still allowed.
   */
  private val MAX_IMAGES_TO_ATTACH = 10

  /**
   * Scoped to the activity in onViewCreated, so the loaded list and the last vehicle and task ids
   * outlive this fragment's view and are shared with other screens.
   */
  internal lateinit var commentsViewModel: CommentsViewModel
  /**
   * Scoped to this fragment; holds commentEditing, the comment the composer is currently editing,
   * and the isUpdating state.
   */
  internal lateinit var privateCommentsViewModel: PrivateCommentsViewModel
  private lateinit var vehicleListViewModel: VehicleListViewModel
  private lateinit var vehicleDetailViewModel: VehicleDetailsViewModel
  private lateinit var tasksListViewModel: TasksListViewModel
  private val args: CommentsListFragmentArgs by navArgs()
  private var adapter: CommentsListAdapter? = null
  /**
   * Absolute path of the file the camera was told to write to; set just before the camera launch
   * and read back in onActivityResult.
   */
  private var currentPhotoPath: String? = null
  /**
   * True when the taskId argument is non-empty; picks the message or note wording of the
   * too-many-images error.
   */
  internal var isTaskIdExisted: Boolean = false

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var internalStorage: InternalStorage

  override fun inject(component: AppComponent) {
    component.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(false)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // With reverseLayout, adapter position 0 is laid out at the bottom edge of the list.
    val root = inflater.inflate(R.layout.fragment_comments_list, container, false)
    val llm = LinearLayoutManager(context)
    llm.reverseLayout = true
    root.findViewById<TagEditText>(R.id.editable_leave_comment).setError(null)
    // The pull gesture is switched off; loading is instead shown by setting isRefreshing from
    // setLoadingSpinnerVisibility, and a refresh is started from the fling listener below.
    root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout).isEnabled = false
    root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout).isRefreshing = false
    root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout)
        .findViewById<RecyclerView>(R.id.recycler_list_view)
        .layoutManager = llm
    root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout)
        .findViewById<RecyclerView>(R.id.recycler_list_view)
        .onFlingListener = object : RecyclerView.OnFlingListener() {
      // Refreshes when position 0 (the bottom row of the reversed list) is fully visible and the
      // fling has positive vertical velocity. Returning false lets RecyclerView still run its
      // normal fling.
      override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        if (llm.findFirstCompletelyVisibleItemPosition() == 0 && velocityY > 0) {
          refreshList()
        }
        return false
      }
    }
    return root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Fragment scope, so the editing state is tied to this fragment rather than shared through the
    // activity.
    privateCommentsViewModel = ViewModelProvider(this, viewModelFactory)
        .get(PrivateCommentsViewModel::class.java)

    // Everything in this block, including wiring observers and the send button, is skipped if the
    // fragment has no activity.
    activity?.let { activity ->
      commentsViewModel = ViewModelProvider(activity, viewModelFactory).get(CommentsViewModel::class.java)
      vehicleListViewModel = ViewModelProvider(activity, viewModelFactory).get(VehicleListViewModel::class.java)
      tasksListViewModel = ViewModelProvider(activity, viewModelFactory).get(TasksListViewModel::class.java)
      vehicleDetailViewModel = ViewModelProvider(activity, viewModelFactory).get(VehicleDetailsViewModel::class.java)

      val vehicleId: String? = args.vehicleId
      val taskId: String? = args.taskId
      // Called after commentsViewModel is assigned, since it sends the request through that view
      // model.
      getTaggableUsers()
      RLog.d("params: $vehicleId, $taskId")

      if (vehicleId != null) {
        // lastVehicleId and lastTaskId are overwritten only when this call returns true; they are
        // later used by addComment and by every vehicle-list and task-list sync.
        if (commentsViewModel.clearListIfDifferent(vehicleId, taskId)) {
          commentsViewModel.lastVehicleId = vehicleId
          commentsViewModel.lastTaskId = taskId
        }
      }

      // On a fresh start the previous add result is cleared; after recreation it is kept, so the
      // observer gets the latest value again and restores the send controls.
      if (savedInstanceState == null) {
        commentsViewModel.clearAddCommentResult()
      }

      observeViewModel()
      initView()

      activity.findViewById<View>(R.id.vehicle_header)
          .elevation = activity.resources.getDimension(R.dimen.drop_shadow)
      activity.findViewById<View>(R.id.vehicle_header)
          .setBackgroundResource(R.drawable.comment_header_background)
      activity.findViewById<TextView>(R.id.ymm_title).text = args.ymm
      activity.findViewById<TextView>(R.id.header_stock_number).text = args.stockNumber
      activity.findViewById<TextView>(R.id.header_vin).text = args.vin
      // A null or empty odometer shows a dash.
      if (args.odometer.isNullOrEmpty()) {
        activity.findViewById<TextView>(R.id.header_odometer).text = activity.getString(R.string.mdash)
      } else {
        activity.findViewById<TextView>(R.id.header_odometer).text = args.odometer
      }

      if (savedInstanceState == null) {
        commentsViewModel.clearAddCommentResult()
      }

      // Has no effect on the pull gesture while the layout is disabled above; it guards against a
      // detached fragment before refreshing.
      activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout).setOnRefreshListener {
        if (getActivity() != null) {
          commentsViewModel.refreshList()
        }
      }

      // Task mode: the composer is shown only if the logged-in dealer's features contain
      // TASKS_COMMENT; a null dealer or feature list hides it.
      if (!taskId.isNullOrEmpty()) {
        isTaskIdExisted = true
        activity.findViewById<ConstraintLayout>(R.id.send_message_layout)
          .visibility = if (internalStorage.loggedInDealer?.features?.contains(ReconFeatures.TASKS_COMMENT) == true) View.VISIBLE else View.GONE
        (getActivity() as AppCompatActivity).supportActionBar?.title =
            activity.getString(R.string.message)
        activity.findViewById<TagEditText>(R.id.editable_leave_comment)
            .hint = activity.getString(R.string.reply_dot, args.taskTypeName)
      } else {
        // Vehicle note mode, gated the same way on INVENTORY_COMMENT.
        isTaskIdExisted = false
        activity.findViewById<ConstraintLayout>(R.id.send_message_layout)
          .visibility = if (internalStorage.loggedInDealer?.features?.contains(ReconFeatures.INVENTORY_COMMENT) == true) View.VISIBLE else View.GONE
        (getActivity() as AppCompatActivity).supportActionBar?.title =
            activity.getString(R.string.communications)
        activity.findViewById<TagEditText>(R.id.editable_leave_comment)
            .hint = activity.getString(R.string.create_note_dot)
      }
    }
    // Runs even when there is no activity, so the tag listener is set up or removed in every case.
    initEditTextTagView()
  }

  /**
   * Only runs with the reconUserTagging flag on. UUID.fromString throws on a malformed string. The
   * message type is "TaskMessage" when a task id is given, otherwise "VehicleNote".
   */
  private fun getTaggableUsers() {
    if (LaunchDarklyHelper.reconUserTagging) {
      val taskId = args.taskId?.let { UUID.fromString(it) }
      val dealerId: UUID? = internalStorage.dealerId?.let { UUID.fromString(it) }
      val messageType = if (taskId != null) "TaskMessage" else "VehicleNote"
      commentsViewModel.getTaggableUsers(dealerId, messageType, taskId)
    }
  }

  /**
   * With tagging on, enables tag mode on the composer and installs a listener; with it off, clears
   * the listener and hides the suggestion panel.
   */
  private fun initEditTextTagView() {
    if (LaunchDarklyHelper.reconUserTagging) {
      // Tapping the backdrop hides the user suggestion panel.
      requireView().findViewById<View>(R.id.bg_view).setOnClickListener {
        requireView().findViewById<ConstraintLayout>(R.id.layoutSearchTag).visibility = View.GONE
      }
      requireView().findViewById<TagEditText>(R.id.editable_leave_comment).isEnableTagFunction = true
      requireView().findViewById<TagEditText>(R.id.editable_leave_comment)
          .listener = object : TagEditText.Listener by DealerSearchListener(this@CommentsListFragment) {
            override fun onMessageUpdated() {
              // Tag edits may not pass through afterTextChanged's check, so send is enabled
              // explicitly here.
              enableImageButton(requireView().findViewById(R.id.icon_send))
            }

            // Runs only when the activity has an action_bar view. If shadow_container's window
            // position is above the window top (negative y), the action bar gets a negative top
            // margin equal to that container's top. The panel is then placed layoutHeight minus
            // 16dp down; for example layoutHeight 300 at density 2.0 gives a top margin of 300 -
            // 32 = 268 px.
            override fun updateTagLayout(layoutHeight: Float) {
              activity?.findViewById<View>(R.id.action_bar)?.let { actionBar ->
                val location = IntArray(2)
                activity?.findViewById<View>(R.id.shadow_container)?.getLocationInWindow(location)
                if (location[1] < 0) {
                  val params = actionBar.layoutParams as MarginLayoutParams
                  params.setMargins(
                      0, -(activity?.findViewById<View>(R.id.shadow_container)?.top
                      ?: 0), 0, 0
                  )
                  actionBar.layoutParams = params
                }
                requireView().findViewById<ConstraintLayout>(R.id.layoutSearchTag).visibility = View.VISIBLE
                val params2 = requireView().findViewById<ConstraintLayout>(R.id.layoutSearchTag)
                    .layoutParams as MarginLayoutParams
                params2.setMargins(0, layoutHeight.toInt() - (16 * resources.displayMetrics.density).toInt(), 0, 0)
                requireView().findViewById<ConstraintLayout>(R.id.layoutSearchTag)
                    .layoutParams = params2
              }
            }

            override fun hideTagLayout() {
              requireView().findViewById<ConstraintLayout>(R.id.layoutSearchTag).visibility = View.GONE
            }

            // Filters the cached taggable users by email prefix (case-sensitive) and shows them in
            // a fresh adapter on each call. Nothing happens unless userResult currently holds a
            // Success.
            override fun updateListUserTag(filterCharSequence: CharSequence) {
              commentsViewModel.userResult.value.let {
                val userTagResultList = (it as? Result.Success)?.data
                userTagResultList?.let { userList ->
                  val userListFiltered =
                      userList.filter { user ->
                        user.email?.startsWith(filterCharSequence) == true
                      }
                  val userListAdapter = ListUserTagAdapter(
                          userListFiltered,
                          { item ->
                            requireView().findViewById<TagEditText>(R.id.editable_leave_comment)
                                .let {
                                  // Inserts a tag carrying the user's id and email, passing the
                                  // typed filter text to insertTextTag, and then hides the panel.
                                  it.insertTextTag(
                                          item.id, item.email, filterCharSequence,
                                          CursorPosition.ON_KEYBOARD
                                      )
                                }
                            requireView().findViewById<ConstraintLayout>(R.id.layoutSearchTag).visibility = View.GONE
                          },
                          {}
                      )
                  activity?.findViewById<RecyclerView>(R.id.listSearchUserRecycleView)
                      ?.apply {
                        layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        adapter = userListAdapter
                      }
                }
              }
            }
          }
    } else {
      requireView().findViewById<TagEditText>(R.id.editable_leave_comment).isEnableTagFunction = false
      requireView().findViewById<TagEditText>(R.id.editable_leave_comment).listener = null
      requireView().findViewById<ConstraintLayout>(R.id.layoutSearchTag).visibility = View.GONE
    }
  }

  /**
   * All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
   * re-added in the next onViewCreated.
   */
  private fun observeViewModel() {
    commentsViewModel.addCommentResult.observe(
        viewLifecycleOwner
    ) { handleUploadCall(it) }
    commentsViewModel.removeCommentResult.observe(
        viewLifecycleOwner
    ) { handleRemoveCommentCall(it) }
    commentsViewModel.updateCommentsResult.observe(
        viewLifecycleOwner
    ) { handleUpdateCommentCall(it) }
    commentsViewModel.listCallResult.observe(
        viewLifecycleOwner
    ) { handleLoadingResultChange(it) }
    // Each new list both updates the adapter and is copied into the matching task in the task
    // list.
    commentsViewModel.commentsList.observe(
        viewLifecycleOwner
    ) {
      handleListResultChange()
      handleUpdateCommentForTaskList(it)
    }
    commentsViewModel.newCommentImagesData.observe(
        viewLifecycleOwner
    ) { handleThumbnailsChanges(it) }

    (activity as? BaseActivity)?.networkConnectionLiveData?.observe(
        viewLifecycleOwner,
        {
          // On connection loss the spinners are hidden; a false value reaches
          // setLoadingSpinnerVisibility, which never sets the refresh indicator without an
          // in-progress load.
          if (!it) {
            setLoadingSpinnerVisibility(false)
          }
        })
    // The list lives in the activity-scoped view model, so it is fetched only when nothing is
    // cached yet.
    if (commentsViewModel.commentsList.value == null) {
      commentsViewModel.getComments()
    }

    // Covers the taggable users request only; it shows or hides the loadingRootView overlay.
    commentsViewModel.userResult.observe(viewLifecycleOwner) {
      when (it) {
        is Result.InProgress -> showLoading(true)
        is Result.Error, is Result.Failure, is Result.Success -> showLoading(false)
      }
    }

    // When isUpdating becomes false, the composer leaves edit mode.
    privateCommentsViewModel.isUpdatingCommentLiveData.observe(viewLifecycleOwner) { isUpdating ->
      if (isUpdating == false) {
        clearEditingComment()
      }
    }
    privateCommentsViewModel.isUpdatingCommentLiveData.observe(viewLifecycleOwner, EditingStateObserver(this))
  }

  /**
   * Clears the composer, asks the adapter to redraw the row that was being edited and then drops
   * commentEditing. notifyItemChanged only schedules a rebind, and the adapter reads
   * commentEditing through the lambda given in handleListResultChange, so the row is redrawn as
   * not editing. An index of -1 (adapter null or id not found) skips the redraw.
   */
  fun clearEditingComment() {
    requireView().findViewById<TagEditText>(R.id.editable_leave_comment).setText("")
    val itemIndex = adapter?.getItemIndex(
        privateCommentsViewModel.commentEditing?.id
    ) ?: -1
    if (itemIndex >= 0) {
      adapter?.notifyItemChanged(itemIndex)
    }
    privateCommentsViewModel.commentEditing = null
  }

  /**
   * A null result matches no branch. InProgress locks send and both attach buttons; failure
   * re-enables them through showUploadError with a note or message wording; success also clears
   * the text and the queued images, then copies the new comment into the vehicle list.
   */
  private fun handleUploadCall(it: Result<CommentQueryResult>?) {
    when {
      it is Result.InProgress -> {
        requireView().findViewById<AppCompatImageView>(R.id.icon_send).isEnabled = false
        requireView().findViewById<ProgressBar>(R.id.comment_upload_progress).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.add_photo).isEnabled = false
        requireView().findViewById<AppCompatImageView>(R.id.add_attachment).isEnabled = false
      }
      it is Result.Failure || it is Result.Error -> {
        if (args.taskId.isNullOrEmpty()) {
          showUploadError(getString(R.string.failed_to_create_note))
        } else {
          showUploadError(getString(R.string.failed_to_send_message))
        }
      }
      it is Result.Success -> {
        requireView().findViewById<ProgressBar>(R.id.comment_upload_progress).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.icon_send).isEnabled = true
        requireView().findViewById<AppCompatImageView>(R.id.add_photo).isEnabled = true
        requireView().findViewById<AppCompatImageView>(R.id.add_attachment).isEnabled = true
        requireView().findViewById<TagEditText>(R.id.editable_leave_comment).setText("")
        commentsViewModel.deleteAllCommentImagesForTheNewMessage()
        handleAddCommentForVehicleList(it.data)
      }
    }
  }

  /**
   * Set by editComment and removeComment from adapter callbacks; read by the result handlers,
   * their retry actions and the vehicle-list sync methods, which reset it once lastVehicleId is
   * set.
   */
  private var beingProcessedComment: CommentQueryResult? = null

  /**
   * beingProcessedHolder is the adapter's row whose overflow button and progress view reflect the
   * removal. Retry calls removeComment with the same comment again.
   */
  private fun handleRemoveCommentCall(it: Result<CommentQueryResult>?) {
    when {
      it is Result.InProgress -> {
        adapter?.beingProcessedHolder?.overflow?.isEnabled = false
        adapter?.beingProcessedHolder?.commentProgress?.visibility = View.VISIBLE
      }
      it is Result.Failure || it is Result.Error -> {
        adapter?.beingProcessedHolder?.overflow?.isEnabled = true
        adapter?.beingProcessedHolder?.commentProgress?.visibility = View.GONE
        val errorText = getString(
            if (args.taskId.isNullOrEmpty()) R.string.failed_to_delete_note else R.string.failed_to_delete_message
        )
        showSnackbar(
            errorText, getString(R.string.retry)
        ) { beingProcessedComment?.let { removeComment(it) } }
      }
      it is Result.Success -> {
        adapter?.beingProcessedHolder?.overflow?.isEnabled = true
        adapter?.beingProcessedHolder?.commentProgress?.visibility = View.GONE
        beingProcessedComment?.let {
          adapter?.removeItem(it)
        }
        // In task mode, the previous back stack entry gets "deleteFromCommentListScreen" set to
        // "true" in its saved state, where that screen can read it.
        if (!args.taskId.isNullOrEmpty())
          findNavController().previousBackStackEntry?.savedStateHandle?.set("deleteFromCommentListScreen", "true")
        handleRemoveCommentForVehicleList(it.data)
      }
    }
  }

  /**
   * When the composer is editing, progress shows under the composer; otherwise it shows on the
   * adapter row. The adapter is updated before the vehicle-list sync, because that sync sets
   * beingProcessedComment to null. clearEditingComment then ends edit mode.
   */
  private fun handleUpdateCommentCall(it: Result<CommentQueryResult>?) {
    when {
      it is Result.InProgress -> {
        if (privateCommentsViewModel.commentEditing != null) {
          requireView().findViewById<ProgressBar>(R.id.comment_upload_progress).visibility = View.VISIBLE
        } else {
          adapter?.beingProcessedHolder?.overflow?.isEnabled = false
          adapter?.beingProcessedHolder?.commentProgress?.visibility = View.VISIBLE
        }
      }
      it is Result.Failure || it is Result.Error -> {
        if (privateCommentsViewModel.commentEditing != null) {
          requireView().findViewById<ProgressBar>(R.id.comment_upload_progress).visibility = View.GONE
        } else {
          adapter?.beingProcessedHolder?.overflow?.isEnabled = true
          adapter?.beingProcessedHolder?.commentProgress?.visibility = View.GONE
        }
        val errorText = getString(
            if (args.taskId.isNullOrEmpty()) R.string.failed_to_update_note else R.string.failed_to_update_message
        )
        showSnackbar(
            errorText, getString(R.string.retry)
        ) { beingProcessedComment?.let { editComment(it) } }
      }
      it is Result.Success -> {
        adapter?.beingProcessedHolder?.overflow?.isEnabled = true
        adapter?.beingProcessedHolder?.commentProgress?.visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.comment_upload_progress).visibility = View.GONE
        beingProcessedComment?.let {
          adapter?.updateItem(it)
        }
        handleUpdateCommentForVehicleList()
        clearEditingComment()
      }
    }
  }

  /**
   * The spinner follows InProgress. The retry reloads the whole list when the adapter exists but
   * has no rows; otherwise it calls getComments, the same call used for load more.
   */
  private fun handleLoadingResultChange(it: Result<CommentQueryResultListQueryResult>) {
    setLoadingSpinnerVisibility(it is Result.InProgress)
    if (it is Result.Failure || it is Result.Error) {
      showSnackbar(
          getString(R.string.failed_to_load), getString(
          R.string.retry
      )
      ) {
        if (shouldRefreshEntireList()) {
          refreshList()
        } else {
          commentsViewModel.getComments()
        }
      }
    }
  }

  /**
   * Finds the cached vehicle whose id string equals lastVehicleId and updates it in place:
   * commentCount goes up by one (null counts as 0), the new comment goes to the front of its
   * preview and the preview is cut to two. For example, a preview of 2 becomes 3 after the insert,
   * count = min(2, 3) = 2, and subList(0, 2) keeps the new comment and the previous first one. The
   * vehicle detail is changed only when that vehicle is also in the list and has the same id.
   */
  private fun handleAddCommentForVehicleList(commentQueryResult: CommentQueryResult?) {
    commentsViewModel.lastVehicleId?.let { lastVehicleId ->
      vehicleListViewModel.vehiclesList.value?.items?.firstOrNull {
        lastVehicleId == it.id?.toString()
      }?.let { vehicle ->
        vehicle.commentCount = (vehicle.commentCount ?: 0) + 1
        vehicle.comments?.count = vehicle.commentCount
        vehicle.comments?.items?.add(
            0, commentQueryResult
        )
        val count = Math.min(
            2,
            vehicle.comments?.items?.size ?: 0
        )
        // subList returns a view backed by the list it is taken from, not a new list.
        vehicle.comments?.items = vehicle.comments?.items?.subList(0, count)

        updateCommentCountTaskFromVehicle(commentsViewModel.lastTaskId, vehicle)

        val vehicleDetail = vehicleDetailViewModel.vehicle.value
        if (vehicleDetail != null && vehicle.id == vehicleDetail.id) {
          vehicleDetail.commentCount = vehicle.commentCount
          vehicleDetail.comments?.items?.add(
              0, commentQueryResult
          )
          // Uses the count worked out from the vehicle list's preview, not this list's own size.
          vehicleDetail.comments?.items = vehicleDetail.comments?.items?.subList(0, count)
          updateCommentCountTaskFromVehicle(commentsViewModel.lastTaskId, vehicleDetail)
        }
      }
    }
  }

  /**
   * Copies the edited content, matched by comment id, into the loaded comments list, the vehicle's
   * preview and the vehicle detail preview. This happens only when the vehicle is in the cached
   * list and the loaded list has items.
   */
  private fun handleUpdateCommentForVehicleList() {
    if (beingProcessedComment == null) return
    commentsViewModel.lastVehicleId?.let { lastVehicleId ->
      vehicleListViewModel.vehiclesList.value?.items?.firstOrNull {
        lastVehicleId == it.id?.toString()
      }?.let { vehicle ->
        commentsViewModel.commentsList.value?.items?.let { items ->
          items.firstOrNull {
            it.id == beingProcessedComment?.id
          }?.apply { this.content = beingProcessedComment?.content }
          vehicle.comments?.items?.firstOrNull {
            it.id == beingProcessedComment?.id
          }?.apply { this.content = beingProcessedComment?.content }
          vehicleDetailViewModel.vehicle.value?.let { vehicleDetail ->
            if (vehicle.id == vehicleDetail.id) {
              vehicleDetail.comments?.items?.firstOrNull {
                it.id == beingProcessedComment?.id
              }?.apply { this.content = beingProcessedComment?.content }
            }
          }
        }
      }
      beingProcessedComment = null
    }
  }

  /**
   * N is the size of the preview passed in, capped at 2. It returns when the loaded list is
   * shorter than N; otherwise it replaces the preview with the first N loaded comments. For
   * example, a preview left with 1 item after a removal and a loaded list of 4 gives N = 1, so the
   * preview becomes the first loaded comment. If the preview's list is null, the subList view
   * itself is assigned.
   */
  private fun subListComments(commentListQueryResult: CommentQueryResultListQueryResult) {
    // Keep at most the two latest comments, taken from the loaded comments list
    val sizeListComment = Math.min(2, commentListQueryResult.items?.size ?: 0)
    if ((commentsViewModel.commentsList.value?.items?.size ?: 0) < sizeListComment) return
    val itemsInComment = commentsViewModel.commentsList.value?.items?.subList(0, sizeListComment)
    commentListQueryResult.items?.clear()
    itemsInComment?.let {
      commentListQueryResult.items?.addAll(it) ?: run { commentListQueryResult.items = it }
    }
  }

  /**
   * Mirrors a successful removal: the vehicle count and the loaded list count each go down by one,
   * the comment leaves the loaded list before the preview is refilled by subListComments, and the
   * matching task count and detail copy are lowered. Returns at once if no comment is recorded.
   */
  private fun handleRemoveCommentForVehicleList(commentQueryResultDetail: CommentQueryResult?) {
    if (beingProcessedComment == null) return
    commentsViewModel.lastVehicleId?.let { lastVehicleId ->
      vehicleListViewModel.vehiclesList.value?.items?.firstOrNull {
        lastVehicleId == it.id?.toString()
      }?.let { vehicle ->

        vehicle.commentCount = vehicle.commentCount - 1
        vehicle.comments?.count = vehicle.commentCount
        commentsViewModel.commentsList.value?.apply { this.count = this.count - 1 }
        commentsViewModel.commentsList.value?.apply {
          items.firstOrNull {
            it.id == beingProcessedComment?.id
          }?.let {
            commentsViewModel.commentsList.value?.items?.remove(it)
          }
        }

        vehicle.comments.apply {
          // The loop breaks right after remove, so iteration never continues over the modified
          // list, which would throw ConcurrentModificationException.
          for (comment in items) {
            if (comment.id == beingProcessedComment?.id) {
              items.remove(comment)
              count = count - 1
              break
            }
          }
          subListComments(this)
        }
        updateCommentCountTaskFromVehicleAfterRemove(commentsViewModel.lastTaskId, vehicle)

        vehicleDetailViewModel.vehicle.value?.let { vehicleDetail ->
          if (vehicle.id == vehicleDetail.id) {
            vehicleDetail.commentCount = vehicle.commentCount
            vehicleDetail.comments.count = vehicleDetail.comments.count - 1
            for (comment in vehicleDetail.comments.items) {
              if (comment.id == beingProcessedComment?.id) {
                vehicleDetail.comments.items.remove(comment)
                break
              }
            }
            updateCommentCountTaskFromVehicleAfterRemove(commentsViewModel.lastTaskId, vehicleDetail)
            // A comment deleted from the vehicle-wide thread can belong to another task; that
            // task's count on the detail is lowered too, unless it is lastTaskId, which was
            // already handled.
            commentQueryResultDetail?.reconTaskId?.takeIf { it.toString() != commentsViewModel.lastTaskId }?.let {
              updateCommentCountTaskFromVehicleAfterRemove(it.toString(), vehicleDetail)
            }

          }
        }
      }
      beingProcessedComment = null
    }
  }

  /**
   * With a null task id nothing changes. Otherwise the task whose id string matches has its
   * commentCount raised by one, with null treated as 0.
   */
  private fun updateCommentCountTaskFromVehicle(lastTaskId: String?, vehicle: VehicleQueryResult) {
    if (lastTaskId != null) {
      vehicle.tasks?.items?.firstOrNull {
        it.id.toString() == lastTaskId
      }?.let {
        it.apply { this.commentCount = (this.commentCount ?: 0) + 1 }
      }
    }
  }

  /**
   * Lowers the matching task's commentCount, floored at zero: null or 0 stays 0, and 3 becomes 2.
   */
  private fun updateCommentCountTaskFromVehicleAfterRemove(lastTaskId: String?, vehicle: VehicleQueryResult) {
    if (lastTaskId != null) {
      vehicle.tasks?.items?.firstOrNull {
        it.id.toString() == lastTaskId
      }?.let {
        it.apply { this.commentCount = if ((this.commentCount ?: 0) == 0) 0 else this.commentCount - 1 }
      }
    }
  }

  /**
   * Runs on each list emission. The loaded list and its count replace the comments of the task
   * whose id matches lastTaskId, if that task is in the cached task list.
   */
  private fun handleUpdateCommentForTaskList(commentQueryResultListQueryResult: CommentQueryResultListQueryResult?) {
    if (commentQueryResultListQueryResult == null) return
    commentsViewModel.lastTaskId?.let { lastTaskId ->
      tasksListViewModel.tasksList.value?.items?.firstOrNull {
        lastTaskId == it.id?.toString()
      }?.let { task ->
        task.comments = commentQueryResultListQueryResult
        task.commentCount = commentQueryResultListQueryResult.count

        // Reposted so the task list redraws the task's row with its new comments.
        tasksListViewModel.tasksList.postValue(tasksListViewModel.tasksList.value)
      }
    }
  }

  /**
   * The swipe indicator shows only while loading before any list exists, so later page loads do
   * not show it. The base class handles the separate loading_progress view.
   */
  private fun setLoadingSpinnerVisibility(showSpinner: Boolean) {
    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_list_layout).isRefreshing =
        showSpinner && commentsViewModel.commentsList.value == null

    super.setLoadingSpinnerVisibility(
        showSpinner, requireView().findViewById(R.id.swipe_refresh_list_layout), requireView().findViewById(R.id.loading_progress)
    )
  }

  /**
   * Creates the adapter once; later emissions go through updateList. The trailing lambda lets rows
   * read the current commentEditing when they bind, and the last argument marks a task thread. The
   * adapter is attached only if the RecyclerView has none yet.
   */
  private fun handleListResultChange() {
    if (adapter != null) {
      adapter?.updateList(
          commentsViewModel.commentsList.value
      )
    } else {
      args.let {
        adapter = CommentsListAdapter(
            this,
            commentsViewModel.commentsList.value,
            this.findNavController(),
            it.showTag,
            internalStorage,
            childFragmentManager,
            !args.taskId.isNullOrEmpty()
        ) {
          privateCommentsViewModel.commentEditing
        }
      }
    }
    if (requireView().findViewById<RecyclerView>(R.id.recycler_list_view).adapter == null) {
      requireView().findViewById<RecyclerView>(R.id.recycler_list_view).adapter = adapter
    }
  }

  /**
   * Rebuilds every thumbnail from scratch. A gallery uri is loaded when present, otherwise the
   * camera file path, each scaled to comment_thumbnail_size. Tapping a thumbnail deletes the image
   * at the index captured when it was built.
   */
  private fun handleThumbnailsChanges(newList: List<CommentImageWrapper>) {
    requireView().findViewById<FlexboxLayout>(R.id.flex_layout).removeAllViews()
    val mInflater = LayoutInflater.from(activity as Context)
    val size = resources.getDimension(R.dimen.comment_thumbnail_size).toInt()
    val params = FlexboxLayout.LayoutParams(size, size)
    for (i in newList.indices) {
      val absolutePhotoPath = newList[i].absolutePhotoPath
      val uri = newList[i].uri
      val view: View = mInflater.inflate(R.layout.comment_thumbnail_layout_item, null, false)
      requireView().findViewById<FlexboxLayout>(R.id.flex_layout).addView(view, params)

      activity?.let { activity ->
        if (uri != null) {
          Glide.with(activity).asBitmap().load(uri).override(size, size)
              .into(view.findViewById<ImageView>(R.id.comment_thumbnail))
        } else {
          Glide.with(activity).asBitmap().load(absolutePhotoPath).override(size, size)
              .into(view.findViewById<ImageView>(R.id.comment_thumbnail))
        }
      }

      view.setOnClickListener {
        commentsViewModel.deleteCommentImageFromTheNewMessage(i)
      }
    }
    // 11 queued images show the error and disable send; 10 or fewer clear it and enable send,
    // since images alone can be sent with empty text. Send is disabled after showUploadError,
    // because showUploadError re-enables it.
    if (newList.size > MAX_IMAGES_TO_ATTACH) {
      showUploadError(
          getString(
              R.string.too_many_images_attached_error, if (isTaskIdExisted) getString(R.string.message_error) else getString(R.string.note_error)
          )
      )
      requireView().findViewById<AppCompatImageView>(R.id.icon_send).isEnabled = false

    } else {
      clearUploadError()
      requireView().findViewById<AppCompatImageView>(R.id.icon_send).isEnabled = true
    }
  }

  /**
   * True only when an adapter exists and has no rows; with no adapter yet it returns false.
   */
  private fun shouldRefreshEntireList(): Boolean {
    return adapter != null && adapter!!.itemCount == 0
  }

  /**
   * Returns the composer from its upload state to an editable state, then shows the message as the
   * text field's error.
   */
  private fun showUploadError(message: String) {
    requireView().findViewById<AppCompatImageView>(R.id.icon_send).isEnabled = true
    requireView().findViewById<AppCompatImageView>(R.id.add_photo).isEnabled = true
    requireView().findViewById<AppCompatImageView>(R.id.add_attachment).isEnabled = true
    requireView().findViewById<ProgressBar>(R.id.comment_upload_progress).visibility = View.GONE
    requireView().findViewById<TagEditText>(R.id.editable_leave_comment).error = message
  }

  private fun clearUploadError() {
    requireView().findViewById<TagEditText>(R.id.editable_leave_comment).error = null
  }

  /**
   * Send has two paths. While a comment is being edited, the text and tag data are written into
   * that comment object and a clone is sent through editComment, with no empty check. Otherwise
   * sending is refused when there is no text and no queued image; the previous add result is
   * cleared first so the new one is observed fresh.
   */
  private fun initView() {
    requireView().findViewById<AppCompatImageView>(R.id.icon_send).isEnabled = true
    requireView().findViewById<AppCompatImageView>(R.id.icon_send).setOnClickListener {
      clearUploadError()
      val message: String = requireView().findViewById<TagEditText>(R.id.editable_leave_comment).text?.toString()
          ?: return@setOnClickListener
      privateCommentsViewModel.commentEditing?.let { editingComment ->
        val newContent = requireView().findViewById<TagEditText>(R.id.editable_leave_comment).text?.toString() ?: ""
        val contentData = requireView().findViewById<TagEditText>(R.id.editable_leave_comment).getMessageModel().contentData
        editingComment.apply {
          this.content = newContent
          this.contentData = contentData
        }
        editComment(editingComment.clone())
      } ?: run {
        if (commentsViewModel.newCommentImagesData.value.isNullOrEmpty() && message.isEmpty()) {
          return@setOnClickListener
        }
        commentsViewModel.clearAddCommentResult()
        // Tag data is attached only when the reconUserTagging flag is on; otherwise addComment
        // gets null.
        val contentData = if (LaunchDarklyHelper.reconUserTagging) {
          requireView().findViewById<TagEditText>(R.id.editable_leave_comment).getMessageModel()
        } else null
        commentsViewModel.addComment(
            message,
            commentsViewModel.lastVehicleId,
            commentsViewModel.lastTaskId,
            contentData
        )
      }
    }
    requireView().findViewById<AppCompatImageView>(R.id.add_photo).setOnClickListener { onAddPhotoClick() }
    requireView().findViewById<AppCompatImageView>(R.id.add_attachment).setOnClickListener { onAddAttachmentClick() }
    val imageView = requireView().findViewById<AppCompatImageView>(R.id.icon_send)
    // Send starts disabled even though it was enabled above; the watcher enables it once the text
    // is non-empty.
    disableImageButton(imageView)
    requireView().findViewById<TagEditText>(R.id.editable_leave_comment)
        .addTextChangedListener(object : TextWatcher {
          override fun afterTextChanged(s: Editable?) {
            val imageView = requireView().findViewById<AppCompatImageView>(R.id.icon_send)
            if (s.isNullOrEmpty()) {
              disableImageButton(imageView)
            } else {
              enableImageButton(imageView)
            }
          }

          override fun beforeTextChanged(
              s: CharSequence?, start: Int, count: Int, after: Int
          ) { /* no op */
          }

          override fun onTextChanged(
              s: CharSequence?, start: Int, before: Int, count: Int
          ) { /* no op */
          }
        })
  }

  /**
   * Greys the icon with color_disable as well as disabling clicks; enableImageButton clears the
   * filter.
   */
  fun disableImageButton(imageView: AppCompatImageView) {
    imageView.isEnabled = false
    imageView.setColorFilter(
        ContextCompat.getColor(
            requireContext(), R.color.color_disable
        )
    )
  }

  fun enableImageButton(imageView: AppCompatImageView) {
    imageView.isEnabled = true
    imageView.clearColorFilter()
  }

  /**
   * The camera starts only when the activity reports both the storage and camera permissions as
   * granted.
   */
  private fun onAddPhotoClick() {
    if ((getActivity() as BaseActivity).hasPermissions(
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
            )
        )
    ) {
      tryToStartCameraToAddPhoto()
    }
  }

  /**
   * Nothing happens when no app can handle the capture intent. If the temp file cannot be created,
   * an error is shown and the camera is not launched. The photo is written to a FileProvider uri
   * for that file, and its path is kept for onActivityResult.
   */
  private fun tryToStartCameraToAddPhoto() {
    activity?.let { activity ->
      val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
      if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
        var photoFile: File? = null
        try {
          photoFile = FileImagesHelper.createImageFile(activity)
        } catch (ex: IOException) {
          showUploadError(
              activity.getString(R.string.creating_temp_photo_error)
          )
        }
        if (photoFile != null) {
          currentPhotoPath = photoFile.absolutePath
          takePictureIntent.putExtra(
              MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity() as BaseActivity, "com.ixvino.recon.fileprovider", photoFile)
          )
          // REQ_LAUNCH_CAMERA: photo taken with the camera
          startActivityForResult(
              Intent.createChooser(
                  takePictureIntent, getString(R.string.camera_action_selection_title)
              ), IntentConstants.REQ_LAUNCH_CAMERA
          )
        }
      }
    }
  }

  private fun onAddAttachmentClick() {
    val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    photoPickerIntent.type = "image/*"
    photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
    photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // REQ_LAUNCH_GALLERY: picture picked from the gallery
    startActivityForResult(
        Intent.createChooser(
            photoPickerIntent, getString(R.string.camera_action_selection_title)
        ), IntentConstants.REQ_LAUNCH_GALLERY
    )
  }

  override fun onActivityResult(
      requestCode: Int, resultCode: Int, data: Intent?
  ) {
    RLog.d("fragment: onActivityResult received for $requestCode), result = $resultCode")
    // The codes must match the ones passed to startActivityForResult. A camera photo is also
    // added to the gallery.
    if (requestCode == IntentConstants.REQ_LAUNCH_CAMERA && resultCode == Activity.RESULT_OK) {
      // The returned intent is not read, because the camera wrote to the file given in
      // EXTRA_OUTPUT; a null path skips the add.
      currentPhotoPath?.let {
        commentsViewModel.addCommentImageToTheNewMessage(
            CommentImageWrapper(it)
        )
        FileImagesHelper.addPictureFileToGallery(
            activity?.applicationContext, it
        )
      }
    }
    if (requestCode == IntentConstants.REQ_LAUNCH_GALLERY && resultCode == Activity.RESULT_OK) {
      if (getActivity() != null && data != null) {
        // Gallery results arrive as a content uri, so the wrapper is built with uri rather than a
        // path.
        val uri = data.data
        if (uri != null) {
          commentsViewModel.addCommentImageToTheNewMessage(
              CommentImageWrapper(uri = uri)
          )
        }
      }
    }
  }

  override val analyticsScreenName: String
    get() {
      return "Comments"
    }

  private fun refreshList() {
    commentsViewModel.refreshList()
  }

  override fun onLoadMore() {
    commentsViewModel.getComments()
  }

  /**
   * Records the comment for the result handler and retry, then sends a CommentDto with its vehicle
   * id, content and task id; tag data is copied only with the tagging flag on. The comment id is
   * passed separately.
   */
  override fun editComment(commentsQueryResult: CommentQueryResult) {
    beingProcessedComment = commentsQueryResult
    val commentDto = CommentDto().apply {
      if (LaunchDarklyHelper.reconUserTagging)
        contentData = commentsQueryResult.contentData
      vehicleId = commentsQueryResult.vehicleId
      content = commentsQueryResult.content
      reconTaskId = commentsQueryResult.reconTaskId
    }
    commentsViewModel.updateComment(commentDto, commentsQueryResult.id)
  }

  /**
   * Enters edit mode: stores the comment, fills the composer from its message model and focuses
   * it, so the next send takes the edit path.
   */
  override fun onEditingComment(commentsQueryResult: CommentQueryResult) {
    privateCommentsViewModel.commentEditing = commentsQueryResult
    requireView().findViewById<TagEditText>(R.id.editable_leave_comment).textByMessageModel(commentsQueryResult)
    requireView().findViewById<TagEditText>(R.id.editable_leave_comment).requestFocus()
  }

  /**
   * Stored first so the removal handler can remove the row, retry and update the vehicle list.
   */
  override fun removeComment(commentsQueryResult: CommentQueryResult) {
    beingProcessedComment = commentsQueryResult
    commentsViewModel.removeComment(commentsQueryResult)
  }

  /**
   * Toggles the overlay used while the taggable users request is in progress.
   */
  private fun showLoading(isLoading: Boolean) {
    requireView().findViewById<ConstraintLayout>(R.id.loadingRootView).visibility = if (isLoading) View.VISIBLE else View.GONE
  }
}
