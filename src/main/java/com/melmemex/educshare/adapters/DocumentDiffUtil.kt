/*
 * DiffUtil callback that treats two Documents as the same item when their ids match, and as
 * unchanged only when equals holds.
 */
package com.melmemex.educshare.adapters

import androidx.recyclerview.widget.DiffUtil
import com.melmemex.educshare.classes.Document

class DocumentDiffUtil : DiffUtil.ItemCallback<Document>() {

    override fun areItemsTheSame(oldItem: Document, newItem: Document): Boolean {

        return oldItem.id == newItem.id
    }


    override fun areContentsTheSame(oldItem: Document, newItem: Document): Boolean {

        return oldItem == newItem
    }
}
