/*
 * Holds one ticket row: an auto flag, six numbers as strings and a hit label, which
 * MyLottoListAdapter.getHitName filters and joins. It implements Parcelable so that MyLottoData
 * can write its row list with writeTypedList and rebuild it through CREATOR. The field order in
 * writeToParcel must stay identical to the reading order in the Parcel constructor, or fields will
 * land in the wrong places.
 */
package com.project.jjan.lottocreate.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LottoRowData implements Parcelable {
    private boolean isAuto;
    private String winNo1;
    private String winNo2;
    private String winNo3;
    private String winNo4;
    private String winNo5;
    private String winNo6;
    /**
     * getHitName calls equals on this value, so it must be non-null for any row shown in the
     * saved-lotto list.
     */
    private String hit;

    public LottoRowData(boolean isAuto, String winNo1, String winNo2, String winNo3, String winNo4,
                        String winNo5, String winNo6, String hit) {
        this.isAuto = isAuto;
        this.winNo1 = winNo1;
        this.winNo2 = winNo2;
        this.winNo3 = winNo3;
        this.winNo4 = winNo4;
        this.winNo5 = winNo5;
        this.winNo6 = winNo6;
        this.hit = hit;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public String getWinNo1() {
        return winNo1;
    }

    public void setWinNo1(String winNo1) {
        this.winNo1 = winNo1;
    }

    public String getWinNo2() {
        return winNo2;
    }

    public void setWinNo2(String winNo2) {
        this.winNo2 = winNo2;
    }

    public String getWinNo3() {
        return winNo3;
    }

    public void setWinNo3(String winNo3) {
        this.winNo3 = winNo3;
    }

    public String getWinNo4() {
        return winNo4;
    }

    public void setWinNo4(String winNo4) {
        this.winNo4 = winNo4;
    }

    public String getWinNo5() {
        return winNo5;
    }

    public void setWinNo5(String winNo5) {
        this.winNo5 = winNo5;
    }

    public String getWinNo6() {
        return winNo6;
    }

    public void setWinNo6(String winNo6) {
        this.winNo6 = winNo6;
    }

    public String getHit() {
        return hit;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    /**
     * Reads the fields back in exactly the order writeToParcel writes them. Any non-zero byte
     * becomes true.
     */
    protected LottoRowData(Parcel in) {
        isAuto = in.readByte() != 0;
        winNo1 = in.readString();
        winNo2 = in.readString();
        winNo3 = in.readString();
        winNo4 = in.readString();
        winNo5 = in.readString();
        winNo6 = in.readString();
        hit = in.readString();
    }

    /**
     * Parcelable looks this up as a public static field named CREATOR, so its name and modifiers
     * must stay as they are.
     */
    public static final Creator<LottoRowData> CREATOR = new Creator<LottoRowData>() {
        @Override
        public LottoRowData createFromParcel(Parcel in) {
            return new LottoRowData(in);
        }

        @Override
        public LottoRowData[] newArray(int size) {
            return new LottoRowData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as a single byte, 1 or 0, which the Parcel constructor decodes
        // with its != 0 check.
        dest.writeByte((byte) (isAuto ? 1 : 0));
        dest.writeString(winNo1);
        dest.writeString(winNo2);
        dest.writeString(winNo3);
        dest.writeString(winNo4);
        dest.writeString(winNo5);
        dest.writeString(winNo6);
        dest.writeString(hit);
    }
}
