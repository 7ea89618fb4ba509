/*
 * Subclasses GridView with only the inflation constructor, so it can be built from layout XML and
 * not from code alone.
 */
package com.telmenia.marathistatus.ui_extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The GridView of the other-apps screen, inflated from activity_other_apps.
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
