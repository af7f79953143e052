/*
 * Drives a card reader over Bluetooth through an AndroidDeviceApi. Each operation is a byte
 * command sent with transCommand, and the last two bytes of the reply carry a status such as 9000.
 * The constructor initialises the driver and connectBluetoothDevice opens the link. startCSwiper
 * then runs a whole read in one call: fetch the KSN and device number, send the read command with
 * the pending amount, the date and random values, parse the card fields, request a MAC and, for
 * swiper type 1, a PIN, and report to the state listener. setAmount must come before startCSwiper,
 * because each read consumes the stored amount and resets it to zero.
 */
package com.cylalix.impay.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.cylalix.bluetooth.manage.util.BlueToothConfig;
import com.cylalix.bluetooth.manage.util.BlueToothUtil;
import com.cylalix.bluetoothsdk.util.Utils;
import com.cylalix.device.inter.AndroidDeviceApi;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * MPOS刷卡器控制实现：<br>
 * 通过蓝牙与MPOS设备通信，提供连接、断开、获取KSN/设备号、刷卡读卡、获取PIN与MAC等功能<br>
 */
public class CWhtySwiperControllerImpl implements CWhtySwiperController {

    /**
     * Tag used by most log calls in this class; a few calls pass their own literal tags instead.
     */
    private static String logTag = "CWhtySwiperControllerImpl";

    /**
     * Every device exchange in the class goes through this single instance. It is created in the
     * constructor before initDevice uses it, so no method sees it null.
     */
    private AndroidDeviceApi<Boolean, Context, Object> deviceApi = null;
    private Context context;
    /**
     * Holds the result of deviceApi.init; it stays false when init throws.
     */
    private boolean driverReady = false; // true表示初始化成功
    /**
     * Records the result of the last connect attempt and is cleared on a successful disconnect.
     * Connection checks in this class read BlueToothUtil.ACL_BT_CONN_STATE through isConnected,
     * not this field.
     */
    private boolean deviceConnected = false;
    private CWhtySwiperStateChangedListener stateListener;
    /**
     * Chooses the read routine in startCSwiper: 1 runs readCard, which includes PIN entry, and 2
     * runs readSmbtCard, which does not. Any other value makes startCSwiper return after the
     * waiting callback with no device command sent.
     */
    private int swiperType;

    //待发送的交易金额
    private String pendingAmount = "0";

    //1表示主密钥、mac、pin分别生成随机数，否则共用同一随机数
    private static int randomMode = 1;

    /**
     * The context and listener are kept for the object's lifetime. initDevice is always called
     * here with "BlueToothDevice", so the else branch of initDevice is not reached from this
     * constructor.
     */
    public CWhtySwiperControllerImpl(Context context, CWhtySwiperStateChangedListener stateListener, int type) {
        this.context = context;
        this.stateListener = stateListener;
        this.swiperType = type;
        deviceApi = new AndroidDeviceApi<Boolean, Context, Object>();
        initDevice("BlueToothDevice");
    }

    //实现蓝牙初始化接口
    private boolean initDevice(String connectedType) {
        try {
            Log.d(logTag, "initDevice type=" + connectedType);
            // Both branches pass "BlueToothDevice" as the first init argument; they differ only in
            // the remaining array entries.
            if ("BlueToothDevice".equals(connectedType)) {
                driverReady = deviceApi.init(context, new Object[]{"BlueToothDevice", null, null, 0, 0});
                Log.d(logTag, "driverInitFlag" + driverReady);
            } else {//其他
                driverReady = deviceApi.init(context, new Object[]{"BlueToothDevice", "1"});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return driverReady;
    }

    /**
     * A null or blank address returns false at once without any listener call. Otherwise the
     * listener hears onBluetoothBounding first, then onBluetoothBounded or onDetectNoBlueTooth
     * depending on the connect result. Android's getRemoteDevice throws IllegalArgumentException
     * for a malformed address. The catch then reports onDetectNoBlueTooth and returns
     * deviceConnected unchanged, which is the result of the previous attempt, or false if there
     * was none.
     */
    @Override
    public boolean connectBluetoothDevice(int deviceType, String blueTooth) {
        try {
            if (blueTooth == null || blueTooth.trim().length() < 1) {
                return false;
            }
            stateListener.onBluetoothBounding();
            BluetoothDevice mBluetoothDevice = BlueToothConfig.mBluetoothAdapter
                    .getRemoteDevice(blueTooth);
            if (mBluetoothDevice == null) {
                stateListener.onDetectNoBlueTooth();
                return false;
            }
            deviceConnected = deviceApi.connect(mBluetoothDevice);
            if (deviceConnected) {
                stateListener.onBluetoothBounded();
            } else {
                stateListener.onDetectNoBlueTooth();
            }
            Log.d("connectBluetoothDevice", "connectFlag=" + deviceConnected);
            return deviceConnected;
        } catch (Exception e) {
            stateListener.onDetectNoBlueTooth();
            e.printStackTrace();
        }
        return deviceConnected;
    }

    /**
     * Reads a static flag kept by BlueToothUtil rather than this instance's deviceConnected, so it
     * reflects that class's view of the link.
     */
    private boolean isConnected() {
        return BlueToothUtil.ACL_BT_CONN_STATE;
    }

    @Override
    public void disconnectBT() {
        // The absence check here only logs. disconnectDevice runs either way and repeats the
        // check, so with no device attached it logs again and returns without calling disConnect.
        if (!isConnected()) {
            Log.d(logTag, "未检测到设备");
        }
        try {
            disconnectDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the KSN to onGetKsnCompleted before returning it; on failure both receive an empty
     * string.
     */
    @Override
    public String getCSwiperKsn() {
        String ksn = getKsn();
        stateListener.onGetKsnCompleted(ksn);
        return ksn;
    }

    /**
     * Sends a fixed 5-byte query and keeps the reply without its first two bytes and without the
     * last two status bytes. For a 14-byte reply, the 10 bytes at indexes 2 to 11 are hex-encoded
     * and prefixed with "F010". Replies of two bytes or fewer, and any exception, give an empty
     * string.
     */
    private String getKsn() {
        try {
            byte[] temp_info = {(byte) 0xFE, 0x01, 0x01, 0x06, 0x00};
            byte[] temp_result = new byte[300];
            int ret_len = deviceApi.transCommand(temp_info, temp_info.length,
                    temp_result, 3000);
            // Only the reply length is tested; the status bytes are not compared with 9000 before
            // the middle bytes are used.
            if (ret_len > 2) {
                byte[] ret = new byte[ret_len - 4];
                System.arraycopy(temp_result, 2, ret, 0, ret.length);
                String ksn = GPMethods.bytesToHexString(ret);
                return "F010" + ksn;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends the same command and applies the same trimming and "F010" prefix as getKsn.
     * readSmbtCard uses this method in place of getKsn.
     */
    private String getSmbtKsn() {
        try {
            byte[] temp_info = {(byte) 0xFE, 0x01, 0x01, 0x06, 0x00};
            byte[] temp_result = new byte[300];
            int ret_len = deviceApi.transCommand(temp_info, temp_info.length,
                    temp_result, 3000);
            if (ret_len > 2) {
                byte[] ret = new byte[ret_len - 4];
                System.arraycopy(temp_result, 2, ret, 0, ret.length);
                String ksn = GPMethods.bytesToHexString(ret);
                return "F010" + ksn;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Keeps every reply byte except the two trailing status bytes, hex-encoded with no prefix; a
     * 10-byte reply yields 8 bytes, or 16 hex characters. Both read routines append this value to
     * the KSN in the MAC input and in the KSN argument of onDecodeCompleted.
     */
    public String getCSwiperCsn() {
        try {
            byte[] temp_info = {(byte) 0xF0, (byte) 0xB0, 0x00, 0x00, 0x00};
            byte[] temp_result = new byte[300];
            int ret_len = deviceApi.transCommand(temp_info, temp_info.length,
                    temp_result, 3000);
            if (ret_len > 2) {
                byte[] ret = new byte[ret_len - 2];
                System.arraycopy(temp_result, 0, ret, 0, ret.length);
                return GPMethods.bytesToHexString(ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The listener hears onWaitingForCardSwipe before the arguments are checked, so a short trace
     * number is reported with onError(-1) after that callback. traceNo and rfu are hex-encoded
     * here. The read routines later take the first six hex characters of the trace number, which
     * is why at least 3 bytes are required.
     */
    @Override
    public void startCSwiper(int timeout, byte[] traceNo, byte[] rfu, int multiCardNumMode) {
        Log.d(logTag, "call startCSwiper...");
        stateListener.onWaitingForCardSwipe();
        String traceNoStr = GPMethods.bytesToHexString(traceNo);
        String rfuStr = GPMethods.bytesToHexString(rfu);
        Log.d(logTag, "+++traceNoStr=" + traceNoStr + ", appendDataStr=" + rfuStr);
        if (traceNo.length < 3) {
            stateListener.onError(-1, "invaild params. traceNo.length=" + traceNo.length);
            return;
        }
        if (swiperType == 1)
            readCard(traceNoStr, rfuStr, multiCardNumMode);
        if (swiperType == 2)
            readSmbtCard(traceNoStr, rfuStr, multiCardNumMode);
    }

    /**
     * Reflects BlueToothUtil's link flag, not whether connectBluetoothDevice succeeded on this
     * instance.
     */
    @Override
    public boolean isDevicePresent() {//是否存在设备
        Log.d(logTag, "call isDevicePresent...");
        return isConnected();
    }

    @Override
    public void restartCSwiper() {
        Log.d(logTag, "重启设备");
    }

    /**
     * Only forwards a cancel to the device API; this method itself notifies no listener.
     */
    @Override
    public void stopCSwiper() {
        Log.d(logTag, "stopCSwiper called");
        deviceApi.cancel();
    }

    @Override
    public void sendOnlineProcessResult(String tlv) {
        Log.d(logTag, "写入IC卡 tlv=" + tlv);
    }

    //打印接口
    @Override
    public void printData(String printData) {
        Log.d(logTag, "打印信息 data=" + printData);
    }

    //读卡接口
    private void readCard(String traceNo, String rfu, int multiCardNumMode) {
        // With BlueToothUtil's link flag clear, the read reports onError(-2) and sends nothing.
        // Otherwise the KSN and device number are fetched before the read command, because both
        // feed the MAC input and the KSN argument of onDecodeCompleted. An empty string from
        // either is used as it is.
        if (!isConnected()) {
            Log.d(logTag, "未连接设备");
            //返回错误
            stateListener.onError(-2, "no device connected.");
            return;
        }

        String ksn = getKsn();
        String deviceSN = getCSwiperCsn();
        try {
            // Builds the 27-byte read command. Bytes 0 and 1 are the header, and byte 4 is 0x16,
            // the 22 bytes after the 5-byte header. Bytes 5 to 10 hold the amount, 11 to 16 the
            // date and time, byte 18 the mode value and bytes 19 to 26 the delivery block. Bytes
            // 2, 3 and 17 stay zero.
            byte[] inpuData = new byte[27];
            inpuData[0] = (byte) 0xF0;
            inpuData[1] = (byte) 0x98;
            inpuData[4] = (byte) 0x16;

            // A mode of 0 is sent as 0x3c, and any other value is cast to its low byte. getPin
            // applies the same rule to byte 5 of its own command.
            if (multiCardNumMode == 0) {
                inpuData[18] = (byte) 0x3c;
            } else {
                inpuData[18] = (byte) multiCardNumMode;
            }
            //交易金额，6字节
            System.arraycopy(getAmountBytes(pendingAmount), 0, inpuData, 5, 6);
            // The amount is consumed here, so the next read sends zero unless setAmount is called
            // again before it.
            pendingAmount = "0";
            //交易日期  6字节
            Date dt = new Date();
            // The pattern yields 12 digits in the device's default time zone, and their bytes fill
            // the six positions from offset 11.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss");
            byte[] tradeDate = GPMethods.str2bytes(simpleDateFormat.format(dt));
            Log.e(logTag, GPMethods.bytesToHexString(tradeDate));
            System.arraycopy(tradeDate, 0, inpuData, 11, 6);

            String randomStr = null;
            String macRandomStr = null;
            String pinRandomStr = null;

            // With randomMode 1, the read, MAC and PIN commands each get their own random value;
            // any other mode reuses one value for all three. The read random is also appended to
            // the IC data and placed in the MAC input, while the MAC random is appended to the
            // reported MAC.
            if (randomMode == 1) {
                randomStr = GPMethods.generateRandom(4);
                macRandomStr = GPMethods.generateRandom(4);
                pinRandomStr = GPMethods.generateRandom(4);

            } else {
                randomStr = GPMethods.generateRandom(4);
                macRandomStr = randomStr;
                pinRandomStr = randomStr;
            }

            Log.d(logTag, "generate randomStr");
            // Each delivery block is a random value, an "FF" separator and the first six hex
            // characters of the trace number. It is copied to offset 19, so it must fit in the 8
            // bytes up to the end of the 27-byte command.
            byte[] delivery = GPMethods.str2bytes(randomStr + "FF" + traceNo.substring(0, 6));

            //生成mac使用
            byte[] macDelivery = GPMethods.str2bytes(macRandomStr + "FF" + traceNo.substring(0, 6));

            System.arraycopy(delivery, 0, inpuData, 19, delivery.length);

            byte[] back = new byte[512];

            //卡片读取命令  读卡
            int back_len = deviceApi.transCommand(inpuData, inpuData.length, back, 3000);
            // A reply shorter than two bytes carries no status and is treated as a cancel. No
            // confirm command is sent on this path.
            if (back_len < 2) {
                Log.w(logTag, "stop readcard back ret=" + back_len);
                stateListener.onTradeCancel();
                return;
            }
            // The last two reply bytes are checked in this order. 8027 and 8004 report onTimeout,
            // 8005 reports onTradeCancel, and 9000 goes on to parsing. Any other status reports
            // onError(-3). None of the timeout or cancel paths sends the confirm command.
            if (back[back_len - 2] == (byte) 0x80 && back[back_len - 1] == (byte) 0x27) {//超时
                Log.w(logTag, "read card timeout 8027.");
                stateListener.onTimeout();
                return;
            }
            if (back[back_len - 2] == (byte) 0x80 && back[back_len - 1] == (byte) 0x05) {//取消
                Log.w(logTag, "read card cancel.");
                stateListener.onTradeCancel();
                return;
            }
            if (back[back_len - 2] == (byte) 0x80 && back[back_len - 1] == (byte) 0x04) {//超时
                Log.w(logTag, "read card timeout 8004.");
                stateListener.onTimeout();
                return;
            }
            if (back[back_len - 2] == (byte) 0x90 && back[back_len - 1] == (byte) 0x00) {
                    /*刷卡完毕*/
                if (back_len == 2) {//不支持的卡片
                    Log.d(logTag, "9000");
                    stateListener.onError(-3, "card not support.");
                    confirmTransaction();
                    return;
                }
                // result is sized back_len - 2 but receives only back_len - 3 bytes, starting at
                // index 1, so it skips the leading type byte and the status. For a 12-byte reply,
                // result has 10 bytes: back[1..9] fill result[0..8] and result[9] stays zero.
                byte[] result = new byte[back_len - 2];
                System.arraycopy(back, 1, result, 0, result.length - 1);
                // The first reply byte selects the path. 0x00 and 0x02 are handled as track data,
                // and any other value as IC data, reported first with onDetectIcc and later with
                // the card-type value "1".
                if (back[0] != 0x00 && back[0] != 0x02) {

                    stateListener.onDetectIcc();
                    String encTrack2Ex = "";
                    String cardSeqNum = "";
                    String icData = "";
                    String cardNumber = "";
                    String expiryDate = "0000";//读取日期错误
                    IccTlvParser parser = new IccTlvParser(new byte[]{0x01, 0x02, 0x03, 0X04, 0X05, 0X06, 0X07, 0X08, 0X09, 0X0A, 0X0B, 0X0C});
                    ParsedField[] fields = parser.parse(result);
                    // Any count but five fields ends with decode error 103 and no confirmTransaction.
                    if (fields == null || fields.length != 5) {
                        Log.d(logTag, "readCard ic返回信息不全！");
                        stateListener.onDecodeError(103);
                        return;
                    }
                    // The fields are read by position: 0 is the sequence number, which is only
                    // logged, then 1 the card number, 2 the IC data, 3 track 2 and 4 the expiry
                    // date. A null or empty value keeps the default, so a missing expiry stays
                    // "0000".
                    if (fields.length == 5) {
                        if (fields[0].getValue() != null && fields[0].getValue().length > 0) {
                            cardSeqNum = Utils.bytesToHexString(fields[0].getValue(), fields[0].getValue().length);
                            Log.d(logTag, "readCard ic cardSeqNum:" + cardSeqNum);
                        }
                        if (fields[1].getValue() != null && fields[1].getValue().length > 0) {
                            cardNumber = Utils.bytesToHexString(fields[1].getValue(), fields[1].getValue().length);
                            // If an "f" occurs anywhere after the first character, the last
                            // character is dropped, so "...1234f" becomes "...1234". The code
                            // assumes such an "f" is the trailing pad.
                            if (cardNumber.indexOf("f") > 0) {
                                cardNumber = cardNumber.substring(0, cardNumber.length() - 1);
                            }
                            Log.d(logTag, "readCard ic cardNumber length:" + cardNumber.length());
                        }
                        if (fields[2].getValue() != null && fields[2].getValue().length > 0) {
                            icData = Utils.bytesToHexString(fields[2].getValue(), fields[2].getValue().length);
                            // The read random is appended after the IC data hex before it is
                            // reported.
                            icData = icData + randomStr;
                            Log.d(logTag, "readCard ic icData length:" + icData.length());
                        }
                        if (fields[3].getValue() != null && fields[3].getValue().length > 0) {
                            encTrack2Ex = Utils.bytesToHexString(fields[3].getValue(), fields[3].getValue().length);
                            Log.d(logTag, "readCard ic encTrack2Ex length:" + encTrack2Ex.length());
                        }
                        if (fields[4].getValue() != null && fields[4].getValue().length > 0) {
                            expiryDate = Utils.bytesToHexString(fields[4].getValue(), fields[4].getValue().length);
                            // Only the first four hex characters of the expiry field are kept.
                            expiryDate = expiryDate.substring(0, 4);
                        }
                    }
                    // 计算mac
                    String macValue = getMac(macDelivery, encTrack2Ex + randomStr + ksn + deviceSN + rfu);
                    // The MAC input joins track 2, the read random, the KSN, the device number and
                    // the hex of rfu, in that order. It is sent with the MAC delivery block, not
                    // the read one. A null MAC stops the read with onError(-3), with no PIN
                    // request and no confirm command.
                    if (macValue == null) {
                        stateListener.onError(-3, "get mac failed.");
                        return;
                    }

                    /*mac结果值后需要加上mac随机数*/
                    String mac = macValue;


                    // The reported MAC is the 8 hex characters from getMac followed by the MAC
                    // random value.
                    mac += macRandomStr;

                    // In the IC path the MAC command is sent before PIN entry. An empty PIN result
                    // means cancel and stops before onDecodeCompleted and confirmTransaction. A
                    // null result is a failed PIN entry and ends in an error.
                    String pin = getPin(traceNo, pinRandomStr,multiCardNumMode);
                    if (pin != null && pin.length() == 0) {
                        stateListener.onTradeCancel();
                        return;
                    }
                    if (pin == null) {
                        stateListener.onError(-3, "get pin failed.");
                        return;
                    }
                    // The track 2 length is given in bytes as half its hex length, so a
                    // 48-character track gives 24. The KSN and device number are passed joined as
                    // one string. The IC data and the PIN block fill the last arguments, with the
                    // IC flag true.
                    stateListener.onDecodeCompleted("保留，暂时不用", ksn + deviceSN, encTrack2Ex, 0, encTrack2Ex.length() / 2, 0, randomStr, cardNumber, expiryDate, "", "1", mac, icData, true, pin);
                    confirmTransaction();
                    return;
                } else if (back[0] == 0x00 || back[0] == 0x02) {

                    /*磁道信息*/
                    String encTrack2Ex = "";
                    String encTrack3Ex = "";
                    String expirationDate = "";
                    String cardNumber = "";
                    String bIsICC = null;
                    String serviceCode;
                    TrackDataParser parser = new TrackDataParser(new byte[]{0x01, 0x02, 0x03, 0X04, 0X05, 0X06, 0X07, 0X08, 0X09, 0X0A});

                    // Type byte 0x00 is reported as "0" and 0x02 as "2" in the card-type argument
                    // of onDecodeCompleted.
                    if (back[0] == 0x00) {
                        bIsICC = "0";
                    } else {
                        if (back[0] == 0x02) {
                            bIsICC = "2";
                        }
                    }

                    ParsedField[] fields = parser.parse(result);
                    // Four fields are read as card number, track 2, expiry and service code, with
                    // no track 3. Five fields add track 3 in third position. With fewer than four
                    // fields both tracks stay empty, yet the read still goes on to PIN entry and
                    // the MAC. With more than five, no field is read, and the read continues the
                    // same way.
                    if (fields != null && fields.length >= 4) {
                        if (fields.length == 4) {
                            if (fields[0].getValue() != null && fields[0].getValue().length > 0) {
                                cardNumber = Utils.bytesToHexString(fields[0].getValue(), fields[0].getValue().length);
                                if (cardNumber.indexOf("f") > 0) {
                                    cardNumber = cardNumber.substring(0, cardNumber.length() - 1);
                                }
                                Log.d(logTag, "checkCard track cardNumber length:" + cardNumber.length());
                            }
                            if (fields[1].getValue() != null && fields[1].getValue().length > 0) {
                                encTrack2Ex = Utils.bytesToHexString(fields[1].getValue(), fields[1].getValue().length);
                                Log.d(logTag, "readCard encTrack2Ex length:" + encTrack2Ex.length());
                            }
                            if (fields[2].getValue() != null && fields[2].getValue().length > 0) {
                                expirationDate = Utils.bytesToHexString(fields[2].getValue(), fields[2].getValue().length);
                            }
                            if (fields[3].getValue() != null && fields[3].getValue().length > 0) {
                                serviceCode = Utils.bytesToHexString(fields[3].getValue(), fields[3].getValue().length);
                                encTrack3Ex = "";
                            }
                        } else if (fields.length == 5) {
                            if (fields[0].getValue() != null && fields[0].getValue().length > 0) {
                                cardNumber = Utils.bytesToHexString(fields[0].getValue(), fields[0].getValue().length);
                                if (cardNumber.indexOf("f") > 0) {
                                    cardNumber = cardNumber.substring(0, cardNumber.length() - 1);
                                }
                                Log.d(logTag, "checkCard track cardNumber length:" + cardNumber.length());
                            }
                            if (fields[1].getValue() != null && fields[1].getValue().length > 0) {
                                encTrack2Ex = Utils.bytesToHexString(fields[1].getValue(), fields[1].getValue().length);
                                Log.d(logTag, "readCard encTrack2Ex length:" + encTrack2Ex.length());
                            }
                            if (fields[2].getValue() != null && fields[2].getValue().length > 0) {
                                encTrack3Ex = Utils.bytesToHexString(fields[2].getValue(), fields[2].getValue().length);
                                Log.d(logTag, "readCard encTrack3Ex length:" + encTrack3Ex.length());
                            }
                            if (fields[3].getValue() != null && fields[3].getValue().length > 0) {
                                expirationDate = Utils.bytesToHexString(fields[3].getValue(), fields[3].getValue().length);
                            }
                            if (fields[4].getValue() != null && fields[4].getValue().length > 0) {
                                serviceCode = Utils.bytesToHexString(fields[4].getValue(), fields[4].getValue().length);
                            }
                        }
                    } else {
                        Log.d(logTag, "readCard返回信息不全！");
                        encTrack2Ex = "";
                        encTrack3Ex = "";
                    }

                    //获取pin
                    String pin = getPin(traceNo, pinRandomStr,multiCardNumMode);
                    // 计算mac
                    String macValue = getMac(macDelivery, encTrack2Ex + encTrack3Ex + randomStr + ksn + deviceSN + rfu);
                    /*mac结果值后需要加上mac随机数*/
                    String mac = macValue;
                    mac += macRandomStr;

                    // Here PIN entry runs first, and the MAC command is still sent before the
                    // cancel check. A failed PIN entry or MAC command then ends in an error.
                    if (pin != null && pin.length() == 0) {
                        stateListener.onTradeCancel();
                        return;
                    }
                    if (pin == null || macValue == null) {
                        stateListener.onError(-3, "get pin or mac failed.");
                        return;
                    }
                    // Both track lengths are reported in bytes as half their hex lengths; for
                    // example, a 38-character track 2 and a 208-character track 3 give 19 and 104.
                    // The IC data argument is empty and the IC flag is false.
                    stateListener.onDecodeCompleted(
                            "保留，暂时不用", ksn + deviceSN,
                            encTrack2Ex + encTrack3Ex,
                            0, encTrack2Ex.length() / 2, encTrack3Ex.length() / 2,
                            randomStr, cardNumber, expirationDate, "", bIsICC,
                            mac, "", false, pin);
                    confirmTransaction();
                    return;
                }
            } else {//都不是走卡失败
                // Any other status is reported with code -3 and the full raw reply in hex as the
                // message, without a confirm command.
                byte[] temp = new byte[back_len];
                System.arraycopy(back, 0, temp, 0, temp.length);
                Log.w(logTag, "read card unknow back=" + GPMethods.bytesToHexString(temp));
                stateListener.onError(-3, GPMethods.bytesToHexString(temp));
                return;
            }
        } catch (Exception e) {
            // Any exception thrown during the read, including one from the command helpers it
            // calls, ends here. It is printed and the confirm command is sent, but the listener
            // receives no callback.
            e.printStackTrace();
            confirmTransaction();
        }


    }

    //读卡接口
    private void readSmbtCard(String traceNo, String rfu, int multiCardNumMode) {
        // Runs the same read as readCard, with the KSN from getSmbtKsn, but never requests a PIN:
        // both paths pass null as the PIN to onDecodeCompleted. After a 9000 reply with data, the
        // only failures reported are a field count other than five on the IC path and a missing
        // MAC on either path.
        if (!isConnected()) {
            Log.d(logTag, "未连接设备");
            //返回错误
            stateListener.onError(-2, "no device connected.");
            return;
        }

        String smbtKsn = getSmbtKsn();
        String deviceSN = getCSwiperCsn();
        try {
            byte[] inpuData = new byte[27];
            inpuData[0] = (byte) 0xF0;
            inpuData[1] = (byte) 0x98;
            inpuData[4] = (byte) 0x16;

            // Uses the same mode rule as readCard: 0 becomes 0x3c and other values are cast to
            // their low byte.
            if (multiCardNumMode == 0) {
                inpuData[18] = (byte) 0x3c;
            } else {
                inpuData[18] = (byte) multiCardNumMode;
            }
            //交易金额，6字节
            System.arraycopy(getAmountBytes(pendingAmount), 0, inpuData, 5, 6);
            // The amount is consumed here as in readCard, so a following read sends zero unless
            // setAmount is called again.
            pendingAmount = "0";
            //交易日期  6字节
            Date dt = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss");
            byte[] tradeDate = GPMethods.str2bytes(simpleDateFormat.format(dt));
            Log.e(logTag, GPMethods.bytesToHexString(tradeDate));
            System.arraycopy(tradeDate, 0, inpuData, 11, 6);

            String randomStr = null;
            String macRandomStr = null;
            String pinRandomStr = null;

            // Uses the same random rule as readCard. No PIN command follows, so pinRandomStr is
            // generated but not sent.
            if (randomMode == 1) {
                randomStr = GPMethods.generateRandom(4);
                macRandomStr = GPMethods.generateRandom(4);
                pinRandomStr = GPMethods.generateRandom(4);

            } else {
                randomStr = GPMethods.generateRandom(4);
                macRandomStr = randomStr;
                pinRandomStr = randomStr;
            }

            Log.d(logTag, "generate randomStr");
            byte[] delivery = GPMethods.str2bytes(randomStr + "FF" + traceNo.substring(0, 6));

            //生成mac使用
            byte[] macDelivery = GPMethods.str2bytes(macRandomStr + "FF" + traceNo.substring(0, 6));

            System.arraycopy(delivery, 0, inpuData, 19, delivery.length);

            byte[] back = new byte[512];

            //卡片读取命令  读卡
            int back_len = deviceApi.transCommand(inpuData, inpuData.length, back, 3000);
            // The short-reply and status handling below matches readCard exactly: timeouts and
            // cancels return without a confirm command.
            if (back_len < 2) {
                Log.w(logTag, "stop readcard back ret=" + back_len);
                stateListener.onTradeCancel();
                return;
            }
            if (back[back_len - 2] == (byte) 0x80 && back[back_len - 1] == (byte) 0x27) {//超时
                Log.w(logTag, "read card timeout 8027.");
                stateListener.onTimeout();
                return;
            }
            if (back[back_len - 2] == (byte) 0x80 && back[back_len - 1] == (byte) 0x05) {//取消
                Log.w(logTag, "read card cancel.");
                stateListener.onTradeCancel();
                return;
            }
            if (back[back_len - 2] == (byte) 0x80 && back[back_len - 1] == (byte) 0x04) {//超时
                Log.w(logTag, "read card timeout 8004.");
                stateListener.onTimeout();
                return;
            }
            if (back[back_len - 2] == (byte) 0x90 && back[back_len - 1] == (byte) 0x00) {
                    /*刷卡完毕*/
                if (back_len == 2) {//不支持的卡片
                    Log.d(logTag, "9000");
                    stateListener.onError(-3, "card not support.");
                    confirmTransaction();
                    return;
                }
                byte[] result = new byte[back_len - 2];
                System.arraycopy(back, 1, result, 0, result.length - 1);
                // The type byte splits IC and track data exactly as in readCard.
                if (back[0] != 0x00 && back[0] != 0x02) {

                    stateListener.onDetectIcc();
                    String encTrack2Ex = "";
                    String cardSeqNum = "";
                    String icData = "";
                    String cardNumber = "";
                    String expiryDate = "0000";//读取日期错误
                    IccTlvParser parser = new IccTlvParser(new byte[]{0x01, 0x02, 0x03, 0X04, 0X05, 0X06, 0X07, 0X08, 0X09, 0X0A, 0X0B, 0X0C});
                    ParsedField[] fields = parser.parse(result);
                    if (fields == null || fields.length != 5) {
                        Log.d(logTag, "readCard ic返回信息不全！");
                        stateListener.onDecodeError(103);
                        return;
                    }
                    if (fields.length == 5) {
                        if (fields[0].getValue() != null && fields[0].getValue().length > 0) {
                            cardSeqNum = Utils.bytesToHexString(fields[0].getValue(), fields[0].getValue().length);
                            Log.d(logTag, "readCard ic cardSeqNum:" + cardSeqNum);
                        }
                        if (fields[1].getValue() != null && fields[1].getValue().length > 0) {
                            cardNumber = Utils.bytesToHexString(fields[1].getValue(), fields[1].getValue().length);
                            if (cardNumber.indexOf("f") > 0) {
                                cardNumber = cardNumber.substring(0, cardNumber.length() - 1);
                            }
                            Log.d(logTag, "readCard ic cardNumber length:" + cardNumber.length());
                        }
                        if (fields[2].getValue() != null && fields[2].getValue().length > 0) {
                            icData = Utils.bytesToHexString(fields[2].getValue(), fields[2].getValue().length);
                            icData = icData + randomStr;
                            Log.d(logTag, "readCard ic icData length:" + icData.length());
                        }
                        if (fields[3].getValue() != null && fields[3].getValue().length > 0) {
                            encTrack2Ex = Utils.bytesToHexString(fields[3].getValue(), fields[3].getValue().length);
                            Log.d(logTag, "readCard ic encTrack2Ex length:" + encTrack2Ex.length());
                        }
                        if (fields[4].getValue() != null && fields[4].getValue().length > 0) {
                            expiryDate = Utils.bytesToHexString(fields[4].getValue(), fields[4].getValue().length);
                            expiryDate = expiryDate.substring(0, 4);
                        }
                    }
                    // 计算mac
                    String macValue = getMac(macDelivery, encTrack2Ex + randomStr + smbtKsn + deviceSN + rfu);
                    // The MAC input uses the same order as readCard, with the KSN from getSmbtKsn;
                    // a null MAC ends the read with onError(-3) and no confirm command.
                    if (macValue == null) {
                        stateListener.onError(-3, "get mac failed.");
                        return;
                    }

                    /*mac结果值后需要加上mac随机数*/
                    String mac = macValue;


                    mac += macRandomStr;

                    // The PIN argument is null because this routine never sends a PIN command.
                    stateListener.onDecodeCompleted("保留，暂时不用", smbtKsn + deviceSN, encTrack2Ex, 0, encTrack2Ex.length() / 2, 0, randomStr, cardNumber, expiryDate, "", "1", mac, icData, true,null);
                    confirmTransaction();
                    return;
                } else if (back[0] == 0x00 || back[0] == 0x02) {

                    /*磁道信息*/
                    String encTrack2Ex = "";
                    String encTrack3Ex = "";
                    String expirationDate = "";
                    String cardNumber = "";
                    String bIsICC = null;
                    String serviceCode;
                    TrackDataParser parser = new TrackDataParser(new byte[]{0x01, 0x02, 0x03, 0X04, 0X05, 0X06, 0X07, 0X08, 0X09, 0X0A});

                    if (back[0] == 0x00) {
                        bIsICC = "0";
                    } else {
                        if (back[0] == 0x02) {
                            bIsICC = "2";
                        }
                    }

                    ParsedField[] fields = parser.parse(result);
                    // The track fields are laid out the same way as in readCard. A count below
                    // four again leaves both tracks empty and still proceeds to the MAC.
                    if (fields != null && fields.length >= 4) {
                        if (fields.length == 4) {
                            if (fields[0].getValue() != null && fields[0].getValue().length > 0) {
                                cardNumber = Utils.bytesToHexString(fields[0].getValue(), fields[0].getValue().length);
                                if (cardNumber.indexOf("f") > 0) {
                                    cardNumber = cardNumber.substring(0, cardNumber.length() - 1);
                                }
                                Log.d(logTag, "checkCard track cardNumber length:" + cardNumber.length());
                            }
                            if (fields[1].getValue() != null && fields[1].getValue().length > 0) {
                                encTrack2Ex = Utils.bytesToHexString(fields[1].getValue(), fields[1].getValue().length);
                                Log.d(logTag, "readCard encTrack2Ex length:" + encTrack2Ex.length());
                            }
                            if (fields[2].getValue() != null && fields[2].getValue().length > 0) {
                                expirationDate = Utils.bytesToHexString(fields[2].getValue(), fields[2].getValue().length);
                            }
                            if (fields[3].getValue() != null && fields[3].getValue().length > 0) {
                                serviceCode = Utils.bytesToHexString(fields[3].getValue(), fields[3].getValue().length);
                                encTrack3Ex = "";
                            }
                        } else if (fields.length == 5) {
                            if (fields[0].getValue() != null && fields[0].getValue().length > 0) {
                                cardNumber = Utils.bytesToHexString(fields[0].getValue(), fields[0].getValue().length);
                                if (cardNumber.indexOf("f") > 0) {
                                    cardNumber = cardNumber.substring(0, cardNumber.length() - 1);
                                }
                                Log.d(logTag, "checkCard track cardNumber length:" + cardNumber.length());
                            }
                            if (fields[1].getValue() != null && fields[1].getValue().length > 0) {
                                encTrack2Ex = Utils.bytesToHexString(fields[1].getValue(), fields[1].getValue().length);
                                Log.d(logTag, "readCard encTrack2Ex length:" + encTrack2Ex.length());
                            }
                            if (fields[2].getValue() != null && fields[2].getValue().length > 0) {
                                encTrack3Ex = Utils.bytesToHexString(fields[2].getValue(), fields[2].getValue().length);
                                Log.d(logTag, "readCard encTrack3Ex length:" + encTrack3Ex.length());
                            }
                            if (fields[3].getValue() != null && fields[3].getValue().length > 0) {
                                expirationDate = Utils.bytesToHexString(fields[3].getValue(), fields[3].getValue().length);
                            }
                            if (fields[4].getValue() != null && fields[4].getValue().length > 0) {
                                serviceCode = Utils.bytesToHexString(fields[4].getValue(), fields[4].getValue().length);
                            }
                        }
                    } else {
                        Log.d(logTag, "readCard返回信息不全！");
                        encTrack2Ex = "";
                        encTrack3Ex = "";
                    }

                    // 计算mac
                    String macValue = getMac(macDelivery, encTrack2Ex + encTrack3Ex + randomStr + smbtKsn + deviceSN + rfu);
                    // On the track path this is the only check after parsing, since no PIN is
                    // requested.
                    if (macValue == null) {
                        stateListener.onError(-3, "get mac failed.");
                        return;
                    }
                    /*mac结果值后需要加上mac随机数*/
                    String mac = macValue;
                    mac += macRandomStr;

                    stateListener.onDecodeCompleted(
                            "保留，暂时不用", smbtKsn + deviceSN,
                            encTrack2Ex + encTrack3Ex,
                            0, encTrack2Ex.length() / 2, encTrack3Ex.length() / 2,
                            randomStr, cardNumber, expirationDate, "", bIsICC,
                            mac, "", false,null);
                    confirmTransaction();
                    return;
                }
            } else {//都不是走卡失败
                byte[] temp = new byte[back_len];
                System.arraycopy(back, 0, temp, 0, temp.length);
                Log.w(logTag, "read card unknow back=" + GPMethods.bytesToHexString(temp));
                stateListener.onError(-3, GPMethods.bytesToHexString(temp));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions are handled as in readCard: printed, then the confirm command is sent,
            // with no listener callback.
            confirmTransaction();
        }
    }

    //获取mac值
    private String getMac(byte[] mackey, String strData) {
        // Builds the MAC command from a header, the delivery block and the hex input converted to
        // bytes, then sends it. It returns the first 8 hex characters of the reply data. It
        // returns null when the reply is two bytes or shorter or does not end in 9000.
        Log.d(logTag, "getMac dataStr length=" + strData.length());

        String sign = null;

        byte[] macData = GPMethods.str2bytes(strData);
        // The length counts the delivery block plus the data, which assumes an 8-byte delivery
        // block. The block is then copied using its own length.
        int len = macData.length + 8;
        Log.d("strData.length", String.valueOf(len));
        byte[] inpuData = null;
        // Lengths below 256 use a 5-byte header with the length in byte 4. Larger lengths use a
        // 7-byte header in which byte 4 stays zero and bytes 5 and 6 hold the length, high byte
        // first. For 300 data bytes, len is 308, written as 0x01 and 0x34, since 308 = 256 + 52.
        if (len < 256) {
            inpuData = new byte[5];
            inpuData[0] = (byte) 0xF0;
            inpuData[1] = (byte) 0x9a;
            inpuData[4] = (byte) len;
        } else {
            inpuData = new byte[7];
            inpuData[0] = (byte) 0xF0;
            inpuData[1] = (byte) 0x9a;
            inpuData[5] = (byte) (len / 256);
            inpuData[6] = (byte) (len % 256);
        }

        // The command is the header, the delivery block and the data, in that order. For example,
        // 40 data bytes with the 5-byte header give 5 + 48 = 53 bytes.
        byte[] data = new byte[len + inpuData.length];

        System.arraycopy(inpuData, 0, data, 0, inpuData.length);

        System.arraycopy(mackey, 0, data, inpuData.length, mackey.length);

        System.arraycopy(macData, 0, data, mackey.length + inpuData.length, macData.length);

        byte[] back = new byte[300];

        int back_len = deviceApi.transCommand(data, data.length, back, 3000);
        if (back_len > 2 && back[back_len - 2] == (byte) 0x90 && back[back_len - 1] == (byte) 0x00) {
            byte[] result = new byte[back_len - 2];
            System.arraycopy(back, 0, result, 0, result.length);
            String mac = GPMethods.bytesToHexString(result);

            Log.d(logTag, "macResponse=" + mac);
            // Keeps the first 8 hex characters, which are the first 4 bytes of the reply data; the
            // rest appears only in the log.
            sign = mac.substring(0, 8);
        }


        return sign;
    }

    //获取pin
    private String getPin(String traceNo, String pinRandomStr, int multiCardNumMode) {
        try {

            // Builds a 14-byte PIN command. Bytes 0 and 1 are the header, and byte 4 is 9, the
            // count of bytes after the 5-byte header. Byte 5 follows the read command's mode rule,
            // and bytes 6 to 13 take the PIN delivery block.
            byte[] inpuData = new byte[14];
            inpuData[0] = (byte) 0xF0;
            inpuData[1] = (byte) 0x99;
            inpuData[4] = (byte) 0x09;

            if (multiCardNumMode == 0) {
                inpuData[5] = (byte) 0x3c;
            } else {
                inpuData[5] = (byte) multiCardNumMode;
            }

            String pinDeliveryStr = pinRandomStr + "FF" + traceNo.substring(0, 6);
            byte[] pindelivery = GPMethods.str2bytes(pinDeliveryStr);
            System.arraycopy(pindelivery, 0, inpuData, 6, pindelivery.length);
            byte[] pinback = new byte[300];
            int pinback_len = deviceApi.transCommand(inpuData, inpuData.length, pinback, 3000);
            // A transCommand result of -3 is treated as a stop and reported to the listener with
            // onTradeCancel before returning.
            if (pinback_len == -3) {
                Log.d(logTag, "stop getpin back");
                stateListener.onTradeCancel();
                // An empty string tells the caller the entry was cancelled. The null returned
                // after the other outcomes fall through or throw is reported as an error.
                return "";
            } else if (pinback_len > 2) {
                byte[] temp = new byte[pinback_len - 2];
                System.arraycopy(pinback, 0, temp, 0, temp.length);
                // The returned pin block is the device bytes without the 2-byte status, followed
                // by pinDeliveryStr, upper-cased.
                String pinBlock = GPMethods.bytesToHexString(temp) + pinDeliveryStr;
                pinBlock = pinBlock.toUpperCase();
                Log.d(logTag, "get pinblock, length=" + pinBlock.length());
                return pinBlock;
            } else if (pinback[pinback_len - 2] == (byte) 0x80 && pinback[pinback_len - 1] == (byte) 0x05) {//取消
                Log.w(logTag, "get pinblock cancel.");
                return "";
            } else if (pinback[pinback_len - 2] == (byte) 0x80 && pinback[pinback_len - 1] == (byte) 0x04) {//超时
                Log.w(logTag, "get pinblock timeout.");
                return "";
            } else if (pinback[pinback_len - 2] == (byte) 0x90 && pinback[pinback_len - 1] == (byte) 0x00) {//空pin
                Log.w(logTag, "empty pin.");
                // With no PIN, 26 F characters and the first six trace hex characters form a
                // 32-character block, unlike the block above, which ends with the full delivery
                // string.
                return ("FFFFFFFFFFFFFFFFFFFFFFFFFF" + traceNo.substring(0, 6));
            }
        } catch (Exception e) {
            Log.e(logTag, "获取Pin接口执行的时候出现异常", e);
        }
        // Null also covers a two-byte reply with any status not matched above.
        return null;
    }

    //断开连接
    private boolean disconnectDevice() {
        // disConnect is called only while BlueToothUtil's link flag is set. The method returns
        // false when no device is attached, when disConnect fails or when it throws.
        // deviceConnected is cleared only on success.
        boolean result = false;
        try {
            if (!isConnected()) {
                Log.d(logTag, "未检测到设备");
            } else {
                result = deviceApi.disConnect();
                if (result) {
                    Log.d(logTag, "断开成功");
                    deviceConnected = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 交易完毕向设备发送确认命令
     *
     * @return boolean	 设备返回9000时为true，否则为false
     */
    private boolean confirmTransaction() {
        try {
            // Sends a 5-byte command whose bytes after the header are zero. Every caller in this
            // class ignores the returned value.
            byte[] info = new byte[5];
            info[0] = (byte) 0xF0;
            info[1] = (byte) 0xD4;
            byte[] back = new byte[300];
            int d_back_len = deviceApi.transCommand(info, info.length, back, 3000);
            byte[] lastback = null;
            // A reply shorter than two bytes leaves lastback null, so the method returns false.
            if (d_back_len >= 2) {
                lastback = new byte[d_back_len];
                System.arraycopy(back, 0, lastback, 0, d_back_len);
            }
            if (lastback != null && lastback[lastback.length - 2] == (byte) 0x90 && lastback[lastback.length - 1] == (byte) 0x00) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only the amount is stored; the cashback amount, currency code and transaction type are just
     * logged. An amount longer than 12 characters is rejected with a log line, and the previously
     * stored amount stays pending for the next read.
     */
    @Override
    public void setAmount(String amount, String cashbackAmount, String currencyCode, int transactionType) {
        Log.d(logTag, "设置金额 amount=" + amount + ", amountDescribe=" + cashbackAmount
                + ", currencyCode=" + currencyCode + ", transactionType=" + transactionType);
        if (amount.length() <= 12) {
            pendingAmount = amount;
        } else {
            Log.e(logTag, "amount error length=" + amount.length());
        }
    }

    /**
     * Left-pads the amount to a multiple of 12 characters before converting. With setAmount's
     * 12-character limit, the result is 12 characters, which the read command copies as 6 bytes.
     */
    private byte[] getAmountBytes(String amount) {
        if (amount != null) {
            amount = paddingLeft(amount);
            return GPMethods.str2bytes(amount);
        }
        return null;
    }

    /**
     * Pads with zeros to the next multiple of 12 characters, so "1000" (4 characters) gets 8 zeros
     * and becomes "000000001000". A 12-character amount has remainder 0, which gives a padding
     * length of 12, and it is returned unchanged.
     */
    private static String paddingLeft(String amount) {
        int bytesLen = amount.length();
        int paddingLen = 12 - (bytesLen % 12);
        String str = "";
        if (paddingLen != 12) {
            for (int i = 0; i < paddingLen; i++) {
                str += "0";
            }
            amount = str + amount;
            return amount;
        } else {
            return amount;
        }
    }
}
