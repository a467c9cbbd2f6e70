/*
 * Declares a callback that receives the position of a clicked item.
 */
package com.melmemex.educshare.interfaces

interface OnActivityItemClickListener {
    fun onItemClick(position: Int)
}
