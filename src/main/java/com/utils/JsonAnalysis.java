/*
 * Turns JSON text into objects through one shared Gson instance, either whole, by Class or by
 * Type, or only the value under one top-level key. Every failure path prints the stack trace and
 * returns null, so callers check the result instead of catching.
 */
package com.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Gson parsing of server replies. Bad JSON gives null.
 */
public class JsonAnalysis {
    private static Gson gson = new Gson();

    public static <T> T analysisJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The Type overload serves generic targets such as a list of a model class, which a Class
     * object can't describe.
     */
    public static Object analysisJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses only the value under key; a missing key gives null.
     */
    public static Object analysisJson(String json, Type type, String key) {
        try {
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            JsonElement element = object.get(key);
            return element == null ? null : gson.fromJson(element, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
    }
}
