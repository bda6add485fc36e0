/*
 * Maps one evaluationObj element of an evaluation list: a star level, the label text and the
 * creation time. EvaluateOtherListXml gathers these objects. The Parcelable methods copy the three
 * fields in the order int, string, string.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "evaluationObj",strict = false)
public class EvaluateOtherItemXml implements Parcelable{
    /**
     * A missing element leaves 0; when present, the text must parse as an integer.
     */
    @Element(required = false)
    private int evaluationLvl ;//	评价星级
    @Element(required = false)
    private String evaluationDesc ;//	评价标签
    /**
     * The creation time stays as raw text; no date parsing happens here.
     */
    @Element(required = false)
    private String createTime ;//	评价时间

    public int getEvaluationLvl() {
        return evaluationLvl;
    }

    public void setEvaluationLvl(int evaluationLvl) {
        this.evaluationLvl = evaluationLvl;
    }

    public String getEvaluationDesc() {
        return evaluationDesc;
    }

    public void setEvaluationDesc(String evaluationDesc) {
        this.evaluationDesc = evaluationDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.evaluationLvl);
        dest.writeString(this.evaluationDesc);
        dest.writeString(this.createTime);
    }

    public EvaluateOtherItemXml() {
    }

    /**
     * Reads in the same order writeToParcel writes. Swapping evaluationDesc and createTime would
     * exchange their values without any error, since both are strings.
     */
    protected EvaluateOtherItemXml(Parcel in) {
        this.evaluationLvl = in.readInt();
        this.evaluationDesc = in.readString();
        this.createTime = in.readString();
    }

    public static final Creator<EvaluateOtherItemXml> CREATOR = new Creator<EvaluateOtherItemXml>() {
        @Override
        public EvaluateOtherItemXml createFromParcel(Parcel source) {
            return new EvaluateOtherItemXml(source);
        }

        @Override
        public EvaluateOtherItemXml[] newArray(int size) {
            return new EvaluateOtherItemXml[size];
        }
    };
}
