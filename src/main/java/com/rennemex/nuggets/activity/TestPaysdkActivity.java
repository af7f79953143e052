/*
 * Test screen for the payment SDK: the pay button posts message 0x111 to handler, which builds an
 * OrderInfo with amount "1" and hands it to PaySdkTask, and the SDK's result comes back as message
 * 0x112 whose text is shown in a toast. Other buttons show a SelectHeadDialog or open a local web
 * page.
 */
package com.rennemex.nuggets.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.activity.base.BaseActivity;
import com.rennemex.nuggets.widgets.SelectHeadDialog;
import com.rennemex.paysdk.entity.OrderInfo;
import com.rennemex.paysdk.task.PayCallback;
import com.rennemex.paysdk.task.PaySdkTask;
import com.rennemex.paysdk.task.PayState;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class TestPaysdkActivity extends BaseActivity {
    private TextView mTitleTextView;
    /**
     * Created with the looper of the constructing thread, so its messages are handled there; 0x111
     * starts payment and 0x112 toasts msg.obj, where +"" turns a null payload into the text
     * "null".
     */
    Handler handler=new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x111:
                    openPay();
                    break;
                case 0x112:
                    toast(msg.obj+"");
                    break;
            }
        }
    };
    @Override
    public void initAllViews(Bundle savedInstanceState) {
        setContentView(R.layout.test_paysdk);
        mTitleTextView = (TextView) findViewById(R.id.mTitleTextView);
        mTitleTextView.setText ("");
    }

    @Override
    public void initData() {
    }

    public void loginBtn(View view){
    }

    public void agent_1Btn(View view){
    }

    public void MachineStore_1Btn(View view){
        SelectHeadDialog dialog=new SelectHeadDialog(this);
        dialog.selectPortaitListener(new SelectHeadDialog.SelectPortaitListener() {
            @Override
            public void onCancel() {}
            @Override
            public void onSure(String path) {
            }
        });
        dialog.show();
    }

    public void OpenFor_1Btn(View view){
    }

    public void protect_1Btn(View view){
        // Opens a page from device storage in CordovaWebActivity by its file URL.
        CordovaWebActivity.launch(this,"file:////storage/emulated/0/.rennemex2/web/www/protect/index.html");
    }

    public void cpWebBtn(View view){
    }

    /**
     * Payment is started through the handler rather than directly, so openPay runs on the
     * handler's thread after this click handler returns.
     */
    public void payBtn(View view){
        handler.sendEmptyMessage(0x111);
    }

    private void openPay() {
        //初始化必要的支付信息
            boolean isDebug = true;
            OrderInfo orderInfo = new OrderInfo();
            // isDebug is fixed to true, so only this branch runs; its address can be replaced
            // through the nuggets.pay.url system property.
            if(isDebug){
                orderInfo.setAppKey("YOUR_DEBUG_APP_KEY");
                orderInfo.setSecret("YOUR_DEBUG_SECRET");
                orderInfo.setMerchantID("YOUR_DEBUG_MERCHANT_ID");
                orderInfo.setEnvironmentAddress(System.getProperty("nuggets.pay.url", "http://203.0.113.10:8082/"));
            }else {
                orderInfo.setAppKey("YOUR_RELEASE_APP_KEY");
                orderInfo.setSecret("YOUR_RELEASE_SECRET");
                orderInfo.setMerchantID("YOUR_RELEASE_MERCHANT_ID");
                orderInfo.setEnvironmentAddress("http://payment.example/");
            }
            orderInfo.setOrgID("000000000000000");
            orderInfo.setAmount("1");
            orderInfo.setNeedSaleSlip(false);
            // Each payment attempt gets a fresh order id from getOrderID.
            orderInfo.setOrderID(getOrderID());
            orderInfo.setProductName("来一个刷卡器");
            orderInfo.setParams("params1=1000,params2=00909");

            //执行支付操作，结果交给handler显示
            PaySdkTask.getInstance(this).getPayTask(orderInfo, new PayCallback() {
                @Override
                public void result(PayState payState, String payResponse) {
                    // Whatever thread calls result, obtainMessage with sendToTarget moves the
                    // response string onto handler's thread for the toast.
                    handler.obtainMessage(0x112,payResponse).sendToTarget();
                }
            });
    }

    /**
     * Builds a 20-character id: the current time as yyyyMMddHHmmss, 14 digits, followed by six
     * random digits from 0 to 9; two ids made in the same second differ only in that six-digit
     * tail.
     */
    private String getOrderID() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String midDate = dateFormat.format(date);
        String endID = "";
        for (int i = 0; i < 6; i++) {
            Random random = new Random();
            int digit = random.nextInt(10);
            endID = endID + digit;
        }
        return midDate+endID;
    }
}
