/*
 * Carries a dispatch text push on top of the base status and text: a broadcast mark, a two-digit
 * message type and the content. All three are fixed at construction, since this class has no
 * setters. toString leaves out the base fields.
 */
package com.alleno.driver.model.tcp;

import java.io.Serializable;

/**
 * 0031 调度文本信息
 */
public class TBeanTextTypeMsgNotify extends TBeanBase implements Serializable {
    /**
     * A string, so test it with "1".equals(mark), not as a number.
     */
    private String mark;        //标志，"1" 播报
    /**
     * Two-character codes with a leading zero, unlike the int type of MsgItemXml, so "0" does not
     * equal "00".
     */
    private String messageType; //00 中心通知,01 110通知 02 运营处通知 03 公司通知
    private String content;     //内容

    public TBeanTextTypeMsgNotify(int status, String msg, String mark, String messageType, String content) {
        super(status, msg);
        this.mark = mark;
        this.messageType = messageType;
        this.content = content;
    }

    @Override
    public String toString() {
        return "TBeanTextTypeMsgNotify{" +
                "mark='" + mark + '\'' +
                ", messageType='" + messageType + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    public String getMark() {
        return mark;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getContent() {
        return content;
    }
}
