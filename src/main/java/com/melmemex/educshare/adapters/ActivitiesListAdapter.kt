/*
 * Shows a list of activities in a RecyclerView, one row per entry of items, each inflated from
 * activities_list. bind sets the type and description text at once and loads a row icon with Coil
 * from a coroutine in the HomeFragment's lifecycleScope. Each row's tap sends its adapter position
 * to listener.
 */
package com.melmemex.educshare.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.request.CachePolicy
import com.google.android.material.imageview.ShapeableImageView
import com.melmemex.educshare.R
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.interfaces.OnActivityItemClickListener
import com.melmemex.educshare.ui.home.HomeFragment
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Activity list items adapter
 */
class ActivitiesListAdapter(
    var items: List<Activities>,
    val listener: OnActivityItemClickListener,
    val frag : HomeFragment
) : RecyclerView.Adapter<ActivitiesListAdapter.ActivitiesViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ActivitiesViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivitiesViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.activities_list, parent, false)
        return ActivitiesViewHolder(view)
    }

    inner class ActivitiesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val docAvatar: ShapeableImageView = itemView.findViewById(R.id.docAvatar)
        private val activityType: TextView = itemView.findViewById(R.id.activityType)
        private val activityDescription: TextView =
            itemView.findViewById(R.id.activityDescription)

        init {
            // The listener is set once per holder at creation, not in bind, so a recycled holder
            // keeps a single listener and reports whichever position it holds at tap time.
            itemView.setOnClickListener { handleItemClick(this@ActivitiesListAdapter) }
        }

        private fun handleItemClick(adapter: ActivitiesListAdapter) {
            // adapterPosition is read at click time; while the row is being removed it can be
            // RecyclerView.NO_POSITION (-1), which is passed on as is.
            adapter.listener.onItemClick(adapterPosition)
        }

        // The click handler as AdapterClickListener calls it
        fun handleItemClick(adapter: ActivitiesListAdapter, holder: ActivitiesViewHolder, view: View?) =
            holder.handleItemClick(adapter)

        fun bind(activities: Activities) {
            // The image load runs in the fragment's lifecycleScope, so it is cancelled with that
            // lifecycle; the text lines below run right away, without waiting for it.
            frag.lifecycleScope.launch {
                // Both sides are uppercased with Locale.ROOT, so the match ignores case and the
                // device locale: "Nouveau Commentaire" becomes "NOUVEAU COMMENTAIRE", which
                // contains "COMMENTAIRE" and gets the comment icon, while "Document ajouté" gets
                // new_doc.
                try {
                    // Comment activities get the comment icon, everything else the document icon
                    if(activities.activityType.uppercase(Locale.ROOT).contains(
                        "commentaire".uppercase(Locale.ROOT),false)){
                        // Both branches use a 300 ms crossfade and enable Coil's memory and disk
                        // caches, so the two drawables are reused across rows.
                        docAvatar.load(R.drawable.commentaire) {
                            crossfade(300)
                            memoryCachePolicy(CachePolicy.ENABLED)
                            diskCachePolicy(CachePolicy.ENABLED)
                        }
                    }else{
                        docAvatar.load(R.drawable.new_doc) {
                            crossfade(300)
                            memoryCachePolicy(CachePolicy.ENABLED)
                            diskCachePolicy(CachePolicy.ENABLED)
                        }
                    }

                }catch (e : Exception){println(e)}
            }
            activityType.text = activities.activityType
            activityDescription.text = activities.activityDescription
        }
    }
}
