/*
 * Lists category names and colors the most recently tapped one purple_700. The tapped name is kept
 * in one field shared by every holder, so bind can restore or clear the highlight when rows are
 * recycled. A tap first reports the position to listener, then records the name and recolors only
 * the tapped row.
 */
package com.melmemex.educshare.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melmemex.educshare.R
import com.melmemex.educshare.interfaces.OnItemClickListener

class CategoriesListAdapter(
    var items: List<String>,
    val listener: OnItemClickListener
) : RecyclerView.Adapter<CategoriesListAdapter.CategoriesViewHolder>() {
    /**
     * Text of the last tapped category, or null before any tap. It is matched by string equality,
     * so duplicate names are all highlighted.
     */
    private var clicked: String? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CategoriesViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoriesViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.category_list, parent, false)
        return CategoriesViewHolder(view)
    }

    inner class CategoriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val txtCategory: TextView = itemView.findViewById(R.id.txtCategory)
        /**
         * Captured at creation, before any recoloring, so bind can reset a reused row to its
         * layout colors.
         */
        private val plainColors = txtCategory.textColors

        init {
            itemView.setOnClickListener { handleCategoryClick(this@CategoriesListAdapter,
                this, itemView) }
        }

        private fun handleCategoryClick(
            adapter: CategoriesListAdapter,
            holder: CategoriesViewHolder,
            itemView: View
        ) {
            adapter.listener.onItemCategoryClick(holder.adapterPosition)
            // getOrNull returns null for NO_POSITION (-1), so afterwards no row matches as
            // clicked.
            clicked = items.getOrNull(holder.adapterPosition)
            val context = itemView.context
            // The purple_700 color marks the clicked category; bind gives the other rows their own.
            val color = context.resources.getColor(R.color.purple_700)
            // The previously highlighted row stays purple until it is bound again.
            holder.txtCategory.setTextColor(color)
        }

        // The click handler as ViewHolderClickListener calls it
        fun handleCategoryClick(adapter: CategoriesListAdapter, holder: CategoriesViewHolder, itemView: View, view: View?) =
            handleCategoryClick(adapter, holder, itemView)

        fun bind(category: String) {
            txtCategory.text = category
            // With clicked = "Maths", a row bound to "Maths" turns purple and one bound to
            // "Physique" gets plainColors back.
            if (category == clicked) txtCategory.setTextColor(itemView.context.resources.getColor(R.color.purple_700))
            else txtCategory.setTextColor(plainColors)
        }
    }
}
