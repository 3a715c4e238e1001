/*
 * Builds one shared Retrofit client that decodes JSON with a lenient Gson. The static block
 * decodes the default base URL from Base64 once, when the class loads. getClient builds the client
 * on its first call and returns the same instance on every later call. The devvani.api.url system
 * property overrides that URL only at that first build.
 */
package com.quadetec.devvanisanskrit.retrofitapi;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String baseUrl;

    static {
        byte[] decodedData = Base64.decode("aHR0cHM6Ly9pbXJhbmFwcHMuY29tL3NhbnNrcml0c2hpa3NoYS9hcGlzL3YxLw", Base64.DEFAULT);
        String url;
        try {
            url = new String(decodedData, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            // If UTF-8 decoding ever failed, baseUrl would be null unless the devvani.api.url
            // property supplies a URL.
            url = null;
        }
        baseUrl = url;
    }

    /**
     * The field is public and mutable. Resetting it to null makes the next getClient build a fresh
     * client, which also picks up the current property value.
     */
    public static Retrofit retrofit = null;
    public static Retrofit getClient()
    {
        Gson gson = new GsonBuilder().setLenient().create();
        if (retrofit==null) {
            // The setting "devvani.api.url", when given, points the app at another server.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("devvani.api.url", baseUrl))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }


}
