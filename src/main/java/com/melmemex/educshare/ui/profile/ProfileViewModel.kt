/*
 * Loads every document from the local Room database, orders the list by numeric id from newest to
 * oldest, keeps those whose authorId equals the stored userId, and publishes the result through
 * documents. setFragment must run before init, because init reads the context and userId that
 * setFragment stores.
 */
package com.melmemex.educshare.ui.profile

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.db.AppDatabase
import kotlinx.coroutines.launch

class ProfileViewModel : ViewModel() {

    private val _documents = MutableLiveData<List<Document>>()
    val documents: LiveData<List<Document>> get() = _documents
    /**
     * lateinit, so calling init before setFragment throws when the coroutine reads it.
     */
    private lateinit var context: Context
    private var userId:String = ""



    fun init(){

        viewModelScope.launch {
            // load documents from the local database
            val docs = AppDatabase.getDatabase(context).docsDao().getAllDocuments()


            val docList = docs.toMutableList()

            // Ids that fail toLong count as 0; for example "12", "x", "3" sort to 12, 3, x, and
            // sortByDescending keeps equal keys in their original order.
            if (docList.size > 1) {
                docList.sortByDescending { doc ->
                    try {
                        doc.id.toLong()
                    } catch (e: Exception) {
                        0L
                    }
                }
            }

            // Filtering after the sort keeps the order. The launch runs on the main dispatcher, so
            // value is set directly.
            _documents.value = docList.filter { it.authorId == userId }
        }
    }

    fun setFragment(profileFragment: ProfileFragment, userId: String){
        // Only the application context is kept, which outlives the fragment.
        this.context = profileFragment.requireContext().applicationContext
        this.userId = userId
    }

}
