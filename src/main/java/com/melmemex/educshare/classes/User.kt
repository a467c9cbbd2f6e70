package com.melmemex.educshare.classes

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Every property defaults, and id "0" marks a user built from credentials only. isMasked and
 * avatarId keep their defaults in all secondary constructors.
 */
@Keep
data class User(
    var id: String="",
    var firstName:String ="",
    var lastName: String="",
    var phoneNumber:Int=0,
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
     * phoneNumber.toInt() throws on empty, non-digit or out-of-range text ("3001234567" exceeds
     * 2147483647) and drops leading zeros ("0612" becomes 612). The constructor below also parses
     * downloadCount and uploadCount the same way. This one always leaves clas empty.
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
        id,firstName, lastName, phoneNumber.toInt(), email, password,
        authCode,"", accountType, downloadCount, uploadCount, joinDAte

    )
    // The first argument is accepted but not stored; avatarId keeps its default.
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
    phoneNumber.toInt(),email,password,
    authCode,clas,
    accountType,
    downloadCount.toInt(),
    uploadCount.toInt(),
    joinDAte
    )
}
