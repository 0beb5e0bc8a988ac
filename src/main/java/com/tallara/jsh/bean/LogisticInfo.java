/*
 * Result of a logistics tracking lookup: carrier fields, a number, a status and a list of tracking
 * entries. It can be built from JSON through BaseModel and passed between components as a
 * Parcelable. Only the four string fields go through the Parcel, so after parcelling, list is
 * null.
 */
package com.tallara.jsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LogisticInfo extends BaseModel implements Parcelable {

    private String company;
    private String com;
    private String no;
    private String status;
    /**
     * Filled by JSON parsing or by setList. It is neither written to nor read from a Parcel.
     */
    private List<LogisticInfoBean> list;

    public LogisticInfo() {

    }
    /**
     * Reads company, com, no and status in the order writeToParcel writes them. list is left null
     * here.
     */
    protected LogisticInfo(Parcel in) {
        this.company = in.readString();
        this.com = in.readString();
        this.no = in.readString();
        this.status = in.readString();

    }
    /**
     * Android uses this CREATOR to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Creator<LogisticInfo> CREATOR
            = new Creator<LogisticInfo>() {
        @Override
        public LogisticInfo createFromParcel(Parcel in) {
            return new LogisticInfo(in);
        }

        @Override
        public LogisticInfo[] newArray(int size) {
            return new LogisticInfo[size];
        }
    };

    public String getCom() {
        return com;
    }

    public String getCompany() {
        return company;
    }

    public List<LogisticInfoBean> getList() {
        return list;
    }

    public String getNo() {
        return no;
    }

    public String getStatus() {
        return status;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setList(List<LogisticInfoBean> list) {
        this.list = list;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Prints list through its own toString, so each entry shows however LogisticInfoBean formats
     * itself, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "ResultBean{" +
                "company='" + company + '\'' +
                ", com='" + com + '\'' +
                ", no='" + no + '\'' +
                ", status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four string fields in the same order the Parcel constructor reads them. Any field
     * added here must be read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(company);
        dest.writeString(com);
        dest.writeString(no);
        dest.writeString(status);
    }
}
