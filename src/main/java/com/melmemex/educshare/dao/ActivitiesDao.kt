/*
 * Room access to activity rows: a newest-first listing, lookups by docId, commentId or activityId,
 * and a full wipe.
 */
package com.melmemex.educshare.dao

import androidx.room.Dao
import androidx.room.Query
import com.melmemex.educshare.classes.Activities

@Dao
interface ActivitiesDao: GenericDao<Activities>{

    @Query("SELECT * FROM activities ORDER BY created_at DESC")
    suspend fun getAllActivities(): List<Activities>

    @Query("""
        SELECT * FROM activities 
        WHERE docId = :docId
    """)
    suspend fun getActivity(docId:String): Activities

    @Query("""
        SELECT * FROM activities 
        WHERE commentId = :commentId
    """)
    suspend fun getActivityForComment(commentId:String): Activities

    /**
     * The return type is nullable, so an activityId with no row gives null instead of an activity.
     */
    @Query("SELECT * FROM activities WHERE activityId = :id")
    suspend fun getActivities(id: Int): Activities?

    @Query("DELETE FROM activities")
    suspend fun deleteAll()
}
