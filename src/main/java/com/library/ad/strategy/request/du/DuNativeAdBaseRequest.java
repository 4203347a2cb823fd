/*
 * Loads one Du native ad under the source tag "DU", using the numeric unit id as the placement id.
 * The constructor registers a DuDataCacheListener, and performLoad creates the ad and registers
 * this object as its listener. Callbacks report success as a one-element result, report failures
 * with a mapped detail code, and log and forward clicks.
 */
package com.library.ad.strategy.request.du;

import android.support.annotation.NonNull;

import com.android.volley.toolbox.ImageLoader;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.library.ad.ApplicationHolder;
import com.library.ad.core.AdLoader;
import com.library.ad.core.AdResultReason;
import com.library.ad.logging.LogEntry;
import com.library.ad.logging.LogReporter;
import com.library.ad.logging.StatusCodes;
import com.library.ad.util.AdUtils;

public class DuNativeAdBaseRequest extends AdLoader<DuNativeAd> implements DuAdListener {
   /**
    * Shared by every icon and image download that DuDataCacheListener starts for this request.
    */
   ImageLoader.ImageListener imageListener = new DuImageListener(this);
   private DuNativeAd nativeAd;


   public DuNativeAdBaseRequest( @NonNull String unitId) {
      super("DU", unitId);
      AdUtils.logInfo("百度广告请求", unitId);
      dataCacheListener(new DuDataCacheListener(this));
   }

   @Override
   protected boolean performLoad(int count) {
      int placementId;
      // A unit id that is not an integer falls back to 0, and 0 means no request is made. For
      // example, "abc" creates no ad and returns false.
      try {
         placementId = Integer.parseInt(getUnitId());
      } catch (Exception e) {
         placementId = 0;
      }
      boolean started = false;
      if (placementId != 0) {
         nativeAd = new DuNativeAd(ApplicationHolder.getApplication(), placementId);
         // The listener is attached before load, so the load's callbacks reach this object.
         nativeAd.fill();
         nativeAd.setMobulaAdListener(this);
         nativeAd.load();
         started = true;
      }
      return started;
   }

    @Override
    public void onError(DuNativeAd ad, AdError error) {
       report(AdResultReason.networkFailure, "ErrorMessage: " + error.getErrorMessage() + ", ErrorCode:" + error.getErrorCode());
       reportFailure(error.getErrorCode());
    }

   protected void reportFailure( int errorCode) {
      Integer statusCode = Integer.valueOf(-1);
      // Only 1001, 2001 and 3000 get their own detail codes. Any other code, such as 1002, gives
      // CODE_20304.
      switch (errorCode) {
         case 1001:
            statusCode = StatusCodes.CODE_20303;
            break;
         case 2001:
            statusCode = StatusCodes.CODE_20302;
            break;
          case 3000:
            statusCode = StatusCodes.CODE_20301;
            break;
         default:
            statusCode = StatusCodes.CODE_20304;
            break;
      }
      LogReporter.report(new LogEntry(getPlaceId(), getAdType(), getAdSource(), getUnitId(), StatusCodes.CODE_203, statusCode.toString()));
   }

    @Override
    public void onAdLoaded(DuNativeAd ad) {
        // The result is built from the nativeAd field set by the latest performLoad.
        report(AdResultReason.networkSuccess, buildResult(new DuNativeAd[]{nativeAd}));
    }

    @Override
    public void onClick(DuNativeAd ad) {
        LogReporter.report(new LogEntry(getPlaceId(), getAdType(), getAdSource(), getUnitId(), StatusCodes.CODE_302, null));
        if ((getInnerAdEventListener() != null)) {
            getInnerAdEventListener().onClicked(getAdInfo(), 0);
        }
    }
}
