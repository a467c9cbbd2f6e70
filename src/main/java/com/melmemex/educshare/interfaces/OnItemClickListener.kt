/*
 * Declares callbacks for clicks on an item or its category, and for liking a Document.
 */
package com.melmemex.educshare.interfaces

import com.melmemex.educshare.classes.Document

interface OnItemClickListener {
    fun onItemClick(position: Int)
    fun onItemCategoryClick(position: Int)
    fun OnLike(doc: Document)
}
