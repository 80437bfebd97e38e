/*
 * Checks and masks user-entered text. Masking hides the middle of a name or phone number. The
 * checkers test account names, passwords, ID card numbers and real names against patterns, and
 * password encryption passes the text to MD5Utils. The EditTextWithDel overloads read the widget's
 * text and turn the boolean result into an empty string on success or a Chinese error message on
 * failure.
 */
package com.utils;

import android.util.Patterns;

import com.brariria.activity.custom.EditTextWithDel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoodexTextUtils {
	/**
	 * 中间部分显示为*
	 * 
	 * @param name
	 * @return
	 */
	public static String getShortName(String name) {
		StringBuilder str = new StringBuilder("");
		// Strings of three or fewer characters are returned unmasked.
		if (name.length() <= 3) {
			return name;
		} else if (name.length() >= 11) {// 手机号截取要特殊处理
			str.append(name.substring(0, 3)).append("****").append(name.substring(name.length() - 4, name.length()));
			return str.toString();
		}
		// For 4 to 10 characters, l = length/3 leading characters are kept and l or l+1 stars
		// follow. For length 5: l=1, r=2, giving one leading character, two stars and two trailing
		// characters.
		int l = name.length() / 3;
		int r = name.length() % 3;
		str.append(name.substring(0, l));
		int n = 0;
		if (r == 0) {
			n = l;
		} else {
			n = l + 1;
		}
		for (int i = 0; i < n; i++) {
			str.append("*");
		}
		// The suffix takes one extra character only when r is 2, so prefix, stars and suffix
		// always add up to the original length (3l, 3l+1 or 3l+2).
		str.append(name.substring(name.length() - (l + (r == 2 ? 1 : 0)), name.length()));
		return str.toString();
	}

	/**
	 * 检查账号名是否合法
	 * 
	 * @param accountName
	 * @param type
	 *            1: 邮箱; 2: 手机号; 其他: 手机号或邮箱
	 * @return
	 */
	private static boolean checkAccountName(String accountName, int type) {
		// Type 1 accepts only an email address. Type 2 accepts only 11 digits starting with 1
		// whose second digit is 3-9. Any other type accepts either form.
		switch (type) {
		case 1:
			return Patterns.EMAIL_ADDRESS.matcher(accountName).matches();
		case 2:
			Pattern namePer = Pattern.compile("^1[3-9]\\d{9}$");
			Matcher nameSubmit = namePer.matcher(accountName);
			return nameSubmit.matches();

		}
		Pattern namePer2 = Pattern.compile("^1[3-9]\\d{9}$");
		Matcher nameSubmit2 = namePer2.matcher(accountName);
		return nameSubmit2.matches() || Patterns.EMAIL_ADDRESS.matcher(accountName).matches();
	}

	/**
	 * 加密密码
	 * 
	 * @param str
	 * @return
	 */
	public static String encryptPassword(String str) {
		return MD5Utils.md5(str);
	}

	/**
	 * 检查密码是否合法
	 * 
	 * @param str
	 * @return 0: 合法; 1: 长度不在8-20个字符之间; 其他: 格式不符
	 */
	private static int checkPassword(String str) {
		// Codes returned: 1 when the length is outside 8-20; 2 when there is no digit or the first
		// character is a digit; 3 when there is no letter or no uppercase letter; 4 when there is
		// no lowercase letter. For example, Abcdefg1 returns 0.
		if (str.length() < 8 || str.length() > 20) {
			return 1;
		}
		if (Pattern.compile("[^0-9]+").matcher(str).matches()) {
				return 2;
		}
		if (Pattern.compile("[^a-zA-Z]+").matcher(str).matches()) {
			return 3;
		}
		if (Pattern.compile("^[0-9].*").matcher(str).matches()) {
				return 2;
		}
		if (Pattern.compile("[^A-Z]+").matcher(str).matches()) {
			return 3;
		}
		if (Pattern.compile("[^a-z]+").matcher(str).matches()) {
			return 4;
		}
		if (Pattern.compile("[^0-9]+").matcher(str).matches()) {
			return 5;
		}
		return 0;
	}
	 //6-20个字符，不能全部为特殊字符
	private static int checkTranslationPassword(String str) {
		// Returns 1 for a length outside 6-20, and 2 when no character is a letter or digit, so a
		// single letter or digit is enough to pass.
		if (str.length() < 6 || str.length() > 20) {
			return 1;
		}
	 
		 if( Pattern.compile("[^0-9a-zA-Z]+").matcher(str).matches()){
				return 2;
		 }
		return 0;
	}

	/**
	 * 检测身份证号码
	 * 
	 * @param et
	 * @return 身份证格式是否正确
	 */
	public static String checkIDCardNumber(EditTextWithDel et) {
		// An empty string means valid; any non-empty result is the message to show.
		return checkIDCardNumber(et.getText().toString()) ? "" : "身份证号格式错误";
	}

	/**
	 * 检测身份证号码
	 * 
	 * @param value
	 * @return 身份证格式是否正确
	 */
	public static boolean checkIDCardNumber(String value) {
		boolean result = false;
		// An 18-character value must match the pattern and the check character. A 15-character
		// value is checked by pattern only. Any other length gives false.
		if (value.length() == 18) {
			// The pattern needs a non-zero first digit and a year starting 18, 19 or 2x/3x. Month
			// 02 is matched separately with days 01-29, and the other months take days 01-31.
			Pattern p = Pattern
					.compile("^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}(((0(1|[3-9]))|(1[0-2]))(([0-2][1-9])|([1-3]0)|31)|(02)(([0-2][1-9])|(10|20)))\\d{3}[0-9Xx]$");
			if (p.matcher(value).matches()) {
				int iSum = 0;
				int[] iArr = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
				char[] cArr = "10X98765432".toCharArray();
				// Each of the first 17 digits is multiplied by its weight and the products are
				// summed. The sum modulo 11 indexes cArr for the expected last character, e.g.
				// remainder 2 expects X. The upper-casing lets x also pass.
				for (int i = 0; i < 17; i++) {
					iSum += (Integer.valueOf(value.substring(i, i + 1))).intValue() * iArr[i];
				}
				int remainder = iSum % 11;
				if (value.toUpperCase().charAt(value.length() - 1) == cArr[remainder]) {
					result = true;
				} else {
					result = false;
				}
			} else {
				result = false;
			}
		} else if (value.length() == 15) {
			Pattern p = Pattern
					.compile("^[1-9]\\d{5}\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|([1-3]0)|31)\\d{3}$");
			result = p.matcher(value).matches();
		}
		return result;
	}

	/**
	 * 检测真实姓名
	 * 
	 * @param et
	 * @return 真实姓名格式是否正确
	 */
	public static String checkRealName(EditTextWithDel et) {
		return checkRealName(et.getText().toString()) ? "" : "请输入2-50个汉字";
	}

	/**
	 * 检测真实姓名
	 * 
	 * @param realName
	 * @return 真实姓名格式是否正确
	 */
	public static boolean checkRealName(String realName) {
		// Requires 2 to 50 characters, all in the common CJK range; spaces, dots or Latin letters
		// fail.
		Pattern p = Pattern.compile("^[\u4e00-\u9fa5]{2,50}$");
		return p.matcher(realName).matches();
	}
	
}
