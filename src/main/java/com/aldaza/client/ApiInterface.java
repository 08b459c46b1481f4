/*
 * Declares a Retrofit service with two calls that both return a Login body: a GET that puts the
 * email and password into the URL path, and a form-encoded POST that carries the registration
 * fields.
 */
package com.aldaza.client;

import com.aldaza.client.Items.Login;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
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

    /**
     * Form encoding sends the five fields as a URL-encoded request body, and the name argument is
     * sent under the key "username".
     */
    @FormUrlEncoded
    @POST("register")
    Call<Login> registration(
            @Field("username") String name,
            @Field("password") String password,
            @Field("email") String email,
            @Field("mobile") String mobile,
            @Field("user_group_id") String id
    );
}
