/*
 * Base parser helper that copies a JSON array into a String array of the same length and order; an
 * empty array gives an empty result.
 */
package com.vallalor.yoshang.bean;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 解析器基类
 */
public class Parser {

    /**
     * 把json数组的每一项转成字符串
     */
    public String[] getJsonToStringArray(JSONArray array) throws JSONException {
        String[] values = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            values[i] = array.getString(i);
        }
        return values;
    }
}
