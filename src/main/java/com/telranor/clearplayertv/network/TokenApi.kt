/*
 * Retrofit token check: GETs token_check.php with user_token as query; Response hands back error
 * statuses instead of throwing.
 */
package com.telranor.clearplayertv.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface TokenApi {
    @GET("token_check.php")
    suspend fun check(@Query("user_token") userToken: String): Response<String>
}
