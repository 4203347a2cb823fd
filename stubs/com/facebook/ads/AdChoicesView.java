// Stand-in for the Facebook ads SDK (com.facebook.ads): the "AdChoices" mark of an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    /**
     * The ad and the expandable flag are ignored: this stub is plain text, while Facebook's is a
     * tappable AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
