/*
 * Builds a summary of the current pick and holds it in one static LotteryEntity that callers read
 * back through getLotteryEntity. updateLottery first calls renxuan, which replaces the held entity
 * with a new one. The new entity gets a name from selectArray, the mark "单式", the bet count as
 * text, and the picked numbers copied group after group. updateLottery then changes the mark to
 * "复式" when the group sizes pass that kind's thresholds. After the next update for a kind from 0
 * to 19, an entity fetched earlier or passed to setLotteryEntity is no longer the one held.
 */
package com.symetor.lottery.util;

import android.util.Log;

import com.symetor.lottery.bean.LotteryEntity;

import java.util.ArrayList;

public class CountZhuUpdateView {
	/**
	 * Starts null until renxuan or setLotteryEntity assigns it. updateLottery, add2List and
	 * add3List write into whatever instance it holds, so it must be non-null before they run.
	 */
	private static LotteryEntity lotteryEntity;

	public static LotteryEntity getLotteryEntity() {
		return lotteryEntity;
	}

	public static void setLotteryEntity(LotteryEntity lotteryEntity) {
		CountZhuUpdateView.lotteryEntity = lotteryEntity;
	}

	/**
	 * For kinds 0 to 7 the threshold is one more than the minimum showText demands, so a pick of
	 * exactly that minimum stays "单式": kind 0 turns "复式" at 3 numbers. A PlayKind outside 0 to 19
	 * matches no case, so renxuan is not called and the held entity is left as it was.
	 */
	public static void updateLottery(int PlayKind, String[] selectArray,
			int zhuNum, ArrayList<Integer> reList, ArrayList<Integer> reList2,ArrayList<Integer> reList3) {

		switch (PlayKind) {
		case 0:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			if (reList.size() >= 3) lotteryEntity.danfuString = "复式";
			Log.i("zhuNum", "zhuNum:" + zhuNum);
		break;
		
		case 1:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			if (reList.size() >= 4) lotteryEntity.danfuString = "复式";
		break;
		
		case 2:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			if (reList.size() >= 5) lotteryEntity.danfuString = "复式";
		break;
		
		case 3:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			if (reList.size() >= 6) lotteryEntity.danfuString = "复式";
		break;
		
		case 4:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			if (reList.size() >= 7) lotteryEntity.danfuString = "复式";
		break;
		
		case 5:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			if (reList.size() >= 8) lotteryEntity.danfuString = "复式";
		break;
		
		case 6:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			if (reList.size() >= 9) lotteryEntity.danfuString = "复式";
		break;
		
		case 7:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			if (reList.size() >= 2) lotteryEntity.danfuString = "复式";
		break;
		
		case 8:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			// Either group holding two numbers is enough, for example sizes 2 and 1.
			if (reList.size() >= 2 || reList2.size() >= 2) lotteryEntity.danfuString = "复式";
		break;
		
		case 9:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			// Kind 9 becomes "复式" when any of its three groups holds 2 or more.
			if (reList.size() >= 2 || reList2.size() >= 2 || reList3.size() >= 2) lotteryEntity.danfuString = "复式";
		break;
		
		case 10:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			// Kinds 9 and 10 read reList3's size here, so it must be non-null for them.
			if (reList.size() >= 2 || reList2.size() >= 2 || reList3.size() >= 2) lotteryEntity.danfuString = "复式";
		break;
		
		case 11:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			if (reList.size() >= 3) lotteryEntity.danfuString = "复式";
		break;
		
		case 12:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			if (reList.size() >= 4) lotteryEntity.danfuString = "复式";
		break;
		
		case 13:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			// For kinds 13 and 18 only group two's size decides: two or more there gives "复式",
			// whatever group one holds.
			if (reList2.size() >= 2) lotteryEntity.danfuString = "复式";
		break;
		
		case 14:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			// Each clause is a pair of group sizes, group one first, that sums to 4, so 1 and 3 or
			// 2 and 2 pass while 3 and 1 stays "单式"; kind 19 uses the same test.
			if ((reList.size() >= 1 && reList2.size() >= 3) || (reList.size() >= 2 && reList2.size() >= 2))
			 lotteryEntity.danfuString = "复式";
		break;
		
		case 15:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			// Pairs sum to 6, from (1,5) to (4,2): sizes 2 and 4 pass, 2 and 3 do not, and 5 and 1
			// do not because every pair needs at least 2 in group two.
			if ((reList.size() >= 1 && reList2.size() >= 5) || (reList.size() >= 2 && reList2.size() >= 4) || (reList.size() >= 3 && reList2.size() >= 3) || (reList.size() >= 4 && reList2.size() >= 2))
			 lotteryEntity.danfuString = "复式";
		break;
		
		case 16:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			// Pairs sum to 7, from (1,6) to (5,2); sizes 3 and 4 reach the third branch. Every
			// branch assigns the same value, so the else chain acts as a plain or.
			if ((reList.size() >= 1 && reList2.size() >= 6))
			 lotteryEntity.danfuString = "复式";
			else if(reList.size() >= 2 && reList2.size() >= 5){
				lotteryEntity.danfuString = "复式";
			}else if(reList.size() >= 3 && reList2.size() >= 4){
				lotteryEntity.danfuString = "复式";
			}else if(reList.size() >= 4 && reList2.size() >= 3){
				lotteryEntity.danfuString = "复式";
			}else if(reList.size() >= 5 && reList2.size() >= 2){
				lotteryEntity.danfuString = "复式";
			}
			
		break;
		
		case 17:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			// Pairs sum to 8 and run down to (7,1), so here a group-two size of 1 can pass, for
			// example 7 and 1.
			if ((reList.size() >= 1 && reList2.size() >= 7))
			 lotteryEntity.danfuString = "复式";
			else if(reList.size() >= 2 && reList2.size() >= 6){
				lotteryEntity.danfuString = "复式";
			}else if(reList.size() >= 3 && reList2.size() >= 5){
				lotteryEntity.danfuString = "复式";
			}else if(reList.size() >= 4 && reList2.size() >= 4){
				lotteryEntity.danfuString = "复式";
			}else if(reList.size() >= 5 && reList2.size() >= 3){
				lotteryEntity.danfuString = "复式";
			}else if(reList.size() >= 6 && reList2.size() >= 2){
				lotteryEntity.danfuString = "复式";
			}else if(reList.size() >= 7 && reList2.size() >= 1){
				lotteryEntity.danfuString = "复式";
			}
		break;
		
		case 18:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			if (reList2.size() >= 2) lotteryEntity.danfuString = "复式";
		break;
		
		case 19:
			renxuan(PlayKind, selectArray, zhuNum, reList, reList2, reList3);
			if ((reList.size() >= 1 && reList2.size() >= 3) || (reList.size() >= 2 && reList2.size() >= 2))
			 lotteryEntity.danfuString = "复式";
		break;
		}
	}

	/**
	 * Each call replaces the held entity, so values set on the old one are lost, including a "复式"
	 * mark. PlayKind must be a valid index into selectArray, and all copied numbers must fit in
	 * selectNum, or the write throws ArrayIndexOutOfBoundsException.
	 */
	public static void renxuan(int PlayKind, String[] selectArray, int zhuNum,
			ArrayList<Integer> reList, ArrayList<Integer> reList2, ArrayList<Integer> reList3) {
		lotteryEntity = new LotteryEntity();
		lotteryEntity.playKindName = selectArray[PlayKind];
		lotteryEntity.danfuString = "单式";
		// For example, zhuNum 12 becomes the text "12注".
		lotteryEntity.zhuNum = zhuNum + "注";
		

		// Kinds 8 and 12 to 19 store two groups and kind 9 stores three. Every other kind,
		// including the default, copies only reList starting at index 0.
		switch (PlayKind) {
		case 0:
			for (int i = 0; i < reList.size(); i++) {
				lotteryEntity.selectNum[i] = reList.get(i);
			}
			break;
		case 1:
			for (int i = 0; i < reList.size(); i++) {
				lotteryEntity.selectNum[i] = reList.get(i);
			}
			break;
		case 2:
			for (int i = 0; i < reList.size(); i++) {
				lotteryEntity.selectNum[i] = reList.get(i);
			}
			break;
		case 3:
			for (int i = 0; i < reList.size(); i++) {
				lotteryEntity.selectNum[i] = reList.get(i);
			}
			break;
		case 4:
			for (int i = 0; i < reList.size(); i++) {
				lotteryEntity.selectNum[i] = reList.get(i);
			}
			break;
		case 5:
			for (int i = 0; i < reList.size(); i++) {
				lotteryEntity.selectNum[i] = reList.get(i);
			}
			break;
		case 6:
			for (int i = 0; i < reList.size(); i++) {
				lotteryEntity.selectNum[i] = reList.get(i);
			}
			break;
		case 7:
			for (int i = 0; i < reList.size(); i++) {
				lotteryEntity.selectNum[i] = reList.get(i);
			}
			break;
		case 8:
			add2List(reList,reList2);
			break;
		case 9:
			add3List(reList,reList2,reList3);
			break;
		case 10:
			for (int i = 0; i < reList.size(); i++) {
				lotteryEntity.selectNum[i] = reList.get(i);
			}
			break;
		case 11:
			for (int i = 0; i < reList.size(); i++) {
				lotteryEntity.selectNum[i] = reList.get(i);
			}
			break;
		case 12:
			add2List(reList,reList2);
			break;
		case 13:
			add2List(reList,reList2);
			break;
		case 14:
			add2List(reList,reList2);
			break;
		case 15:
			add2List(reList,reList2);
			break;
		case 16:
			add2List(reList,reList2);
			break;
		case 17:
			add2List(reList,reList2);
			break;
		case 18:
			add2List(reList,reList2);
			break;
		case 19:
			add2List(reList,reList2);
			break;
		default:
			for (int i = 0; i < reList.size(); i++) {
				lotteryEntity.selectNum[i] = reList.get(i);
			}
			break;
		}
	}

	// 第二组号码接在第一组之后写入 selectNum，第三组接在第二组之后
	public static void add2List(ArrayList<Integer> reList, ArrayList<Integer> reList2) {
		// With reList [3, 7] and reList2 [1, 4, 9], slots 0 to 4 receive 3, 7, 1, 4, 9, and slots
		// from index 5 on are not written.
		for (int i = 0; i < reList.size(); i++) {
			lotteryEntity.selectNum[i] = reList.get(i);
		}
		for (int i = 0; i < reList2.size(); i++) {
			lotteryEntity.selectNum[reList.size()+i] = reList2.get(i);
		}
	}
	/**
	 * The offsets add up: with sizes 2, 1 and 2, group two fills slot 2 and group three fills
	 * slots 3 and 4. selectNum needs room for all three sizes together.
	 */
	public static void add3List(ArrayList<Integer> reList, ArrayList<Integer> reList2,ArrayList<Integer> reList3) {
		for (int i = 0; i < reList.size(); i++) {
			lotteryEntity.selectNum[i] = reList.get(i);
		}
		for (int i = 0; i < reList2.size(); i++) {
			lotteryEntity.selectNum[reList.size()+i] = reList2.get(i);
		}
		for (int i = 0; i < reList3.size(); i++) {
			lotteryEntity.selectNum[reList.size()+reList2.size()+i] = reList3.get(i);
		}
	}
}
