/*
 * Maps one item element of the evaluation summary: a label name and how many times that label was
 * given. EvaluateListXML gathers these items into a list. The Parcelable methods copy the two
 * fields, string first and then int.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Description:用户评价标签类
 */
@Root(name = "item",strict = false)
public class EvaluateItemXml implements Parcelable{
    @Element(required = false)
    private String labelName ;//	标签名称
    /**
     * If the element is absent, num stays 0, so an item without a count reads as zero uses.
     */
    @Element(required = false)
    private int  num ;//	对应数量
    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.labelName);
        dest.writeInt(this.num);
    }

    public EvaluateItemXml() {
    }

    /**
     * Must read labelName before num, as writeToParcel writes them.
     */
    protected EvaluateItemXml(Parcel in) {
        this.labelName = in.readString();
        this.num = in.readInt();
    }

    public static final Creator<EvaluateItemXml> CREATOR = new Creator<EvaluateItemXml>() {
        @Override
        public EvaluateItemXml createFromParcel(Parcel source) {
            return new EvaluateItemXml(source);
        }

        @Override
        public EvaluateItemXml[] newArray(int size) {
            return new EvaluateItemXml[size];
        }
    };
}
