/*
 * Stand-in for Fast Android Networking's StringRequestListener (see
 * com.androidnetworking.AndroidNetworking): the callback of a request read as a string.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {

    void onResponse(String response);

    void onError(ANError anError);
}
