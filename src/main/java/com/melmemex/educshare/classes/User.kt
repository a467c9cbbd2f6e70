package com.melmemex.educshare.classes

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Every property defaults, and id "0" marks a user built from credentials only. isMasked keeps
 * its default in all secondary constructors, and avatarId in all but the last.
 */
@Keep
data class User(
    var id: String="",
    var firstName:String ="",
    var lastName: String="",
    var phoneNumber:Long=0,
    var email:String="",
    var password:String="",
    var authCode:String="",
    var clas : String = "",
    val accountType : String = "",
    var downloadCount: Int=0,
    var uploadCount : Int=0,
    var joinDAte : String="",
    var avatarId :String="",
    var isMasked:Boolean=false
) : Serializable {
    constructor(email: String, passWord: String): this(
        "0",
        "",
        "",
        0,
        email,
        passWord,
        "",
        "",
        "",
    0,
    0,
    "")
    /**
     * An empty or non-digit phoneNumber becomes 0, and leading zeros are dropped ("0612" becomes
     * 612). The constructor below also reads downloadCount and uploadCount, as 0 when empty. This
     * one always leaves clas empty.
     */
    constructor(id: String,
                firstName: String,
                lastName: String,
                phoneNumber: String,
                email: String,
                password: String,
                authCode: String,
                accountType: String,
                downloadCount: Int, uploadCount: Int, joinDAte:String):this(
        id,firstName, lastName, phoneNumber.toLongOrNull() ?: 0, email, password,
        authCode,"", accountType, downloadCount, uploadCount, joinDAte

    )
    constructor(avatarId:String,
                lastName:String,
                authCode: String,
                uploadCount: String, accountType: String, firstName: String,
                password: String,
                joinDAte: String,
                phoneNumber: String, clas: String, id: String, downloadCount: String, email: String
    ):this(id,
    firstName,
    lastName,
    phoneNumber.toLongOrNull() ?: 0,email,password,
    authCode,clas,
    accountType,
    downloadCount.toIntOrNull() ?: 0,
    uploadCount.toIntOrNull() ?: 0,
    joinDAte, avatarId
    )
}
