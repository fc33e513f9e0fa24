// Stand-in for com.facebook.ads.AdView (Facebook Audience Network SDK): a banner. Nothing goes to a
// network: a placement id that is null or blank fails (logged, as the project sets no listener);
// any other id loads and the view shows a plain placeholder, one colour with the placement id.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.trim().isEmpty()) {
                Log.w("Facebook", "banner failed: placement id is null or blank");
                return;
            }
            TextView placeholder = new TextView(getContext());
            placeholder.setBackgroundColor(0xFF3B5998);
            placeholder.setText(placementId);
            addView(placeholder);
            Log.i("Facebook", "banner loaded " + placementId);
        });
    }
}
