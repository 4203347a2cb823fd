// Stand-in for the DU ads SDK (com.duapps.ad): the view a layout reserves for an ad's media.
package com.duapps.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DuAdMediaView extends FrameLayout {
    public DuAdMediaView(Context context) {
        super(context);
    }

    public DuAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
