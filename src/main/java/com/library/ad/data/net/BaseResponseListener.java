/*
 * Base callback with an empty onSuccess and an onError that logs the exception's stack trace;
 * subclasses override what they need and must still supply onResponse.
 */
package com.library.ad.data.net;

import android.app.Activity;
import android.util.Log;

import com.library.ad.util.AdUtils;

public abstract class BaseResponseListener<T> implements ResponseCallback<T> {


    private Activity activity;


    @Override
    public void onSuccess(T response) {

    }

    @Override
    public void onError(Exception ex) {

        AdUtils.logInfo("onError",Log.getStackTraceString(ex));
    }

}
