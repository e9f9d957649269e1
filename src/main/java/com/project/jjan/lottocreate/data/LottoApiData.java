/*
 * Holds one draw result as plain fields: the round number and date, six winning numbers and a
 * bonus number as strings, three amounts as long values, and an int firstNo. It has no logic
 * beyond its getters and setters. It implements Serializable, so it can travel through Java
 * serialization, for example as a Serializable Intent extra. MyLottoData holds one of these, but
 * leaves it out when it writes itself to a Parcel.
 */
package com.project.jjan.lottocreate.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes it, and previously serialized copies then fail to read.
 */
public class LottoApiData implements Serializable {
    /**
     * This round number is a String, while MyLottoData.lottoNo is an int, so moving a value
     * between the two needs parsing or formatting.
     */
    private String lottoNo;
    private String lottoDate;
    private String winNo1;
    private String winNo2;
    private String winNo3;
    private String winNo4;
    private String winNo5;
    private String winNo6;
    private String bonusNo;
    /**
     * The amounts are long, so values beyond the int range of about 2.1 billion fit without
     * overflow.
     */
    private long winTotAmt;
    private long winFirstTotAmt;
    private long winFirstAmt;
    private int firstNo;

    /**
     * Stores every argument as given, with no checks. Many String parameters sit next to each
     * other, so swapping two of them compiles silently.
     */
    public LottoApiData(String lottoNo, String lottoDate, String winNo1, String winNo2, String winNo3, String winNo4,
                        String winNo5, String winNo6, String bonusNo, long winTotAmt, long winFirstTotAmt, long winFirstAmt,
                        int firstNo) {
        this.lottoNo = lottoNo;
        this.lottoDate = lottoDate;
        this.winNo1 = winNo1;
        this.winNo2 = winNo2;
        this.winNo3 = winNo3;
        this.winNo4 = winNo4;
        this.winNo5 = winNo5;
        this.winNo6 = winNo6;
        this.bonusNo = bonusNo;
        this.winTotAmt = winTotAmt;
        this.winFirstTotAmt = winFirstTotAmt;
        this.winFirstAmt = winFirstAmt;
        this.firstNo = firstNo;
    }

    public String getLottoNo() {
        return lottoNo;
    }

    public void setLottoNo(String lottoNo) {
        this.lottoNo = lottoNo;
    }

    public String getLottoDate() {
        return lottoDate;
    }

    public void setLottoDate(String lottoDate) {
        this.lottoDate = lottoDate;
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

    public String getBonusNo() {
        return bonusNo;
    }

    public void setBonusNo(String bonusNo) {
        this.bonusNo = bonusNo;
    }

    public long getWinTotAmt() {
        return winTotAmt;
    }

    public void setWinTotAmt(long winTotAmt) {
        this.winTotAmt = winTotAmt;
    }

    public long getWinFirstTotAmt() {
        return winFirstTotAmt;
    }

    public void setWinFirstTotAmt(long winFirstTotAmt) {
        this.winFirstTotAmt = winFirstTotAmt;
    }

    public long getWinFirstAmt() {
        return winFirstAmt;
    }

    public void setWinFirstAmt(long winFirstAmt) {
        this.winFirstAmt = winFirstAmt;
    }

    public int getFirstNo() {
        return firstNo;
    }

    public void setFirstNo(int firstNo) {
        this.firstNo = firstNo;
    }
}
