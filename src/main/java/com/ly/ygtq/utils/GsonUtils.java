/*
 * Provides a shared Gson instance, set up with a custom Map<String, Object> reader and without
 * HTML escaping, plus null-tolerant readers for org.json objects. Empty input gives an empty list,
 * null or the default instead of being parsed. Only the Class-based convertObj turns parse errors
 * into null.
 */
package com.ly.ygtq.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {

    /**
     * The adapter is used only when the target type is exactly Map<String, Object>. Primitive
     * values become strings, so {"a":1,"b":true} gives "1" and "true", while nested objects,
     * arrays and JSON null stay as JsonElement values. With HTML escaping off, characters such as
     * < and = are written as they are, not as unicode escapes.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(new TypeToken<Map<String, Object>>(){}.getType(),
                    new JsonDeserializer<Map<String, Object>>() {

                @Override
                public Map<String, Object> deserialize(JsonElement json, Type typeOfT,
                                                       JsonDeserializationContext context) throws JsonParseException {
                    Map<String, Object> map = new HashMap<String, Object>();
                    // Input that is not a JSON object makes getAsJsonObject throw.
                    JsonObject jsonObject = json.getAsJsonObject();
                    Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                        Object value = entry.getValue();
                        if (value instanceof  JsonPrimitive) {
                            map.put(entry.getKey(), ((JsonPrimitive) value).getAsString());
                        } else {
                            map.put(entry.getKey(), value);
                        }
                    }
                    return map;
                }
            })
            .disableHtmlEscaping()
            .create(); // 关闭html转义

    /**
     * Empty or null input yields a new empty list; malformed JSON throws to the caller.
     */
    public static <T> List<T> convertList(String json, TypeToken<List<T>> token){
        if(TextUtils.isEmpty(json)){
            return new ArrayList<T>();
        }

        return gson.fromJson(json, token.getType());
    }

    public static <T> T convertObj(String json, TypeToken<T> token){
        if(TextUtils.isEmpty(json)){
            return null;
        }
        return gson.fromJson(json, token.getType());
    }

    public static <T> T convertObj(String json, Class<T> clazz){
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return gson.fromJson(json, clazz);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * A null argument gives an empty string, not the text null.
     */
    public static String toJson(Object data){
        if(data == null){
            return "";
        }
        return gson.toJson(data);
    }


    public static String getString(JSONObject json,String key,String def){
        if(json == null || TextUtils.isEmpty(key)){
            return def;
        }

        try {
            return json.getString(key);
        }catch (JSONException e){}
        return def;
    }


    /**
     * Returns def for a null object, an empty key, a missing key or a value that cannot be read as
     * an int.
     */
    public static Integer getInt(JSONObject json,String key, Integer def){
        if(json == null || TextUtils.isEmpty(key)){
            return def;
        }

        try {
             return json.getInt(key);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return def;
    }
}
