package com.telranor.clearplayertv.network;

import g3.e_2;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TokenApi {
    /**
     * Returns the raw Response, so the HTTP status can be read alongside the body.
     */
    @GET("token_check.php")
    Object check(@Query("user_token") String userToken, e_2<? super Response<String>> continuation);
}
