/* Stand-in for the SenseTime sample tools: the intent that opens liveness detection. */
package com.sensetime.sample.liveness.tool;

import android.app.Activity;
import android.content.Intent;

import com.sensetime.sample.liveness.LivenessActivity;

public class StartLivenessUtils {

    public static Intent startLiveness(Activity activity) {
        return new Intent(activity, LivenessActivity.class);
    }
}
