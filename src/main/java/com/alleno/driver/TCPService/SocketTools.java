/*
 * Frames, escapes, checksums and parses binary messages for the TCP link, and turns numbers, SIM
 * text and the clock into byte fields. Escape replaces 0x7E and 0x7D in a body and its checksum
 * with two-byte sequences and wraps the result between 0x7E delimiters through Packets. Check
 * gives the XOR checksum of an array. Unpacked reverses the framing and escaping, and
 * getServiceId, getServiceNum and getServiceBody read fixed positions of a message. No state is
 * kept and every method is static.
 */
package com.alleno.driver.TCPService;

import android.app.ActivityManager;
import android.content.Context;

import com.alleno.driver.tools.LogUtils;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SocketTools {
    /**
     * Builds 0x7E, body, one checksum byte, 0x7E, so the result is three bytes longer than the
     * body; for an empty body lastIndex stays 0, which still puts the checksum at index 1 and the
     * closing 0x7E at index 2.
     */
    private static byte[] Packets(byte[] bodyData, byte checkCode) {
        byte[] ctx = new byte[bodyData.length + 3];
        int lastIndex = 0;
        ctx[0] = 0x7E;
        for (int i = 0; i < bodyData.length; i++) {
            ctx[i + 1] = bodyData[i];
            lastIndex = i + 1;
        }
        ctx[lastIndex + 1] = checkCode;
        ctx[lastIndex + 2] = 0x7E;

        return ctx;
    }

    /**
     * Same frame but with a multi-byte checksum, used when the checksum itself was escaped; e.g. a
     * 3-byte body with checksum 7D 01 gives 7E b0 b1 b2 7D 01 7E.
     */
    private static byte[] Packets(byte[] bodyData, byte[] checkCode) {
        byte[] ctx = new byte[bodyData.length + 2 + checkCode.length];
        int lastIndex = 0;
        ctx[0] = 0x7E;
        for (int i = 0; i < bodyData.length; i++) {
            ctx[i + 1] = bodyData[i];
            lastIndex = i + 1;
        }
        for (int i = 0; i < checkCode.length; i++) {
            ctx[i + lastIndex + 1] = checkCode[i];
        }
        ctx[checkCode.length + lastIndex + 1] = 0x7E;
        return ctx;
    }

    /**
     * 计算校验和
     */
    public static byte Check(byte[] args) {
        // XOR of every byte, seeded with the first two, so the array needs at least two elements;
        // e.g. 01 02 04 gives 07.
        byte b = (byte) (args[0] ^ args[1]);
        if (args.length > 2) {
            for (int i = 2; i < args.length; i++) {

                b = (byte) (b ^ args[i]);
            }
        }
        return b;
    }

    /**
     * Each 0x7E becomes 7D 02 and each 0x7D becomes 7D 01, so the escaped body is longer by the
     * count collected in list. Example: body 30 7E 08 with checksum 0x7D becomes 7E 30 7D 02 08 7D
     * 01 7E. When nothing needs escaping, the original body array is framed as is.
     */
    public static byte[] Escape(byte[] bodyData, byte checkCode) {
        //目标字节数组
        byte[] outByte = null;
        Byte delimiter = 0X7E;
        Byte escape = 0X7D;
        ArrayList<Integer> list = new ArrayList<>();
        //遍历字节数组
        for (int i = 0; i < bodyData.length; i++) {
            Byte b = bodyData[i];
            //如果是0x7e或0x7d
            if (b.equals(delimiter) || b.equals(escape)) {
                //保存字节角标，替换操作使用
                list.add(i);
            }
        }
        //以保存列表长度作为需替换数组长度
        if (list.size() > 0) {
            outByte = new byte[bodyData.length + list.size()];
            //定义偏移角标
            int shift = 0;
            //遍历原字节数组
            for (int i = 0; i < bodyData.length; i++) {
                //每次被替换偏移
                outByte[i + shift] = bodyData[i];
                // shift counts bytes already inserted, so source index i lands at i + shift; on a
                // special byte the marker overwrites the copied value and the follow-up byte goes
                // one slot further.
                Byte b = outByte[i + shift];
                //如果是0x7e，转义为0x7d 0x02
                if (b.equals(delimiter)) {
                    outByte[i + shift] = escape;
                    outByte[i + 1 + shift] = (byte) 0x02;

                    shift++;
                }
                //如果是0x7d，转义为0x7d 0x01
                else if (b.equals(escape)) {
                    outByte[i + shift] = escape;
                    outByte[i + 1 + shift] = (byte) 0x01;
                    shift++;
                }
            }
        }
        byte[] finalData = null;
        Byte checkSum = checkCode;
        //判断是否是校验和
        if (checkSum.equals(delimiter) || checkSum.equals(escape)) {
            finalData = new byte[2];
            if (checkSum.equals(delimiter)) {
                finalData[0] = escape;
                finalData[1] = (byte) 0x02;
            } else if (checkSum.equals(escape)) {
                finalData[0] = escape;
                finalData[1] = (byte) 0x01;
            }
        }
        //如果转义后的字节数组不为空
        if (outByte != null) {
            //如果校验和需要转义
            if (finalData != null) {
                return Packets(outByte, finalData);
            } else {
                return Packets(outByte, checkCode);
            }

        } else {
            //如果校验和需要转义
            if (finalData != null) {
                return Packets(bodyData, finalData);
            } else {
                return Packets(bodyData, checkCode);
            }

        }


    }

    /**
     * Left-pads binary digits with zeros to 16 before ConversionTools turns them into hex and then
     * BCD; e.g. "101" becomes "0000000000000101". Longer strings pass unchanged.
     */
    public static byte[] lengthToByte(String length) {
        String mBinaryString;
        if (length.length() < 16) {
            mBinaryString = "0000000000000000";
            mBinaryString = mBinaryString.substring(0, mBinaryString.length() - length.length()) + length;
        } else {
            mBinaryString = length;
        }
        return ConversionTools.str2Bcd(ConversionTools.binaryString2hexString(mBinaryString));
    }

    /**
     * Same padding as lengthToByte, but to 32 digits.
     */
    public static byte[] rlengthToByte(String length) {
        String mBinaryString;
        if (length.length() < 32) {
            mBinaryString = "00000000000000000000000000000000";
            mBinaryString = mBinaryString.substring(0, mBinaryString.length() - length.length()) + length;
        } else {
            mBinaryString = length;
        }
        return ConversionTools.str2Bcd(ConversionTools.binaryString2hexString(mBinaryString));
    }

    public static byte[] combineByte(byte[] arg1, byte[] arg2) {
        byte[] AllByte = new byte[arg1.length + arg2.length];
        int offset = 0;
        for (int i = 0; i < arg1.length; i++) {
            AllByte[offset] = arg1[i];
            offset++;
        }
        for (int i = 0; i < arg2.length; i++) {
            AllByte[offset + i] = arg2[i];
        }
        return AllByte;
    }

    public static byte[] combineByte(byte[] arg1, byte[] arg2, byte[] arg3, byte[] arg4) {
        byte[] AllByte = new byte[arg1.length + arg2.length + arg3.length + arg4.length];
        int offset = 0;
        for (int i = 0; i < arg1.length; i++) {
            AllByte[offset] = arg1[i];
            offset++;
        }
        for (int i = 0; i < arg2.length; i++) {
            AllByte[offset] = arg2[i];
            offset++;
        }
        for (int i = 0; i < arg3.length; i++) {
            AllByte[offset] = arg3[i];
            offset++;
        }
        for (int i = 0; i < arg4.length; i++) {
            AllByte[offset + i] = arg4[i];
        }
        return AllByte;
    }

    /**
     * Starts with the single byte arg1, so the result is one byte plus the three array lengths.
     */
    public static byte[] combineByte(byte arg1, byte[] arg2, byte[] arg3, byte[] arg4) {
        byte[] AllByte = new byte[1 + arg2.length + arg3.length + arg4.length];
        int offset = 0;
        for (int i = 0; i < 1; i++) {
            AllByte[offset] = arg1;
            offset++;
        }
        for (int i = 0; i < arg2.length; i++) {
            AllByte[offset] = arg2[i];
            offset++;
        }
        for (int i = 0; i < arg3.length; i++) {
            AllByte[offset] = arg3[i];
            offset++;
        }
        for (int i = 0; i < arg4.length; i++) {
            AllByte[offset + i] = arg4[i];
        }
        return AllByte;
    }

    /**
     * Concatenates the BCD service ID, msgLength as a 16-digit binary field, the BCD SIM and
     * serialID in the same 16-digit form; e.g. msgLength 5 becomes "101", then "0000000000000101".
     */
    public static byte[] messageBodyHead(String serviceID, int msgLength, String SIM, int serialID) {
        byte[] msgServiceID = ConversionTools.str2Bcd(serviceID);
        String mBinaryString = new BigInteger(String.valueOf(msgLength)).toString(2);
        byte[] msgBodyLength = SocketTools.lengthToByte(mBinaryString);
        String SIMString;
        // Only one '0' is prefixed, so an 11-character SIM becomes 12 but shorter ones stay short
        // of 12.
        if (SIM.length() < 12) {
            SIMString = "0" + SIM;
        } else {
            SIMString = SIM;
        }
        byte[] msgSIM = ConversionTools.str2Bcd(SIMString);
        String iDString = new BigInteger(String.valueOf(serialID)).toString(2);
        byte[] msgSerialID = SocketTools.lengthToByte(iDString);
        return SocketTools.combineByte(SocketTools.combineByte(msgServiceID, msgBodyLength), SocketTools.combineByte(msgSIM, msgSerialID));
    }

    /**
     * Left-pads to 4 hex digits, e.g. "1A" becomes "001A"; anything longer is replaced by "0000",
     * not truncated.
     */
    public static byte[] get4HSD(String s) {
        if (s.length() < 4) {
            String str = "0000";
            s = str.substring(0, str.length() - s.length()) + s;
        } else if (s.length() > 4) {
            s = "0000";
        }
        return ConversionTools.hexString2Bytes(s);
    }

    /**
     * Drops the first and last byte, then decodes 7D 02 to 7E and 7D 01 to 7D; the result shrinks
     * by the number of 0x7D bytes found, e.g. 7E 30 7D 02 08 7E gives 30 7E 08.
     */
    public static byte[] Unpacked(byte[] inputData) {
        byte[] outputData = new byte[inputData.length - 2];
        String stuffString = "";
        for (int i = 1; i < inputData.length - 1; i++) {
            outputData[i - 1] = inputData[i];
            stuffString += String.format("%02X", outputData[i - 1]);

        }

        Byte delimiter = 0X7E;
        Byte escape = 0X7D;
        Byte escapedDelimiter = 0x02;
        Byte escapedEscape = 0X01;
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < outputData.length; i++) {
            if (escape.equals(outputData[i])) {
                list.add(i);
                LogUtils.e("a", i + "");
            }
        }
        if (list.size() > 0) {
            byte[] realByte = new byte[outputData.length - list.size()];
            int shift = 0;
            // A decoded pair bumps shift so the follow-up byte is skipped.
            for (int i = 0; i < realByte.length; i++) {
                realByte[i] = outputData[i + shift];
                if (outputData[i + shift] == escape) {
                    if (escapedDelimiter.equals(outputData[i + 1 + shift])) {
                        realByte[i] = delimiter;
                        shift = shift + 1;
                    } else if (escapedEscape.equals(outputData[i + 1 + shift])) {
                        realByte[i] = escape;
                        shift = shift + 1;
                    }
                }

            }
            return realByte;
        } else {
            return outputData;
        }
    }

    /**
     * Copies from offset to the end; offset 0 gives a full copy.
     */
    public static byte[] Unpacked(byte[] inputData, int offset) {
        byte[] outputData = new byte[inputData.length - offset];
        String stuffString = "";
        for (int i = 0; i < outputData.length; i++) {

            outputData[i] = inputData[offset + i];
            stuffString += String.format("%02X", outputData[i]);
        }
        return outputData;
    }

    /**
     * Integer.toBinaryString sign-extends negative bytes to 32 digits, so only the last 8 are kept
     * and short results are zero-padded; e.g. 0x85 gives "10000101", 0x05 gives "00000101".
     */
    private static String toBinaryDigits(byte[] bytes) {
        String mBinaryString = "";
        for (int i = 0; i < bytes.length; i++) {
            String cBinaryString = Integer.toBinaryString(bytes[i]);
            if (cBinaryString.length() > 8) {
                cBinaryString = cBinaryString.substring(cBinaryString.length() - 8);
            } else if (cBinaryString.length() < 8) {
                cBinaryString = "00000000".substring(cBinaryString.length()) + cBinaryString;
            }
            mBinaryString += cBinaryString;
        }
        return mBinaryString;
    }

    /**
     * Reads bytes 2 and 3 as 16 binary digits. If the third digit is 1, the last 10 digits are the
     * length and the body starts at 16; otherwise both bytes, read as hex, are the length and the
     * body starts at 12. Example: 20 05 gives "0010000000000101", length 5, bytes 16 to 20.
     * Returns null if the length exceeds the bytes after the start.
     */
    public static byte[] getServiceBody(byte[] data) {
        byte[] sizeByte = new byte[2];
        for (int i = 0; i < sizeByte.length; i++) {
            sizeByte[i] = data[+2 + i];
        }
        String mBinaryString = toBinaryDigits(sizeByte);
        if ("1".equals(mBinaryString.subSequence(2, 3))) {
            int bodyLength = Integer.parseInt(mBinaryString.substring(6, mBinaryString.length()), 2);
            if (bodyLength > data.length - 16) {
                return null;
            }
            byte[] body = new byte[bodyLength];
            for (int i = 0; i < body.length; i++) {
                body[i] = data[+16 + i];
            }
            return body;

        } else {
            String mHexString = ConversionTools.toHexString(sizeByte);
            int bodyLength = Integer.parseInt(mHexString, 16);
            if (bodyLength > data.length - 12) {
                return null;
            }
            byte[] mBody = new byte[bodyLength];
            try {
                for (int i = 0; i < mBody.length; i++) {
                    mBody[i] = data[12 + i];
                }
                return mBody;
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static String getServiceId(byte[] data) {
        byte[] serviceidByte = new byte[2];
        for (int i = 0; i < serviceidByte.length; i++) {
            serviceidByte[i] = data[i];
        }
        String serviceIDString = ConversionTools.toHexString(serviceidByte);
        return serviceIDString;
    }

    public static byte[] getServiceNum(byte[] data) {
        byte[] serviceNum = new byte[2];
        for (int i = 0; i < serviceNum.length; i++) {
            serviceNum[i] = data[10 + i];
        }
        return serviceNum;
    }

    /**
     * Local time as the 12 digits yyMMddHHmmss, packed by str2Bcd.
     */
    public static byte[] getNowDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA);
        String date = dateFormat.format(new Date());
        byte[] b = ConversionTools.str2Bcd(date);
        return b;
    }

    /**
     * Compares each running service's class name with a fixed literal, so moving or renaming
     * NotificationService changes the result; an empty list or no match gives false.
     */
    public static boolean isServiceRunning(Context mContext) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(Integer.MAX_VALUE);
        if (myList.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo runningServiceInfo : myList) {

            String mName = runningServiceInfo.service.getClassName();
            if (mName.equals("com.alleno.driver.TCPService.NotificationService")) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }
}
