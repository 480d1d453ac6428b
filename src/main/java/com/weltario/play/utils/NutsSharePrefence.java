/*
 * Stores and reads values in the app's private SharedPreferences file named "save", which every
 * method here shares. Lists of string maps are kept as one JSON array string, primitives map to
 * typed entries, and Serializable objects are Java-serialized and Base64-encoded into a string.
 * Every write uses commit(), so it finishes before returning. Static methods take a Context on
 * each call, while instance methods use the Context given to the constructor. The read methods
 * fall back to defaults instead of throwing on parse or lookup errors.
 */
package com.weltario.play.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他通过SharedPreferences保存数据的辅助类
 */
public class NutsSharePrefence {
	
	
	/**
	 * Used by every instance method; the static methods ignore it.
	 */
	Context context;
	

	public NutsSharePrefence(Context context) {
		this.context = context;
	}

	// 保存一个list<map>格式
	public static void saveInfo(Context context, String key,
			List<Map<String, String>> mList) {

		// Each map becomes one JSON object, in list order; for example [{a=1},{b=2}] is stored as
		// [{"a":"1"},{"b":"2"}]. Any earlier value under the key is overwritten.
		JSONArray array = new JSONArray();
		for (int i = 0; i < mList.size(); i++) {
			Map<String, String> record = mList.get(i);
			Iterator<Map.Entry<String, String>> iterator = record.entrySet()
					.iterator();
			JSONObject object = new JSONObject();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator
						.next();
				try {
					// A failed put drops just that entry; the rest of the map is still stored.
					object.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
				}
			}
			array.put(object);
		}
		// save to preferences
		SharedPreferences p = context.getSharedPreferences("save",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = p.edit();
		editor.putString(key, array.toString());
		editor.commit();
	}

	/**
	 * 读取list<map>格式
	 * */
	public static List<Map<String, String>> getInfo(Context context,
			String key) {
		List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
		SharedPreferences p = context.getSharedPreferences("save",
				Context.MODE_PRIVATE);
		// A missing key yields "", which the JSONArray constructor rejects, so the catch leaves
		// the list empty.
		String data = p.getString(key, "");
		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				// names() returns null for an empty object, so {} becomes an empty map rather than
				// an error.
				JSONArray ar = object.names();
				if (ar != null)
					for (int j = 0; j < ar.length(); j++) {
						String name = ar.getString(j);
						String value = object.getString(name);
						map.put(name, value);
					}
				mList.add(map);
			}
		} catch (JSONException e1) {

		}
		// If parsing fails partway through, the maps read before the failure are still returned.
		return mList;
	}

	// ----------基本数据类型
	public void saveString(String key, String value) {
		SharedPreferences preference = context.getSharedPreferences("save",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String loadString(String key) {
		// This text is returned only if the lookup throws; a missing key gives "".
		String string = "Loading Fail";
		try {
			SharedPreferences preference = context.getSharedPreferences("save",
					Context.MODE_PRIVATE);
			string = preference.getString(key, "");
		} catch (Exception e) {
		}
		return string;
	}

	public void saveInt(String key, int value) {
		SharedPreferences preference = context.getSharedPreferences("save",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public int loadInt(String key) {
		// A missing key and a failed lookup both give 0, the same as a stored 0.
		int result = 0;
		try {
			SharedPreferences preference = context.getSharedPreferences("save",
					Context.MODE_PRIVATE);
			result = preference.getInt(key, 0);
		} catch (Exception e) {

		}

		return result;
	}

	public void saveLong(String key, long value) {
		SharedPreferences preference = context.getSharedPreferences("save",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public long loadLong(String key) {
		long resutl = 0;
		try {
			SharedPreferences preference = context.getSharedPreferences("save",
					Context.MODE_PRIVATE);
			resutl = preference.getLong(key, 0);
		} catch (Exception e) {

		}
		return resutl;

	}

	public void saveFloat(String key, float value) {
		SharedPreferences preference = context.getSharedPreferences("save",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public float loadFloat(String key) {
		float result = 0;
		try {
			SharedPreferences preference = context.getSharedPreferences("save",
					Context.MODE_PRIVATE);
			result = preference.getFloat(key, 0);
		} catch (Exception e) {
		}
		return result;
	}

	public void saveBoolean(String key, Boolean value) {
		SharedPreferences preference = context.getSharedPreferences("save",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public Boolean loadBoolean(String key) {
		// A missing key gives false, but if the lookup throws (for example, the key holds a
		// string), the initial true is returned.
		Boolean result = true;
		try {
			SharedPreferences preference = context.getSharedPreferences("save",
					Context.MODE_PRIVATE);
			result = preference.getBoolean(key, false);
		} catch (Exception e) {

		}

		return result;
	}

	// ---------------------Bean类型
	public Object getBean(String key) {
		// Reverses putBean. A missing or empty string gives null; otherwise the string is
		// Base64-decoded and deserialized. Any decode or class error is logged and null is
		// returned.
		Object bean = null;
		try {
			SharedPreferences preference = context.getSharedPreferences("save",
					Context.MODE_PRIVATE);
			String string = preference.getString(key, "");
			if (!string.equals("")) {
				ByteArrayInputStream bais = new ByteArrayInputStream(
						Base64.decode(string.getBytes(), Base64.NO_PADDING));

				ObjectInputStream ois = new ObjectInputStream(bais);
				bean = ois.readObject();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;

	}

	public void removeKey(String key) {
		SharedPreferences preference = context.getSharedPreferences("save",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.remove(key);
		editor.commit();

	}

	public void putBean(String key, Object obj) {
		// An object that is not Serializable fails at once with IllegalArgumentException. An
		// IOException during writing, such as one from a field that cannot be serialized, is only
		// logged, and the stored value stays unchanged.
		if (obj instanceof Serializable) {// obj必须实现Serializable接口

			try {
				// 创建字节输出流
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// 创建对象输出流，并封装字节流
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				// 将对象写入字节流
				oos.writeObject(obj);
				// 将字节流编码成base64的字符窜
				String string_Base64 = new String(Base64.encode(
						baos.toByteArray(), Base64.DEFAULT));

				SharedPreferences mySharedPreferences = context
						.getSharedPreferences("save", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putString(key, string_Base64).commit();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			throw new IllegalArgumentException(
					"the obj must implement Serializble");
		}
	}

	/**
	 * Removes every key in the "save" file, including those written by saveInfo and putBean.
	 */
	public static void clear(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"save", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();

	}

	/**
	 * 判断是否已经保存 参数
	 * 
	 * @param key
	 *            key
	 * */
	public static boolean contains(Context context, String key) {
		SharedPreferences p = context.getSharedPreferences("save",
				Context.MODE_PRIVATE);
		// Checks presence only, so a key holding "" or 0 still counts as saved.
		return p.contains(key);
	}

}
