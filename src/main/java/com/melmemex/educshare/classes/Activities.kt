/*
 * Room entity for an activity entry, keyed by id. Every field has a default, so it can be built
 * with no arguments.
 */
package com.melmemex.educshare.classes

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Activities(
    @PrimaryKey  var id: String = "",
    var docAvatar: Int = 0,
    var activityType: String = "",
    var activityDescription: String = "",
    var previewLink : String = "",
    var docId: String = "",
    var commentId: String = "",
    var userPhotoLink: String = "",
    var authorid: String = ""
) {
    /**
     * Builds an entry from avatar, type and description, leaving id, links and author empty.
     */
    constructor(
        docAvatar: Int,
        activityType: String,
        activityDescription: String
    ) : this(
        id = "",
        docAvatar = docAvatar,
        activityType = activityType,
        activityDescription = activityDescription,
        previewLink = "",
        docId = "",
        commentId = "",
        userPhotoLink = "",
        authorid = ""
    )
}
