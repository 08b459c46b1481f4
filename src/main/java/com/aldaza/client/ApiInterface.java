package com.aldaza.client;

import com.aldaza.client.Items.Login;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiInterface {
    // Login
    @GET("api/{email}/{password}")
    Call<Login> authenticate(
            @Path("email") String email,
            @Path("password") String password
    );

    @POST("register")
    Call<Login> registration(
            @Path("username") String name,
            @Path("password") String password,
            @Path("email") String email,
            @Path("mobile") String mobile,
            @Path("user_group_id") String id
    );
}
