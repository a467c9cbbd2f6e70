/*
 * Wraps a Boolean-returning function so it can serve as a navigate-up listener. onNavigateUp
 * returns the function's result, and equality and hashing follow the wrapped function.
 */
package com.melmemex.educshare

import kotlin.jvm.internal.FunctionAdapter

class OnNavigateUpListenerAdapter(private val function: () -> Boolean) : FunctionAdapter {

    override fun getFunctionDelegate(): Function<*>
        = function

    fun onNavigateUp(): Boolean {
        val result = function.invoke()
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other is OnNavigateUpListenerAdapter && other is FunctionAdapter && this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return this.functionDelegate.hashCode()
    }
}
