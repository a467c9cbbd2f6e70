/*
 * Completion callback for a Firebase like or unlike write. It hands the finished task back to
 * LibraryViewModel, together with the document, reference, holder and likes DAO it was built with.
 */
package com.melmemex.educshare.ui.Library

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DatabaseReference
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.dao.LikesDao
import kotlin.jvm.internal.Ref.ObjectRef

class LikeDocListener(private val viewModel: LibraryViewModel,private val document: Document,
                      private val reference: DatabaseReference,
                      private val holder: ObjectRef<String>,
                      private val likesDao: LikesDao,
                      private val caseIndex: Int): OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // A caseIndex of 0 means an unlike, and every other value is treated as a like.
        when (caseIndex) {
            0 -> viewModel.onUnlikeCompleted(document, reference, holder, likesDao, task)
            else -> viewModel.onLikeCompleted(document, reference, holder, likesDao, task)
        }
    }
}
