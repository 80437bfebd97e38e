/*
 * Static helpers that build request JSON strings with org.json, read fields back out of response
 * text, read raw resources and format numbers. The builders wrap values as one-key objects inside
 * a "data" array, sometimes with "start" and "end" strings. The readers return defaults (1 for
 * integers, "" for strings, a partial list) instead of throwing. getdata and getalldata flatten a
 * three-level tree of nodes carrying the fields in items into one list, and getdata also refills
 * the shared static TYPELIST with each row's depth so a caller can look up a row's level by
 * position.
 */
package com.base;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonData {

    /**
     * Field names copied from every tree node by getdata and getalldata; a node lacking any of
     * them throws JSONException and ends parsing, leaving the rows gathered so far.
     */
    public static String[] items = {"id", "bookid", "sort", "title", "description", "description1", "parentid", "level"};

    /**
     * Depth per row (0, 1 or 2) of the last getdata result, index-aligned with it when parsing
     * completes; static and shared, so each getdata call clears and overwrites it.
     */
    public static List<Integer> TYPELIST = new ArrayList<Integer>();
    /**
     * Builds {"data":[{key:v0},{key:v1},...],"start":"<start>","end":"<n-1>"}, taking end from the
     * list size: three values give "end":"2" and an empty list gives "-1". Returns null if a put
     * fails, such as for a null key.
     */
    public static String setJson(String key, List<String> keyvalue, int start, int end) {
        JSONArray jsonArr;
        try {
            jsonArr = new JSONArray();
            for (int i = 0; i < keyvalue.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put(key, keyvalue.get(i));
                jsonArr.put(obj);
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("data", jsonArr).toString();
            jsonObj.put("start", String.valueOf(start));
            jsonObj.put("end", String.valueOf(keyvalue.size() - 1));
            return jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Single-pair object such as {"name":"value"}; a null value leaves the key out, giving {}, and
     * a JSONException returns "" rather than null.
     */
    public static String setJson(String key, String values) {
        JSONObject jsonObj = new JSONObject();

        String obj = "";
        try {
            obj = jsonObj.put(key, values).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Nests the data/start/end block under firstKey: values ["a","b"] with secondKey "id", start 0
     * and end 9 give {firstKey:{"data":[{"id":"a"},{"id":"b"}],"start":"0","end":"9"}}, with both
     * numbers written as strings.
     */
    public static String setJson(String firstKey, String secondKey, List<String> valueses, int start, int end) {
        JSONArray jsonArr;
        try {
            jsonArr = new JSONArray();
            for (int i = 0; i < valueses.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put(secondKey, valueses.get(i));
                jsonArr.put(obj);
            }
            JSONObject obj = new JSONObject();
            obj.put("data", jsonArr).toString();
            obj.put("start", String.valueOf(start));
            obj.put("end", String.valueOf(end));
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(firstKey, obj);
            return jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same data array as the four-argument form, but the output holds only "data"; no start or end
     * is written.
     */
    public static String setJson(String key, List<String> keyvalue, int start) {
        JSONArray jsonArr;
        try {
            jsonArr = new JSONArray();
            for (int i = 0; i < keyvalue.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put(key, keyvalue.get(i));
                jsonArr.put(obj);
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("data", jsonArr).toString();
            return jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * One object per map, taking each name from key; a map without that name yields null, which
     * org.json's put treats as removal, so the field is left out of that object.
     */
    public static String setJson(String[] key, List<HashMap<String, String>> data) {
        JSONArray jsonArr;
        try {
            jsonArr = new JSONArray();
            for (int i = 0; i < data.size(); i++) {
                JSONObject obj = new JSONObject();
                for (int k = 0; k < key.length; k++) {
                    obj.put(key[k], data.get(i).get(key[k]));
                }
                jsonArr.put(obj);
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("data", jsonArr).toString();
            return jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns the bare array instead of a string, and null on JSONException, so callers must check
     * for null.
     */
    public static JSONArray setJson(String key, List<String> keyvalue) {
        JSONArray jsonArr = new JSONArray();
        try {
            for (int i = 0; i < keyvalue.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put(key, keyvalue.get(i));
                jsonArr.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArr = null;
        }
        return jsonArr;
    }

    /**
     * 将key和data拼成json
     *
     * @param key
     * @param data
     * @return
     */
    public static String setJson(String[] key, String[] data) {
        // Pairs key[i] with data[i] for each index of data, so key needs at least data.length
        // entries or an ArrayIndexOutOfBoundsException escapes; a repeated key keeps the last
        // value.
        JSONObject obj = new JSONObject();
        try {
            for (int i = 0; i < data.length; i++) {
                obj.put(key[i], (data[i]));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj.toString();
    }

    /**
     * Returns 1 when json doesn't parse or the key is absent or not numeric, so a failure can't be
     * told apart from a real value of 1.
     */
    public static int getInt(String json, String key) {
        int Code = 1;
        try {
            JSONObject obj = new JSONObject(json);
            Code = obj.getInt(key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Code;
    }

    /**
     * 获取返回结果的状态码
     *
     * @return 状态码，解析失败时为1
     */
    public static int getCode(String json) {
        int Code = 1;
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(json);
            if (jsonObj.has("code")) {
                Code = jsonObj.getInt("code");
            } else {
                // Falls back to "Code" only when the serialized text contains that substring
                // anywhere: splitting {"Code":0} on "Code" gives two pieces, count 1, so
                // getInt("Code") runs; if the substring sits only inside a value, getInt throws
                // and 1 is kept.
                int keyupperCaselen = jsonObj.toString().split("Code").length - 1;
                if (keyupperCaselen > 0) {
                    Code = jsonObj.getInt("Code");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Code;
    }

    /**
     * 从json获取指定key对应的string
     *
     * @param json
     * @param key
     * @return String
     */
    public static String getString(String json, String key) {
        String data = null;
        JSONObject obj;
        try {
            obj = new JSONObject(json);
            // A missing key or unparsable json lands in the catch and yields "", never null; a
            // JSON null value comes back as the text "null".
            data = obj.getString(key);

        } catch (JSONException e) {
            e.printStackTrace();
            data = "";
        }
        return data;
    }

    /**
     * Reads the top-level "data" array into one map per element, copying each field in item as a
     * string; a missing field throws JSONException, which is caught, so the rows read before it
     * are returned.
     */
    public static List<HashMap<String, String>> getdata(String eq, String[] item) {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        try {
            JSONArray dataa = new JSONObject(eq).getJSONArray("data");
            for (int i = 0; i < dataa.length(); i++) {
                JSONObject jo = (JSONObject) dataa.opt(i);
                HashMap<String, String> map = new HashMap<String, String>();
                for (int j = 0; j < item.length; j++) {
                    map.put(item[j], jo.getString(item[j]));
                }
                list.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }



    /**
     * 从json获取指定key对应的string
     *
     * @param jsonObject
     * @param key
     * @return
     */
    public static String getString(JSONObject jsonObject, String key) {
        String data = null;
        try {
            // Same "" fallback as the string form, for an object already parsed.
            data = jsonObject.getString(key);

        } catch (JSONException e) {
            e.printStackTrace();
            data = "";
        }
        return data;
    }

    public String getUniCoding(String str) {
        String enunicode = "";
        if (str.length() % 4 == 0) {
            // 转换成unicode码
            int iend = str.length();
            StringBuffer tempsb = new StringBuffer();
            int offnum = 0;
            offnum = iend / 4;
            for (int i = 0; i < offnum; i++) {
                tempsb.append("\\u");
                tempsb.append(str.substring(i * 4, i * 4 + 4));
            }
            enunicode = tempsb.toString();

        } else {
            enunicode = str;
        }
        return enunicode;
    }

    public static String getStringDataByResourceId(Context context, int resourceId) {
        // Reads a raw resource as UTF-8 text via read.
        InputStream is = context.getResources().openRawResource(resourceId);
        return read(is);
    }

    public static String read(InputStream is) {
        return read(is, "utf-8");
    }

    /**
     * Appends a newline after every line, so "a\r\nb" comes back as "a\nb\n"; a null stream,
     * unsupported encoding or IOException gives "".
     */
    public static String read(InputStream is, String enCoding) {
        if (null != is) {
            BufferedReader in = null;
            try {
                in = new BufferedReader(new InputStreamReader(is, enCoding));
                String line = null;
                StringBuilder sb = new StringBuilder();
                while ((line = in.readLine()) != null) {
                    sb.append(line + "\n");
                }
                if (null != is)
                    is.close();
                return sb.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        } else {
            return "";
        }
    }

    /**
     * int_num 0 selects "#,##0", so 1234567.8 gives "1,234,568" under comma grouping in the
     * default locale; otherwise "##0." plus int_num zeros, with no grouping: int_num 2 turns
     * 3.14159 into "3.14" and 1234.5 into "1234.50".
     */
    public static String toFormartNum(double num, int int_num) {
        StringBuffer format = new StringBuffer();
        if (int_num == 0) {
            format.append("#,##0");
        } else {
            format.append("##0.");
            for (int i = 0; i < int_num; i++)
                format.append("0");
        }
        DecimalFormat df = new DecimalFormat(format.toString());
        return df.format(num);
    }

    /**
     * Flattens the "item" tree depth-first: each top node (type 0), then each child (type 1)
     * followed by its grandchildren (type 2). One top node with two children, the first having one
     * grandchild, gives rows top, child1, grandchild, child2 and TYPELIST [0,1,2,1].
     */
    public static List<HashMap<String, String>> getdata(String eq) {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        try {
            System.gc();
            // Replaces the two-character sequence backslash-n in the raw text before parsing, so
            // escaped newlines reach the rows as the replacement markup.
            String express = eq.replace("\\n", "<bbr/>&nbsp;&nbsp;&nbsp");
            // Cleared before parsing so types from a previous call don't mix with this result.
            TYPELIST.clear();
            JSONArray data0 = new JSONObject(express).getJSONArray("item");
            for (int i = 0; i < data0.length(); i++) {
                JSONObject jo0 = (JSONObject) data0.opt(i);
                TYPELIST.add(0);
                HashMap<String, String> map0 = new HashMap<String, String>();
                for (int k = 0; k < items.length; k++) {
                    map0.put(items[k], jo0.getString(items[k]));
                }
                jo0.getString("data");
                list.add(map0);
                // A node's "data" is a child array or JSON null, which getString renders as
                // "null"; a missing "data" key throws and ends parsing.
                if (!jo0.getString("data").equals("null")) {
                    JSONArray data = jo0.getJSONArray("data");
                    for (int j = 0; j < data.length(); j++) {
                        JSONObject jo = (JSONObject) data.opt(j);
                        TYPELIST.add(1);
                        HashMap<String, String> map = new HashMap<String, String>();
                        for (int k = 0; k < items.length; k++) {
                            map.put(items[k], jo.getString(items[k]));
                        }
                        list.add(map);
                        if (!jo.getString("data").equals("null")) {
                            JSONArray data2 = jo.getJSONArray("data");
                            for (int k = 0; k < data2.length(); k++) {
                                JSONObject jo2 = (JSONObject) data2.opt(k);
                                HashMap<String, String> map2 = new HashMap<String, String>();
                                for (int l = 0; l < items.length; l++) {
                                    map2.put(items[l], jo2.getString(items[l]));
                                }
                                // Grandchildren are kept only when the top node's id (items[0]) is
                                // non-empty; otherwise they are read but dropped and no type is
                                // added, which keeps TYPELIST aligned.
                                if (!map0.get(items[0]).equals("")) {
                                    TYPELIST.add(2);
                                    list.add(map2);

                                }

                            }
                        }

                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is caught as well, returning whatever rows were built.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same flattening as getdata, with four escaped spaces in the newline replacement, but it
     * neither reads nor changes TYPELIST and does not catch OutOfMemoryError.
     */
    public static List<HashMap<String, String>> getalldata(String eq) {
        String express = eq.replace("\\n", "<bbr/>&nbsp;&nbsp;&nbsp;&nbsp;");
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        try {
            JSONArray data0 = new JSONObject(express).getJSONArray("item");
            for (int i = 0; i < data0.length(); i++) {
                JSONObject jo0 = (JSONObject) data0.opt(i);
                HashMap<String, String> map0 = new HashMap<String, String>();
                for (int k = 0; k < items.length; k++) {
                    map0.put(items[k], jo0.getString(items[k]));
                }
                list.add(map0);

                if (!jo0.getString("data").equals("null")) {
                    JSONArray data = jo0.getJSONArray("data");
                    for (int j = 0; j < data.length(); j++) {
                        JSONObject jo = (JSONObject) data.opt(j);
                        HashMap<String, String> map = new HashMap<String, String>();
                        for (int k = 0; k < items.length; k++) {
                            map.put(items[k], jo.getString(items[k]));
                        }
                        list.add(map);

                        if (!jo.getString("data").equals("null")) {
                            JSONArray data2 = jo.getJSONArray("data");
                            for (int k = 0; k < data2.length(); k++) {
                                JSONObject jo2 = (JSONObject) data2.opt(k);
                                HashMap<String, String> map2 = new HashMap<String, String>();
                                for (int l = 0; l < items.length; l++) {
                                    map2.put(items[l], jo2.getString(items[l]));
                                }
                                // Same rule: grandchildren are kept only under a top node with a
                                // non-empty id.
                                if (!map0.get(items[0]).equals("")) {
                                    list.add(map2);

                                }

                            }
                        }

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
