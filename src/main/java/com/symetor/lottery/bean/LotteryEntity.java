/*
 * Lottery selection that can be passed between components as a Parcel: play kind, picked numbers,
 * bet count and a string list of numbers. writeToParcel and CREATOR must write and read the fields
 * in the same order.
 */
package com.symetor.lottery.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LotteryEntity implements Parcelable {

    public String   playKindName;	//玩法类型
    public int[]    selectNum = new int[12];//号码数组
    public String   zhuNum;			//注数
    public String	danfuString;//号码 别的数组串 1，2，3



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(playKindName);
		// The extra length lets the reader size its array. For the default 12-element array it
		// writes 12, then writeIntArray writes its own length of 12 and the values.
		if(selectNum == null)
		{
			dest.writeInt(0);
		}
		else
		{
			dest.writeInt(selectNum.length);
		}
		if(selectNum != null)
		{
			dest.writeIntArray(selectNum);
		}
		dest.writeString(zhuNum);
		dest.writeString(danfuString);
	}

	public static final Parcelable.Creator<LotteryEntity> CREATOR = new Creator<LotteryEntity>(){

		@Override
		public LotteryEntity createFromParcel(Parcel source) {
			LotteryEntity lotteryEntity = new LotteryEntity();
			lotteryEntity.playKindName = source.readString();
			int length = source.readInt();
			// A null array is written as length 0 and comes back as a one-element array holding
			// zero, not as null.
			int[] selectNum = new int[1];
			if(length > 0){
				selectNum = new int[length];
				source.readIntArray(selectNum);
			}
			lotteryEntity.selectNum = selectNum;
			lotteryEntity.zhuNum = source.readString();
			lotteryEntity.danfuString = source.readString();
			return lotteryEntity;
		}

		@Override
		public LotteryEntity[] newArray(int size) {
			return new LotteryEntity[size];
		}

	};
}
