/*
 * Maps the response reply for current orders: a result code, a message and any number of order
 * elements parsed into BeanOrderDetail objects. The Parcelable methods flatten the same three
 * fields and restore them in the same order, so the parsed reply can pass between Android
 * components.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import com.alleno.driver.model.BeanOrderDetail;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Description:获取当前订单
 */
@Root(name = "response",strict = false)
public class CurrentOrdersXml implements Parcelable{
    @Element(required = false)
    private int result;//	处理结果代码 0：成功,1失败
    @Element(required = false)
    private String message;//	结果描述
    /**
     * The order elements sit straight under response with no wrapping list element. required =
     * false lets a reply with no orders parse without error.
     */
    @Element(required = false)
    @ElementList(entry = "order",inline = true,required = false)
    private List<BeanOrderDetail> order;//多个订单所以用list

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<BeanOrderDetail> getOrder() {
        return order;
    }

    public void setOrder(List<BeanOrderDetail> order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.message);
        // writeTypedList needs BeanOrderDetail to be Parcelable. The matching read goes through
        // BeanOrderDetail.CREATOR, and a null list is written and read back as null.
        dest.writeTypedList(this.order);
    }

    public CurrentOrdersXml() {
    }

    /**
     * Reads int, string and then the typed list, matching writeToParcel. Changing the order on one
     * side only would misread the Parcel.
     */
    protected CurrentOrdersXml(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
        this.order = in.createTypedArrayList(BeanOrderDetail.CREATOR);
    }

    public static final Creator<CurrentOrdersXml> CREATOR = new Creator<CurrentOrdersXml>() {
        @Override
        public CurrentOrdersXml createFromParcel(Parcel source) {
            return new CurrentOrdersXml(source);
        }

        @Override
        public CurrentOrdersXml[] newArray(int size) {
            return new CurrentOrdersXml[size];
        }
    };
}
