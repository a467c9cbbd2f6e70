/*
 * Feeds a RecyclerView with Document rows and keeps two lists: items, the full set, and
 * docsFiltered, the subset and order actually shown, which every position-based method indexes.
 * Binding fills the row's text fields, loads the thumbnail with Glide inside the fragment's
 * lifecycleScope and reflects the selection state. Click, long-click and checkbox handlers go
 * either through toggleItemSelection or to the OnItemClickListener. Selection is held as a set of
 * document ids, and the two callbacks tell the host when selection mode starts or ends and how
 * many are selected. filter2 and getFilter each rebuild docsFiltered, write the count into tv and
 * redraw every row.
 */
package com.melmemex.educshare.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melmemex.educshare.R
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.interfaces.OnItemClickListener
import com.melmemex.educshare.tools.FullScreenImageDialog
import com.melmemex.educshare.tools.tools1
import com.melmemex.educshare.ui.Library.LibraryFragment

import kotlinx.coroutines.launch

import java.util.Locale

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class DocsList1ListAdapter(
    var items: List<Document>,
    val listener: OnItemClickListener,
    val tv: TextView,
    activity: LibraryFragment,
    private val onSelectionModeChange: (Boolean) -> Unit = {_ ->},
    private val onSelectionChange: (Int) -> Unit = {_ ->}
) : RecyclerView.Adapter<DocsList1ListAdapter.DocsList1ViewHolder>(), Filterable {
    // Starts as the same list reference as items. filter2, getFilter and updateDocuments replace
    // it, and getItemCount, onBindViewHolder and every adapter position refer to this list, not to
    // items.
    var docsFiltered = items

    // Holds Document.id values rather than positions, so a selection stays attached to the same
    // document after filtering or sorting. Documents sharing an id share one entry and are
    // selected together.
    private val selectedItems = mutableSetOf<String>()
    // Set by the first long click or by selectAllItems, and cleared when the last id is deselected
    // or exitSelectionMode runs. While true, row and thumbnail clicks toggle selection instead of
    // opening the document.
    private var isInSelectionMode = false
    private var act:LibraryFragment?=null



    init{
        act=activity
    }
    inner class DocsList1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val documentTitleText: TextView = itemView.findViewById(R.id.documentTitleText)
        private val authorNameText: TextView = itemView.findViewById(R.id.authorNameText)
        private val pageCountText: TextView = itemView.findViewById(R.id.pageCountText)
        private val fileSizeText: TextView = itemView.findViewById(R.id.fileSizeText)
        private val likeCountText: TextView = itemView.findViewById(R.id.likeCountText)
        val icon: ImageView = itemView.findViewById(R.id.documentThumbnailImage)
        private val likeIcon: ImageView = itemView.findViewById(R.id.likeIconImage)
        private val selectionCheckbox: CheckBox = itemView.findViewById(R.id.selectionCheckbox)



        fun bind(doc: Document, libraryFragment: LibraryFragment) {
            // Negative like counts are clamped to 0 on the Document itself, not only in the
            // displayed text.
            if (doc.likeCount < 0)doc.likeCount = 0
            documentTitleText.text = doc.title
            authorNameText.text = doc.author
            pageCountText.text = doc.pageCount.toString()
            likeCountText.text = doc.likeCount.toString()
            fileSizeText.text = doc.size.toString()



            selectionCheckbox.isChecked = selectedItems.contains(doc.id)
            // As soon as any id is selected, every bound row shows its checkbox, checked or not,
            // and it hides again once the set is empty.
            selectionCheckbox.visibility = if (selectedItems.isEmpty()) View.GONE else View.VISIBLE
            itemView.isActivated = selectedItems.contains(doc.id)
            // Resets the recycled ImageView to the placeholder before the asynchronous load, so a
            // reused row does not keep showing the previous document's thumbnail.
            icon.setImageResource(R.drawable.animation)
            // Runs only when act is set. Any exception from the Glide request or the listener
            // setup is printed rather than thrown.
            act?.lifecycleScope?.launch  {
                try {
                    Glide.with(itemView.context)
                        .load(tools1.link(doc.fileId))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(CenterCrop())
                        .placeholder(R.drawable.animation)
                        .thumbnail(
                            tools1.decodeBitmapFromImageUrl(itemView.context,3,R.drawable.ic_explore_documents,tools1.link(doc.fileId))
                        )
                        .dontAnimate()
                        .error(R.drawable.ic_explore_documents)

                        .into(icon)


                    // The listener is replaced on each bind and reads isInSelectionMode at click
                    // time, so a row bound before selection started still toggles once the mode is
                    // on.
                    icon.setOnClickListener {
                        if (isInSelectionMode) {
                            // Mode sélection : toggle selection
                            toggleItemSelection(adapterPosition)
                        } else {
                            // Mode normal : ouvrir image en plein écran
                            try {
                                val fullScreenImageDialog = FullScreenImageDialog.newInstance(
                                    tools1.link(doc.fileId),
                                    R.drawable.ic_explore_documents
                                )
                                // requireActivity throws if the fragment is detached; that
                                // failure, like any other here, is only printed.
                                fullScreenImageDialog.show(libraryFragment.requireActivity().supportFragmentManager, "fullscreen_image")
                            }catch (e:Exception){
                                println(e)
                            }
                        }

                    }

                }catch (e:Exception){
                    println(e)
                }


            }
        }
        /**
         * Listeners are attached once per holder and read adapterPosition when fired, so they keep
         * following whatever row the holder is currently bound to.
         */
        init{
            // Gestion du clic sur l'item
            itemView.setOnClickListener{
                handleItemClick(this, this@DocsList1ListAdapter, it)
            }

            // Gestion du long clic
            itemView.setOnLongClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val doc = docsFiltered[position]
                    // A long click only starts selection when nothing is selected yet. Later long
                    // clicks are still consumed by returning true, but they change nothing.
                    if (selectedItems.isEmpty()) {
                        // Premier long clic, activer le mode sélection
                        selectionCheckbox.visibility = View.VISIBLE
                        itemView.isActivated = true
                        selectionCheckbox.isChecked = true

                        selectedItems.add(doc.id)
                        onSelectionModeChange(true)
                        onSelectionChange(selectedItems.size)
                        notifyItemChanged(position)
                        isInSelectionMode = true
                    }

                }
                true
            }

            // Gestion du clic sur le bouton like
            likeIcon.setOnClickListener{
                onLikeClick(this, this@DocsList1ListAdapter, it)
            }

            // Gestion du clic sur le checkbox
            selectionCheckbox.setOnClickListener {
                onCheckboxClick(this, this@DocsList1ListAdapter, it)
            }
        }

        // Click handlers, also called by DocsList1ClickListener
        fun handleItemClick(holder: DocsList1ViewHolder, adapter: DocsList1ListAdapter, view: View?) {
            Log.i("fg",this.adapterPosition.toString())
            if (isInSelectionMode) {
                // Mode sélection : toggle selection
                toggleItemSelection(this.adapterPosition)
            } else {
                // Mode normal : transmettre le clic au listener
                listener.onItemClick(this.adapterPosition)
            }
        }

        fun onLikeClick(holder: DocsList1ViewHolder, adapter: DocsList1ListAdapter, view: View?) {
            val position = adapterPosition
            // OnLike receives the Document instance itself, and canLike is then cleared on that
            // same object, which the items list also holds.
            val doc=docsFiltered[position]
            listener.OnLike(doc)
            doc.canLike=false
        }

        fun onCheckboxClick(holder: DocsList1ViewHolder, adapter: DocsList1ListAdapter, view: View?) {
            toggleItemSelection(adapterPosition)
        }



    }

    fun toggleItemSelection(position: Int) {
        // Out-of-range positions, including RecyclerView.NO_POSITION (-1), are ignored, so a click
        // on a row being removed does nothing.
        if (position >= 0 && position < docsFiltered.size) {
            val item = docsFiltered[position]
            if (selectedItems.contains(item.id)) {
                selectedItems.remove(item.id)
                // Removing the last id ends selection mode here. Adding an id never starts the
                // mode, so a toggle made outside selection mode only adds the id and does not call
                // onSelectionModeChange.
                if (selectedItems.isEmpty()) {
                    isInSelectionMode = false
                    onSelectionModeChange(false)
                }
            } else {
                selectedItems.add(item.id)
            }
            // Receives the new total after the add or remove.
            onSelectionChange(selectedItems.size)
            notifyItemChanged(position)
        }
    }

    // Filters the full items list, not docsFiltered, so selected documents hidden by the current
    // filter are still returned, in items order.
    val selectedDocuments: List<Document> get() {
        return items.filter { selectedItems.contains(it.id) }
    }

    private fun enterSelectionMode(firstItem: Document) {
        isInSelectionMode = true
        selectedItems.add(firstItem.id)
        onSelectionModeChange(true)
        notifyDataSetChanged()
    }

    // Clears every id and redraws every row so the checkboxes disappear. onSelectionChange is not
    // called, so the host only receives the mode change.
    fun exitSelectionMode() {
        isInSelectionMode = false
        selectedItems.clear()
        onSelectionModeChange(false)
        notifyDataSetChanged()
    }

    // Utilitaire pour vérifier si tous les items sont sélectionnés
    fun areAllItemsSelected(): Boolean {
        // Returns true when docsFiltered is empty, because all() on an empty list is true.
        return docsFiltered.all { selectedItems.contains(it.id) }
    }

    // Fonction pour sélectionner tous les items filtrés
    fun selectAllItems() {
        // Adds to the existing set, so ids selected earlier but now filtered out stay selected and
        // count toward the number reported. For example, 2 hidden selected ids plus 5 shown
        // documents report 7.
        val allIds = docsFiltered.map { it.id }
        selectedItems.addAll(allIds)
        isInSelectionMode = true
        notifyDataSetChanged()
        onSelectionModeChange(true)
        onSelectionChange(selectedItems.size)
    }


    private fun updateSelectionMode() {
        onSelectionModeChange(selectedItems.isNotEmpty())
        if (selectedItems.isEmpty()) {
            isInSelectionMode = false
        }
    }

    // Both lists become the same reference, which drops any active filter or sort. selectedItems
    // is kept, so ids still present stay selected, and tv is not updated.
    fun updateDocuments(newDocs: List<Document>) {
        items = newDocs
        docsFiltered = newDocs
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DocsList1ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.doc_list, parent, false)
        return DocsList1ViewHolder(view)
    }

    override fun onBindViewHolder(holder: DocsList1ViewHolder, position: Int) {
        // If act is null the holder is not bound at all, so a recycled row keeps its previous
        // content.
        act?.let{ holder.bind(docsFiltered[position], it) }
    }





    fun filter2(
        sortLabel: String,
        text: String,
        category: String,
        subject: String
    ) {
        // Every criterion is trimmed and upper-cased with Locale.ROOT, so matching ignores case
        // and does not depend on the device locale.
        val categoryQuery = category.trim().uppercase(Locale.ROOT)
        val subjectUpper = subject.trim().uppercase(Locale.ROOT)
        val searchText = text.trim().uppercase(Locale.ROOT)
        // The label TOUS for the category and Toutes les matières for the subject turn that
        // criterion off.
        val anyCategory = categoryQuery == "TOUS"
        val anySubject =
            subjectUpper == "Toutes les matières".uppercase(Locale.ROOT)
        // Splits on whitespace into a set of tokens. For example, "  algebre  Lineaire " gives
        // {ALGEBRE, LINEAIRE}, while a blank query gives an empty set, which accepts every title.
        val searchTokens: Set<String> = searchText
            .split("\\s+".toRegex())
            .filter { it.isNotBlank() }
            .toSet()

        // Documents with a blank id are always dropped. Each remaining document must pass the
        // category, subject and title tests, run lazily, so later tests are skipped once one
        // fails.
        val filteredDocs = items
            .asSequence()
            .filter { e1: Document ->
                (e1.id.isNotBlank())
            }
            .filter { e1: Document ->
                matchesCategory(this, categoryQuery, anyCategory, e1)
            }
            .filter { e1: Document ->
                matchesSubject(this, subjectUpper, anySubject, e1)
            }
            .filter { e1: Document ->
                matchesTitleTokens(searchTokens, this, e1)
            }
            .toList()

        // Application des filtres de tri
        var sortedDocs = filteredDocs
        // Every sort is descending except A-Z. Plus récents orders by id parsed as a Long and
        // treats non-numeric ids as 0, so they sink to the end. An unknown label keeps the items
        // order, and ties keep their filtered order because sortedWith is stable.
        when (sortLabel) {
            "Populaire" -> sortedDocs =
                sortedDocs.sortedWith { t1: Document, t2: Document -> t2.downloadCount.compareTo(t1.downloadCount) }

            "Plus récents" -> sortedDocs =
                sortedDocs.sortedWith { t1: Document, t2: Document -> (t2.id.toLongOrNull() ?: 0L).compareTo(t1.id.toLongOrNull() ?: 0L) }

            "Taille" -> sortedDocs =
                sortedDocs.sortedWith { t1: Document, t2: Document -> t2.size.compareTo(t1.size) }

            "A-Z" -> sortedDocs =
                sortedDocs.sortedWith { t1: Document, t2: Document -> t1.title.uppercase(Locale.ROOT)
                    .compareTo(t2.title.uppercase(Locale.ROOT)) }

            else -> {}
        }

        this.docsFiltered = sortedDocs
        // Only counts above 1 take the plural, giving "0 document", "1 document" and "2
        // documents".
        val numberText =
            if (this.docsFiltered.size > 1) " documents" else " document"
        tv.text = this.docsFiltered.size.toString() + numberText
        notifyDataSetChanged()
    }

    // True if the trimmed, upper-cased receiver contains filter as passed in, or if the trimmed,
    // upper-cased filter contains the receiver. With category MATHS, query MATH matches through
    // the first test and MATHS SUP through the second. A blank receiver becomes "", which every
    // filter contains, so it always matches.
    fun String.normalizedContains(
        filter: String
    ): Boolean {
        val s1: String = this.trim().uppercase(Locale.ROOT)
        val s2: String = filter.trim().uppercase(Locale.ROOT)
        return s1.contains(filter) || s2.contains(s1)
    }


    fun String.tokenOverlap(
        tokens: Set<String>
    ): Boolean {
        // Upper-cases the receiver, splits it into words, and returns true as soon as any token
        // and any word contain one another; for example, token ALG matches word ALGEBRE. A blank
        // title splits into the single word "", which every token contains, so it matches any
        // query.
        var words1 = this
            .trim()
            .uppercase(Locale.ROOT)
            .split("\\s+".toRegex())
            .toSet()

        // OR mode
        for (t1 in tokens) for (t2 in words1) {
            if (t2.contains(t1) || t1.contains(t2)) {
                return true
            }
        }
        return false
    }


    override fun getItemCount() = docsFiltered.size

    // The filters of filter2, also called by DocumentMapFunction and HomeDocumentFunction.
    companion object {
        /**
         * with(adapter) brings the String extensions into scope, because they are members of the
         * adapter. normalizedContains still runs even when anyCategory is true.
         */
        @JvmStatic
        fun matchesCategory(adapter: DocsList1ListAdapter, categoryQuery: String, anyCategory: Boolean, e1: Document): Boolean = with(adapter) {
            (e1.category.normalizedContains(
                categoryQuery
            )
                    || anyCategory)
        }

        @JvmStatic
        fun matchesSubject(adapter: DocsList1ListAdapter, subjectUpper: String, anySubject: Boolean, e1: Document): Boolean = with(adapter) {
            (e1.subject.normalizedContains(
                subjectUpper
            )
                    || anySubject)
        }

        @JvmStatic
        fun matchesTitleTokens(searchTokens: Set<String>, adapter: DocsList1ListAdapter, e1: Document): Boolean = with(adapter) {
            // An empty token set accepts every document.
            if (searchTokens.isEmpty()) {
                (true)
            } else (
                    e1.title.tokenOverlap(
                        searchTokens
                    ))
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Matches only title substrings, ignoring case, against the full items list, and
                // ignores category, subject and sort. A null or blank constraint restores the
                // whole items list.
                val query = constraint?.toString()?.trim() ?: ""

                val found = if (query.isEmpty()) {
                    items
                } else {
                    items.filter { doc ->
                        doc.title.uppercase(Locale.ROOT).contains(query.uppercase(Locale.ROOT))
                    }
                }
                return FilterResults().apply {
                    values = found
                }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // A missing or non-list result gives an empty list. The as? cast to List<Document>
                // is unchecked, so the element types are not verified.
                docsFiltered = results?.values as? List<Document> ?: emptyList()
                // Mise à jour du texte
                tv.text = if (docsFiltered.size > 1) {
                    docsFiltered.size.toString()+" documents"
                } else {
                    docsFiltered.size.toString()+" document"
                }
                notifyDataSetChanged()
            }
        }
    }



}
