/*
 * Wraps a task-group row view for a RecyclerView without caching any child views.
 */
package com.ixvino.recon.ui.plan

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TaskGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
