/*
 * Static string helpers for blank checks, regex matching, number parsing and checks, decimal
 * truncation, display width and byte-size formatting. Many methods call isEmpty first, so null and
 * whitespace-only input get the method's fallback (null, false or 0) before any regex or parse
 * runs. getLength, and LengthFilter elsewhere, share the width rule in isDoubleByte, where any
 * char from 128 up counts two. StringToInt and StringToLong log parse failures through ZDLog and
 * return 0 instead of throwing.
 */
package com.dalroren.game.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	public static final String CHARACTER = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	public static final char[] BLANK_CHARACTER = { '\t', ' ', '\b', '\n',
			'\f', '\r', '\t' };

	/**
	 * True for null or for a string that String.trim reduces to nothing, that is, one made only of
	 * chars at or below U+0020; other Unicode spaces count as content.
	 */
	public static boolean isEmpty(String string) {
		return string == null || "".equals(string.trim());
	}


	/**
	 * Returns each match as {start, end}, end exclusive, in the order found. Gives null, not an
	 * empty list, when either argument is null or blank, and an empty list when nothing matches; a
	 * malformed pattern throws PatternSyntaxException.
	 */
	public static List<int[]> getMatStrIndex(String regexStr, String text) {
		List<int[]> matchIndexs = null;
		if (!isEmpty(regexStr) && !isEmpty(text)) {
			Pattern p = Pattern.compile(regexStr);
			Matcher m = p.matcher(text);
			matchIndexs = new ArrayList<int[]>();

			while (m.find()) {
				int[] indItem = new int[]{m.start(), m.end()};
				matchIndexs.add(indItem);// 保存结果集合
			}
		}
		return matchIndexs;
	}
	
	
	/**
	 * 判断字符串是数字类型(包括小数)
	 * @param text
	 * @return
	 */
	public static boolean isNumberal(String text){
		boolean b = false;
		if(isEmpty(text)){
			return b;
		}
		// An optional sign, then digits, then optionally a dot with at least one digit: "-3.5" and
		// " 42 " (trimmed below) pass, while ".5", "5." and "1e3" fail. The pattern is compiled on
		// every call.
		String regStr = "^[-+]?(([0-9]+)([.]([0-9]+))?)$";
		Matcher matcher = Pattern.compile(regStr).matcher(text.trim());
		b = matcher.matches();
		return b;
	}
	
	/**
	 * 邮箱验证
	 * @param string
	 * @return
	 */
	public static boolean isEmail(String string){
		String pattern1 = "\\w+@\\w+\\.(com\\.cn)|\\w+@\\w+\\.(com|cn)";
		return string.matches(pattern1);
	}
	
	/**
	 * 从字符串中指定小数位
	 * @param text
	 * @param decimalNum
	 * @return string:满足条件的字符串；null：不满足条件
	 */
	public static String conDeciStr(String text, int decimalNum){  
		String str = null;
		boolean check = decimalNum < 0;
		check |= isEmpty(text);
		if(check || !isNumberal(text)){
			return str;
		}
		str = text.trim();
		// Truncates and never rounds: "3.14159" with 2 gives index 1, end 1 + 1 + 2 = 4, result
		// "3.14"; with 0 the dot is dropped as well, giving "3". Shorter fractions stay whole
		// through the clamp, and text without a dot comes back trimmed but unchanged.
		int index = str.indexOf(".");
		if(-1 != index){
			int end = index;
			if(decimalNum != 0){
				end++;
			}
			end += decimalNum;
			if(str.length() < end){
				end = str.length();
			}
			str = str.substring(0, end);
		}
		return str;
	}
	
	/**
	 * 查找字符是否存在
	 * @param src
	 * @param dest
	 * @return
	 */
	public static boolean findStr(String src, String dest){
		boolean b = false;
		if(src == null || dest == null){
			return b;
		}
		// dest is compiled as a regex, not searched literally, so '.' or '(' act as pattern
		// syntax; an empty dest matches at once and returns true.
		Pattern p = Pattern.compile(dest);
	    Matcher m = p.matcher(src) ;
	    b = m.find();
	    return b;
	}

	/**
	 * 字符串转换为int
	 * 
	 * @param string
	 * @return
	 */
	public static final int StringToInt(String string) {
		int nResult = 0;
		if (!StringUtils.isEmpty(string)) {
			try {
				// isEmpty trims but parseInt does not, so padded input such as " 5" fails here and
				// yields 0, the same result as "0" or blank input.
				nResult = Integer.parseInt(string);
			} catch (NumberFormatException e) {
				ZDLog.e(e);
			}
		}
		return nResult;
	}
	
	/**
	 * 字符串转换为long
	 * @param string
	 * @return
	 */
	public static final long StringToLong(String string){
		long nResult = 0;
		if(!StringUtils.isEmpty(string)){
			try{
				// Follows the same rule as StringToInt: blank, padded or out-of-range text gives
				// 0, and the failure is only logged.
				nResult = Long.parseLong(string);
			}catch(NumberFormatException e){
				ZDLog.e(e);
			}
		}
		return nResult;
	}

	/**
	 * 检查密码合法性 6-20位数字与字母（大小写）组合
	 * 
	 * @param password
	 * @return
	 */
	public static final boolean isUseablePassword(String password) {
		if (isEmpty(password))
			return false;

		// Accepts any mix of ASCII letters and digits from 6 to 20 long, all-digit or all-letter
		// strings included; spaces or any other char fail.
		return password.matches("^[a-zA-Z0-9]{6,20}$");
	}

	/**
	 * 判断是否是双字节字符
	 * 
	 * @param c
	 * @return
	 */
	public static final boolean isDoubleByte(char c) {
		// Any char code from 128 up counts as wide, so accented Latin letters weigh the same as
		// CJK characters.
		return c >= 128;
	}

	/**
	 * 获取字符串长度(一个汉字按两个字母的长度算)
	 * @param s
	 * @return
	 */
	public static final int getLength(String s){
		int nLength = 0;
		if(isEmpty(s)){
			return nLength;
		}
		// Counts UTF-16 chars, so "a中" gives 1 + 2 = 3.
		for(char ch : s.toCharArray()){
			if(isDoubleByte(ch)){
				nLength += 2;
			}
			else{
				nLength++;
			}
		}
		return nLength;
	}

	/**
	 * 格式化显示数据
	 * 
	 * @param size
	 * @return
	 */
	public static final String formatSize(long size) {
		// Shifts right by 10 per step until the value drops below 1024, keeping only the last
		// remainder as a two-digit fraction: 1024 gives "1K", 1048576 gives "1M". Negative sizes
		// fall into the bytes branch, and from 1024 G up only the whole gigabyte count is
		// returned, with no suffix.
		String retSize = "";
		if (size < 1024) {
			retSize = size + "B";
		} else {
			int swellSum = (int) (size % 1024); // 余数
			size >>= 10; // 除以1024
			if (size < 1024) {
				if (swellSum == 0) {
					retSize = "" + size + "K";
				} else {
					// Turns the remainder into two decimals of 1024: 1536 bytes leaves 512,
					// 512*100/1024 = 50, and 50/100 = 0.5, so the result is "1.5K".
					float swellPre = swellSum * 100 / 1024 / (float) 100;
					retSize = size + swellPre + "K";
				}
			} else {
				swellSum = (int) (size % 1024); // 余数
				size >>= 10; // 除以1024
				if (size < 1024) {
					if (swellSum == 0) {
						retSize = "" + size + "M";
					} else {
						float merSwell = swellSum * 100 / 1024 / (float) 100;
						retSize = size + merSwell + "M";
					}
				} else {
					swellSum = (int) (size % 1024); // 余数
					size >>= 10; // 除以1024
					if (size < 1024) {
						if (swellSum == 0) {
							retSize = "" + size + "G";
						} else {
							float merSwell = swellSum * 100 / 1024 / (float) 100;
							retSize = size + merSwell + "G";
						}
					} else {
						retSize = "" + size;
					}
				}
			}
		}
		return retSize;
	}

	/**
	 * 	判断是否为在输入框中以"*"显示的特殊字符
	 * @param c
	 * @return
	 */
	public static boolean ignoreChar(char c) {
		// Both bounds are exclusive, so this is true exactly for 0xD7A4 through 0xF8FF;
		// LengthFilter shows such chars as '*' and counts each as two.
		return (c > 0xd7a3 && c<0xf900);
	}

}
