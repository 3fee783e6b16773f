// Stand-in for the Audience Network SDK: the native ad's icon frame (the test ads carry no icon, so it stays empty).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdIconView extends FrameLayout {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
