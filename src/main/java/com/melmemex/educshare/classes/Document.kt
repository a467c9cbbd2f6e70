/*
 * Holds a shared document's metadata and counters. Defaults on every property give a no-argument
 * constructor, and Serializable lets whole instances be passed around.
 */
package com.melmemex.educshare.classes

import java.io.Serializable

data class Document(
    val id: String = "",
    val title: String = "",
    val author: String = "",
    val pageCount: Int = 0,
    val size: Double = 0.0,
    var likeCount: Int = 0,
    val sendDate: String = "",
    val category: String = "",
    val subject: String = "",
    val ue: String = "",
    var canLike: Boolean = false,
    var downloadCount: Int = 0,
    var authorId: String = "",
    var location: String = ".txt",
    var fileId: String = "",
    var jsonPathId: Int = 0,
    var type: String = "",
    var previewLink: String = ""
): Serializable {
    /**
     * Sets ue to "UE", canLike to true, downloadCount to 0 and location to ".txt", and leaves id
     * empty.
     */
    constructor(
        title: String,
        author: String,
        pageCount: Int,
        size: Double,
        likeCount: Int,
        sendDate: String,
        category: String,
        subject: String
    ):this("",title,author,pageCount,size,likeCount,sendDate,category,subject,"UE",true,0,"",".txt",
        "",0,"",""
    )
    /**
     * Turns System.currentTimeMillis() into a decimal string for the id, so two documents built in
     * the same millisecond get equal ids. The remaining fields keep their defaults.
     */
    constructor(
        title: String,
        author: String,
        pageCount: Int,
        size: Double,
        likeCount: Int,
        sendDate: String,
        category: String,
        subject: String,
        ue: String,
        canLike: Boolean,
        downloadCount: Int,
        authorId: String
        ):this(System.currentTimeMillis().toString(),title,author,pageCount,size,likeCount,sendDate,category,subject,ue,canLike,
            downloadCount,authorId,".txt","",0,"",""
        )

}
