/*
 * Builds a new Retrofit instance on every call; nothing is cached, so each caller's create() gets
 * its own proxy. Gson converts the bodies, and the executor below posts each callback through one
 * Handler bound to the main looper.
 */
package com.aldaza.client.Connect_TO_Server;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit client for ApiInterface and ApiService; callbacks run on the main thread.
 */
public class ApiClient {

    public static Retrofit getClient(String baseUrl) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posting rather than running inline means a callback waits until the main
                        // thread's current message has finished.
                        mainThread.post(command);
                    }
                })
                .build();
    }
}
