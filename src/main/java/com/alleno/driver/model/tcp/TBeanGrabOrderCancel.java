/*
 * Pairs a grab status int with the status and message passed to TBeanBase; toString shows only the
 * grab status.
 */
package com.alleno.driver.model.tcp;

import java.io.Serializable;

public class TBeanGrabOrderCancel extends TBeanBase implements Serializable {
    private int grabStatus;      //抢单情况

    public TBeanGrabOrderCancel(int status, String msg, int grabStatus) {
        super(status, msg);
        this.grabStatus = grabStatus;
    }

    @Override
    public String toString() {
        return "TBeanGrabOrderCancel{" +
                "grabStatus=" + grabStatus +
                '}';
    }

    public int getGrabStatus() {
        return grabStatus;
    }

    public void setGrabStatus(int grabStatus) {
        this.grabStatus = grabStatus;
    }
}
