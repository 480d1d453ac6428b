/*
 * Builds fixed price tables as raw HashMaps of PriceTier objects, creating a new map and new
 * entries on every call, so a caller that edits one result does not affect later calls. Every key
 * is the decimal string of the first PriceTier argument, and the fourth argument is "" throughout.
 * The tables differ in which amounts they cover and in whether the second and third arguments are
 * per-entry strings, shared strings or empty.
 */
package com.lanrevan.localization;

import java.util.HashMap;

public class PriceTables {

    // Primary price table
    public static HashMap buildPrimaryPriceTable() {
        // 23 amounts from "500" to "25000", each with a seven-digit second argument and empty text
        // fields. Keys are Strings, so a lookup must use this exact spelling: "1500" finds an
        // entry, while the Integer 1500 or "01500" return null.
        HashMap table = new HashMap();
        table.put("500", new PriceTier("500", "4192007", "", ""));
        table.put("900", new PriceTier("900", "4192032", "", ""));
        table.put("1000", new PriceTier("1000", "4192008", "", ""));
        table.put("1500", new PriceTier("1500", "4192009", "", ""));
        table.put("1900", new PriceTier("1900", "4192016", "", ""));
        table.put("2000", new PriceTier("2000", "4192010", "", ""));
        table.put("2500", new PriceTier("2500", "4192011", "", ""));
        table.put("2900", new PriceTier("2900", "4192017", "", ""));
        table.put("3000", new PriceTier("3000", "4192012", "", ""));
        table.put("3500", new PriceTier("3500", "4192018", "", ""));
        table.put("3900", new PriceTier("3900", "4192017", "", ""));
        table.put("4900", new PriceTier("4900", "4192019", "", ""));
        table.put("5000", new PriceTier("5000", "4192014", "", ""));
        table.put("5900", new PriceTier("5900", "4192020", "", ""));
        table.put("6900", new PriceTier("6900", "4192021", "", ""));
        table.put("7900", new PriceTier("7900", "4192022", "", ""));
        table.put("8900", new PriceTier("8900", "4192023", "", ""));
        table.put("9900", new PriceTier("9900", "4192024", "", ""));
        table.put("10000", new PriceTier("10000", "4192015", "", ""));
        table.put("14900", new PriceTier("14900", "4192025", "", ""));
        // The entries for "15000", "20000" and "25000" carry the same second arguments in this
        // table and in the secondary one.
        table.put("15000", new PriceTier("15000", "4192066", "", ""));
        table.put("20000", new PriceTier("20000", "4192067", "", ""));
        table.put("25000", new PriceTier("25000", "4192068", "", ""));
        return table;
    }

    /**
     * Same 23 keys as the primary table, so a key found in one is found in the other; the second
     * arguments of the first twenty entries all differ from the primary ones.
     */
    public static HashMap buildSecondaryPriceTable() {
        HashMap table = new HashMap();
        table.put("500", new PriceTier("500", "4192034", "", ""));
        table.put("900", new PriceTier("900", "4192047", "", ""));
        table.put("1000", new PriceTier("1000", "4192035", "", ""));
        table.put("1500", new PriceTier("1500", "4192036", "", ""));
        table.put("1900", new PriceTier("1900", "4192048", "", ""));
        table.put("2000", new PriceTier("2000", "4192037", "", ""));
        table.put("2500", new PriceTier("2500", "4192038", "", ""));
        table.put("2900", new PriceTier("2900", "4192049", "", ""));
        table.put("3000", new PriceTier("3000", "4192039", "", ""));
        table.put("3500", new PriceTier("3500", "4192040", "", ""));
        table.put("3900", new PriceTier("3900", "4192050", "", ""));
        table.put("4900", new PriceTier("4900", "4192051", "", ""));
        table.put("5000", new PriceTier("5000", "4192041", "", ""));
        table.put("5900", new PriceTier("5900", "4192052", "", ""));
        table.put("6900", new PriceTier("6900", "4192053", "", ""));
        table.put("7900", new PriceTier("7900", "4192054", "", ""));
        table.put("8900", new PriceTier("8900", "4192055", "", ""));
        table.put("9900", new PriceTier("9900", "4192056", "", ""));
        table.put("10000", new PriceTier("10000", "4192042", "", ""));
        table.put("14900", new PriceTier("14900", "4192057", "", ""));
        table.put("15000", new PriceTier("15000", "4192066", "", ""));
        table.put("20000", new PriceTier("20000", "4192067", "", ""));
        table.put("25000", new PriceTier("25000", "4192068", "", ""));
        return table;
    }

    /**
     * Same 23 keys again; every second argument here starts with "4078" rather than the "4192" of
     * the two tables above.
     */
    public static HashMap buildTertiaryPriceTable() {
        HashMap table = new HashMap();
        table.put("500", new PriceTier("500", "4078005", "", ""));
        table.put("900", new PriceTier("900", "4078021", "", ""));
        table.put("1000", new PriceTier("1000", "4078006", "", ""));
        table.put("1500", new PriceTier("1500", "4078014", "", ""));
        table.put("1900", new PriceTier("1900", "4078022", "", ""));
        table.put("2000", new PriceTier("2000", "4078007", "", ""));
        table.put("2500", new PriceTier("2500", "4078015", "", ""));
        table.put("2900", new PriceTier("2900", "4078018", "", ""));
        table.put("3000", new PriceTier("3000", "4078016", "", ""));
        table.put("3500", new PriceTier("3500", "4078017", "", ""));
        table.put("3900", new PriceTier("3900", "4078023", "", ""));
        table.put("4900", new PriceTier("4900", "4078019", "", ""));
        table.put("5000", new PriceTier("5000", "4078008", "", ""));
        table.put("5900", new PriceTier("5900", "4078024", "", ""));
        table.put("6900", new PriceTier("6900", "4078025", "", ""));
        table.put("7900", new PriceTier("7900", "4078026", "", ""));
        table.put("8900", new PriceTier("8900", "4078027", "", ""));
        table.put("9900", new PriceTier("9900", "4078020", "", ""));
        table.put("10000", new PriceTier("10000", "4078009", "", ""));
        table.put("14900", new PriceTier("14900", "4078028", "", ""));
        table.put("15000", new PriceTier("15000", "4078066", "", ""));
        table.put("20000", new PriceTier("20000", "4078066", "", ""));
        table.put("25000", new PriceTier("25000", "4078068", "", ""));
        return table;
    }

    /**
     * 26 amounts: the 23 of the tables above plus "30000", "50000" and "100000". Every entry
     * shares one second argument, and its third argument is the key followed by an underscore,
     * e.g. "1900" has third argument "1900_".
     */
    public static HashMap buildReferencePriceTable() {
        HashMap table = new HashMap();
        table.put("500", new PriceTier("500", "10000000000", "500_", ""));
        table.put("900", new PriceTier("900", "10000000000", "900_", ""));
        table.put("1000", new PriceTier("1000", "10000000000", "1000_", ""));
        table.put("1500", new PriceTier("1500", "10000000000", "1500_", ""));
        table.put("1900", new PriceTier("1900", "10000000000", "1900_", ""));
        table.put("2000", new PriceTier("2000", "10000000000", "2000_", ""));
        table.put("2500", new PriceTier("2500", "10000000000", "2500_", ""));
        table.put("2900", new PriceTier("2900", "10000000000", "2900_", ""));
        table.put("3000", new PriceTier("3000", "10000000000", "3000_", ""));
        table.put("3500", new PriceTier("3500", "10000000000", "3500_", ""));
        table.put("3900", new PriceTier("3900", "10000000000", "3900_", ""));
        table.put("4900", new PriceTier("4900", "10000000000", "4900_", ""));
        table.put("5000", new PriceTier("5000", "10000000000", "5000_", ""));
        table.put("5900", new PriceTier("5900", "10000000000", "5900_", ""));
        table.put("6900", new PriceTier("6900", "10000000000", "6900_", ""));
        table.put("7900", new PriceTier("7900", "10000000000", "7900_", ""));
        table.put("8900", new PriceTier("8900", "10000000000", "8900_", ""));
        table.put("9900", new PriceTier("9900", "10000000000", "9900_", ""));
        table.put("10000", new PriceTier("10000", "10000000000", "10000_", ""));
        table.put("14900", new PriceTier("14900", "10000000000", "14900_", ""));
        table.put("15000", new PriceTier("15000", "10000000000", "15000_", ""));
        table.put("20000", new PriceTier("20000", "10000000000", "20000_", ""));
        table.put("25000", new PriceTier("25000", "10000000000", "25000_", ""));
        table.put("30000", new PriceTier("30000", "10000000000", "30000_", ""));
        table.put("50000", new PriceTier("50000", "10000000000", "50000_", ""));
        table.put("100000", new PriceTier("100000", "10000000000", "100000_", ""));
        return table;
    }

    /**
     * 8 amounts from "5000" to "200000" sharing one second argument, and each third argument ends
     * in a space. Amounts below 5000, such as "1000", are absent and return null.
     */
    public static HashMap buildBpfPriceTable() {
        HashMap table = new HashMap();
        table.put("5000", new PriceTier("5000", "98888", "BPF5B ", ""));
        table.put("10000", new PriceTier("10000", "98888", "BPF10B ", ""));
        table.put("15000", new PriceTier("15000", "98888", "BPF15B ", ""));
        table.put("20000", new PriceTier("20000", "98888", "BPF20B ", ""));
        table.put("25000", new PriceTier("25000", "98888", "BPF25B ", ""));
        table.put("50000", new PriceTier("50000", "98888", "BPF51 ", ""));
        table.put("100000", new PriceTier("100000", "98888", "BPF102 ", ""));
        table.put("200000", new PriceTier("200000", "98888", "BPF204 ", ""));
        return table;
    }

    /**
     * 5 amounts from "5000" to "100000" that carry only the amount; the other three arguments are
     * empty.
     */
    public static HashMap buildFixedPriceTableA() {
        HashMap table = new HashMap();
        table.put("5000", new PriceTier("5000", "", "", ""));
        table.put("10000", new PriceTier("10000", "", "", ""));
        table.put("20000", new PriceTier("20000", "", "", ""));
        table.put("50000", new PriceTier("50000", "", "", ""));
        table.put("100000", new PriceTier("100000", "", "", ""));
        return table;
    }

    /**
     * 12 amounts from "1000" to "500000", again carrying only the amount, so it covers every key
     * of buildFixedPriceTableA and seven more.
     */
    public static HashMap buildFixedPriceTableB() {
        HashMap table = new HashMap();
        table.put("1000", new PriceTier("1000", "", "", ""));
        table.put("1500", new PriceTier("1500", "", "", ""));
        table.put("2000", new PriceTier("2000", "", "", ""));
        table.put("5000", new PriceTier("5000", "", "", ""));
        table.put("10000", new PriceTier("10000", "", "", ""));
        table.put("20000", new PriceTier("20000", "", "", ""));
        table.put("50000", new PriceTier("50000", "", "", ""));
        table.put("100000", new PriceTier("100000", "", "", ""));
        table.put("150000", new PriceTier("150000", "", "", ""));
        table.put("200000", new PriceTier("200000", "", "", ""));
        table.put("250000", new PriceTier("250000", "", "", ""));
        table.put("500000", new PriceTier("500000", "", "", ""));
        return table;
    }

    /**
     * 12 amounts from "1000" to "100000" sharing one second argument. The number after "NAP" in
     * each third argument is the amount divided by 1000, e.g. "10000" gives "BM ER NAP10 ", and
     * every third argument ends in a space.
     */
    public static HashMap buildNapPriceTable() {
        HashMap table = new HashMap();
        table.put("1000", new PriceTier("1000", "9029", "BM ER NAP1 ", ""));
        table.put("2000", new PriceTier("2000", "9029", "BM ER NAP2 ", ""));
        table.put("3000", new PriceTier("3000", "9029", "BM ER NAP3 ", ""));
        table.put("4000", new PriceTier("4000", "9029", "BM ER NAP4 ", ""));
        table.put("5000", new PriceTier("5000", "9029", "BM ER NAP5 ", ""));
        table.put("10000", new PriceTier("10000", "9029", "BM ER NAP10 ", ""));
        table.put("15000", new PriceTier("15000", "9029", "BM ER NAP15 ", ""));
        table.put("20000", new PriceTier("20000", "9029", "BM ER NAP20 ", ""));
        table.put("30000", new PriceTier("30000", "9029", "BM ER NAP30 ", ""));
        table.put("40000", new PriceTier("40000", "9029", "BM ER NAP40 ", ""));
        table.put("50000", new PriceTier("50000", "9029", "BM ER NAP50 ", ""));
        table.put("100000", new PriceTier("100000", "9029", "BM ER NAP100 ", ""));
        return table;
    }

    /**
     * Holds 7 of the 12 amounts of buildNapPriceTable, starting at "5000"; "1000" to "4000" and
     * "40000" are absent. Each third argument is the matching one there with "20011 " appended,
     * e.g. "5000" gives "BM ER NAP5 20011 ".
     */
    public static HashMap buildNapPriceTable20011() {
        HashMap table = new HashMap();
        table.put("5000", new PriceTier("5000", "9029", "BM ER NAP5 20011 ", ""));
        table.put("10000", new PriceTier("10000", "9029", "BM ER NAP10 20011 ", ""));
        table.put("15000", new PriceTier("15000", "9029", "BM ER NAP15 20011 ", ""));
        table.put("20000", new PriceTier("20000", "9029", "BM ER NAP20 20011 ", ""));
        table.put("30000", new PriceTier("30000", "9029", "BM ER NAP30 20011 ", ""));
        table.put("50000", new PriceTier("50000", "9029", "BM ER NAP50 20011 ", ""));
        table.put("100000", new PriceTier("100000", "9029", "BM ER NAP100 20011 ", ""));
        return table;
    }

    /**
     * Same 12 keys as buildNapPriceTable with the same second argument; here the third argument
     * embeds the full amount, e.g. "3000" gives "MW 3000 BLE NAP ".
     */
    public static HashMap buildBlePriceTable() {
        HashMap table = new HashMap();
        table.put("1000", new PriceTier("1000", "9029", "MW 1000 BLE NAP ", ""));
        table.put("2000", new PriceTier("2000", "9029", "MW 2000 BLE NAP ", ""));
        table.put("3000", new PriceTier("3000", "9029", "MW 3000 BLE NAP ", ""));
        table.put("4000", new PriceTier("4000", "9029", "MW 4000 BLE NAP ", ""));
        table.put("5000", new PriceTier("5000", "9029", "MW 5000 BLE NAP ", ""));
        table.put("10000", new PriceTier("10000", "9029", "MW 10000 BLE NAP ", ""));
        table.put("15000", new PriceTier("15000", "9029", "MW 15000 BLE NAP ", ""));
        table.put("20000", new PriceTier("20000", "9029", "MW 20000 BLE NAP ", ""));
        table.put("30000", new PriceTier("30000", "9029", "MW 30000 BLE NAP ", ""));
        table.put("40000", new PriceTier("40000", "9029", "MW 40000 BLE NAP ", ""));
        table.put("50000", new PriceTier("50000", "9029", "MW 50000 BLE NAP ", ""));
        table.put("100000", new PriceTier("100000", "9029", "MW 100000 BLE NAP ", ""));
        return table;
    }
}
