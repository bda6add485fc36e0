/*
 * Carries a passenger-paid push on top of the base status and text: the amount in fen, the payment
 * mode and the order id, all fixed at construction. toString shows only these three fields, not
 * status or msg.
 */
package com.alleno.driver.model.tcp;

import java.io.Serializable;

/**
 * 8011 乘客支付成功
 */
public class TBeanPaySuccess extends TBeanBase implements Serializable {
    /**
     * 1250 stands for 12.50 yuan; divide by 100 for display.
     */
    private int money;      //金额（分）
    private int paymodel;   //支付方式
    private int orderId;    //订单id

    public TBeanPaySuccess(int status, String msg, int money, int paymodel, int orderId) {
        super(status, msg);
        this.money = money;
        this.paymodel = paymodel;
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "TBeanPaySuccess{" +
                "money=" + money +
                ", paymodel=" + paymodel +
                ", orderId=" + orderId +
                '}';
    }

    public int getMoney() {
        return money;
    }

    public int getPaymodel() {
        return paymodel;
    }
}
