/* Stand-in for the SenseTime liveness-detection screen: there is no camera here, so it ends at once without a result. */
package com.sensetime.sample.liveness;

import android.app.Activity;
import android.os.Bundle;

public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
