package com.ixvino.recon.ui.comments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.UserQueryResult

/**
 * The @mention suggestions: users whose email starts with the text typed after '@'. A tap hands
 * the user to onUserSelected. onListEmpty runs when the adapter is attached with no user to offer.
 */
class ListUserTagAdapter(
    private val list: List<UserQueryResult>,
    private val onUserSelected: (UserQueryResult) -> Unit,
    private val onListEmpty: () -> Unit
) : RecyclerView.Adapter<ListUserTagAdapter.ViewHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (list.isEmpty()) {
            onListEmpty()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_tag, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = list[position]
        // Set again on every bind because holders are recycled.
        holder.rootView.setOnClickListener {
            onUserSelected(user)
        }
        holder.bind(user)
    }

    inner class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        private val txtName: TextView = rootView.findViewById(R.id.txtUserTagName)
        private val txtEmail: TextView = rootView.findViewById(R.id.txtUserTagEmail)

        fun bind(item: UserQueryResult) {
            txtName.text = item.fullName
            txtEmail.text = item.email
        }
    }
}
