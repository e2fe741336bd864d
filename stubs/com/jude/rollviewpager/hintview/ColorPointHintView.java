// Stand-in for the RollViewPager library (not served): the two colours of the pager's dots.
package com.jude.rollviewpager.hintview;

import android.content.Context;

public class ColorPointHintView {

    public final int focusColor, normalColor;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }
}
