/*
 * Holds one send request: only clazz and reference are required, action defaults to INSERT, and
 * userId may be null.
 */
package com.melmemex.educshare.classes

import com.melmemex.educshare.dao.ActionType

data class SendInfos(val id : String = "",
    val clazz: String,val reference: String,
                     val action : ActionType = ActionType.INSERT,
                     val show : Boolean = false,
                     val body : String = "",
    val userId : String? = ""
)
