/*
 * Declares the Retrofit calls for two servers. Paths in the first group resolve against the app
 * backend and paths in the second against the WordPress site, so each group needs a Retrofit built
 * on that base URL. Each method returns an unexecuted Call whose body is read into the listed
 * class.
 */
package com.galvaria.mmas.api;

import com.galvaria.mmas.Version;
import com.galvaria.mmas.gson.AdvSpot;
import com.galvaria.mmas.gson.Notis;
import com.galvaria.mmas.gson.PaginatePosts;
import com.galvaria.mmas.gson.Post;
import com.galvaria.mmas.gson.WpCatPosts;
import com.galvaria.mmas.gson.WpCategories;
import com.galvaria.mmas.gson.WpPostDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MainServices {

    // The app's own backend (Const.MainUrl)
    @GET("posts")
    Call<PaginatePosts> getLatistPgination(@Query("page") int page);

    @GET("posts")
    Call<PaginatePosts> getPaginatePosts(@Query("category") int id, @Query("page") int page);

    @GET("posts/{id}")
    Call<Post> getPostDetails(@Path("id") int id);

    @GET("ads/{name}")
    Call<AdvSpot> getAdvSpot(@Path("name") String name);

    @GET("version")
    Call<Version> getVersion();

    @GET("notis")
    Call<Notis> getNoti();

    // The WordPress.com REST API v1.1 site (Const.Wp_Url)
    @GET("posts/")
    Call<WpCatPosts> getWpLatestPost(@Query("page") int page, @Query("number") int number);

    @GET("posts/")
    Call<WpCatPosts> getWpCatPosts(@Query("page") int page, @Query("number") int number, @Query("category") String slug);

    @GET("posts/{id}")
    Call<WpPostDetail> getWpPostDetail(@Path("id") int id);

    @GET("categories")
    Call<WpCategories> getWpCategories();
}
