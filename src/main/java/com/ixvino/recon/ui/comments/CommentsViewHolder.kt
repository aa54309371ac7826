/*
 * Caches the child views of one comment row. Each is looked up once by id when the holder is
 * built, so an adapter binding rows can set them without searching the layout again. Every field
 * is declared non-null, so the inflated item layout has to provide all eleven ids.
 */
package com.ixvino.recon.ui.comments

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.ui.view.tagview.TagTextView

/**
 * Built from one inflated row view. Each field is read from that view, so the holder stays tied to
 * that row for its whole life.
 */
class CommentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var rootLayout: ConstraintLayout = itemView.findViewById(R.id.root_layout_comment_item)
    var sender: TextView = itemView.findViewById(R.id.comment_sender)
    var comment: TagTextView = itemView.findViewById(R.id.comment_context)
    var commentDate: TextView = itemView.findViewById(R.id.comment_date)
    var gridLayout: GridLayout = itemView.findViewById(R.id.grid_layout)
    var taskType: TextView = itemView.findViewById(R.id.comment_task_type)
    var overflow: ImageView = itemView.findViewById(R.id.overflow_comments)
    var editableComment: EditText = itemView.findViewById(R.id.editable_comment)
    var cancelButton: Button = itemView.findViewById(R.id.cancel_button_comment)
    var saveButton: Button = itemView.findViewById(R.id.save_button_comment)
    var commentProgress: ProgressBar = itemView.findViewById(R.id.comment_progress)


}
