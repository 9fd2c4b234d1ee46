/*
 * Process-wide helper singleton for input checks, a reversible hex encoding of password text,
 * today's date and mobile number masking and validation. It keeps no state beyond its two
 * constants and the instance itself.
 */
package com.symetor.lottery.util;

import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具：输入检查、密码转换、日期、手机号
 */
public class CommonUtils {

	/**
	 * Exactly eleven digits, starting with 1 and then a digit from 3 to 9. Anything else fails,
	 * including surrounding spaces.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final int PASSWORD_KEY = 0x5a;

	private static CommonUtils instance;

	private CommonUtils() {
	}

	public static synchronized CommonUtils getInstance() {
		if (instance == null) {
			instance = new CommonUtils();
		}
		return instance;
	}

	/**
	 * 非null且去除空白后不为空
	 */
	public boolean checkString(String str) {
		return str != null && str.trim().length() > 0;
	}

	public boolean checkEditText(EditText editText) {
		return editText != null && checkString(editText.getText().toString());
	}

	/**
	 * 密码转换：UTF-8字节与密钥异或后写成十六进制，可直接放进URL；decode还原
	 */
	public String convertMD5(String inStr) {
		if (inStr == null) {
			return null;
		}
		StringBuilder out = new StringBuilder();
		try {
			for (byte b : inStr.getBytes("UTF-8")) {
				// Each UTF-8 byte becomes two lowercase hex digits, so the output is always twice
				// the byte count. For example 'a' (0x61) XOR 0x5a gives 0x3b, written "3b".
				out.append(String.format("%02x", (b ^ PASSWORD_KEY) & 0xff));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return out.toString();
	}

	/**
	 * convertMD5的逆转换
	 */
	public String decode(String inStr) {
		if (inStr == null) {
			return null;
		}
		// Halving drops an odd trailing hex digit, and a pair that isn't hex throws
		// NumberFormatException.
		byte[] bytes = new byte[inStr.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (Integer.parseInt(inStr.substring(2 * i, 2 * i + 2), 16) ^ PASSWORD_KEY);
		}
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * 当前日期，如 2014-05-20
	 */
	public String getCurDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/**
	 * 隐藏手机号中间四位，如 138****5678；不足11位原样返回
	 */
	public static String getAsteriskUserMobile(String mobile) {
		if (mobile == null || mobile.length() < 11) {
			return mobile;
		}
		// Keeps the first three characters and everything from index 7, so a 12-character input
		// keeps five trailing characters.
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	public static boolean isPhoneNumberValid(String phoneNumber) {
		return phoneNumber != null && MOBILE.matcher(phoneNumber).matches();
	}
}
