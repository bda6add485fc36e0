package com.alleno.driver.model.tcp;

import java.io.Serializable;

/**
 * What every socket message bean carries: the number PushReceiver passes first and a text.
 */
public class TBeanBase implements Serializable {
    private int status;
    private String msg;

    public TBeanBase(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "TBeanBase{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                '}';
    }
}
