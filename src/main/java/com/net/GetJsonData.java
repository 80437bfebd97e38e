/*
 * Turns JSON response strings into HashMaps. The list methods parse an object, take an array under
 * a key and build one map per element holding the requested fields. The model methods read string
 * fields from one object, and one of them first unwraps that object from a field through getmsg.
 * Parse failures are swallowed: each method returns whatever it completed before the error, which
 * may be an empty list or map. getstate and getmsg are also the single-value readers behind those
 * checks.
 */
package com.net;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetJsonData {
    /**
     * A static field, so it is shared by every call. Each parser except getstate and getmsg writes
     * it, and it is read only to log elapsed milliseconds.
     */
    static double startTime;

    /**
     * 功能：解析json="[{k1=v,k2=v2}]型格式的数据
     */
    public static List<HashMap<String , Object>> getdata(String json,String[] Obkey) {
        // Reads the array under "item". Each map also gets a 1-based "rank", so the third element
        // has rank 3. A missing requested key makes get throw JSONException, and parsing stops
        // after the maps already added.
        startTime=System.currentTimeMillis();
        List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
        /**解析json*/
        try {
            /**解析json成jsonarry对象*/
            JSONObject object1=new JSONObject(json);
            JSONArray arry=object1.getJSONArray("item");
            int i=0;
            while(i<arry.length()){
                HashMap<String, Object> map1=new HashMap<String,Object>();
                /**得到对象*/
                JSONObject object=(JSONObject)arry.opt(i);
                map1.put("rank", i+1);
                /**将对象中的值写入每一个map中*/
                for(int k=0;k<Obkey.length;k++)
                {
                    // get returns values uncast, so they keep their JSON types, such as String,
                    // Integer, JSONObject or JSONArray.
                    map1.put(Obkey[k], object.get(Obkey[k]));
                }
                data.add(map1);
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常忽略，返回已解析的数据
        }
        Log.v("    --------getdata--------GetJsonDate------to----use----time--- ", (System.currentTimeMillis()-startTime)+"");
        return data;
    }

    /**
     * 功能：解析json="k={k1=v,k2=v2}"型格式的数据，键值从参数中带入
     */
    public static List<HashMap<String , Object>> getdata(String Obkey,String json,String[] Arraykey) {
        // Works like the first variant, except that the array key comes from Obkey and no rank is
        // added.
        startTime=System.currentTimeMillis();
        List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
        /**解析json*/
        try {
            /**解析json成jsonarry对象*/
            JSONObject object1=new JSONObject(json);
            JSONArray arry=object1.getJSONArray(Obkey);
            /**将数组按照下标循环*/
            int i=0;
            while(i<arry.length()){
                HashMap<String, Object> map1=new HashMap<String,Object>();
                /**得到对象*/
                JSONObject object=(JSONObject)arry.opt(i);

                /**将对象中的值写入每一个map中*/
                for(int k=0;k<Arraykey.length;k++)
                {
                    map1.put(Arraykey[k], object.get(Arraykey[k]));
                }
                data.add(map1);
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常忽略，返回已解析的数据
        }
        Log.v("    --------getdata--------GetJsonDate------to----use----time--- ", ""+(System.currentTimeMillis()-startTime));
        return data;

    }

    /**
     * 功能:获取HashMap<String,object>格式的数据
     */
    public static  List<HashMap<String , Object>>getdata(String Obkey,String json,String[] Arraykey,String[] jsonkey) {
        startTime=System.currentTimeMillis();
        List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
        // Arraykey gives the map keys and jsonkey the JSON fields, paired by index. For example,
        // Arraykey {"title"} with jsonkey {"name"} stores the value of "name" under "title". When
        // the two lengths differ, an empty list is returned before any parsing.
        if(jsonkey!=null&&Arraykey.length!=jsonkey.length){
            Log.v("       GetJSonDate        ", "两个数组长度不相等");
            return data;
        }
        /**解析json*/
        try {
            /**解析json成jsonarry对象*/
            JSONObject object1=new JSONObject(json);
            JSONArray arry=object1.getJSONArray(Obkey);
            /**将数组按照下标循环*/
            int i=0;
            while(i<arry.length()){
                HashMap<String, Object> map1=new HashMap<String,Object>();
                /**得到对象*/
                JSONObject object=(JSONObject)arry.opt(i);

                /**将对象中的值写入每一个map中*/
                for(int k=0;k<Arraykey.length;k++)
                {
                    map1.put(Arraykey[k], object.get(jsonkey[k]));

                }
                data.add(map1);
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常忽略，返回已解析的数据
        }

        return data;

    }

    /**
     * 功能:专门用来获取工具类的数据
     */
    public static List<HashMap<String , Object>>toolsdata(String jsondata,String[] jsonkey) {
        // Fixed-shape parser over "item". jsonkey needs at least three names, read as an int, a
        // string and a string and stored under "toolsid", "toolsname" and "toolsimg". With fewer
        // names the index error is caught and the list stays empty.
        startTime=System.currentTimeMillis();
        List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();

        /**解析json*/
        try {
            /**解析json成jsonarry对象*/
            JSONObject object1=new JSONObject(jsondata);
            JSONArray arry=object1.getJSONArray("item");
            /**将数组按照下标循环*/
            int i=0;
            while(i<arry.length()){
                HashMap<String, Object> map1=new HashMap<String,Object>();
                /**得到对象*/
                JSONObject object=(JSONObject)arry.opt(i);

                // getInt also accepts numeric strings; any other value throws JSONException, which
                // ends the loop.
                map1.put("toolsid", object.getInt(jsonkey[0]));
                map1.put("toolsname", object.getString(jsonkey[1]));
                map1.put("toolsimg", object.getString(jsonkey[2]));
                data.add(map1);
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常忽略，返回已解析的数据
        }
        Log.v("    -----toolsdata-----------GetJsonDate------to----use----time--- ", ""+(System.currentTimeMillis()-startTime));
        return data;

    }

    /**
     * 功能：获取键值对型Hash数据
     */
    public static HashMap<String, Object>getmodeldata(String jsondata,String[] jsonkey) {
        // Reads top-level fields of one object as text. getString converts numbers and booleans to
        // strings. A missing key throws, leaving only the keys read before it.
        startTime=System.currentTimeMillis();
        HashMap<String, Object>map=new HashMap<String, Object>();

        /**解析json*/
        try {
            /**解析json成jsonarry对象*/
            JSONObject object=new JSONObject(jsondata);
            for(int i=0;i<jsonkey.length;i++)
            {
                map.put(jsonkey[i], object.getString(jsonkey[i]));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常忽略，返回已解析的数据
        }
        Log.v("    --------getmodeldata--------GetJsonDate------to----use----time--- ",( System.currentTimeMillis()-startTime)+"");
        return map;

    }

    /**
     * 功能：获取键值对型Hash数据
     */
    public static HashMap<String, Object>getmodeldata(String jsondata,String[] jsonkey,String state) {
        // getmsg returns the field named by state as JSON text, and the requested keys are then
        // read from that inner object. If the field is missing, parsing the fallback text throws
        // and the map stays empty.
        startTime=System.currentTimeMillis();
        /**获取该模型在json数据中，对应的key*/
        String key=getmsg(state, jsondata);

        HashMap<String, Object>map=new HashMap<String, Object>();

        /**解析json*/
        try {
            /**解析json成jsonarry对象*/
            JSONObject object=new JSONObject(key);
            for(int i=0;i<jsonkey.length;i++)
            {
                map.put(jsonkey[i], object.getString(jsonkey[i]));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常忽略，返回已解析的数据
        }
        Log.v("    --------getmodeldata--------GetJsonDate------to----use----time--- ", ""+(System.currentTimeMillis()-startTime));

        return map;
    }

    /**得到状态码，解析出错时返回默认值1，
     * 需要用getmsg获取其他值进行验证*/
    public final static int getstate(String key,String json){

        // Returns the int under key, or 1 when the text does not parse or the key is missing or
        // not numeric. A real value of 1 and a failure look the same to the caller.
        try {
            JSONObject object=new JSONObject(json);
            return object.getInt(key);

        } catch (JSONException e) {}
        return 1;
    }

    /**
     * 功能:获取提示信息<br>
     * @param key 要获取的键<br>
     * @param json 传进来的未解析json数据<br>
     */
    public final static  String getmsg(String key,String json){
        // Returns the value under key as text; a nested object or array comes back as its JSON
        // string. Returns "" when parsing fails or the key is missing.
        try {
            JSONObject object=new JSONObject(json);
            return object.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";

    }

}
