/*
 * Abstract base for the card swipe screens: it starts the swiper library, reads the order and
 * prepares helper objects, Bluetooth discovery control and a UI plugin source for subclasses.
 * After a swipe succeeds, the device decides the next screen: PayPwdActivity when the device
 * itself is not inputable, otherwise PayHSignActivity directly. In both cases the order and the
 * swiped card data go along as extras.
 */
package com.rennemex.paysdk.act;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.pelteria.library.ext.CardInfo;
import com.pelteria.library.ext.SwiperFilterUtils;
import com.pelteria.library.ext.SwiperManager;
import com.rennemex.paysdk.entity.OrderInfo;
import com.rennemex.paysdk.swipecard.ui.SwipeUIController;
import com.rennemex.paysdk.utils.AdapterDataUtil;
import com.rennemex.paysdk.utils.AnimatorUtils;
import com.rennemex.paysdk.utils.MVariable;
import com.rennemex.paysdk.utils.TwoImgAnimUtil;

public abstract class PaySCardLogicActivity extends BaseThemeActivity {

    protected SwiperFilterUtils filterUtils;
    protected AnimatorUtils animatorUtils;
    protected AdapterDataUtil adapterDataUtil;
    private SwipeUIController uiController;
    protected OrderInfo mOrder;
    protected boolean enabledFuction = true;
    private BluetoothAdapter mBtAdapter;

    @Override
    protected void create(Bundle savedInstanceState) {
        try {
            // An init failure is only logged, so the screen still opens without a working swiper.
            SwiperManager.getInstance().init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        height = MVariable.SCREEN_HEIGHT - MVariable.sbar;
        uiController = new SwipeUIController(context);
        filterUtils = new SwiperFilterUtils();
        adapterDataUtil = new AdapterDataUtil();
        animatorUtils = new AnimatorUtils();
        // 获取订单
        mOrder = (OrderInfo) getIntent().getExtras().get("orderInfo");
        // Every order that passes through a swipe screen asks for a sales slip.
        mOrder.setNeedSaleSlip(true);
        
        // Null on devices without Bluetooth, which initAuDetecte and initBLScan check before use.
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 获取SDK用到的意图拦截器
     *
     * @return IntentFilter
     */
    protected IntentFilter getIntentFilter() {
        // Headset plug, Bluetooth device found and discovery finished actions, for subclasses to
        // register a receiver with.
        IntentFilter intentFilter = new IntentFilter();// 过滤接收的intent
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG); // 电话耳机插拔
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND); // 扫描
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED); // 扫描完成
        return intentFilter;
    }

    /**
     * Stops any Bluetooth discovery before audio detection.
     */
    protected void initAuDetecte() {
        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery();
        }
    }

    protected void initBLScan() {
        if (mBtAdapter != null) {
            mBtAdapter.startDiscovery();
        } else {
            toast("很遗憾，您的手机不支持蓝牙！", true);
        }
    }

    /**
     * 刷卡成功
     */
    protected void onSwipeCardSuccess(CardInfo sDataInfo) {
        // Lowered here so subclasses can ignore further actions once a card has been read.
        enabledFuction = false;

        // Unboxed in the if below, so a null from isInputable would throw there.
        Boolean isInputable = SwiperManager.getInstance().getCurrentDevice().isInputable();
        Intent intent;

        if (!isInputable) {
            intent = new Intent(context, PayPwdActivity.class);
        } else {
            // 如果没有输密码就签名

            intent = new Intent(context, PayHSignActivity.class);
        }
        intent.putExtra("orderInfo", mOrder);
        intent.putExtra("swipeDataInfo", sDataInfo);
        startActivity(intent);
    }

    protected View initAudioUIPlugin() {
        return getUIPlugin("audio", "onDetectStart1");
    }

    protected View getUIPlugin(String transportType, String action) {
        return uiController.start(transportType, action);

    }

    /**
     * Stops both animation helpers before the swiper itself.
     */
    protected void closeSwipeCard() {
        TwoImgAnimUtil.stopAnim();
        animatorUtils.closeAnimators();
        SwiperManager.getInstance().stopSwiper();
    }

}
