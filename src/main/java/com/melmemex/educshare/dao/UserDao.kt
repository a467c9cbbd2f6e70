/*
 * Room access to users: lookup by user_id, a listing sorted by name, matching by email and
 * password or by email alone, and a wipe.
 */
package com.melmemex.educshare.dao

import androidx.room.Dao
import androidx.room.Query
import com.melmemex.educshare.classes.User

@Dao
 interface UserDao: GenericDao<User> {

    @Query("""
        SELECT * FROM users
        WHERE user_id = :id
    """)
    suspend fun getUser(id:String): User


    @Query("""
        SELECT * FROM users
        ORDER BY full_name ASC
    """)
    suspend fun  getAllUsers(): List<User>


    @Query("""
        SELECT * FROM users 
        WHERE user_email = :email AND user_password = :pass
    """)
    /**
     * This is not a suspend function, so it runs on the calling thread; null means no row matched
     * both values.
     */
    fun verify(email:String,pass:String): User?

    @Query("""
        SELECT * FROM users 
        WHERE user_email = :email
    """)
    fun verifyMail(email:String): User?

    @Query("""
        DELETE FROM users
    """)
    suspend fun deleteAll()
}
