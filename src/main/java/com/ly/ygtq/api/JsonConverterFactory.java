package com.ly.ygtq.api;

import android.content.Context;

import com.google.gson.Gson;

import retrofit2.Converter;

/**
 * Plain JSON, no transformation of bodies. No ApiInterface method takes or returns a raw JSON
 * type, so this factory claims no type: every body (the KbResponse results and the Map or object
 * bodies) goes to the GsonConverterFactory added after this one, with the same Gson.
 */
public class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create(Gson gson, Context context) {
        return new JsonConverterFactory();
    }

    private JsonConverterFactory() {
    }
}
