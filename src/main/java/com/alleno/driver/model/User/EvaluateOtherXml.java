/*
 * Maps the response reply for a page of evaluations: a result code, a message, the total record
 * count, the number of records actually returned and a nested evaluationList. Simple XML parses
 * evaluationList into EvaluateOtherListXml, which in turn holds EvaluateOtherItemXml entries.
 * Parceling follows the same nesting: the scalar fields first, then the list object through
 * writeParcelable.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response",strict = false)
public class EvaluateOtherXml implements Parcelable{
    @Element(required = false)
    private int result;//	处理结果代码 0：成功,1失败
    @Element(required = false)
    private String message;//	结果描述
    /**
     * total counts every record for the query, while downloads counts only those in this reply.
     * For example, total 45 with downloads 10 means 35 records were not included in this reply.
     */
    @Element(required = false)
    private int total ; //	返回该接口总记录数
    @Element(required = false)
    private int downloads ;//	实际下载记录数
    @Element(required = false)
    private EvaluateOtherListXml evaluationList;//	评价列表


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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public EvaluateOtherListXml getEvaluationList() {
        return evaluationList;
    }

    public void setEvaluationList(EvaluateOtherListXml evaluationList) {
        this.evaluationList = evaluationList;
    }

    public EvaluateOtherXml() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.message);
        dest.writeInt(this.total);
        dest.writeInt(this.downloads);
    // writeParcelable stores the class name before the contents, which is why the constructor
    // passes EvaluateOtherListXml's class loader to readParcelable. A null list is written as null
    // and read back as null.
    dest.writeParcelable(this.evaluationList, flags);
    }

    protected EvaluateOtherXml(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
        this.total = in.readInt();
        this.downloads = in.readInt();
        this.evaluationList = in.readParcelable(EvaluateOtherListXml.class.getClassLoader());
    }

    public static final Creator<EvaluateOtherXml> CREATOR = new Creator<EvaluateOtherXml>() {
        @Override
        public EvaluateOtherXml createFromParcel(Parcel source) {
            return new EvaluateOtherXml(source);
        }

        @Override
        public EvaluateOtherXml[] newArray(int size) {
            return new EvaluateOtherXml[size];
        }
    };
}
