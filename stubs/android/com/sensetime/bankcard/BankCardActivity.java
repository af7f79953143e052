/* Stand-in for the SenseTime bank-card scanner screen: there is no camera here, so it ends at once without a result. */
package com.sensetime.bankcard;

import android.app.Activity;
import android.os.Bundle;

public class BankCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
