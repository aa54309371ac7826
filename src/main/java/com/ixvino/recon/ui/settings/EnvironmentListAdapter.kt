/*
 * Shows one selectable row per DebugEnvironment constant and reports a tapped row to the Callback
 * without changing anything itself. The row matching currentEnvironment is drawn checked, so the
 * check mark only moves when a new adapter is built with a new current value.
 */
package com.ixvino.recon.ui.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.net.ApiUrlHelper
import com.ixvino.recon.net.ApiUrlHelper.DebugEnvironment

class EnvironmentListAdapter(private val callback: Callback, private val currentEnvironment: DebugEnvironment?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.environment_list_item, parent, false)
        return EnvironmentViewHolder(view)
    }

    /**
     * Rows follow DebugEnvironment.values() order, so position n binds the n-th declared constant.
     */
    override fun getItemCount() = DebugEnvironment.values().size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EnvironmentViewHolder) {
            bindViews(DebugEnvironment.values()[position], holder)
        }
    }

    private fun bindViews(env: DebugEnvironment, holder: EnvironmentViewHolder) {
        holder.name.text = env.name
        holder.endpoint.text = ApiUrlHelper.swapBFFApi(env, LaunchDarklyHelper.reconMobileBff)
        // With a null currentEnvironment no row is checked.
        holder.checkedView.isChecked = env == currentEnvironment

        holder.containerView.setOnClickListener {
            callback.onItemClick(env)
        }
    }


    interface Callback {
        fun onItemClick(env: DebugEnvironment)
    }
}
