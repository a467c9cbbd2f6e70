/*
 * Keeps the library screen's document list and subject list as LiveData and toggles one user's
 * like on a document. setContext must run first, because it stores the fragment whose lifecycle
 * scope runs every coroutine here and whose context opens the local database. initDocs and
 * initSubjects read the local database and publish what they find. likeDoc changes the shown count
 * first, then the like record and the server's likes and likeCount nodes, and passes the result of
 * the last write to a LikeDocListener. onUnlikeCompleted and onLikeCompleted take such a result
 * and, on success, sync both records through the Service built in likeDoc.
 */
package com.melmemex.educshare.ui.Library

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.melmemex.educshare.allService.Service
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.Like
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.dao.ActionType
import com.melmemex.educshare.dao.DocumentDao
import com.melmemex.educshare.dao.LikesDao
import com.melmemex.educshare.db.AppDatabase
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlin.jvm.internal.Ref.ObjectRef

class LibraryViewModel : ViewModel() {

    /**
     * Set by setContext and read by every method, so setContext has to be called before any of
     * them.
     */
    private lateinit var libraryFragment: LibraryFragment
    /**
     * Only likeDoc assigns this, so onUnlikeCompleted and onLikeCompleted depend on an earlier
     * likeDoc call having built it.
     */
    private lateinit var dataService: Service
    /**
     * Set in setContext from the fragment's local database, and read by initDocs and by the sync
     * in the completion methods.
     */
    private lateinit var docsDao: DocumentDao

    // Documents
    private val _documents = MutableLiveData<List<Document>>()
    val documents: LiveData<List<Document>> get() = _documents

    // Matieres
    private val _subjects = MutableLiveData<List<String>>()
    val subjects: LiveData<List<String>> get() = _subjects


   //Initialiser les listes des documents
    fun initDocs() {
        try {
            // The work runs in the fragment's lifecycle scope, which uses the main dispatcher, so
            // assigning LiveData.value inside it is allowed.
            libraryFragment.lifecycleScope.launch {
                // Load all documents
                val allDocs = docsDao.getAllDocuments().toMutableList()

                // Filter and sort
                allDocs.removeIf { hasBlankId(it) }
                // Ids are sorted as numbers, not text, so "12","3","7" come out as 12, 7, 3. Blank
                // ids were removed just before this because toLong throws on them.
                val filteredAndSorted = allDocs
                    .sortedByDescending { it.id.toLong() }

                // Update LiveData
                _documents.value = filteredAndSorted

            }
        } catch (error: Exception) {
        }
    }

    //Initialiser les listes des matieres
    fun initSubjects() {
        try {
            // The label is published at once, so observers get the "all subjects" entry before the
            // database query returns.
            _subjects.value = listOf("Toutes les matières")

            libraryFragment.lifecycleScope.launch {
                val context = libraryFragment.requireContext()
                val subjectList = com.melmemex.educshare.db.AppDatabase.getDatabase(context)
                    .subjectDao().getAllSubject()

                // The label always comes first, followed by the subject names in the order the DAO
                // returns them.
                val updatedList = mutableListOf("Toutes les matières")
                subjectList.forEach { updatedList.add(it.name) }

                _subjects.value = updatedList
            }
        } catch (error: Exception) {
        }
    }

    //likes une publication
    fun likeDoc(doc: Document, user: User) {
        // Rebuilt on each call from the application context and the user's authCode. The
        // completion methods use the most recent instance.
        dataService = Service(libraryFragment.requireActivity().applicationContext, user.authCode)
        try {
            libraryFragment.lifecycleScope.launch {
                // Utiliser la reference serveur
                val serverDbRef = Firebase.database.getReference("classes").child(user.authCode)
                val likesDao = AppDatabase.getDatabase(libraryFragment.requireContext()).likesDao()
                // But reference local
                var likesClef: String =
                    try {
                        // The record holds the user ids joined by commas. If the lookup throws,
                        // the key starts as an empty string.
                        likesDao.getLikes(doc.id).ids
                    } catch (error: Exception) {
                        ""
                    }

                // The ids are joined by ",": true if one of them is the user's, false otherwise.
                // Si c'est un like
                if (likesClef.split(",").contains(user.id)) {
                    // Screen part
                    // Retirer le like
                    doc.likeCount = doc.likeCount - 1
                    // The count is changed before any write so the list updates right away. The
                    // failure branches below undo the change.
                    libraryFragment.docsAdapter.notifyDataSetChanged()
                    // App part
                    // Retirer le like
                    likesClef = likesClef.split(",").filter { it != user.id }.joinToString(",")
                    // In this branch the removal is written only to the server. The local like row
                    // is not written here.
                    try {
                        //serveur part
                        serverDbRef.child("likes").child(doc.id).setValue(Like(doc.id, likesClef)).await()
                    } catch(error : Exception) {
                        // Undoes the decrement. The return stops the coroutine before the
                        // likeCount write.
                        doc.likeCount = doc.likeCount + 1
                        Toast.makeText(libraryFragment.requireContext(), "Erreur...", Toast.LENGTH_LONG).show()
                        return@launch
                    }
                    // Then update the like count on the server and sync once it is written
                    serverDbRef.child("documents").child(doc.id).child("likeCount").setValue(doc.likeCount)
                        .addOnCompleteListener(LikeDocListener(this@LibraryViewModel, doc, serverDbRef, ObjectRef<String>().apply { element = likesClef }, likesDao, 0))
                } else {
                    // Affichage du like
                    doc.likeCount = doc.likeCount + 1
                    // Example: the key "a,b" becomes "a,b,u1". An empty key becomes ",u1", and its
                    // empty first entry never equals a user id in the contains check above.
                    libraryFragment.docsAdapter.notifyDataSetChanged()
                    // Puis tou ajouter
                    likesClef = likesClef + "," + user.id
                    // Sauvegarder en local d'abord
                    try {
                        // If the insert throws, the row is written with update instead, so one
                        // call handles both a new record and an existing one.
                        likesDao.insert(Like(doc.id, likesClef))
                    } catch (error: Exception) {
                        likesDao.update(Like(doc.id, likesClef))
                    }

                    // Puis en ligne
                    try {
                        // Awaited, so the likeCount write further down only starts after the like
                        // list is stored on the server.
                        serverDbRef.child("likes").child(doc.id).setValue(Like(doc.id, likesClef)).await()
                    } catch(error : Exception) {
                        // Undoes the increment and clamps at zero, the same rule onLikeCompleted
                        // applies.
                        doc.likeCount = doc.likeCount - 1
                        if (doc.likeCount < 0) {
                            doc.likeCount = 0
                        }
                        Toast.makeText(libraryFragment.requireContext(), "Erreur...", Toast.LENGTH_LONG).show()
                        return@launch
                    }

                    // Puis mettre a jour le compte de likes sur le serveur et synchroniser
                    serverDbRef.child("documents").child(doc.id).child("likeCount").setValue(doc.likeCount)
                        .addOnCompleteListener(LikeDocListener(this@LibraryViewModel, doc, serverDbRef, ObjectRef<String>().apply { element = likesClef }, likesDao, 1))
                }
            }
        } catch (error: Exception) {
        }
        // No negative
        if (doc.likeCount < 0)
            doc.likeCount = 0
    }

    // Suite du retrait du like, une fois le likeCount écrit sur le serveur (LikeDocListener 0)
    fun onUnlikeCompleted(doc: Document, serverDbRef: DatabaseReference, holder: ObjectRef<String>, likesDao: LikesDao, task: Task<Void>) {
        // The holder carries the comma-joined ids that likeDoc computed after removing the user.
        val likesClef = holder.element
                        // On success, one coroutine syncs the document and then the like record,
                        // in that order, each as an UPDATE with its own server reference.
                        if (task.isSuccessful) {
                            libraryFragment.lifecycleScope.launch {
                                dataService.syncDataAndSendFcm(doc, ActionType.UPDATE, docsDao, serverDbRef.child("documents").child(doc.id), "Document")
                                dataService.syncDataAndSendFcm(Like(doc.id, likesClef), ActionType.UPDATE, likesDao, serverDbRef.child("likes").child(doc.id), "Like")
                            }
                        } else {
                            // The likeCount write failed, so the removed like is added back to the
                            // local count.
                            doc.likeCount = doc.likeCount + 1
                            Toast.makeText(libraryFragment.requireContext(), "Erreur...", Toast.LENGTH_LONG).show()
                        }
    }

    // Suite de l'ajout du like, une fois le likeCount écrit sur le serveur (LikeDocListener 1)
    fun onLikeCompleted(doc: Document, serverDbRef: DatabaseReference, holder: ObjectRef<String>, likesDao: LikesDao, task: Task<Void>) {
        // The holder carries the comma-joined ids that likeDoc computed after adding the user.
        val likesClef = holder.element
                        if (task.isSuccessful) {
                            libraryFragment.lifecycleScope.launch {
                                dataService.syncDataAndSendFcm(doc, ActionType.UPDATE, docsDao, serverDbRef.child("documents").child(doc.id), "Document")
                                dataService.syncDataAndSendFcm(Like(doc.id, likesClef), ActionType.UPDATE, likesDao, serverDbRef.child("likes").child(doc.id), "Like")
                            }
                        } else {
                            // Undoes the optimistic increment. The count is kept at zero or above.
                            doc.likeCount = doc.likeCount - 1
                            if (doc.likeCount < 0) {
                                doc.likeCount = 0
                            }
                            Toast.makeText(libraryFragment.requireContext(), "Erreur...", Toast.LENGTH_LONG).show()
                        }
    }

   //Charger le context du fragment
    fun setContext(libraryFragment: LibraryFragment) {
        try {
            this.libraryFragment = libraryFragment
           // If requireContext throws here, the exception is swallowed, libraryFragment stays set
           // and docsDao stays uninitialized.
           docsDao = AppDatabase.getDatabase(libraryFragment.requireContext()).docsDao()
        } catch (error: Exception) {
        }
    }

    companion object {
        // Un document sans id est écarté avant le tri par id (LibraryDocumentCallback)
        @JvmStatic
        fun hasBlankId(it: Document): Boolean = it.id.trim().isEmpty()
    }
}
