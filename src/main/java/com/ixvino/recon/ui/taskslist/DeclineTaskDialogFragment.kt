/*
 * Reuses the complete-task dialog to decline a task. It hides the cost fields, supplies decline
 * titles and hints, and on save sends a decline request built from the note, the signed-in user
 * and feature flags. The task reaches the fragment as lenient Gson JSON stored in its arguments
 * bundle.
 */
package com.ixvino.recon.ui.taskslist

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.ixvino.recon.R
import com.ixvino.recon.gen.models.DeclineDto
import com.ixvino.recon.gen.models.GroupType
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.util.ApiParamsHelper
import com.ixvino.recon.util.JWTHelper
import com.google.gson.GsonBuilder

class DeclineTaskDialogFragment : CompleteTaskDialogFragment() {

    companion object {
        const val TAG = "DeclineTaskDialogFragment"

        /**
         * The task is passed as a JSON string under KEY_RECON_TASK_QUERY_RESULT because the
         * arguments bundle is kept when the system re-creates the fragment.
         */
        @JvmStatic
        fun newInstance(reconTaskQueryResult: ReconTaskQueryResult): DeclineTaskDialogFragment {
            val json = GsonBuilder().setLenient().create().toJson(
                reconTaskQueryResult,
                ReconTaskQueryResult::class.java
            )

            val dialogFragment = DeclineTaskDialogFragment()
            val bundle = Bundle()
            bundle.putString("KEY_RECON_TASK_QUERY_RESULT", json)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }

    /**
     * Hides the cost input, its label and its error text so only the note remains.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<EditText>(R.id.cost).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.cost_name).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.cost_error).visibility = View.GONE
    }

    override fun getTitle(): String {
        return getString(R.string.decline_task_title)
    }

    override fun getDescriptionName(): String {
        return getString(R.string.decline_note_title)
    }

    override fun getDescriptionHint(): String {
        return getString(R.string.decline_note_hint)
    }

    override fun onSave(cost: Double?, description: String): Boolean {

        // Clears the previous task update result before the new decline request is sent.
        tasksListViewModel.clearTaskUpdateResult()

        tasksListViewModel.vendorDeclineTask(
            reconTaskQueryResult.id, DeclineDto().apply {
                this.reason = description

                // declinedBy comes from the recon_user_id claim in the stored access token body.
                val internalUserInfo = JWTHelper.getBody(internalStorage.accessToken)
                this.declinedBy = ApiParamsHelper.getUUIDfromString(internalUserInfo?.recon_user_id)

                // declined is set only when this flag is on; the group fields are set only when
                // the task has a group and the internal-groups flag is on.
                if (LaunchDarklyHelper.reconDeclinedTask) {
                    this.declined = true
                }

                val assignedToGroup = reconTaskQueryResult.assignedToGroupId
                if (assignedToGroup != null && LaunchDarklyHelper.reconInternalGroups) {
                    this.declinedByGroup = assignedToGroup
                    this.declinedByGroupType = GroupType.DEALER_INTERNAL_GROUP
                }

            }
        )

        return false
    }

    override fun getAnalyticsScreenName(): String {
        return "DeclineTask"
    }
}
