/* Stand-in for the SenseTime ID-card scanner screen: there is no camera here, so it ends at once without a result. */
package com.sensetime.idcard;

import android.app.Activity;
import android.os.Bundle;

public class IDCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
