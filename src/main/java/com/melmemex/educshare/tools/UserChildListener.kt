/*
 * Mirrors Firebase child events for user records into the local database through `userDao`. Each
 * event's snapshot is turned into a `User`, filtered, and then written on a single-slot IO lane,
 * so the writes are applied in the order the events arrived. Adds and changes need a matching auth
 * code, while removals only check the id. Moves and cancellations change nothing locally.
 */
package com.melmemex.educshare.tools

import android.util.Log
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.db.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class UserChildListener(
    private val userId: String,
    private val userAuth: String,
    private val db: AppDatabase
) : ChildEventListener {
    val tag = "FirebaseSync:User"
    // One lane for this listener's writes, so they reach the database in the order of the events
    private val lane = Dispatchers.IO.limitedParallelism(1)

    override fun onCancelled(error: DatabaseError) {
        Log.w(tag, "User listener cancelled: ${error.message}")
    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        // Snapshots that do not convert to a `User` are skipped. A null `authCode` compares
        // unequal, so that record is also skipped, while a null `id` still passes the id check.
        snapshot.getValue(User::class.java)?.let { user ->
            // Only other users sharing the same auth code are synced
            val users = if (
                user.id?.uppercase(Locale.ROOT) != userId && user.authCode?.uppercase(Locale.ROOT) == userAuth.uppercase(Locale.ROOT)
            ) user else null

            // Each event gets its own coroutine on the lane, after the writes of earlier events.
            // Failures are only logged.
            users?.let { users ->
                CoroutineScope(lane).launch {
                    try {
                        // Changed records are written with `update`, not `insert`.
                        db.userDao().update(users)
                    } catch (e: Exception) {
                        Log.e(tag, "Error updating", e)
                    }
                }
            }
        }

    }

    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        // Uses the same filter as `onChildChanged`, so a record is inserted only if it would also
        // be updated later.
        snapshot.getValue(User::class.java)?.let { user ->
            // Only other users sharing the same auth code are synced
            val users = if (
                user.id?.uppercase(Locale.ROOT) != userId && user.authCode?.uppercase(Locale.ROOT) == userAuth.uppercase(Locale.ROOT)
            ) user else null

            users?.let { users ->
                CoroutineScope(lane).launch {
                    try {
                        db.userDao().insert(users)
                    } catch (e: Exception) {
                        Log.e(tag, "Error inserting", e)
                    }
                }
            }
        }
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {
        snapshot.getValue(User::class.java)?.let { user ->
            val users = user.takeIf { it.id?.uppercase(Locale.ROOT) != userId }
            users?.let{ users ->
                CoroutineScope(lane).launch {
                    try {
                        db.userDao().delete(users)
                    } catch (e: Exception) {
                        Log.e(tag, "Error deleting", e)
                    }
                }
            }
        }
    }

    /**
     * Child order is not stored locally, so moves need no write.
     */
    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}
}
