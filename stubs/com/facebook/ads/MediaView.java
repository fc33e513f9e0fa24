// Stand-in for com.facebook.ads.MediaView (Facebook Audience Network SDK): where a native ad's
// media or icon goes; it appears in layouts. Here the media is a plain placeholder set by NativeAd.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
