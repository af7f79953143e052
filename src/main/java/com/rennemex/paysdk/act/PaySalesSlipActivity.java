/*
 * Shows the electronic sales slip for a finished payment together with the customer's handwritten
 * signature, and then reports the payment result to the rest of the SDK. create sets the layout,
 * registers the activity with the base class, and calls initView. initView binds the views, points
 * all three buttons at one click handler, and fills the text fields from a SalesSlipInfo intent
 * extra; the signature image comes from a byte array extra. Every button broadcasts a result and
 * then closes the screen: finish and save report success, and print reports an error.
 */
package com.rennemex.paysdk.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennemex.paysdk.abs.AbstractViewClick;
import com.rennemex.paysdk.entity.SalesSlipInfo;
import com.rennemex.paysdk.task.PayState;
import com.rennemex.paysdk.utils.ImageUtils;
import com.rennemex.paysdk.utils.MVariable;

/**
 * Description: 签名电子签购单
 */
public class PaySalesSlipActivity extends BaseThemeActivity {
    private TextView tv_posId, tv_merchant_id, tv_card_bank, tv_merchant_bank, tv_card_id, tv_trans_type, tv_period_time, tv_card_team, tv_lot_id, tv_select_id,
            tv_date, tv_serial_id, tv_accredit_id, tv_amount, tv_merchant_name;
    private LinearLayout linearLayout2;
    private TextView saleslipFinishTv, saleslipPrintTv, saleslipSaveTv;
    private SalesSlipInfo salesSlipInfo;
    private ImageView imgView;

    @Override
    protected void create(Bundle savedInstanceState) {
        height = MVariable.SCREEN_HEIGHT - MVariable.sbar;
        setContentView(getLayout("activity_pay_sales_slip"));
        pushActToStack(this);
        initView();
    }

    private void initView() {
        imgView = (ImageView) findViewById(getId("img_signature"));
        linearLayout2 = (LinearLayout) findViewById(getId("linearLayout2"));
        saleslipFinishTv = (TextView) findViewById(getId("saleslipFinishTv"));
        saleslipPrintTv = (TextView) findViewById(getId("saleslipPrintTv"));
        saleslipSaveTv = (TextView) findViewById(getId("saleslipSaveTv"));
        tv_posId = (TextView) findViewById(getId("tv_posId"));
        tv_merchant_id = (TextView) findViewById(getId("tv_merchant_id"));
        tv_card_bank = (TextView) findViewById(getId("tv_card_bank"));
        tv_merchant_bank = (TextView) findViewById(getId("tv_merchant_bank"));
        tv_card_id = (TextView) findViewById(getId("tv_card_id"));
        tv_trans_type = (TextView) findViewById(getId("tv_trans_type"));
        tv_period_time = (TextView) findViewById(getId("tv_period_time"));
        tv_card_team = (TextView) findViewById(getId("tv_card_team"));
        tv_lot_id = (TextView) findViewById(getId("tv_lot_id"));
        tv_period_time = (TextView) findViewById(getId("tv_period_time"));
        tv_select_id = (TextView) findViewById(getId("tv_select_id"));
        tv_date = (TextView) findViewById(getId("tv_date"));
        tv_serial_id = (TextView) findViewById(getId("tv_serial_id"));
        tv_accredit_id = (TextView) findViewById(getId("tv_accredit_id"));
        tv_amount = (TextView) findViewById(getId("tv_amount"));
        tv_merchant_name = (TextView) findViewById(getId("tv_merchant_name"));
        // All three buttons share viewClick, which tells them apart by comparing view ids.
        saleslipFinishTv.setOnClickListener(viewClick);
        saleslipPrintTv.setOnClickListener(viewClick);
        saleslipSaveTv.setOnClickListener(viewClick);
        // The slip arrives as a Serializable extra under "salesSlipInfo". If that key is absent,
        // the result is null and the else branch below runs.
        salesSlipInfo = (SalesSlipInfo) getIntent().getExtras().get("salesSlipInfo");
        // The signature arrives as raw bytes under "handSignBitmap" and is decoded to a Bitmap by
        // ImageUtils before it is shown.
        imgView.setImageBitmap(ImageUtils.getBitmapFromByte(getIntent().getByteArrayExtra("handSignBitmap")));
        if (salesSlipInfo != null) {
            tv_posId.setText(salesSlipInfo.getTermIdSlip());
            tv_merchant_id.setText(salesSlipInfo.getMerchantIdSlip());
            tv_card_bank.setText(salesSlipInfo.getCardBankSlip());
            tv_merchant_bank.setText(salesSlipInfo.getMerchantBankSlip());
            tv_card_id.setText(salesSlipInfo.getCardIdSlip());
            tv_trans_type.setText(salesSlipInfo.getTransTypeSlip());
            tv_period_time.setText(salesSlipInfo.getPeriodTimeSlip());
            tv_card_team.setText(salesSlipInfo.getCardTeamSlip());
            tv_select_id.setText(salesSlipInfo.getSystemId());
            tv_serial_id.setText(salesSlipInfo.getSerialIdSlip());
            tv_lot_id.setText(salesSlipInfo.getLotIdSlip());
            tv_accredit_id.setText(salesSlipInfo.getAccreditIdSlip());
            tv_amount.setText(salesSlipInfo.getAmountSlip());
            tv_merchant_name.setText(salesSlipInfo.getMerchantNameSlip());
            // Date and time are kept in separate fields on SalesSlipInfo and are joined here with
            // one space into a single text line.
            tv_date.setText(salesSlipInfo.getDateSlip() + " " + salesSlipInfo.getTimeSlip());
        }
        else {
            // With no slip data, success is broadcast at once, but the activity is not finished
            // here; it stays open with empty fields until a button is tapped, and that tap
            // broadcasts a second result.
            sendBroadcast(PayState.RESULT_PAY_SUCCESS, "支付成功");//广播通知成功，跳过签购单信息异常
        }
    }

    /**
     * The resource ids are resolved through getId on each click. A view that matches none of the
     * three names is ignored.
     */
    AbstractViewClick viewClick = new AbstractViewClick() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == getId("saleslipFinishTv")) {
                sendBroadcast(PayState.RESULT_PAY_SUCCESS, "支付成功");//广播通知成功
                finishAct();
            } else if (view.getId() == getId("saleslipPrintTv")) {
                // Shows a progress message, then broadcasts RESULT_PAY_ERROR with a print-failure
                // text and closes the screen.
                showProgress("正在打印签购单", true);
                sendBroadcast(PayState.RESULT_PAY_ERROR, "打印签购单失败");//广播通知打印失败
                finishAct();
            } else if (view.getId() == getId("saleslipSaveTv")) {
                // Renders the whole slip layout (linearLayout2) into a bitmap and saves it. A null
                // file path means saving failed.
                Bitmap bitmap = ImageUtils.convertMeasureBitmap(linearLayout2);
                String filePath = ImageUtils.saveImage25(context, bitmap);
                if (filePath != null) {
                    toast("签名保存成功", false);
                } else {
                    toast("签名保存失败", false);
                }
                // The save outcome only changes the toast text. The payment is still reported as
                // successful either way.
                sendBroadcast(PayState.RESULT_PAY_SUCCESS, "支付成功");//广播通知成功
                finishAct();
            }
        }
    };
}
