package com.galvaria.mmas.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Mainapi {

    // A server's error status goes to the callback's onFailure, as a lost connection does,
    // so that onResponse only sees a successful response with its body
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            if (!response.isSuccessful()) {
                // The response is closed before throwing because no caller ever receives it to
                // close it.
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            return response;
        }
    }).build();

    /**
     * Each call builds its own Retrofit on the one shared client, so every service gets the
     * error-status interceptor above.
     */
    public static <S> S createService(String baseUrl, Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
