package com.melmemex.educshare.tools

import android.util.Log
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.melmemex.educshare.dao.GenericDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Listener genérico para eventos de hijo de Firebase Realtime Database.
 *
 * Se crea con:
 * - shouldInsert: función que decide si se inserta/actualiza localmente (por defecto, todos)
 * - getDao: resolver el DAO correspondiente
 * - tag: TAG de logging
 *
 * Cada snapshot se convierte a T antes de aplicarse en el DAO.
 */
inline fun <reified T : Any> listenToChild(
    crossinline shouldInsert: (T) -> Boolean = { true },
    crossinline getDao: () -> GenericDao<T>,
    tag: String
): ChildEventListener = object : ChildEventListener {

    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        // A snapshot without a value gives null and the event is skipped.
        snapshot.getValue(T::class.java)?.let {
            if (shouldInsert(it)) {
                // Each event gets its own coroutine on the IO dispatcher, so DAO work stays off
                // the callback thread; writes for the same child are not ordered against each
                // other.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        getDao().insert(it)
                    } catch (e: Exception) {
                        Log.e(tag, "Error on add")
                    }
                }
            }
        }
    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        snapshot.getValue(T::class.java)?.let {
            if (shouldInsert(it)) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        getDao().update(it)
                    } catch (e: Exception) {
                        Log.e(tag, "Error on change", e)
                    }
                }
            }
        }
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {
        snapshot.getValue(T::class.java)?.let {
            // The same predicate gates deletes, so removing a child that fails it leaves local
            // rows untouched.
            if (shouldInsert(it)) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        getDao().delete(it)
                    } catch (e: Exception) {
                        Log.e(tag, "Error on remove", e)
                    }
                }
            }
        }
    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
        // Sin acción
    }

    // Firebase sends no further events after cancellation; local data stays as it was.
    override fun onCancelled(error: DatabaseError) {
        Log.w(tag, "Listener cancelled: ${error.message}")
    }
}
