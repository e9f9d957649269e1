/*
 * Holds one saved ticket set: an idx, a round number, an optional draw result and the list of
 * ticket rows. It is written to a Parcel as idx, lottoNo and the typed row list only. A copy
 * rebuilt from a Parcel therefore has a null lottoData, which MyLottoListAdapter shows as the
 * placeholder date and prompt.
 */
package com.project.jjan.lottocreate.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyLottoData implements Parcelable {
    private long idx;
    private int lottoNo;
    /**
     * Null until a draw result is attached. It is not written to the Parcel.
     */
    private LottoApiData lottoData;
    private List<LottoRowData> lottoRowDatas;

    /**
     * Reads a long, an int and then a typed list, matching the write order in writeToParcel.
     * lottoData stays null.
     */
    protected MyLottoData(Parcel in) {
        idx = in.readLong();
        lottoNo = in.readInt();
        lottoRowDatas = in.createTypedArrayList(LottoRowData.CREATOR);
    }

    public MyLottoData(long idx, int lottoNo, LottoApiData lottoData, List<LottoRowData> lottoRowDatas) {
        this.idx = idx;
        this.lottoNo = lottoNo;
        this.lottoData = lottoData;
        this.lottoRowDatas = lottoRowDatas;
    }

    public static final Creator<MyLottoData> CREATOR = new Creator<MyLottoData>() {
        @Override
        public MyLottoData createFromParcel(Parcel in) {
            return new MyLottoData(in);
        }

        @Override
        public MyLottoData[] newArray(int size) {
            return new MyLottoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(idx);
        dest.writeInt(lottoNo);
        dest.writeTypedList(lottoRowDatas);
    }

    public long getIdx() {
        return idx;
    }

    public void setIdx(long idx) {
        this.idx = idx;
    }

    public int getLottoNo() {
        return lottoNo;
    }

    public void setLottoNo(int lottoNo) {
        this.lottoNo = lottoNo;
    }

    public LottoApiData getLottoData() {
        return lottoData;
    }

    public void setLottoData(LottoApiData lottoData) {
        this.lottoData = lottoData;
    }

    public List<LottoRowData> getLottoRowDatas() {
        return lottoRowDatas;
    }

    public void setLottoRowDatas(List<LottoRowData> lottoRowDatas) {
        this.lottoRowDatas = lottoRowDatas;
    }

    /**
     * Returns the same static CREATOR instance every time.
     */
    public static Creator<MyLottoData> getCREATOR() {
        return CREATOR;
    }
}
