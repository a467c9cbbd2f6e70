/*
 * Shows the comments of a document in a RecyclerView, one row per Comment with author, date and
 * text plus an options button. The popup menu from that button lets any user prefill a reply in
 * the owning fragment's text box, and lets only the comment's author remove it. Removal drops the
 * row locally, deletes the comment node in Firebase Realtime Database, and on success removes the
 * linked activity node and hands the deletion to Service before a toast. The adapter reads the
 * fragment's editText and binding, so it must only be used while that fragment's view exists.
 */
package com.melmemex.educshare.adapters

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.melmemex.educshare.R
import com.melmemex.educshare.allService.Service
import com.melmemex.educshare.classes.Comment
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.dao.ActionType
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.tools.tools1
import com.melmemex.educshare.ui.docs_descriptions.DocsDescriptionsFragment
import kotlinx.coroutines.launch

/**
 * items is a var because removal replaces it with a shorter copy; user supplies both the id for
 * the author check and the authCode that roots every database path.
 */
class CommentListAdapter(
    val frag: DocsDescriptionsFragment,
    val user: User,
    val mContext: Context,
    var items: List<Comment>
) : RecyclerView.Adapter<CommentListAdapter.CommentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.comment_list, parent, false)
        return CommentViewHolder(view)
    }

    /**
     * The position is handed to bind so the remove handler knows which index of items to drop.
     */
    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.bind(items[position],position)

    }


    override fun getItemCount(): Int = items.size

    inner class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var userName: TextView = itemView.findViewById(R.id.userNameText1)
        private var date: TextView = itemView.findViewById(R.id.dateText)
        private var noteContent: TextView = itemView.findViewById(R.id.noteContentText)

        private fun prefillReply( comment: Comment) {
           showKeyboard()
            frag.editText.text.clear()
            val newText ="@"+comment.authorName+"\n"
            frag.editText.setText(newText)
        }
        fun bind(comment: Comment,position: Int) {
            userName.setText(comment.authorName)
            date.setText(comment.date)
            noteContent.setText(comment.said)

            val moreButton=itemView.findViewById<ImageView>(R.id.options)

            moreButton.setOnClickListener {
                // A fresh popup is inflated on every click, so removing the remove item below only
                // affects this one menu.
                val popup = PopupMenu(mContext,moreButton)
                     popup.menuInflater.inflate(R.menu.popup_menu,popup.menu)
                // Only the author of a comment may remove it
                if(!comment.authorId.equals(user.id.trim(), false)) {
                // The comparison is case-sensitive and trims only the current user's id, so an
                // authorId with surrounding spaces never matches.
                popup.menu.removeItem(R.id.itempRemove)
                }
                popup.show()
                popup.setOnMenuItemClickListener { item ->
                    when(item.itemId){
                         // The reply prefill is posted to the UI thread because it touches the
                         // fragment's views.
                         R.id.itempShow -> frag.requireActivity().runOnUiThread{
                           prefillReply( comment) }
                        R.id.itempRemove ->
                            {  val comContext =frag.requireContext()
                                // Nothing changes while offline: the list stays intact and only
                                // the network toast below is shown.
                                if(tools1.isInternetAvailable(comContext)) {
                                    // items is a read-only List, so a mutable copy is made,
                                    // shortened and assigned back.
                                    val mlist: MutableList<Comment> = items.toMutableList()
                                    mlist.removeAt(position)
                                    items = mlist
                                    // The row disappears before the database answers and is not
                                    // put back if the remote delete fails.
                                    notifyDataSetChanged()

                                    frag.lifecycleScope.launch {
                                        // The node removed is
                                        // classes/<authCode>/comments/<docId>/<commentId>.
                                        val commentsRef = Firebase.database.getReference("classes")
                                            .child(user.authCode)
                                            .child("comments").child(comment.docId)
                                            .child(comment.commentId)
                                        val task = commentsRef.removeValue()
                                        // The completion listener decides the follow-up work:
                                        // cleanup and sync on success, an error toast otherwise.
                                        task.addOnCompleteListener { task2 ->

                                            if (task2.isSuccessful) {
                                                // Delete activity
                                                    frag.lifecycleScope.launch {
                                                        try {
                                                            // The local activity record tied to this commentId
                                                            // locates the matching remote activity; any
                                                            // exception here is swallowed so comment cleanup
                                                            // still runs.
                                                            val adao = AppDatabase.getDatabase(mContext)
                                                                .activitiesDao()
                                                            val ac = adao.getActivityForComment(
                                                                comment.commentId
                                                            )
                                                            // Only a record with a non-empty id leads to
                                                            // deleting classes/<authCode>/activities/<id>.
                                                            if (ac.id != "") {
                                                                Firebase.database.getReference("classes")
                                                                    .child(user.authCode)
                                                                    .child("activities")
                                                                    .child(ac.id)
                                                                    .removeValue()
                                                            }
                                                        } catch (_: Exception) {
                                                        }
                                                    }
                                                // Delete Comment etc.
                                                frag.lifecycleScope.launch {
                                                    // This coroutine is launched separately from the
                                                    // activity cleanup, so neither waits for the other.
                                                    val cDao = AppDatabase.getDatabase(
                                                        frag.requireContext()
                                                    ).commentDao()
                                                    val service = Service(
                                                        frag.requireActivity().applicationContext,
                                                        user.authCode
                                                    )

                                                    // Service receives the deleted comment, the comment
                                                    // DAO, the reference just removed, ActionType.DELETE
                                                    // and the "Comment" label.
                                                    service.syncDataAndSendFcm(
                                                        comment,
                                                        ActionType.DELETE,
                                                        cDao,
                                                        commentsRef,
                                                        "Comment",
                                                    )

                                                    // The success toast appears only after
                                                    // syncDataAndSendFcm returns.
                                                    Toast.makeText(
                                                        frag.requireContext(),
                                                        "Commentaire supprimé ...",
                                                        Toast.LENGTH_LONG
                                                    )
                                                        .show()
                                                }

                                            } else {
                                                // Shown when the remote removal fails, even though
                                                // the row is already gone from the list.
                                                Toast.makeText(
                                                    frag.requireContext(),
                                                    "Erreur...",
                                                    Toast.LENGTH_LONG
                                                )
                                                    .show()
                                            }
                                        }
                                    }
                                }
                                else {
                                    Toast.makeText(frag.requireContext(), R.string.network, Toast.LENGTH_LONG).show()

                                }
                            }
                        else ->{}
                    }
                    // Returning true marks every menu click as handled, including items that match
                    // no branch.
                    true
                }
            }
        }

    }
    /**
     * Focus goes to frag.editText while the soft keyboard is requested for
     * binding.editTextNewComment; SHOW_IMPLICIT lets the system decline to show it.
     */
    private fun showKeyboard() {
        frag.editText.requestFocus()
        val imm =
            frag.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(frag.binding.editTextNewComment, InputMethodManager.SHOW_IMPLICIT)
    }
}
