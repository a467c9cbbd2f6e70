/*
 * A no-argument function object that always returns false, shared through one INSTANCE.
 */
package com.melmemex.educshare

import kotlin.jvm.internal.Lambda

class DefaultNavigateUp : Lambda<Boolean>(0), () -> Boolean {

    override fun invoke(): Boolean {
        return false
    }

    companion object {
        @JvmField
        val INSTANCE = DefaultNavigateUp()
    }
}
