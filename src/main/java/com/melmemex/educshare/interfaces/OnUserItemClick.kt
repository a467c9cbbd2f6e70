/*
 * Declares a callback that receives the position of a clicked user item.
 */
package com.melmemex.educshare.interfaces

interface OnUserItemClick {
    fun onItemClick(position: Int)

}
