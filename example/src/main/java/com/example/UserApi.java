/*
 * A Retrofit client interface with three calls: fetch one user by id, post a list of users as JSON
 * with an Accept header, and log in with a form field plus an X-Token header.
 */
package com.example;

import java.util.List;
import retrofit2.Call;
import retrofit2.http.*;

public interface UserApi {
    @GET("users/{id}")
    Call<User> getUser(@Path("id") long id);

    @Headers("Accept: application/json")
    @POST("users")
    Call<User> createUsers(@Body List<User> users);

    @FormUrlEncoded
    @POST("login")
    Call<Void> login(@Field("name") String name, @Header("X-Token") String token);
}
