/*
 * Carries the server's ad configuration, an update value plus the per-place configs, and renders
 * it for logging, putting the place list on its own line only when it is present.
 */
package com.library.ad.data.net.response;

import com.library.ad.data.bean.PlaceConfig;

import java.util.ArrayList;
import java.util.Arrays;

public class AdConfigInfo extends BaseResponse {


    public long update;
    public ArrayList<PlaceConfig> placeList;


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString())
                .append(" update=")
                .append(update);

        if (placeList != null) {
            builder.append("\n" + Arrays.toString(placeList.toArray()));
        }

        return builder.toString();
    }
}
