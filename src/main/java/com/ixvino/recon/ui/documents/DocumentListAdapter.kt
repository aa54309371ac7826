/*
 * Shows documents in a RecyclerView, binding each row's name and detail text and routing taps on
 * the row and on its overflow icon to the two callbacks given at construction. The adapter reads
 * from the ArrayList it was handed, and updateList replaces that list's contents in place, so the
 * caller's list and the adapter's list stay the same object. Click handlers look up the document
 * by the holder's current position at tap time, not the document bound earlier.
 */
package com.ixvino.recon.ui.documents

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.data.model.LoggedInDealer
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.util.DocumentHelper

class DocumentListAdapter(
    private val listDocument: ArrayList<DocumentQueryResult>,
    val context: Context,
    val loggedInDealer: LoggedInDealer?,
    val itemClick: (DocumentQueryResult) -> Unit,
    val itemOverFlowClick: (DocumentQueryResult) -> Unit
) : RecyclerView.Adapter<DocumentListAdapter.DocumentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_documents, parent, false
        )
        return DocumentViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: DocumentViewHolder,
        position: Int
    ) {
        val data = listDocument[position]
        holder.bind(data)
    }

    override fun getItemCount(): Int = listDocument.size

    /**
     * A null argument leaves the list and display unchanged; otherwise every row is replaced and
     * redrawn at once, with no per-item animations.
     */
    fun updateList(listDocumentUpdate: List<DocumentQueryResult>?) {
        listDocumentUpdate?.let {
            listDocument.clear()
            listDocument.addAll(it)
            notifyDataSetChanged()
        }
    }

    inner class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(document: DocumentQueryResult) {

            itemView.context.let { context ->

                itemView.findViewById<AppCompatTextView>(R.id.txtNameDocument).apply {

                    text = document.originalFileName
                }
                itemView.findViewById<AppCompatTextView>(R.id.txtInfoDocument).apply {

                    text = DocumentHelper.getDetailDocument(
                        context,
                        document
                    )
                }

                itemView.findViewById<ConstraintLayout>(R.id.rootItemDocument).apply {

                    setOnClickListener {
                        // adapterPosition is NO_POSITION (-1) while the row is being removed or
                        // not yet laid out, so getOrNull returns null and the tap is dropped
                        // instead of throwing.
                        listDocument.getOrNull(adapterPosition)?.let {
                            itemClick(it)
                        }

                    }
                }
                itemView.findViewById<AppCompatImageView>(R.id.imgOverflow).apply {

                    setOnClickListener {
                        listDocument.getOrNull(adapterPosition)?.let {
                            itemOverFlowClick(it)
                        }
                    }
                }
            }
        }
    }
}
