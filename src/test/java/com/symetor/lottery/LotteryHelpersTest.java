/*
 * Calls the lottery helpers' static methods directly under Robolectric. The tests cover stake
 * counts, the choice checks and the toasts they show, and how updateLottery fills the shared
 * entity that must survive a Parcel round trip.
 */
package com.symetor.lottery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.symetor.lottery.bean.LotteryEntity;
import com.symetor.lottery.util.ChooseNumUtil;
import com.symetor.lottery.util.CountZhuUpdateView;
import com.symetor.lottery.util.SelectNumCal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The lottery helpers' public calls. */
@RunWith(RobolectricTestRunner.class)
public class LotteryHelpersTest {

	/**
	 * Static and shared by all tests. Only the parcel test fills it, so in any other test its
	 * twenty entries are null.
	 */
	static final String[] KINDS = new String[20];

	static ArrayList<Integer> list(Integer... n) {
		return new ArrayList<Integer>(Arrays.asList(n));
	}

	@Test
	public void stakeCountsFollowTheKindsRules() {
		// The first two counts are plain combinations: 5·4·3/3! = 10 and C(25,7) = 480700.
		assertEquals(10, SelectNumCal.getStakeCntByNormal(5, 3));
		assertEquals(480700, SelectNumCal.getStakeCntByNormal(25, 7));
		assertEquals(4, SelectNumCal.getStakeCntByBraveryTow(6, 5, 2));
		assertEquals(6, SelectNumCal.calZhu(0, 4, 0, 0));
		assertEquals(10, SelectNumCal.calZhu(1, 5, 0, 0));
		// With kind 11, two chosen numbers give no stake at all.
		assertEquals(0, SelectNumCal.calZhu(11, 2, 0, 0));
		assertEquals(12, SelectNumCal.calZhu(8, 3, 4, 0));
		assertEquals(10, SelectNumCal.calZhu(14, 1, 5, 0));
	}

	@Test
	public void choiceChecksRefuseTooFewAndRepeatedNumbers() {
		// With kind 0, one number is refused with a minimum-of-two toast, while two numbers pass.
		assertFalse(ChooseNumUtil.showText(RuntimeEnvironment.getApplication(), 0, 1, 0, 0));
		assertEquals("最少选择2个号码", ShadowToast.getTextOfLatestToast());
		assertTrue(ChooseNumUtil.showText(RuntimeEnvironment.getApplication(), 0, 2, 0, 0));
		// The same kind-8 choice is refused when the fifth argument is 5 and accepted when it is
		// 6.
		assertFalse(ChooseNumUtil.selectShow(RuntimeEnvironment.getApplication(), 8, list(5), list(), list(), 5, 2));
		assertTrue(ChooseNumUtil.selectShow(RuntimeEnvironment.getApplication(), 8, list(5), list(), list(), 6, 2));
		assertFalse(ChooseNumUtil.selectShow(RuntimeEnvironment.getApplication(), 9, list(3), list(), list(), 3, 2));
	}

	@Test
	public void groupsFollowEachOtherInSelectNumAndSurviveAParcel() {
		Arrays.fill(KINDS, "kind");
		// The groups are copied one after another into selectNum. For kind 8, {1,2} and {3,4} give
		// 1,2,3,4 followed by 0, and the empty third group adds nothing.
		CountZhuUpdateView.updateLottery(8, KINDS, 4, list(1, 2), list(3, 4), list());
		assertArrayEquals(new int[] { 1, 2, 3, 4, 0 }, Arrays.copyOf(CountZhuUpdateView.getLotteryEntity().selectNum, 5));
		CountZhuUpdateView.updateLottery(9, KINDS, 8, list(1, 2), list(3, 4), list(5, 6));
		LotteryEntity three = CountZhuUpdateView.getLotteryEntity();
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 0 }, Arrays.copyOf(three.selectNum, 7));
		assertEquals("复式", three.danfuString);

		Parcel parcel = Parcel.obtain();
		three.writeToParcel(parcel, 0);
		// Writing leaves the parcel's position at its end, so it is rewound before CREATOR reads
		// it back.
		parcel.setDataPosition(0);
		LotteryEntity back = LotteryEntity.CREATOR.createFromParcel(parcel);
		assertArrayEquals(three.selectNum, back.selectNum);
		// The stake text of the kind-9 entry survives the round trip.
		assertEquals("8注", back.zhuNum);
	}
}
