/*
 * Carries the outcome of an order cancellation: the order id as an int and as a byte array, and
 * the order type as a string. Status and message are passed to the TBeanBase constructor. The
 * constructor fills all three fields once, and they are read back through getters.
 */
package com.alleno.driver.model.tcp;

import java.io.Serializable;
import java.util.Arrays;

public class TBeanCancelOrderResult extends TBeanBase implements Serializable {
    private int orderId;      //订单id
    /**
     * Stored and returned by reference with no copy, so later changes to the caller's array show
     * through here.
     */
    private byte[] orderIdByte;      //订单id
    private String orderType;       //订单类型

    public TBeanCancelOrderResult(int status, String msg, int orderId, byte[] orderIdByte, String orderType) {
        super(status, msg);
        this.orderId = orderId;
        this.orderIdByte = orderIdByte;
        this.orderType = orderType;
    }

    /**
     * Prints only this class's fields, not the status and message given to the base. A null array
     * prints as null.
     */
    @Override
    public String toString() {
        return "TBeanCancelOrderResult{" +
                "orderId='" + orderId + '\'' +
                ", orderIdByte=" + Arrays.toString(orderIdByte) +
                ", orderType='" + orderType + '\'' +
                '}';
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public byte[] getOrderIdByte() {
        return orderIdByte;
    }

    public void setOrderIdByte(byte[] orderIdByte) {
        this.orderIdByte = orderIdByte;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
