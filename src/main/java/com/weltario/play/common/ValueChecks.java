/*
 * Null-safe emptiness checks: a string is blank when it is null or only whitespace, and a list is
 * empty when it is null or has size zero.
 */
package com.weltario.play.common;

import java.util.ArrayList;

/**
 *  参数校验 
 */
public class ValueChecks {
	/**
	 * 当值不为空时返回true
	 */
	public static boolean isNotBlank(String value) {
		if (value != null && !"".equals(value.trim())) {
			return true;
		}
		return false;
	}
	
	public static boolean isNotEmpty(ArrayList list){
		if(list!=null && list.size()>0){
			return true;
		}
		return false;
	}
}
