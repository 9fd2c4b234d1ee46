/*
 * Guards number picking for the play kinds numbered 0 to 19 by showing a Toast with a Chinese hint
 * and returning false when a rule fails. showText checks a finished pick by comparing each group's
 * count with a minimum for that kind. selectShow checks one number just before it joins group 1, 2
 * or 3: it refuses repeats across groups and caps group one for kinds 12 to 19. Both methods are
 * static and keep no state. Each returns at its first failed check, so a call shows at most one
 * Toast.
 */
package com.symetor.lottery.util;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

public class ChooseNumUtil {
	// 判断所选号码个数是否达到最少要求，不足时提示并返回 false
	public static boolean showText(Context con, int PlayKind, int reListNum1,
			int reListNum2, int reListNum3) {
		// Kinds 0 to 6 need reListNum1 to reach PlayKind + 2 (kind 3 needs 5), kind 7 needs 1, and
		// kinds 10 and 11 need 2 and 3. reListNum2 is read only by kinds 8, 9 and 12 to 19, and
		// reListNum3 only by kind 9.
		switch (PlayKind) {
		case 0:
			if (reListNum1 < 2) {
				Toast.makeText(con, "最少选择2个号码", 3).show();
				return false;
			}

			break;

		case 1:
			if (reListNum1 < 3) {
				Toast.makeText(con, "最少选择3个号码", 3).show();
				return false;
			}

			break;
		case 2:
			if (reListNum1 < 4) {
				Toast.makeText(con, "最少选择4个号码", 3).show();
				return false;
			}

			break;
		case 3:
			if (reListNum1 < 5) {
				Toast.makeText(con, "最少选择5个号码", 3).show();
				return false;
			}

			break;
		case 4:
			if (reListNum1 < 6) {
				Toast.makeText(con, "最少选择6个号码", 3).show();
				return false;
			}

			break;
		case 5:
			if (reListNum1 < 7) {
				Toast.makeText(con, "最少选择7个号码", 3).show();
				return false;
			}

			break;
		case 6:
			if (reListNum1 < 8) {
				Toast.makeText(con, "最少选择8个号码", 3).show();
				return false;
			}

			break;
		case 7:
			if (reListNum1 < 1) {
				Toast.makeText(con, "最少选择1个号码", 3).show();
				return false;
			}

			break;
		case 8:
			// Group one is tested before group two, so when both are empty only the 万位 hint
			// appears.
			if (reListNum1 < 1) {
				Toast.makeText(con, "万位最少选择1个号码", 3).show();
				return false;
			}
			if (reListNum2 < 1) {
				Toast.makeText(con, "千位最少选择1个号码", 3).show();
				return false;
			}

			break;
		case 9:
			// Kind 9 adds a third group, checked last; with counts 1, 0, 0 the 千位 hint is shown
			// and reListNum3 is never compared.
			if (reListNum1 < 1) {
				Toast.makeText(con, "万位最少选择1个号码", 3).show();
				return false;
			}
			if (reListNum2 < 1) {
				Toast.makeText(con, "千位最少选择1个号码", 3).show();
				return false;
			}
			if (reListNum3 < 1) {
				Toast.makeText(con, "百位最少选择1个号码", 3).show();
				return false;
			}
			break;
		case 10:
			if (reListNum1 < 2) {
				Toast.makeText(con, "最少选择2个号码", 3).show();
				return false;
			}

			break;
		case 11:
			if (reListNum1 < 3) {
				Toast.makeText(con, "最少选择3个号码", 3).show();
				return false;
			}

			break;
		case 12:
			// Kinds 12 to 19 share one rule: at least one 胆码 in group one and one 拖码 in group two.
			// The 胆码 hint wins when both are empty; the upper limit on group one is enforced in
			// selectShow.
			if (reListNum1 < 1) {
				Toast.makeText(con, "请选择胆码", 3).show();
				return false;
			}
			if (reListNum2 < 1) {
				Toast.makeText(con, "请选择拖码", 3).show();
				return false;
			}
			break;
		case 13:
			if (reListNum1 < 1) {
				Toast.makeText(con, "请选择胆码", 3).show();
				return false;
			}
			if (reListNum2 < 1) {
				Toast.makeText(con, "请选择拖码", 3).show();
				return false;
			}
			break;
		case 14:
			if (reListNum1 < 1) {
				Toast.makeText(con, "请选择胆码", 3).show();
				return false;
			}
			if (reListNum2 < 1) {
				Toast.makeText(con, "请选择拖码", 3).show();
				return false;
			}
			break;
		case 15:
			if (reListNum1 < 1) {
				Toast.makeText(con, "请选择胆码", 3).show();
				return false;
			}
			if (reListNum2 < 1) {
				Toast.makeText(con, "请选择拖码", 3).show();
				return false;
			}
			break;
		case 16:
			if (reListNum1 < 1) {
				Toast.makeText(con, "请选择胆码", 3).show();
				return false;
			}
			if (reListNum2 < 1) {
				Toast.makeText(con, "请选择拖码", 3).show();
				return false;
			}
			break;
		case 17:
			if (reListNum1 < 1) {
				Toast.makeText(con, "请选择胆码", 3).show();
				return false;
			}
			if (reListNum2 < 1) {
				Toast.makeText(con, "请选择拖码", 3).show();
				return false;
			}
			break;
		case 18:
			if (reListNum1 < 1) {
				Toast.makeText(con, "请选择胆码", 3).show();
				return false;
			}
			if (reListNum2 < 1) {
				Toast.makeText(con, "请选择拖码", 3).show();
				return false;
			}
			break;
		case 19:
			if (reListNum1 < 1) {
				Toast.makeText(con, "请选择胆码", 3).show();
				return false;
			}
			if (reListNum2 < 1) {
				Toast.makeText(con, "请选择拖码", 3).show();
				return false;
			}
			break;

		}
		// Also reached for any kind outside 0 to 19, which is accepted without a hint.
		return true;
	}

	/**
	 * selectKind_c names the target group (1, 2 or 3, for reList1 to reList3). No branch tests
	 * whether selectNum_c is already in its own target group. Kinds other than 8, 9 and 12 to 19
	 * return true unchecked, and reList3 is read only for kind 9.
	 */
	public static boolean selectShow(Context con, int PlayKind,
			ArrayList<Integer> reList1,ArrayList<Integer> reList2,ArrayList<Integer> reList3, int selectNum_c,
			int selectKind_c) {
		switch (PlayKind) {
		case 8:
			// A number held in group 1 cannot go into group 2, and one held in group 2 cannot go
			// into group 1; with selectKind_c 3 neither branch matches and the call returns true.
			if (reList1.contains(selectNum_c) && selectKind_c == 2) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			} else if (reList2.contains(selectNum_c) && selectKind_c == 1) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			}
			break;
		case 9:
			// For kind 9 a number is refused when it is already in either of the other groups.
			// For example, 5 held in group 1 but not in group 3 is refused for group 2.
			if ((reList1.contains(selectNum_c) || reList3.contains(selectNum_c)) && selectKind_c == 2) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			} else if ((reList2.contains(selectNum_c) || reList3.contains(selectNum_c)) && selectKind_c == 1) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			}else if ((reList1.contains(selectNum_c) || reList2.contains(selectNum_c)) && selectKind_c == 3) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			}
			break;
		case 12:
			// The group-one cap is tested first, so once group one is full, every further
			// group-one pick gets the cap hint even if the number is also in group two. The caps
			// run from 1 for kind 12 up to 6 for kind 17, then 1 for kind 18 and 2 for kind 19.
			if(reList1.size()>=1 && selectKind_c == 1){
				Toast.makeText(con, "最多选择一个胆码", 3).show();
				return false;
			}else if (reList1.contains(selectNum_c) && selectKind_c == 2) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			} else if (reList2.contains(selectNum_c) && selectKind_c == 1) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			}
			break;
		case 13:
			if(reList1.size()>=2 && selectKind_c == 1){
				Toast.makeText(con, "最多选择两个胆码", 3).show();
				return false;
			}else if (reList1.contains(selectNum_c) && selectKind_c == 2) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			} else if (reList2.contains(selectNum_c) && selectKind_c == 1) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			}
			break;
		case 14:
			if(reList1.size()>=3 && selectKind_c == 1){
				Toast.makeText(con, "最多选择三个胆码", 3).show();
				return false;
			}else if (reList1.contains(selectNum_c) && selectKind_c == 2) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			} else if (reList2.contains(selectNum_c) && selectKind_c == 1) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			}
			break;
		case 15:
			if(reList1.size()>=4 && selectKind_c == 1){
				Toast.makeText(con, "最多选择四个胆码", 3).show();
				return false;
			}else if (reList1.contains(selectNum_c) && selectKind_c == 2) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			} else if (reList2.contains(selectNum_c) && selectKind_c == 1) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			}
			break;
		case 16:
			if(reList1.size()>=5 && selectKind_c == 1){
				Toast.makeText(con, "最多选择五个胆码", 3).show();
				return false;
			}else if (reList1.contains(selectNum_c) && selectKind_c == 2) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			} else if (reList2.contains(selectNum_c) && selectKind_c == 1) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			}
			break;
		case 17:
			if(reList1.size()>=6 && selectKind_c == 1){
				Toast.makeText(con, "最多选择六个胆码", 3).show();
				return false;
			}else if (reList1.contains(selectNum_c) && selectKind_c == 2) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			} else if (reList2.contains(selectNum_c) && selectKind_c == 1) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			}
			break;
		case 18:
			if(reList1.size()>=1 && selectKind_c == 1){
				Toast.makeText(con, "最多选择一个胆码", 3).show();
				return false;
			}else if (reList1.contains(selectNum_c) && selectKind_c == 2) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			} else if (reList2.contains(selectNum_c) && selectKind_c == 1) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			}
			break;
		case 19:
			if(reList1.size()>=2 && selectKind_c == 1){
				Toast.makeText(con, "最多选择两个胆码", 3).show();
				return false;
			}else if (reList1.contains(selectNum_c) && selectKind_c == 2) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			} else if (reList2.contains(selectNum_c) && selectKind_c == 1) {
				Toast.makeText(con, "每一位不能重复", 3).show();
				return false;
			}
			break;
		}
		return true;
	}
}
