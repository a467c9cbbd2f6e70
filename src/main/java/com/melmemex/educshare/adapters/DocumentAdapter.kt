/*
 * Shows a list of Document items in a RecyclerView, one doc_list2 row per document, filling in
 * text fields and loading a preview image with Glide. onCreateViewHolder inflates each row, and
 * onBindViewHolder passes the document at that position to the holder's bind. updateDocuments
 * swaps in a whole new list and redraws every row. A tap on a row sends that row's position to the
 * supplied OnUserItemClick. Image loads run in the ProfileFragment's lifecycleScope, so they are
 * tied to that fragment's lifecycle.
 */
package com.melmemex.educshare.adapters

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melmemex.educshare.R
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.interfaces.OnUserItemClick
import com.melmemex.educshare.tools.tools1
import com.melmemex.educshare.ui.profile.ProfileFragment
import kotlinx.coroutines.launch

class DocumentAdapter(

    var documentList: List<Document>,
    val listener: OnUserItemClick,
    val frag : ProfileFragment
) : RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder>() {

    inner class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val documentImage: ImageView = itemView.findViewById(R.id.documentImage)
        val documentTitle: TextView = itemView.findViewById(R.id.documentTitle)
        val sharedInfo: TextView = itemView.findViewById(R.id.sharedInfo)
        val pageCount: TextView = itemView.findViewById(R.id.pageCount)
        val pageLabel: TextView = itemView.findViewById(R.id.pageLabel)
        val fileSize: TextView = itemView.findViewById(R.id.fileSize)
        val fileSizeUnit: TextView = itemView.findViewById(R.id.fileSizeUnit)
        /**
         * This looks up the same R.id.documentImage view as documentImage, so the Glide result
         * replaces the animation drawable that bind sets first.
         */
        val icon = itemView.findViewById<ImageView>(R.id.documentImage)


        init {

            // The listener is set once per holder, not on every bind. It reads adapterPosition
            // when the tap happens instead of keeping a position captured earlier.
            itemView.setOnClickListener {
                handleItemClick(this@DocumentAdapter, this, it)
            }
        }

        fun handleItemClick(adapter: DocumentAdapter, holder: DocumentViewHolder, view: View?) {
            listener.onItemClick(adapterPosition)
        }

        fun bind(document: Document) {
            documentTitle.text = document.title
            sharedInfo.text = "Partagé le ${document.sendDate} • ${document.downloadCount} fois téléchargé"
            pageCount.text = "${document.pageCount}"
            fileSize.text = "${document.size}"
            // The animation drawable is set first so that a recycled row does not keep showing the
            // previous document's image while the new load runs.
            documentImage.setImageResource(R.drawable.animation)

            // Disk caching is off, so every bind fetches tools1.link(document.fileId) again. The
            // request from tools1.decodeBitmapFromImageUrl serves as the thumbnail, and
            // ic_explore_documents is shown if the load fails.
            frag.lifecycleScope.launch {
                try {
                    val glide = Glide.with(itemView.context)
                    glide.load(tools1.link(document.fileId))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.animation)
                        .transform(CenterCrop())
                        .thumbnail(
                                tools1.decodeBitmapFromImageUrl(frag.requireActivity().applicationContext,
                                    3,
                                    R.drawable.ic_explore_documents,
                                    tools1.link(document.fileId)
                                )
                        )
                        .dontAnimate()
                        .error(R.drawable.ic_explore_documents)
                        .into(icon)
                }catch (e : Exception){
                    println(e)
                }

            }
        }
    }

    fun updateDocuments(newDocs: List<Document>) {
        documentList = newDocs
        // Rebinds every visible row, with no per-item animations.
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return documentList.size
    }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val document = documentList[position]
        holder.bind(document)



    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.doc_list2, parent, false)
        return DocumentViewHolder(view)
    }
}
