/*
 * Names three kinds of row change: inserting, updating and deleting.
 */
package com.melmemex.educshare.dao

enum class ActionType {
    INSERT,
    UPDATE,
    DELETE
}
