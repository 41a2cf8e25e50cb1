/*
 * Stand-in for the Fast Android Networking library (com.androidnetworking), which no registry
 * reachable here serves. It has only the members this app calls: a form-encoded POST handed to
 * OkHttp, answered on the main thread.
 */
package com.androidnetworking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AndroidNetworking {

    private static OkHttpClient client;
    private static Handler mainHandler;

    private AndroidNetworking() {
    }

    /**
     * Sets up the shared client once; later calls keep it.
     */
    public static synchronized void initialize(Context context) {
        if (client == null) {
            client = new OkHttpClient();
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static PostRequestBuilder post(String url) {
        return new PostRequestBuilder(url);
    }

    public static class PostRequestBuilder {

        private final String url;
        private final FormBody.Builder body = new FormBody.Builder();

        PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            body.add(key, value);
            return this;
        }

        public StringRequest build() {
            return new StringRequest(new Request.Builder().url(url).post(body.build()).build());
        }
    }

    public static class StringRequest {

        private final Request request;

        StringRequest(Request request) {
            this.request = request;
        }

        /**
         * Delivers the body of a 2xx answer to onResponse; any other status or an I/O failure
         * goes to onError. Either way the listener is called on the main thread.
         */
        public void getAsString(final StringRequestListener listener) {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverError(listener, new ANError(e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            deliverError(listener, new ANError("HTTP " + response.code()));
                            return;
                        }
                        final String body = response.body().string();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResponse(body);
                            }
                        });
                    } catch (IOException e) {
                        deliverError(listener, new ANError(e));
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static void deliverError(final StringRequestListener listener, final ANError error) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        }
    }
}
