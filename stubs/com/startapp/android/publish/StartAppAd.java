// Stand-in for the StartApp ad SDK, which no registry serves: it follows the activity's pause
// and resume and shows no ads.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
