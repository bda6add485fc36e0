/*
 * Turns broadcasts from the TCP push service into typed beans and re-broadcasts them to the app's
 * screens. onReceive dispatches on the intent action. The REGISTRATION action carries a platform
 * message ID and raw byte bodies, which are cut apart at fixed and length-prefixed offsets,
 * wrapped in a TBean subclass and sent via BaseUtils.sendBroadcast with
 * BroadcastCode.PUSH_MESSAGE, a "key_type" string and a "key_bean" Serializable. Several branches
 * also build a reply with Parsing.getCommon, getConfirm or getConfirmCancel and pass it to
 * Parsing.sendData. The MESSAGE_RECEIVED action handles text dispatch messages the same way, and
 * the remaining actions relay network status; multi-byte numbers are decoded by rendering bytes
 * with ConversionTools.toHexString and parsing that string.
 */
package com.alleno.driver.TCPReceiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alleno.driver.TCPService.ConversionTools;
import com.alleno.driver.TCPService.Parsing;
import com.alleno.driver.activity.Base.BaseUtils;
import com.alleno.driver.application.TaxiApplication;
import com.alleno.driver.model.tcp.TBeanBase;
import com.alleno.driver.model.tcp.TBeanCancelOrderResult;
import com.alleno.driver.model.tcp.TBeanGrabOrder;
import com.alleno.driver.model.tcp.TBeanGrabOrderResult;
import com.alleno.driver.model.tcp.TBeanPaySuccess;
import com.alleno.driver.model.tcp.TBeanTextTypeMsgNotify;
import com.vise.log.ViseLog;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 接收TCP推送服务的广播，解析报文后转发给界面
 */

public class PushReceiver extends BroadcastReceiver {
    //通用应答
    public static final String MESSAGE_ID_Normal = "8001";
    //车台注册
    public static final String MESSAGE_ID_Regist = "8100";
    //手动签入
    public static final String MESSAGE_ID_ShouChe = "0003";
    //参数设置
    public static final String MESSAGE_ID_AppCarNum = "8103";
    //强制退网
    public static final String MESSAGE_ID_LogOut = "8005";
    //位置跟踪控制
    public static final String MESSAGE_ID_Location = "8202";
    //支付成功
    public static final String MESSAGE_ID_PaySuccess = "8011";
    //上传车辆状态信息
    public static final String MESSAGE_ID_UPLOAD_CARINFO = "0200";


    //透传指令数据下行
    public static final String MESSAGE_ID_TOUCHUAN_DOWN = "8900";
    //抢单推送
    public static final String MESSAGE_ID_TOUCHUAN_GrabOrder = "020E";
    //抢单结果推送
    public static final String MESSAGE_ID_TOUCHUAN_GrabOrderResult = "020F";
    //取消订单推送
    public static final String MESSAGE_ID_TOUCHUAN_CancelOrder = "020A";
    //下发调度指令
    public static final String MESSAGE_ID_TOUCHUAN_MessageSend = "0031";

    //报文处理返回
    public static final String MESSAGE_SUCCESS = "MESSAGE_SUCCESS";
    /**
     * Not a platform message ID but a "key_type" value, sent when a general reply to an 0200
     * upload carries the serial number returned by getStopReceiveOrderOptionSerialNumber; the next
     * constant is the counterpart for getStartReceiveOrderOptionSerialNumber.
     */
    public static final String MESSAGE_STOP_RECEIVER_ORDER = "message_stop_receiver_order";
    public static final String MESSAGE_START_RECEIVER_ORDER = "message_start_receiver_order";

    /**
     * Tag for most Log.e calls here; a few calls pass their own literal tags instead.
     */
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // One Bundle serves the whole call; the message IDs compared below are all distinct
        // constants, so at most one of those branches fills it before broadcasting, while the
        // CONNECTION branch builds its own bundle.
        Bundle bundle = new Bundle();
        // All extras are read up front, but only those the matched branch uses must be present. A
        // missing SERNUM makes the serial loop below throw NullPointerException, which the outer
        // catch prints, so nothing is broadcast or answered for that intent.
        if ("cn.push.android.intent.REGISTRATION".equals(intent.getAction())) {
            try {
                String messageId = intent.getStringExtra("ID");
                byte[] sernum = intent.getByteArrayExtra("SERNUM");
                byte[] body = intent.getByteArrayExtra("BODY");
                byte[] CBODY = intent.getByteArrayExtra("CBODY");
                byte[] DBODY = intent.getByteArrayExtra("DBODY");
                String TYPE = intent.getStringExtra("TYPE");
                byte[] TxtBody = intent.getByteArrayExtra("TXTBODY");
                byte[] CANCALBODY = intent.getByteArrayExtra("CANCELBODY");
                // Holds the two-byte ID of the message that an 8001 general reply acknowledges.
                byte[] answeredIdByte = new byte[2];

                Log.e(TAG, "收到的消息ID___" + messageId);

                // Renders the serial number as lowercase hex, two digits per byte, e.g. {0x00,
                // 0x1F} gives "001f"; replies below echo the raw sernum array, not this string.
                String num = "";
                for (int i = 0; i < sernum.length; i++) {
                    num = num + String.format("%02x", sernum[i]);
                }
                // For 8100 only the third body byte is read; its hex form, e.g. 0x00 giving "00",
                // goes into the bean's msg for the screen to interpret.
                if (MESSAGE_ID_Regist.equals(messageId)) {
                    String result = ConversionTools.toHexString(body[2]);
                    TBeanBase base = new TBeanBase(1, "内容");
                    base.setMsg(result);
                    bundle.putString("key_type", MESSAGE_ID_Regist);
                    bundle.putSerializable("key_bean", base);
                    BaseUtils.sendBroadcast(context, BroadcastCode.PUSH_MESSAGE, bundle);
                }
                // Body layout as read here: bytes 0–1 the serial number of the acknowledged
                // message, bytes 2–3 its message ID, and the last byte the result code. E.g. body
                // 00 05 00 03 00 gives answeredId "0003" and result "00".
                if (MESSAGE_ID_Normal.equals(messageId)) {
                    String messID = "";
                    for (int i = 0; i < answeredIdByte.length; i++) {
                        answeredIdByte[i] = body[i + 2];
                        messID = messID + String.format("%02x", answeredIdByte[i]);
                    }
                    Log.e("messageid", messID);
                    // The result comes from the final byte rather than a fixed offset, so a body
                    // longer than five bytes still yields the right code.
                    String result = ConversionTools.toHexString(body[body.length - 1]);
                    String answeredId = ConversionTools.toHexString(answeredIdByte);
                    //手动签入
                    if (MESSAGE_ID_ShouChe.equals(answeredId)) {
                        if ("00".equals(result)) {
                            TBeanBase base = new TBeanBase(1, "内容");
                            bundle.putString("key_type", MESSAGE_ID_ShouChe);
                            bundle.putSerializable("key_bean", base);
                            BaseUtils.sendBroadcast(context, BroadcastCode.PUSH_MESSAGE, bundle);
                        }
                    }
                    // Both the stop and start requests travel as 0200 uploads, so the acknowledged
                    // serial number in body bytes 0–1 is what tells them apart. E.g. bytes 00 2A
                    // give "002A", parsed base 16 to 42, then compared with the two serial numbers
                    // stored on getUser_2().
                    if (MESSAGE_ID_UPLOAD_CARINFO.equals(answeredId)) {
                        byte[] ByteOptionSerialNumber = new byte[2];
                        for (int i = 0; i < ByteOptionSerialNumber.length; i++) {
                            ByteOptionSerialNumber[i] = body[i + 0];
                        }
                        int OptionSerialNumber = Integer.parseInt(ConversionTools.toHexString(ByteOptionSerialNumber), 16);
                        // With no user object from getUser_2() the acknowledgement is dropped
                        // without a broadcast.
                        if (TaxiApplication.getInstance().getUser_2() != null) {

                            int myStopReceiveSerialNumber = TaxiApplication.getInstance().getUser_2().getStopReceiveOrderOptionSerialNumber();
                            int myStartReceiveSerialNumber = TaxiApplication.getInstance().getUser_2().getStartReceiveOrderOptionSerialNumber();
                            // Stop is checked first, so if both stored serial numbers equal the
                            // acknowledged one only the stop event is sent. The bean's first
                            // argument is 1 for result "00" and 0 for anything else.
                            if (myStopReceiveSerialNumber == OptionSerialNumber) {
                                TBeanBase base = "00".equals(result) ? new TBeanBase(1, "内容") : new TBeanBase(0, "内容");
                                bundle.putString("key_type", MESSAGE_STOP_RECEIVER_ORDER);
                                bundle.putSerializable("key_bean", base);
                                BaseUtils.sendBroadcast(context, BroadcastCode.PUSH_MESSAGE, bundle);
                            }
                            //开始接单
                            else if (myStartReceiveSerialNumber == OptionSerialNumber) {
                                TBeanBase base = "00".equals(result) ? new TBeanBase(1, "内容") : new TBeanBase(0, "内容");
                                bundle.putString("key_type", MESSAGE_START_RECEIVER_ORDER);
                                bundle.putSerializable("key_bean", base);
                                BaseUtils.sendBroadcast(context, BroadcastCode.PUSH_MESSAGE, bundle);
                            }
                        }
                    }

                }

                //透传服务下发
                if (MESSAGE_ID_TOUCHUAN_DOWN.equals(messageId)) {
                    Log.e(TAG, "===MESSAGE_ID_TOUCHUAN_DOWN");
                    //抢单内容下发
                    if (MESSAGE_ID_TOUCHUAN_GrabOrder.equalsIgnoreCase(TYPE)) {
                        Log.e(TAG, "MESSAGE_ID_TOUCHUAN_GrabOrder");
                        //订单号
                        byte[] orderIdByte = new byte[4];
                        for (int i = 0; i < orderIdByte.length; i++) {
                            orderIdByte[i] = CBODY[i];
                        }
                        //订单类型
                        String orderType = ConversionTools.toHexString(CBODY[4]);
                        //下单时间
                        byte[] OrderTime = new byte[6];
                        for (int i = 0; i < OrderTime.length; i++) {
                            OrderTime[i] = CBODY[i + 5];
                        }
                        // bcd2Str turns the six BCD bytes into a digit string; only its first ten
                        // digits are reformatted below into "20yy/MM/dd HH:mm:00".
                        String time = ConversionTools.bcd2Str(OrderTime);

                        //预留字段
                        byte[] AreaServiceKey = new byte[10];
                        for (int i = 0; i < AreaServiceKey.length; i++) {
                            AreaServiceKey[i] = CBODY[i + 11];
                        }
                        String areaServiceKey = new String(AreaServiceKey, "GBK");
                        // Masking with 0xFF reads the length as unsigned, so 0xC8 gives 200 rather
                        // than -56; every later offset shifts by this value.
                        int address_leng = CBODY[21] & 0xFF;
                        //起点地址
                        byte[] tempAddress = new byte[address_leng];
                        for (int i = 0; i < tempAddress.length; i++) {
                            tempAddress[i] = CBODY[i + 22];
                        }
                        // Address text is GBK-encoded; GBK is a standard charset on Android, so
                        // the checked exception is not expected in practice.
                        String Address = new String(tempAddress, "GBK");

                        //起点x坐标
                        byte[] temStartX = new byte[4];
                        for (int i = 0; i < temStartX.length; i++) {
                            temStartX[i] = CBODY[i + 22 + address_leng];
                        }
                        int startX = Integer.parseInt(ConversionTools.toHexString(temStartX), 16);
                        //起点y坐标
                        byte[] temStartY = new byte[4];
                        for (int i = 0; i < temStartY.length; i++) {
                            temStartY[i] = CBODY[i + 26 + address_leng];
                        }
                        int startY = Integer.parseInt(ConversionTools.toHexString(temStartY), 16);

                        // The end-address length byte sits right after the two start coordinates,
                        // at 30+A, and every later offset adds both A and E. E.g. A = 5, E = 7:
                        // end address at 36–42, end x at 43, end y at 47, fee at 51.
                        int EndestAddress__leng = CBODY[30 + address_leng] & 0xFF;
                        //终点地址
                        byte[] tempEndestAddress = new byte[EndestAddress__leng];
                        for (int i = 0; i < tempEndestAddress.length; i++) {
                            tempEndestAddress[i] = CBODY[i + 31 + address_leng];
                        }
                        String EndestAddress = new String(tempEndestAddress, "GBK");
                        //终点x坐标
                        byte[] temEndX = new byte[4];
                        for (int i = 0; i < temEndX.length; i++) {
                            temEndX[i] = CBODY[i + 31 + address_leng + EndestAddress__leng];
                        }
                        int EndX = Integer.parseInt(ConversionTools.toHexString(temEndX), 16);
                        //终点y坐标
                        byte[] temEndY = new byte[4];
                        for (int i = 0; i < temEndY.length; i++) {
                            temEndY[i] = CBODY[i + 35 + address_leng + EndestAddress__leng];
                        }
                        int EndY = Integer.parseInt(ConversionTools.toHexString(temEndY), 16);
                        //预计费用
                        byte[] temFee = new byte[4];
                        for (int i = 0; i < temEndX.length; i++) {
                            temFee[i] = CBODY[i + 39 + address_leng + EndestAddress__leng];
                        }
                        int Fee = Integer.parseInt(ConversionTools.toHexString(temFee), 16);

                        //车辆级别
                        String CarLevel = ConversionTools.toHexString(CBODY[43 + address_leng + EndestAddress__leng]);
                        //服务种类
                        String Service = ConversionTools.toHexString(CBODY[44 + address_leng + EndestAddress__leng]);
                        //支付方式
                        String pay = ConversionTools.toHexString(CBODY[49 + address_leng + EndestAddress__leng]);
                        //预约标志
                        String book = ConversionTools.toHexString(CBODY[50 + address_leng + EndestAddress__leng]);
                        //信誉级别
                        String level = ConversionTools.toHexString(CBODY[51 + address_leng + EndestAddress__leng]);
                        //渠道标示
                        String method = ConversionTools.toHexString(CBODY[52 + address_leng + EndestAddress__leng]);
                        //信息长度
                        byte[] message_leng = new byte[2];
                        for (int i = 0; i < message_leng.length; i++) {
                            message_leng[i] = CBODY[57 + address_leng + EndestAddress__leng + i];
                        }
                        //信息内容
                        byte[] message = new byte[Integer.parseInt(ConversionTools.toHexString(message_leng), 16)];
                        for (int i = 0; i < message.length; i++) {
                            message[i] = CBODY[59 + EndestAddress__leng + address_leng + i];
                        }


                        // In this message distance precedes time; the grab-result message below
                        // reads them in the reverse order.
                        byte[] AllDistance = new byte[2];
                        for (int i = 0; i < AllDistance.length; i++) {
                            AllDistance[i] = CBODY[45 + EndestAddress__leng + address_leng + i];
                        }
                        byte[] AllTime = new byte[2];
                        for (int i = 0; i < AllTime.length; i++) {
                            AllTime[i] = CBODY[47 + EndestAddress__leng + address_leng + i];
                        }
                        // Both become decimal strings, e.g. bytes 01 2C give "012C" and then
                        // "300".
                        String allTime = String.valueOf(Integer.parseInt(ConversionTools.toHexString(AllTime), 16));
                        String allDistance = String.valueOf(Integer.parseInt(ConversionTools.toHexString(AllDistance), 16));

                        // Because the time reformatting shares this try, a GBK failure leaves
                        // messageObject at its placeholder and time empty. A time string shorter
                        // than ten digits throws StringIndexOutOfBoundsException, which only the
                        // outer catch handles.
                        String messageObject = "内容";
                        try {
                            messageObject = new String(message, "GBK");
                            time = "20" + time.substring(0, 2) + "/" + time.substring(2, 4) + "/" + time.substring(4, 6) + " " + time.substring(6, 8) + ":" + time.substring(8, 10) + ":00";
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            time = "";
                        }
                        // Coordinates are divided by 1,000,000 here, so 116397128 becomes
                        // 116.397128.
                        TBeanGrabOrder order = new TBeanGrabOrder(1, "城际电召", ConversionTools.binary(orderIdByte, 10), orderIdByte,
                                Integer.parseInt(orderType), time, (double) startX / 1000000, (double) startY / 1000000, (double) EndX / 1000000, (double) EndY / 1000000,
                                Integer.parseInt(CarLevel), Integer.parseInt(Service), allDistance, allTime, Integer.parseInt(pay),
                                Integer.parseInt(book), Integer.parseInt(level), Integer.parseInt(method), messageObject, Address, EndestAddress, Fee);
                        ViseLog.d(order);
                        bundle.putString("key_type", MESSAGE_ID_TOUCHUAN_GrabOrder);
                        bundle.putSerializable("key_bean", order);
                        BaseUtils.sendBroadcast(context, BroadcastCode.PUSH_MESSAGE, bundle);

                        //发送应答
                        byte[] replaymessageID = ConversionTools.str2Bcd(messageId);
                        byte[] tcp = Parsing.getCommon(replaymessageID, sernum, "0");
                        Parsing.sendData(context, tcp);
                    }
                    //抢单结果推送
                    else if (MESSAGE_ID_TOUCHUAN_GrabOrderResult.equalsIgnoreCase(TYPE)) {
                        Log.e(TAG, "MESSAGE_ID_TOUCHUAN_GrabOrderResult");
                        //订单号
                        byte[] orderIdByte = new byte[4];
                        for (int i = 0; i < orderIdByte.length; i++) {
                            orderIdByte[i] = DBODY[i];
                        }
                        //订单类型
                        String orderType = ConversionTools.toHexString(DBODY[4]);
                        //抢单结果
                        int result = Integer.parseInt(ConversionTools.toHexString(DBODY[5]));
                        //结果信息

                        byte[] tempMessageLen = new byte[2];
                        for (int i = 0; i < tempMessageLen.length; i++) {
                            tempMessageLen[i] = CBODY[i + 6];
                        }
                        int messageLen = Integer.parseInt(ConversionTools.toHexString(tempMessageLen), 16);

                        byte[] tempErrormessage = new byte[messageLen];
                        for (int i = 0; i < tempErrormessage.length; i++) {
                            tempErrormessage[i] = CBODY[i + 8];
                        }
                        String errorMessage = new String(tempErrormessage, "GBK");
                        Log.e("发送11", hashCode() + "........." + errorMessage);

                        //抢单未成功
                        if (result != 1) {
                            // The radix-10 string from ConversionTools.binary is parsed as an int;
                            // a value above Integer.MAX_VALUE throws NumberFormatException.
                            TBeanGrabOrderResult grabResult = new TBeanGrabOrderResult(1, "", Integer.valueOf(ConversionTools.binary(orderIdByte, 10)), orderIdByte,
                                    Integer.parseInt(orderType), result, errorMessage);
                            bundle.putString("key_type", MESSAGE_ID_TOUCHUAN_GrabOrderResult);
                            bundle.putSerializable("key_bean", grabResult);
                            BaseUtils.sendBroadcast(context, BroadcastCode.PUSH_MESSAGE, bundle);
                        } else {
                            //下单时间
                            byte[] OrderTime = new byte[6];
                            for (int i = 0; i < OrderTime.length; i++) {
                                OrderTime[i] = CBODY[i + 8 + messageLen];
                            }
                            String time = ConversionTools.bcd2Str(OrderTime);
                            //车牌号
                            byte[] carID = new byte[10];
                            for (int i = 0; i < carID.length; i++) {
                                carID[i] = CBODY[i + 14 + messageLen];
                            }
                            String carNumber = new String(carID, "GBK");
                            //预留字段
                            byte[] AreaServiceKey = new byte[15];
                            for (int i = 0; i < AreaServiceKey.length; i++) {
                                AreaServiceKey[i] = DBODY[i + 24 + messageLen];
                            }
                            String areaServiceKey = new String(AreaServiceKey, "GBK");

                            // With M = 4 and A = 6: address at 44–49, start x at 50, start y at
                            // 54, end-address length at 58.
                            int address_leng = CBODY[39 + messageLen] & 0xFF;
                            //起点地址
                            byte[] tempAddress = new byte[address_leng];
                            for (int i = 0; i < tempAddress.length; i++) {
                                tempAddress[i] = CBODY[i + 40 + messageLen];
                            }
                            String Address = new String(tempAddress, "GBK");

                            //起点x坐标
                            byte[] temStartX = new byte[4];
                            for (int i = 0; i < temStartX.length; i++) {
                                temStartX[i] = DBODY[i + 40 + messageLen + address_leng];
                            }
                            int startX = Integer.parseInt(ConversionTools.toHexString(temStartX), 16);
                            //起点y坐标
                            byte[] temStartY = new byte[4];
                            for (int i = 0; i < temStartY.length; i++) {
                                temStartY[i] = DBODY[i + 44 + messageLen + address_leng];
                            }
                            int startY = Integer.parseInt(ConversionTools.toHexString(temStartY), 16);

                            int EndestAddress__leng = CBODY[48 + messageLen + address_leng] & 0xFF;
                            //终点地址
                            byte[] tempEndestAddress = new byte[EndestAddress__leng];
                            for (int i = 0; i < tempEndestAddress.length; i++) {
                                tempEndestAddress[i] = CBODY[i + 49 + messageLen + address_leng];
                            }
                            String EndestAddress = new String(tempEndestAddress, "GBK");
                            //终点x坐标
                            byte[] temEndX = new byte[4];
                            // End x and y follow the end address at 49 and 53 past M+A+E, and car
                            // level and service sit at 57 and 58.
                            for (int i = 0; i < temEndX.length; i++) {
                                temEndX[i] = DBODY[i + 49 + messageLen + address_leng + EndestAddress__leng];
                            }
                            int EndX = Integer.parseInt(ConversionTools.toHexString(temEndX), 16);
                            //终点y坐标
                            byte[] temEndY = new byte[4];
                            for (int i = 0; i < temEndY.length; i++) {
                                temEndY[i] = DBODY[i + 53 + messageLen + address_leng + EndestAddress__leng];
                            }
                            int EndY = Integer.parseInt(ConversionTools.toHexString(temEndY), 16);

                            //车辆级别
                            String CarLevel = ConversionTools.toHexString(DBODY[57 + messageLen + address_leng + EndestAddress__leng]);
                            //服务种类
                            String Service = ConversionTools.toHexString(DBODY[58 + messageLen + address_leng + EndestAddress__leng]);
                            //预计时间
                            byte[] AllTime = new byte[2];
                            for (int i = 0; i < AllTime.length; i++) {
                                AllTime[i] = DBODY[i + 59 + messageLen + address_leng + EndestAddress__leng];
                            }
                            String allTime = String.valueOf(Integer.parseInt(ConversionTools.toHexString(AllTime), 16));
                            //预计距离
                            byte[] AllDistance = new byte[2];
                            for (int i = 0; i < AllDistance.length; i++) {
                                AllDistance[i] = DBODY[61 + messageLen + address_leng + EndestAddress__leng + i];
                            }
                            String allDistance = String.valueOf(Integer.parseInt(ConversionTools.toHexString(AllDistance), 16));
                            //支付方式
                            String pay = ConversionTools.toHexString(DBODY[63 + messageLen + address_leng + EndestAddress__leng]);
                            //预约标志
                            String book = ConversionTools.toHexString(DBODY[64 + messageLen + address_leng + EndestAddress__leng]);
                            //信誉级别
                            String level = ConversionTools.toHexString(DBODY[65 + messageLen + address_leng + EndestAddress__leng]);
                            //渠道标示
                            String method = ConversionTools.toHexString(CBODY[66 + messageLen + address_leng + EndestAddress__leng]);


                            byte[] ExtralMessage = new byte[2];
                            for (int i = 0; i < ExtralMessage.length; i++) {
                                ExtralMessage[i] = DBODY[i + 67 + messageLen + address_leng + EndestAddress__leng];
                            }

                            // Coordinates become strings after dividing by 1E06, with y passed
                            // ahead of x for both start and end.
                            TBeanGrabOrderResult grabResult = new TBeanGrabOrderResult(1, "城际电召", Integer.valueOf(ConversionTools.binary(orderIdByte, 10)), orderIdByte,
                                    Integer.parseInt(orderType), result, "", "", "",
                                    ("" + startY / 1E06), "" + startX / 1E06, ("" + EndY / 1E06), "" + EndX / 1E06, Integer.parseInt(Service), (allTime + ""),
                                    allDistance + "", Integer.parseInt(pay), Integer.parseInt(book),
                                    Integer.parseInt(level), Integer.parseInt(method), "内容", time, Address, EndestAddress, errorMessage, carNumber, 1);

                            bundle.putString("key_type", MESSAGE_ID_TOUCHUAN_GrabOrderResult);
                            bundle.putSerializable("key_bean", grabResult);
                            BaseUtils.sendBroadcast(context, BroadcastCode.PUSH_MESSAGE, bundle);

                            //发送回复
                            Parsing.sendData(context, Parsing.getConfirm(DBODY[4], orderIdByte));
                        }

                    }
                    //取消订单推送
                    else if (MESSAGE_ID_TOUCHUAN_CancelOrder.equalsIgnoreCase(TYPE)) {
                        Log.e(TAG, "MESSAGE_ID_TOUCHUAN_CancelOrder");
                        //订单号
                        byte[] orderIdByte = new byte[4];
                        for (int i = 0; i < orderIdByte.length; i++) {
                            orderIdByte[i] = CANCALBODY[i];
                            // Prints each ID byte as two uppercase hex digits to standard output.
                            System.out.format("%02X\n", orderIdByte[i]);
                        }
                        //取消状态
                        String status = ConversionTools.toHexString(CANCALBODY[4]);

                        byte optionByte = 0x01;
                        byte[] tcp = Parsing.getConfirmCancel(optionByte, orderIdByte);
                        Parsing.sendData(context, tcp);

                        // The order ID must fit in an int once rendered in decimal; if it does
                        // not, the cancellation has already been acknowledged but is never
                        // broadcast.
                        int orderId = Integer.parseInt(ConversionTools.binary(orderIdByte, 10));
                        String jsonString = "内容";
                        TBeanCancelOrderResult cancelOrderResult = new TBeanCancelOrderResult(1, "城际电召", orderId, orderIdByte, jsonString);

                        bundle.putString("key_type", MESSAGE_ID_TOUCHUAN_CancelOrder);
                        bundle.putSerializable("key_bean", cancelOrderResult);
                        BaseUtils.sendBroadcast(context, BroadcastCode.PUSH_MESSAGE, bundle);

                    }
                }
                //强制退网
                if (MESSAGE_ID_LogOut.equals(messageId)) {
                    byte[] messaagelen = new byte[2];
                    for (int i = 0; i < messaagelen.length; i++) {
                        messaagelen[i] = body[i + 1];
                    }
                    byte[] chatMessage = new byte[Integer.parseInt(ConversionTools.toHexString(messaagelen), 16)];
                    for (int i = 0; i < chatMessage.length; i++) {
                        chatMessage[i] = body[i + 3];
                    }
                    String replaybodyforBean = "内容";
                    try {
                        replaybodyforBean = new String(chatMessage, "GBK");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    TBeanBase base = new TBeanBase(1, replaybodyforBean);
                    bundle.putString("key_type", MESSAGE_ID_LogOut);
                    bundle.putSerializable("key_bean", base);
                    BaseUtils.sendBroadcast(context, BroadcastCode.PUSH_MESSAGE, bundle);

                }
                //位置跟踪控制
                if (MESSAGE_ID_Location.equals(messageId)) {
                    Log.e(TAG, "收到8202平台消息");
                    byte[] intervalByte = new byte[2];
                    for (int i = 0; i < intervalByte.length; i++) {
                        intervalByte[i] = body[i];
                    }
                    int interval = Integer.parseInt(ConversionTools.toHexString(intervalByte), 16);

                    byte[] durationByte = new byte[4];
                    for (int i = 0; i < durationByte.length; i++) {
                        durationByte[i] = body[i + 2];
                    }
                    int duration = Integer.parseInt(ConversionTools.toHexString(durationByte), 16);
                    Parsing.sendTrack(context, interval, duration);

                    byte[] replaymessageID = ConversionTools.str2Bcd(messageId);
                    byte[] tcp = Parsing.getCommon(replaymessageID, sernum, "0");
                    Parsing.sendData(context, tcp);
                }

                //接收平台支付结果推送
                if (MESSAGE_ID_PaySuccess.equals(messageId)) {
                    Log.e(TAG, "收到8011平台消息");
                    byte[] orderIDByte = new byte[4];
                    for (int i = 0; i < orderIDByte.length; i++) {
                        orderIDByte[i] = body[i];
                    }
                    int orderID = Integer.parseInt(ConversionTools.toHexString(orderIDByte), 16);

                    byte[] payIndexByte = new byte[1];
                    for (int i = 0; i < payIndexByte.length; i++) { 
                        payIndexByte[i] = body[i + 4];
                    }
                    int payIndex = Integer.parseInt(ConversionTools.toHexString(payIndexByte), 16);

                    byte[] AmountByte = new byte[4];
                    for (int i = 0; i < AmountByte.length; i++) {
                        AmountByte[i] = body[i + 5];
                    }
                    int Amount = Integer.parseInt(ConversionTools.toHexString(AmountByte), 16);
                    ViseLog.d(orderID + " " + payIndex + " " + Amount);
                    TBeanPaySuccess payResult = new TBeanPaySuccess(1, "支付成功", Amount, payIndex, orderID);
                    bundle.putString("key_type", MESSAGE_ID_PaySuccess);
                    bundle.putSerializable("key_bean", payResult);
                    BaseUtils.sendBroadcast(context, BroadcastCode.PUSH_MESSAGE, bundle);

                    byte[] replaymessageID = ConversionTools.str2Bcd(messageId);
                    byte[] tcp = Parsing.getCommon(replaymessageID, sernum, "0");
                    Parsing.sendData(context, tcp);
                }


                //参数设置报文
                if (MESSAGE_ID_AppCarNum.equals(messageId)) {
                    Log.e(TAG, "收到8103平台消息");
                    int parametercount = Integer.parseInt(ConversionTools.toHexString(body[0]), 16);

                    if (parametercount > 0) {
                        byte[] parameterid = new byte[4];
                        for (int i = 0; i < parameterid.length; i++) {
                            parameterid[i] = body[i + 1];
                        }

                        String param = ConversionTools.toHexString(parameterid);
                        // The value length comes from body[5] and the value from body[6] on; a
                        // four-byte value 00 00 00 3C gives 60 for Parsing.sendParameter. A value
                        // longer than four bytes can exceed int range and throw.
                        if ("00000029".equals(param)) {
                            byte[] parameterValue = new byte[Integer.parseInt(ConversionTools.toHexString(body[5]), 16)];
                            for (int i = 0; i < parameterValue.length; i++) {
                                parameterValue[i] = body[i + 6];
                            }
                            int intervaltime = Integer.parseInt(ConversionTools.toHexString(parameterValue), 16);
                            Parsing.sendParameter(context, intervaltime);
                        }
                    }
                    byte[] replaymessageID = ConversionTools.str2Bcd(messageId);
                    byte[] tcp = Parsing.getCommon(replaymessageID, sernum, "0");
                    Parsing.sendData(context, tcp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //接收调度中心消息
        else if ("cn.push.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String messageId = intent.getStringExtra("ID");
            byte[] sernum = intent.getByteArrayExtra("SERNUM");
            String TYPE = intent.getStringExtra("TYPE");
            byte[] TxtBody = intent.getByteArrayExtra("TXTBODY");
            if (MESSAGE_ID_TOUCHUAN_MessageSend.equalsIgnoreCase(TYPE)) {
                try {
                    Log.e("0031", "进入");
                    // The body needs at least the flag byte and the 2-byte length; a shorter or
                    // missing body is dropped without a reply.
                    if (TxtBody == null || TxtBody.length < 3) {
                        return;
                    }
                    //获取标志位
                    String Head = Integer.toBinaryString(TxtBody[0]);
                    if (Head.length() > 8) {
                        Head = Head.substring(Head.length() - 8);
                    } else if (Head.length() < 8) {
                        String zero = "00000000";
                        zero = zero.substring(Head.length());
                        Head = zero + Head;
                    }
                    Log.e("mark", Head);
                    // Character 4 of the 8-digit string is bit 3 of the byte (mask 0x08):
                    // "00001000" gives "1" and "11110111" gives "0".
                    String head = Head.substring(4, 5);


                    byte[] TxtMesLength = new byte[2];
                    for (int i = 0; i < TxtMesLength.length; i++) {
                        TxtMesLength[i] = TxtBody[i + 1];
                    }
                    int txtMesLen = Integer.parseInt(ConversionTools.toHexString(TxtMesLength), 16);
                    // The length is accepted only if the text fits between the 3 header bytes and
                    // the end, so a 10-byte body allows at most 7.
                    if (txtMesLen < 0 || txtMesLen > TxtBody.length - 3) {
                        return;
                    }
                    byte[] TxtMessageByte = new byte[txtMesLen];
                    for (int i = 0; i < TxtMessageByte.length; i++) {
                        TxtMessageByte[i] = TxtBody[i + 3];
                    }
                    //获取信息类型
                    String messageType = ConversionTools.toHexString(TxtBody[TxtBody.length - 1]);
                    String TxtMessage = "";
                    try {
                        TxtMessage = new String(TxtMessageByte, "GBK");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    //发送回复
                    byte[] replaymessageID = ConversionTools.str2Bcd(messageId);
                    byte[] tcp = Parsing.getCommon(replaymessageID, sernum, "0");
                    Parsing.sendData(context, tcp);

                    Log.e("0031", "MARK:" + head + "TXTMESSAGE:" + TxtMessage + "MESSAGETYPE:" + messageType);
                    // TxtMessage is passed both as the bean's message and as its last argument;
                    // head and messageType stay strings.
                    TBeanTextTypeMsgNotify msgNotify = new TBeanTextTypeMsgNotify(1, TxtMessage, head, messageType, TxtMessage);

                    bundle.putString("key_type", MESSAGE_ID_TOUCHUAN_MessageSend);
                    bundle.putSerializable("key_bean", msgNotify);
                    BaseUtils.sendBroadcast(context, BroadcastCode.PUSH_MESSAGE, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        //网络不畅通，未正常退网
        else if ("cn.push.android.intent.NO_NETWORK".equals(intent.getAction())) {
            BaseUtils.sendBroadcast(context, BroadcastCode.NO_NETWORK);
        } else if ("cn.push.android.intent.TCP_NO_NETWORK".equals(intent.getAction())) {
            Log.e("zhangsan", "zsan");
            BaseUtils.sendBroadcast(context, BroadcastCode.TCP_NO_NETWORK);
        }
        else if("cn.push.android.intent.CONNECTION".equals(intent.getAction())){
            Bundle bundle1=new Bundle();
            bundle1.putBoolean("TCP",intent.getBooleanExtra("TCP",false));
            BaseUtils.sendBroadcast(context, BroadcastCode.TCP_SUCCESS, bundle1);
        }
    }

    /**
     * Reports whether the top activity of the most recent task belongs to this app's package;
     * rti.get(0) assumes at least one task, and an empty list would throw
     * IndexOutOfBoundsException.
     */
    private boolean isRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(1);
        ComponentName cn = rti.get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    //判断当前界面是否是activity
    private boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }

        return false;
    }
}
