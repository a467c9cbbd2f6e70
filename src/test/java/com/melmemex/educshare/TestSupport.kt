package com.melmemex.educshare

import com.melmemex.educshare.db.AppDatabase

/**
 * AppDatabase keeps its instance in a static field, which outlives each Robolectric test's
 * application: closing and dropping it gives every test its own database.
 */
fun resetDatabase() {
    val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    (field.get(null) as AppDatabase?)?.close()
    field.set(null, null)
}
