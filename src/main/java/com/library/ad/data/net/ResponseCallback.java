/*
 * Result callback: onError gets failures, onSuccess arrives through ResponseAdapter and onResponse
 * through VolleyResponseListener.
 */
package com.library.ad.data.net;

public interface ResponseCallback<T> {

    void onSuccess(T response);

    void onError(Exception ex);

    void onResponse(T response);



}
