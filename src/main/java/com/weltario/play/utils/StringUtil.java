package com.weltario.play.utils;

/**
 * 字符串处理工具类
 */
public class StringUtil {

	/**
	 * 判断字符串是否为null或去除首尾空白后长度为0
	 * 
	 * @param s
	 *            待校验字符串
	 * @return true: 字符串为null或者去除首尾空白后长度为0 false: 字符串有值
	 */
	public static boolean isBlank(String s) {
		// Whitespace-only strings count as blank, e.g. "  " is blank but " a " is not.
		return s == null || s.trim().length() == 0;
	}
}
