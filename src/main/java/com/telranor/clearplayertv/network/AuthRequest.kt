/*
 * Holds the login name and password as a plain data pair.
 */
package com.telranor.clearplayertv.network

data class AuthRequest(val login: String, val password: String)
