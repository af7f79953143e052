/*
 * Collects a six-digit card PIN on a custom on-screen keypad, then passes the order and the card
 * data, now holding the encrypted PIN, to the signing screen. Key presses arrive through
 * onNumberClicks and are posted to a Handler, whose setNumbers updates the six boxes built by
 * createPwdCount. validLenght tracks the last filled box and is the only state shared between
 * presses. When the sixth box is filled, the digits are joined in box order, encrypted through
 * RSAHelper and stored on the card data before PayHSignActivity starts.
 */
package com.rennemex.paysdk.act;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelteria.library.ext.CardInfo;
import com.vallanor.impay.utils.jni.RSAHelper;
import com.rennemex.paysdk.abs.AbstractViewClick;
import com.rennemex.paysdk.entity.OrderInfo;
import com.rennemex.paysdk.utils.PaySdkUtils;

import java.util.ArrayList;

public class PayPwdActivity extends BaseThemeActivity {

    private GridView number_container;
    private LinearLayout pwd_container;
    private TextView left_btn, tv_title;

    private OrderInfo mOrder;
    private CardInfo mSData;

    /**
     * Index of the last filled box: -1 when empty, 5 when all six boxes are filled.
     */
    private int validLenght = -1;
    private int pwdCount = 6;
    private ArrayList<TextView> tvPwdLists = new ArrayList<TextView>();
    private ArrayList<View> verticalLines = new ArrayList<View>();
    private String delete = "x";
    /**
     * Twelve keypad cells: the empty cell is ignored by setNumbers, and the last cell is the
     * delete key.
     */
    private String[] keyboardKeys = {"1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            "", "0", delete};



    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(getLayout("activity_pay_pwd"));
        pushActToStack(this);
        initView();

    }

    private void initView() {
        tv_title = (TextView) findViewById(getId("tv_title"));
        tv_title.setText("输入银行卡密码");

        left_btn = (TextView) findViewById(getId("left_btn"));
        left_btn.setOnClickListener(viewClick);

        pwd_container = (LinearLayout) findViewById(getId("pwd_container"));
        number_container = (GridView) findViewById(getId("number_container"));
        createPwdCount();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                context, getLayout("item_paypwd_gridview_text"), getId("tv_paypwd_number"), keyboardKeys);
        number_container.setAdapter(adapter);
        number_container.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mOrder = (OrderInfo) getIntent().getExtras().get("orderInfo");
        mSData = (CardInfo) getIntent().getExtras().get("swipeDataInfo");
        
    }

    /**
     * Reads the key's text and posts it as message 256, so setNumbers runs on the handler's looper
     * rather than inside the click.
     */
    public void onNumberClicks(View v) {
        if (v.getId() == getId("tv_paypwd_number")) {
            handler.obtainMessage(256, ((TextView) v).getText().toString().trim()).sendToTarget();
        }
    }

    /**
     * Built with the looper of the thread that creates the activity; message 256 is the only case
     * handled.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 256:
                    setNumbers((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    AbstractViewClick viewClick = new AbstractViewClick() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == getId("left_btn")) {
                finishAct();
            }
        }
    };

    private void createPwdCount() {
        // Each box is a seventh of the width wide and an eighth high, e.g. 1080 gives 154 by 135
        // pixels.
        for (int i = 1; i <= pwdCount; i++) {
            TextView tvPwd = new TextView(context);
            tvPwd.setPadding(10, 10, 10, 10);
            tvPwd.setLayoutParams(new LinearLayout.LayoutParams(
                    width / 7, width / 8));
            tvPwd.setGravity(Gravity.CENTER);
            tvPwd.setTextColor(getResources().getColor(getColor("pay_sdk_title")));
            tvPwd.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(getDimen("paypwd_text_size")));
            tvPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            // A divider goes before boxes 2 to 6, giving five one-pixel lines between six boxes.
            if (i > 1 && i < pwdCount + 1) {
                View verticalLine = new View(context);
                verticalLine.setBackgroundColor(getResources().getColor(getColor("pay_sdk_password_layout_bg")));
                verticalLine.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                pwd_container.addView(verticalLine);
                verticalLines.add(verticalLine);
            }
            pwd_container.addView(tvPwd);
            tvPwdLists.add(tvPwd);
        }
        pwd_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pwd_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float h1 = PaySdkUtils.getInstance().getY(pwd_container);
                float h2 = PaySdkUtils.getInstance().getY(number_container);//获得输入框y值
                // Centres the row in the gap above the keypad, e.g. tops at 300 and 900 with a row
                // 135 high give an offset of (900 - 300 - 135) / 2 = 232.5.
                float offsetY = (h2 - h1 - pwd_container.getHeight()) / 2;
                pwd_container.setTranslationY(offsetY);//将输入框正中放置
            }
        });
    }

    private void setNumbers(String tag) {
        int keyLength = keyboardKeys.length;
        for (int i = 0; i < keyLength; i++) {//循环遍历所有的数字键盘按键数字
            // A tag that matches no key is skipped; once one key matches, the break at the end
            // ends the loop.
            if (TextUtils.isEmpty(tag) || !tag.equals(keyboardKeys[i])) {//判断是否按下有值的数字按钮
                continue;
            }
            if (validLenght > tvPwdLists.size()) {//当输入的密码框的个数超出了6个密码框个数，做退出处理，
                return;
            }
            if (delete.equals(keyboardKeys[i])) {//判断是否按下删除按钮
                // Delete on an empty row: -1 becomes -2, is clamped to -1, box 0 is cleared and
                // the index returns to -1; with three digits, index 2 becomes 1, box 2 is cleared
                // and the index stays at 1.
                if (--validLenght < -1) {//因为validLenght的值是从-1增加的，先减1，然后获得要被抹去的String当作删除按钮处理
                    validLenght = -1;
                }
                tvPwdLists.get(++validLenght).setText("");//在对应的密码框中清空数字
                --validLenght;
            } else if (validLenght + 1 < tvPwdLists.size()) {//按下的是有值的数字按钮，加1的目的的跟size比较大小，size是从1开始的。
                // Pressing "5" on an empty row sets box 0 to "5" and validLenght to 0.
                tvPwdLists.get(++validLenght).setText(keyboardKeys[i]);//在对应的密码框中赋值
            } else {
                // All six boxes are filled: another digit changes nothing and starts no second signing.
                return;
            }
            // Only a digit can reach this state, because a delete always leaves at most five boxes
            // filled.
            if (validLenght + 1 == tvPwdLists.size()) {//当输入位数满的时候做的处理设置

                StringBuffer sBuffer = new StringBuffer();
                for (int j = 0; j <= tvPwdLists.size() - 1; j++) {
                    sBuffer.append(tvPwdLists.get(j).getText().toString().trim());
                }
                // The card data is changed in place, so it carries the encrypted PIN into the next
                // screen.
                mSData.setPassword(RSAHelper.getInstance().encryptCardPwdByRSAPublicKey("0000000000000000", sBuffer.toString(), 2, false)); // 卡密
                Intent intent = new Intent(context,PayHSignActivity.class);
                intent.putExtra("orderInfo", mOrder);
                intent.putExtra("swipeDataInfo", mSData);
                startActivity(intent);

            }
            break;
        }
    }

}
