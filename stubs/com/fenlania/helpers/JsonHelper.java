// Stand-in for the survey SDK's JSON helper: a JSONObject of the object's own fields.
package com.fenlania.helpers;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class JsonHelper {

    public JSONObject toJson(Object object) {
        JSONObject json = new JSONObject();
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic())
                continue;
            field.setAccessible(true);
            try {
                json.put(field.getName(), field.get(object));
            } catch (IllegalAccessException | JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }
}
