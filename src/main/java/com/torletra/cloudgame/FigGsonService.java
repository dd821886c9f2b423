/*
 * Serialization service registered with ARouter at "/ds/serialization". It sends each conversion
 * to one Gson instance built in the constructor, which is why init is empty.
 */
package com.torletra.cloudgame;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

@Route(path = "/ds/serialization")
public class FigGsonService implements SerializationService{

    public Gson gson;

    public FigGsonService(){
        gson = new Gson();
    }

    @Override
    public Object json2Object(String input, Class clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    @Override
    public Object parseObject(String input, Type type) {
        // Takes a full Type, so a generic target such as a List of some class keeps its element
        // type, unlike json2Object.
        return gson.fromJson(input, type);
    }

    @Override
    public void init(Context context) {
    }
}
