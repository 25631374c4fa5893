/*
 * Retrofit sign-in call: suspends while posting the AuthRequest as body to auth.php.
 */
package com.telranor.clearplayertv.network

import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {
    @POST("auth.php")
    suspend fun login(@Body authRequest: AuthRequest): AuthResponse
}
