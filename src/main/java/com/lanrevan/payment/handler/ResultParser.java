/*
 * Turns a JSON reply string into a MapResult of its top-level fields, and throws PayException for
 * server-reported errors and for malformed input. parse runs checkError first, which throws with
 * the server's own code when the reply carries an error object. Only then does parse copy every
 * top-level key into a HashMap. The strict MapResult getters throw code 405 for a missing key,
 * while getOptString returns null and getMapFromArray returns an empty map.
 */
package com.lanrevan.payment.handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.lanrevan.core.exception.PayException;
import com.lanrevan.localization.ChargeMessages;

public class ResultParser {
	
	public static class MapResult{
		private final Map map;

		private MapResult(Map map) {
			super();
			this.map = map;
		}
		
		/**
		 * A missing key throws 405; a present value that is not a String fails the cast with
		 * ClassCastException.
		 */
		public String getString(String key) throws PayException{
			Object obj = this.map.get(key);
			if(obj!=null){
				return (String)obj;
			}else{
				throw new PayException(ChargeMessages.CODE_ERROR_405, "key: " + key + " not exsits");	
			}
		}
		
		/**
		 * Flattens a JSON array of objects into a map from each keyStr value to its valueStr
		 * value. Example: [{"id":"1","name":"A"}] with keyStr "id" and valueStr "name" gives
		 * {"0":"0","1":"A"}, because the map starts with a "0" entry; a later duplicate key
		 * overwrites an earlier one.
		 */
		public HashMap getMapFromArray(String key,String keyStr,String valueStr){
			Object obj = this.map.get(key);
			HashMap resultMap;
			if(obj==null){
				resultMap = new HashMap();
				return resultMap;
			}
			else{
				resultMap = new HashMap();
				resultMap.put("0", "0");
				try {
					JSONArray categoryJsonArr = (JSONArray) obj;
					for(int i=0;i<categoryJsonArr.length();i++){
			            String str = categoryJsonArr.get(i).toString();
			            JSONObject category = (JSONObject) new JSONTokener(str).nextValue();
			            resultMap.put(category.getString(keyStr),category.getString(valueStr));
			        }
				} catch (Exception e) {
					System.out.println("key: " + key + " keyStr:"+keyStr+" valueStr:"+valueStr);
				}
				return resultMap;
			}
		}
		
		public String getOptString(String key){
			Object obj = this.map.get(key);
			if(obj!=null){
				return (String)obj;
			}else{
				return null;
			}
		}
		
		/**
		 * The value must already be an Integer; a number that org.json parsed as a Long or a
		 * Double fails the cast.
		 */
		public int getInt(String key) throws PayException{
			Object obj = this.map.get(key);
			if(obj!=null){
				return (Integer)obj;
			}else{
				throw new PayException(ChargeMessages.CODE_ERROR_405, "key: " + key + " not exsits");
			}
		}
		
		public Object getObject(String key) throws PayException{
			Object obj = this.map.get(key);
			if(obj!=null){
				return obj;
			}else{
				throw new PayException(ChargeMessages.CODE_ERROR_405, "key: " + key + " not exsits");
			}
		}

		@Override
		public String toString() {
			return "MapResult [map=" + map + "]";
		}
	}
	



	
	/**
	 * Example: {"a":"x","n":2} gives a map with a → "x" and n → 2; a top-level array fails the
	 * JSONObject cast and becomes a 405 whose message is the stack trace text.
	 */
	public static MapResult parse(String result) throws PayException{
		final Map map = new HashMap();
		checkError(result);
		try {
	        JSONTokener jsonParser = new JSONTokener(result);
	        JSONObject resultObj = (JSONObject) jsonParser.nextValue();
	        Iterator it = resultObj.keys();
	        while(it.hasNext()){
	        	String key = (String) it.next();
	        	Object value = resultObj.get(key);
	        	map.put(key, value);
	        }
	    } catch (JSONException ex) {
	      StackTraceElement[] eStrings = ex.getStackTrace();
	      StringBuilder sBuilder = new StringBuilder();
	      for(StackTraceElement string : eStrings){
	    	  sBuilder.append(string.toString() + "\n");
	      }
	      throw new PayException(ChargeMessages.CODE_ERROR_405,sBuilder.toString());
	    } catch (Exception ex) {
		StackTraceElement[] eStrings = ex.getStackTrace();
		StringBuilder sBuilder = new StringBuilder();
		for (StackTraceElement string : eStrings) {
			sBuilder.append(string.toString() + "\n");
		}
		throw new PayException(ChargeMessages.CODE_ERROR_405, sBuilder.toString()); // 未知错误
	}
		return new MapResult(map);
	}
	
	
	
	
	/**
	 * A null reply returns at once, and a reply that lacks any of the words error, code and
	 * message returns without parsing. Example: {"error":{"code":601,"message":"x"}} throws
	 * PayException with code 601.
	 */
	private static void checkError(String result) throws PayException {
		if(result == null){
			return;
		}
		if(result.contains("error") && result.contains("code") && result.contains("message")){
			try {
		        JSONTokener jsonParser = new JSONTokener(result);
		        JSONObject resultObj = (JSONObject) jsonParser.nextValue();
		        if(resultObj.has("error")){
		        	JSONObject errorObj = resultObj.getJSONObject("error");
		        	if(errorObj != null){
		        		int code = errorObj.getInt("code");
		        		String message = errorObj.getString("message");
		        		throw new PayException(code,message);
		        	}
		        }
		    } catch (JSONException ex) {
		      StackTraceElement[] eStrings = ex.getStackTrace();
		      StringBuilder sBuilder = new StringBuilder();
		      for(StackTraceElement string : eStrings){
		    	  sBuilder.append(string.toString() + "\n");
		      }
		      throw new PayException(ChargeMessages.CODE_ERROR_405," e: " + sBuilder.toString());
		    } 
			catch (PayException ex) {
		      StackTraceElement[] eStrings = ex.getStackTrace();
		      StringBuilder sBuilder = new StringBuilder();
		      for(StackTraceElement string : eStrings){
		    	  sBuilder.append(string.toString() + "\n");
		      }
		      throw new PayException(ex.getCode(),sBuilder.toString());
		    }catch (Exception ex) {
				StackTraceElement[] eStrings = ex.getStackTrace();
				StringBuilder sBuilder = new StringBuilder();
				for (StackTraceElement string : eStrings) {
					sBuilder.append(string.toString() + "\n");
				}
				throw new PayException(ChargeMessages.CODE_ERROR_405, sBuilder.toString()); // 未知错误
			}
		}
	}
	
	

}
