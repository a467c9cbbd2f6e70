/*
 * Declares an empty top-level main function in the test package.
 */
package com.melmemex.educshare.test

fun main() {
}
