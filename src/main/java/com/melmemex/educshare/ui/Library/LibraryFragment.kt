/*
 * Shows the document library as a list that can be narrowed by search text, a subject spinner, a
 * sort spinner and a horizontal row of category chips. Every control stores its choice in shared
 * fields (type, sCategory, sSubject) and re-runs docsAdapter.filter2 with all of them. Selecting
 * items in the adapter opens a contextual ActionMode through companion callbacks, and its download
 * action runs each selected document through DriveService. Each finished download raises counters
 * in Firebase, in the local database and through Service. onCreateView loads the user in a
 * coroutine while the screen is built, so user and dataService may still be unset when the UI
 * first reacts.
 */
package com.melmemex.educshare.ui.Library

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.Firebase
import com.google.firebase.database.database
import com.melmemex.educshare.R
import com.melmemex.educshare.adapters.CategoriesListAdapter
import com.melmemex.educshare.adapters.DocsList1ListAdapter
import com.melmemex.educshare.allService.Service
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.dao.ActionType
import com.melmemex.educshare.dao.DocumentDao
import com.melmemex.educshare.databinding.FragmentLibraryBinding
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.googleDrive.DriveService
import com.melmemex.educshare.interfaces.OnItemClickListener
import com.melmemex.educshare.tools.tools1

import kotlinx.coroutines.launch

import java.io.Serializable

/**
 * Acts as the click listener for document rows, category chips and likes, all through
 * OnItemClickListener.
 */
class LibraryFragment : Fragment () , OnItemClickListener {

    lateinit var sharedPreferences: SharedPreferences
    private var _binding: FragmentLibraryBinding? = null
    private var searchImg:ImageView? = null
    private lateinit var searchInput: EditText

    /**
     * Rebuilt whenever the account changes during a multi-download; download always uses whatever
     * instance was assigned last.
     */
    internal lateinit var driveService : DriveService
    /**
     * Assigned at the end of onCreateView, after the prepare steps, and passed to the document
     * sync in downloadSuccessful.
     */
    lateinit var docsDao: DocumentDao
    private var sSubject = ""
    private var sCategory = ""
    /**
     * The default equals the first entry of the sort spinner's list, so the initial sort and the
     * spinner agree.
     */
    private var type = "Plus récents"
    /**
     * Both this and user are assigned in onCreateView's coroutine and stay unset if the user
     * lookup throws.
     */
    private  lateinit var dataService : Service
    private  lateinit var user: User
    lateinit var docsAdapter: DocsList1ListAdapter
    private lateinit var libraryViewModel: LibraryViewModel
    private lateinit var categoriesRV: RecyclerView
    /**
     * Non-null only while the contextual selection bar is shown; onDestroyActionMode sets it back
     * to null.
     */
    private var actionMode: ActionMode? = null
    /**
     * Index of the chip whose text colour is reset on the next category click; it starts at 0, the
     * "Tous" entry.
     */
    private var lastCategoryPosition: Int = 0
    /**
     * The same list instance is handed to categoriesAdapter, so prepareCategories mutates it in
     * place and then notifies.
     */
    private lateinit var categories: MutableList<String>
    private lateinit var categoriesAdapter: CategoriesListAdapter
    private lateinit var docsRecycleView: RecyclerView

    private val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.selection_menu, menu)
            return true
        }

        // Called after creation and whenever the mode is invalidated; hides download and fav while
        // nothing is selected.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            val selectedCount = docsAdapter.selectedDocuments.size
            mode.title = resources.getQuantityString(R.plurals.items_selected, selectedCount, selectedCount)
            val downloadItem = menu.findItem(R.id.action_download)
            downloadItem?.isVisible = selectedCount > 0
            val favItem = menu.findItem(R.id.fav)
            favItem?.isVisible = selectedCount > 0
            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.action_download -> {
                    downloadSelectedDocuments()
                    // Finishing the mode runs onDestroyActionMode, which clears the adapter's
                    // selection mode and the actionMode field.
                    actionMode?.finish()
                    true
                }
                R.id.fav -> {
                    Toast.makeText(requireActivity().applicationContext, "🔜 Bientôt disponible ", Toast.LENGTH_LONG).show()
                    true
                }
                else -> false
            }
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            docsAdapter.exitSelectionMode()
            actionMode = null
        }

        // Opens the stored account for the first document's jsonPathId and then rebuilds the
        // DriveService only when the id differs from the previous document's. For ids A, A, B, A
        // this builds three services: A, then B, then A again.
        private fun downloadSelectedDocuments() {
            // Logique de téléchargement
            val selectedDocs = docsAdapter.selectedDocuments
            lifecycleScope.launch {
                // With nothing selected, no account is looked up and nothing is downloaded.
                if (selectedDocs.isNotEmpty()) {
                    var currentAccount = AppDatabase.getDatabase(requireContext()).jsonDao().getJson(selectedDocs.first().jsonPathId)
                    driveService = DriveService(requireActivity().applicationContext , currentAccount)
                    var currentId = selectedDocs.first().jsonPathId
                    selectedDocs.forEach { doc ->
                        if (currentId != doc.jsonPathId) {
                            currentAccount = AppDatabase.getDatabase(requireContext()).jsonDao().getJson(doc.jsonPathId)
                            driveService = DriveService(requireActivity().applicationContext , currentAccount)
                            currentId  = doc.jsonPathId
                        }
                        // download reads the driveService field, so the service for this doc's
                        // account must be assigned before the call, as the check above ensures.
                        download(doc)
                    }
                }
            }
        }
    }

    /**
     * Shows a toast and stops when there is no network. Otherwise it starts the Drive download in
     * the fragment's scope, and any exception is only logged. On completion, onDownloadComplete
     * counts the download against the doc passed in here.
     */
    fun download(doc : Document){
        if(tools1.isInternetAvailable(requireContext())){
        Toast.makeText(requireContext(),"Téléchargement  en cours ...",Toast.LENGTH_LONG).show()
        lifecycleScope.launch {
            Log.i(" Location " , doc.location)
            // Download the file
            try {
                driveService.downloadFile(doc.fileId,doc.location,requireActivity(), doc) { onDownloadComplete(this@LibraryFragment, doc, it) }
            }catch (err : Exception){
                err.message?.let { Log.i(" erreur ", it) }
            }

        }
        }else{
            Toast.makeText(context, R.string.network,Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Backs the click listener on the search field; typing is handled by the TextWatcher in
     * prepareDocs, which calls filter2 instead.
     */
    private fun filter(text: String) {
        // Without docsAdapter (a failed setup in onCreateView) there is no list to search.
        if (!::docsAdapter.isInitialized) return
        docsAdapter.filter.filter(text)
    }

     /**
      * Adds one to the document's count in memory first, then starts two independent coroutines.
      * One writes the count under classes/authCode/documents/id and syncs it. The other raises the
      * user's count under users/id, syncs it, and then stores the document locally. For example, a
      * count of 4 becomes 5 in Firebase and in Room. Failures are swallowed, including an unset
      * user, and the in-memory count stays raised.
      */
     fun downloadSuccessful(doc : Document) {
            doc.downloadCount += 1
            lifecycleScope.launch {
                try {
                    val firebaseDatabase = Firebase.database
                    val usersRef = firebaseDatabase.getReference("classes")
                    val docRef = usersRef.child(user.authCode).child("documents").child(doc.id)
                    docRef.child("downloadCount").setValue(doc.downloadCount)
                    dataService.syncDataAndSendFcm(
                        doc,
                        ActionType.UPDATE,
                        docsDao,
                        docRef,
                        "Document")
                }catch (err: Exception){
                }
            }
            lifecycleScope.launch {
                try {
                    // The user's count is raised inside the try, so an unset user throws here and
                    // skips the user writes only.
                    user.downloadCount += 1
                    val firebaseDatabase = Firebase.database
                    val usersRef = firebaseDatabase.getReference("users")
                    val user_Ref = usersRef.child(user.id)
                    user_Ref.child("downloadCount").setValue(user.downloadCount)
                    val user_Dao = AppDatabase.getDatabase(requireContext()).userDao()
                    dataService.syncDataAndSendFcm(user, ActionType.UPDATE, user_Dao, user_Ref, "User")
                }catch (err: Exception) {
                }
                // This is kept in its own try so the local document row is still updated when the
                // user sync fails.
                try {
                    val docs_Dao = AppDatabase.getDatabase(requireContext()).docsDao()
                    docs_Dao.update(doc)
                }catch (err: Exception) {
                }
            }
    }

    /**
     * Only valid between the inflate in onCreateView and onDestroyView; outside that window the !!
     * throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        sharedPreferences = requireActivity().getSharedPreferences("app_state", Context.MODE_PRIVATE)
        // A missing userId falls back to an empty id. Any failure leaves user and dataService
        // unset, which OnLike checks and downloadSuccessful's catch absorbs.
        lifecycleScope.launch {
            try {
                val userId = sharedPreferences.getString("userId", "")
                val user_Dao = AppDatabase.getDatabase(requireContext()).userDao()
                user = user_Dao.getUser(userId!!)
                dataService = Service(requireActivity().applicationContext, user.authCode)
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }
        // The ViewModel is scoped to this fragment and is handed the fragment itself through
        // setContext.
        libraryViewModel = ViewModelProvider(this).get(LibraryViewModel::class.java)
            .apply {
                setContext(this@LibraryFragment)
            }

        _binding = FragmentLibraryBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Initialize search field and image
        docsRecycleView = binding.documentList
        searchImg = binding.searchButton
        searchInput = binding.editTextText
        searchInput.setOnClickListener(View.OnClickListener { this.filter(searchInput.text.toString()) })


            // prepareDocs runs last and needs the ViewModel from above. An exception in any step
            // skips the rest and leaves docsAdapter unset, which filter, onItemCategoryClick and
            // onResume check.
            try {
                prepareCategories()
                prepareSpinnerSubjects()
                prepareSortSpinner()
                prepareDocs()
            }catch (err : Exception){
                Log.e("err", err.toString())
            }
        // Every add, move, change and remove animation lasts 250 ms.
        docsRecycleView.itemAnimator = DefaultItemAnimator().apply {
            addDuration = 250L
            moveDuration = 250L
            changeDuration = 250L
            removeDuration = 250L
        }
        // Keeps up to 20 off-screen rows bound so they can be reused without rebinding.
        docsRecycleView.setItemViewCacheSize(20)

        docsDao = AppDatabase.getDatabase(requireContext()).docsDao()
        return root
    }

    /**
     * Finishing the mode here runs onDestroyActionMode, so the adapter leaves selection mode with
     * the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        actionMode?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    /**
     * Shows "Tous" right away and then refills the list from the database as "Tous" plus every
     * category name. Two stored categories give three chips, and position 0 always stays "Tous".
     */
    private fun prepareCategories(){
        categoriesRV = binding.categoriesRV
        categories = mutableListOf("Tous")
        categoriesRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        categoriesAdapter = CategoriesListAdapter(categories,this)
        categoriesRV.adapter = categoriesAdapter

        lifecycleScope.launch {
            val dao = AppDatabase.getDatabase(requireContext()).categoryDao()
            val cates = dao.getAllCategory()
            categories.clear()
            categories.add("Tous")
            cates.forEach{
                categories.add(it.name)
            }
            categoriesAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds the adapter from the ViewModel's current documents, or an empty list if none are
     * loaded yet. Later values from the observer go to onDocsLoaded, which swaps them into the
     * adapter. The two lambdas pass the adapter's selection events to the companion methods.
     */
    private fun prepareDocs() {
        libraryViewModel.initDocs()
        var docs = libraryViewModel.documents.value ?: emptyList()

        // Both branches set the same text, so a list of 1 shows "1 documents".
        if (docs.size > 1){
            binding.docsNumber.text = "${docs.size} documents"
        }else{
            binding.docsNumber.text = "${docs.size} documents"
        }
        val selectionModeCallback: (Boolean) -> Unit = { selectionMode ->
            onSelectionModeChanged(this, selectionMode)
        }
        val selectionCountCallback: (Int) -> Unit = { count ->
            onSelectionCountChanged(this, count)
        }

        docsAdapter = DocsList1ListAdapter(docs,
            this,binding.docsNumber, this,selectionModeCallback,selectionCountCallback)

        libraryViewModel.documents.observe(viewLifecycleOwner) { newDocs ->
            onDocsLoaded(this, docs, newDocs)
        }
        docsRecycleView.layoutManager = LinearLayoutManager(requireContext())
        docsRecycleView.adapter = docsAdapter
        // Each edit re-applies filter2 with the current sort type, category and subject together
        // with the new text.
        binding.editTextText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                docsAdapter.filter2(type, s.toString(), sCategory,sSubject)
            }
        })
    }

    /**
     * A chosen position is mapped to its label in tries and stored as type. trim leaves these
     * labels unchanged. filter2 sits in a try because docsAdapter may be unset when a selection
     * arrives.
     */
    private fun prepareSortSpinner(){
        val tries = listOf("Plus récents", "A-Z", "Taille", "Populaire")
        // With no context the adapter is null and the spinner gets no entries.
        val adapter = context?.let { ArrayAdapter(it, android.R.layout.simple_list_item_1, tries) }
        binding.spinner3.setAdapter(adapter)
        binding.spinner3.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                var type_s = tries[position]
                type_s = type_s.trim()
                type = type_s
                val query = binding.editTextText.text.toString()
                try {
                    docsAdapter.filter2(type, query, sCategory,sSubject)
                }catch (err: Exception){
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * If subjects has no value yet, the cast throws and onCreateView's try skips the sort spinner
     * and prepareDocs. The observer later replaces the adapter through onSubjectsLoaded. A
     * selection reads the subject at that position from the current value, or "Non précisée" when
     * there is none.
     */
    private fun prepareSpinnerSubjects() {
        libraryViewModel.initSubjects()
        val adapter = context?.let {
                ArrayAdapter(
                    it,
                    android.R.layout.simple_list_item_1,
                    libraryViewModel.subjects.value as List<String>
                )
            }
        binding.spinner2.setAdapter(adapter)
        libraryViewModel.subjects.observe(viewLifecycleOwner) { newSubs ->
            onSubjectsLoaded(this, newSubs)
        }
        binding.spinner2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val subj = libraryViewModel.subjects.value
                var sub = subj?.get(position) ?: "Non précisée"
                sSubject = sub
                val query = binding.editTextText.text.toString()

                try {
                    docsAdapter.filter2(type, query, sCategory,sSubject)
                }catch (err: Exception){
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
    /**
     * @param position Position of the item.
     * */

    override fun onItemClick(position: Int) {
        // The position indexes docsFiltered, the filtered list on screen, and that document goes
        // to the description screen under the key "doc".
        val args = Bundle().apply {
            putSerializable("doc", docsAdapter.docsFiltered[position] as Serializable)
        }
        findNavController().navigate(R.id.nav_docs_descriptions, args)
    }

    /**
     * Stores the clicked category name, resets the previous chip's colour, and remembers this
     * position for the next click. The position is recorded before the adapter check, so the
     * colour bookkeeping continues even without a list to filter.
     */
    override fun onItemCategoryClick(position: Int) {
        sCategory = categories[position]
        val query = binding.editTextText.text.toString()
        try {
            // This is the row bound at that adapter position. It throws when that row is not
            // shown, and the try skips resetting the previous colour.
            val view = categoriesRV.findViewHolderForAdapterPosition(lastCategoryPosition)!!.itemView
            view.findViewById<TextView>(R.id.txtCategory).setTextColor(resources.getColor(R.color.black))
        }catch (err : Exception){

        }

        // Updated even when the reset above failed, so the next click targets this chip.
        lastCategoryPosition = position
        if (!::docsAdapter.isInitialized) return
        docsAdapter.filter2(type, query, sCategory,sSubject)
    }

    override fun OnLike(doc: Document) {
        // Without the user (its lookup in onCreateView failed) there is no one to like as.
        if (!::user.isInitialized) { Toast.makeText(context, "Erreur...", Toast.LENGTH_LONG).show(); return }
        if (context != null) {
            if (tools1.isInternetAvailable(requireContext())) {
                // After likeDoc, the whole list is redrawn so the change shows on the liked row.
                libraryViewModel.likeDoc(doc,user)
                docsAdapter.notifyDataSetChanged()
            } else {
                Toast.makeText(context, R.string.network, Toast.LENGTH_LONG).show()
            }
        }else{
            Toast.makeText(context, R.string.network, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Reloads the documents on each return to the screen. The observer set in prepareDocs passes
     * the new list to the adapter.
     */
    override fun onResume() {
        super.onResume()
        if (!::docsAdapter.isInitialized) return
        libraryViewModel.initDocs()
        docsAdapter.notifyDataSetChanged()
    }

    // Corps des lambdas de l'écran; LibraryCallback et LibraryPairCallback les appellent aussi.
    companion object {
        /**
         * Installs a new adapter for every subject list the observer delivers. The result is
         * whatever setAdapter returns, through with.
         */
        @JvmStatic
        fun onSubjectsLoaded(fragment: LibraryFragment, newSubs: List<String>): Unit? = with(fragment) {
            binding.spinner2.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, newSubs))
        }

        /**
         * docs is the list captured in prepareDocs and only picks a branch. Both branches show the
         * new count, so 12 new documents give "12 documents". The text is set on the UI thread,
         * and the adapter then receives the new list.
         */
        @JvmStatic
        fun onDocsLoaded(fragment: LibraryFragment, docs: List<Document>, newDocs: List<Document>): Unit? = with(fragment) {
            // Le compteur est mis à jour sur le thread principal
            requireActivity().runOnUiThread {
                if (docs.size > 1){
                    binding.docsNumber.text = "${newDocs.size} documents"
                }else{
                    binding.docsNumber.text = "${newDocs.size} documents"
                }
            }
            docsAdapter.updateDocuments(newDocs!!)
        }

        /**
         * true starts the contextual bar and stores its ActionMode. false finishes it, and
         * onDestroyActionMode then clears the field.
         */
        @JvmStatic
        fun onSelectionModeChanged(fragment: LibraryFragment, selectionMode: Boolean): Unit? {
            with(fragment) {
            if (selectionMode) {
                actionMode = requireActivity().startActionMode(actionModeCallback)
            } else {
                actionMode?.finish()
            }
            }
            return Unit
        }

        /**
         * Updates the title only while the bar is shown; with no active mode the count is ignored.
         */
        @JvmStatic
        fun onSelectionCountChanged(fragment: LibraryFragment, count: Int): Unit? = with(fragment) {
            actionMode?.let { mode ->
                mode.title = resources.getQuantityString(R.plurals.items_selected, count, count)
            }
        }

        // Le document reçu de DriveService est celui passé à downloadFile.
        @JvmStatic
        fun onDownloadComplete(fragment: LibraryFragment, doc: Document, result: Document): Unit? =
            fragment.downloadSuccessful(doc)
    }
}
