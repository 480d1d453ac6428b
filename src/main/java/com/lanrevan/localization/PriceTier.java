package com.lanrevan.localization;

import com.lanrevan.core.exception.PayException;
import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.init.PayInitializer;
import com.lanrevan.payment.handler.AppState;
import com.lanrevan.payment.handler.PriceLimits;
import com.lanrevan.payment.handler.ResultParser.MapResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对应价格档的短代和价格
 */
public class PriceTier {
	private String price;
	private String shortCode;
	private String keyword;
	private String category; // 服务类型
	private String label;
	private boolean flag = false;

	/**
	 * Private default tier with price 500, category "TRF" and label "Tools"; its short code and
	 * keyword stay null.
	 */
	private PriceTier() {
		this.price = "500";
		this.category = "TRF";
		this.label = "Tools";
	}

	/**
	 * All four arguments must be non-null because each one is copied with new String.
	 */
	public PriceTier(String price, String shortCode, String keyword,
			String category) {
		this.price = new String(price);
		this.shortCode = new String(shortCode);
		this.keyword = new String(keyword);
		this.category = new String(category);
		this.label = "";
	}

	/**
	 * 解析价格表
	 * 
	 * @throws PayException
	 */
	public static HashMap parsePriceList(MapResult xmlResult, String label)
			throws PayException {
		// Clears and then refills the shared tag list and price array as it parses, so an earlier
		// table never leaks into the new one.
		if (PayInitializer.tierPrices == null) {
			PayInitializer.tierPrices = new ArrayList<Integer>();
		}
		PayInitializer.tierPrices.clear(); // 每次获取价格表的时候都要更新

		Object object = xmlResult.getObject(label);
		HashMap hashMap = new HashMap<String, PriceTier>();
		try {
			JSONArray array = (JSONArray) object;
			if (AppState.priceValues != null) {
				AppState.priceValues = null;
			}
			AppState.priceValues = new int[array.length()]; // 每次更新需要重新创建空间
			for (int i = 0; i < array.length(); i++) {
				JSONObject temp = array.getJSONObject(i);

				// An entry that lacks price or shortcode leaves 0 in its slot, so priceValues
				// keeps one slot per array element.
				if (!temp.has("price") || !temp.has("shortcode")) {
					AppState.priceValues[i] = 0;
					continue;
				}

				if (temp.has("keyword")) {
					// short code keyword
					hashMap.put(temp.getString("price"), new PriceTier(temp
							.getString("price"), temp.getString("shortcode"),
							temp.getString("keyword"), ""));
				} else {
					// compat
					hashMap.put(temp.getString("price"), new PriceTier(temp
							.getString("price"), temp.getString("shortcode"),
							"", ""));
				}

				// A price that cannot be parsed counts as 0, and that 0 can become the minimum.
				int priceValue = LanreVanUtils.parseIntOrDefault(temp
						.getString("price"), 0);

				// 取得价格的最小值
				if (i == 0) {// 第一次初始化
					// The minimum is seeded only from element 0, so if element 0 is skipped the
					// minimum from an earlier parse still counts in the comparison.
					PriceLimits.minimum = priceValue;
				}
				if (priceValue < PriceLimits.minimum) {
					PriceLimits.minimum = priceValue;
				}

				if (!PayInitializer.tierPrices.contains(priceValue)) {
					// 去掉重复的
					PayInitializer.tierPrices.add(priceValue);
				}
				AppState.priceValues[i] = priceValue;
			}
		} catch (Exception e) {
			// A parse failure is swallowed, and whatever entries were added before it are still
			// returned.
			e.printStackTrace();
		}

		return hashMap;
	}

	/**
	 * @return 价格
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @return 关键字
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * @return 短代
	 */
	public String getShortCode() {
		return shortCode;
	}
}
