// Stand-in for Google's ad banner, which is not served here: an empty view that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad ever loads, so the listener is never told of one. */
    public void loadAd(AdRequest request) {
    }

    /**
     * The listener is dropped here; the real view keeps it and calls it.
     */
    public void setAdListener(AdListener listener) {
    }
}
