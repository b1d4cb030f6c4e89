/*
 * Gives every Request subtype an extension that passes the request itself to s.
 */
package com.android.volley

fun <T, R : Request<T>> R.asZybAdapter() = s<T, R>(this)
