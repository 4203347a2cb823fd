/*
 * Holds one ad placement's settings (whether it shows, its id, mode number, request list, a limit
 * defaulting to 1 and a time range), with a toString for logging.
 */
package com.library.ad.data.bean;

import java.util.Arrays;
import java.util.List;

public class PlaceConfig extends BaseBean {

    public boolean show = false;
    public String placeId;
    public int model;
    public List<RequestConfig> adList;
    public int limit = 1;
    public String timeRange;

    @Override
    public String toString() {
        return super.toString()
                + " show=" + show
                + " placeId=" + placeId
                + " model=" + model
                + " limit=" + limit
                + " timeRange=" + timeRange
                + "\n adList=" + Arrays.toString(adList.toArray());
    }
}
