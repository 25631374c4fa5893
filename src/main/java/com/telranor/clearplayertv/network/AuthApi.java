package com.telranor.clearplayertv.network;

import g3.e_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthApi {
    /**
     * The path resolves against the Retrofit base URL, and authRequest is sent as the body.
     */
    @POST("auth.php")
    Object login(@Body AuthRequest authRequest, e_2<? super AuthResponse> continuation);
}
