/*
 * Fields of an authentication reply, all nullable; ok defaults to false and every other field
 * defaults to null.
 */
package com.telranor.clearplayertv.network

data class AuthResponse(
    val ok: Boolean? = false,
    val status: String? = null,
    val login: String? = null,
    val cus_agent_id: Int? = null,
    val is_prime: Boolean? = null,
    val user_token: String? = null,
    val reason: String? = null
)
