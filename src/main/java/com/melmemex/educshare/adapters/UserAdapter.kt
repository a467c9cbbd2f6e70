/*
 * Lists users for CommunityFragment in a RecyclerView, with a search filter, avatar loading, a
 * full-screen avatar view and an email button. userList holds every user, while filteredUserList
 * is what the rows show. Both filter and updateUsers reset filteredUserList and then call
 * notifyDataSetChanged. onBindViewHolder fills one users_list row, starts a Glide avatar load in
 * the fragment's lifecycleScope and attaches the avatar and button handlers. Those handlers live
 * in the companion and reach frag and launchEmailIntent through with(adapter).
 */
package com.melmemex.educshare.adapters

import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.melmemex.educshare.R
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.interfaces.OnUserItemClick
import com.melmemex.educshare.tools.FullScreenImageDialog
import com.melmemex.educshare.tools.tools1
import com.melmemex.educshare.ui.community.CommunityFragment
import kotlinx.coroutines.launch

class UserAdapter(private val frag: CommunityFragment, private var userList: List<User>, val listener: OnUserItemClick) :
    RecyclerView.Adapter<UserAdapter.UserViewHolder>() {

    /**
     * requireContext throws if the fragment is not attached, so the adapter must be built while it
     * is attached. This context inflates every row.
     */
    val context = frag.requireContext()
    /**
     * Starts as a copy of every user, so all rows are shown before filter is first called.
     */
    var filteredUserList: List<User> = userList.toMutableList()


    private fun launchEmailIntent(to: String, subject: String, body: String) {
        // ACTION_SENDTO with a mailto: URI limits the choice to email apps. The recipient goes in
        // EXTRA_EMAIL as an array.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }

        // If no app can handle the intent, startActivity throws and a Toast is shown instead.
        try {

            frag.requireActivity().startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(frag.context, " Erreur ...", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * An empty query restores the full list. Otherwise a user matches when the query appears,
     * ignoring case, in the first name, last name or email; for example, "AN" matches a last name
     * containing "an".
     */
    fun filter(query: String, txtView: TextView) {
        filteredUserList = if (query.isEmpty()) {
            userList
        } else {
            userList.filter {
                it.firstName.contains(query, ignoreCase = true) ||
                        it.lastName.contains(query, ignoreCase = true) ||
                        it.email.contains(query, ignoreCase = true)

            }
        }
        notifyDataSetChanged()
        // The plural label is used only above one, so both 0 and 1 read "utilisateur".
        if (filteredUserList.size>1) {
            txtView.text = "${filteredUserList.size} utilisateurs"
        }
        else txtView.text = "${filteredUserList.size} utilisateur"
    }


    inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val profileAvatar: ShapeableImageView = itemView.findViewById(R.id.profileAvatar)
        val profileName: TextView = itemView.findViewById(R.id.profileName)
        val profileEmail: TextView = itemView.findViewById(R.id.profileEmail)
        val sharedDocumentsCount: TextView = itemView.findViewById(R.id.sharedDocumentsCount)
        val buttonSendMessage: Button = itemView.findViewById(R.id.button_send_message)

        init {

            itemView.setOnClickListener {
                handleItemClick(this@UserAdapter, this, it)
            }
        }

        fun handleItemClick(adapter: UserAdapter, holder: UserViewHolder, view: View?) {
            // The position indexes filteredUserList, not userList, so it follows the current
            // filter.
            listener.onItemClick(adapterPosition)
        }
    }

    fun updateUsers(users: List<User>) {
        userList = users
        // Resetting filteredUserList drops any active query until filter is called again. The
        // count TextView is not updated here.
        filteredUserList = users
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return filteredUserList.size
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {

        val user = filteredUserList[position]
        holder.profileName.text = "${user.firstName} ${user.lastName}"
        holder.profileEmail.text = "${user.email}"
        holder.sharedDocumentsCount.text = user.uploadCount.toString()

        // Disk caching is off, and the placeholder animation shows while loading. The thumbnail
        // comes from decodeBitmapFromImageUrl called with -1 and avatarId, and ic_profile is shown
        // if the load fails.
        frag.lifecycleScope.launch {
            try {
                val glide = Glide.with(frag)
                glide.load(user.avatarId)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.animation)
                    .thumbnail(
                        tools1.decodeBitmapFromImageUrl(frag.requireActivity().applicationContext,
                            3,
                            -1,
                            user.avatarId
                        )
                    )
                    .dontAnimate()
                    .error(R.drawable.ic_profile)
                    .into(holder.profileAvatar)
            } catch (e: Exception) {
                println(e)
            }
        }

        // These listeners are set on every bind so that they capture this row's user. Binding a
        // recycled holder replaces its old listeners.
        holder.profileAvatar.setOnClickListener {
            handleUserItemClick(holder, user, this, it)
        }


        holder.buttonSendMessage.setOnClickListener {
            handleUserClick(this, user, it)
        }


    }

    companion object {
        @JvmStatic
        fun handleUserItemClick(holder: UserViewHolder, user: User, adapter: UserAdapter, view: View?): Unit = with(adapter) {
            try {
                FullScreenImageDialog.newInstance(user.avatarId, R.drawable.ic_profile2)
                    .show(
                        frag.requireActivity().supportFragmentManager,
                        "fullscreen_image"
                    )

            } catch (e: Exception) {
                println(e)
            }

        }

        @JvmStatic
        fun handleUserClick(adapter: UserAdapter, user: User, view: View?): Unit = with(adapter) {
            // The mail intent is launched only when tools1.isInternetAvailable returns true.
            // Otherwise the network string is shown in a Toast.
            if (tools1.isInternetAvailable(frag.requireContext())) {

            launchEmailIntent(

                to = user.email,
                subject = "EducShare",
                body = ""
            )
            }
            else {
                Toast.makeText(frag.requireContext(), R.string.network, Toast.LENGTH_LONG).show()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.users_list, parent, false)
        return UserViewHolder(view)

    }


}
