/*
 * Reads the named XML asset once, in the constructor, and keeps its language, product id,
 * promotion id and extra key; a repeated element overwrites the earlier value. Each "exchange"
 * element becomes a one-entry map appended to PayInitializer.pendingList, so building a parser
 * changes that shared list as a side effect.
 */
package com.lanrevan.localization;

import android.app.Activity;
import android.util.Xml;

import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.init.PayInitializer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProductConfigParser {

  /**
   * Stays -1 when no productId element exists; -1 is also the fallback handed to
   * parseIntOrDefault.
   */
  private int productId = -1;
  private String language = "th";
  private String promotionId = null;
  private String extraKey = null;

  public ProductConfigParser(Activity ac, String config) throws XmlPullParserException, IOException {

    try {
      InputStream is = ac.getResources().getAssets().open(config);
      XmlPullParser parser = Xml.newPullParser();
      parser.setInput(is, "utf-8");
      int event = parser.getEventType();
      while (event != XmlPullParser.END_DOCUMENT) {
        switch (event) {
          case XmlPullParser.START_TAG:
            if (parser.getName().equals("lang")) {
              // Trimmed and lower-cased, so " TH " is stored as "th"; without a lang element the
              // field keeps "th".
              language = new String(parser.nextText().trim().toLowerCase());
            } else if (parser.getName().equals("ek")) {
              extraKey = parser.nextText();
            } else if (parser.getName().equals("productId")) {
              productId = LanreVanUtils.parseIntOrDefault(parser.nextText(), -1);
            } else if (parser.getName().equals("promotionId")
              || parser.getName().equals("promotinId")) {
              promotionId = parser.nextText();
            } else if (parser.getName().equals("exchange")) {
              HashMap tempMap = new HashMap();
              String key = null;
              // If several "value" attributes exist, the last one wins. With none, the key stays
              // null and the trimmed text is stored under a null key, which HashMap allows.
              for (int i = 0; i < parser.getAttributeCount(); i++) {
                if (parser.getAttributeName(i).equals("value")) {
                  key = parser.getAttributeValue(i).trim();
                }
              }
              tempMap.put(key, parser.nextText().trim());
              PayInitializer.pendingList.add(tempMap);
            }
            break;
          default:
            break;
        }
        event = parser.next();
      }

      is.close();

    } catch (XmlPullParserException e) {
      // The same exception object reaches the caller; the constructor declares both types anyway.
      throw sneakyThrow(e);
    } catch (IOException e) {
      throw sneakyThrow(e);
    }
  }

  public int getProductId() {
    return productId;
  }

  public String getPromotionId() {
    return promotionId;
  }

  public String getExtraKey() {
    return extraKey;
  }

  // Rethrows a checked exception without declaring it on the constructor
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable is thrown unchanged and the
    // method never returns.
    throw (T) thrown;
  }
}
