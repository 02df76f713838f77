/*
 * Copies JSON objects into the public fields of data classes and back, using each field's name as
 * the key. fill walks a class's fields and asks read to convert each value, and read recurses into
 * nested objects and lists. toJson walks the fields the other way through write. getFields
 * includes inherited public fields, so ApiResult's own fields are mapped as well.
 */
package com.welvevio.kqzc.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据类与 JSON 互转：JSON 的键即数据类的公有字段名
 */
public class JsonFields {

    /**
     * Works in place and returns the same target. Static fields, absent keys and JSON nulls are
     * skipped, and a value that can't be converted leaves its field unchanged, so defaults set in
     * field initializers survive bad input.
     */
    public static <T> T fill(T target, JSONObject json) {
        for (Field field : target.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName()) || json.isNull(field.getName())) {
                continue;
            }
            try {
                field.set(target, read(field.getType(), field, json.get(field.getName())));
            } catch (Exception e) {
                // 类型不符的值不填
            }
        }
        return target;
    }

    private static Object read(Class<?> type, Field field, Object value) throws Exception {
        if (type == String.class) {
            return value.toString();
        } else if (type == int.class) {
            // Numbers are truncated, so 3.9 gives 3. The text "12" parses to 12, while "12.5"
            // throws and the field is not set.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        } else if (type == long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        } else if (type == double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        } else if (type == boolean.class) {
            // Only text equal to true, ignoring case, gives true, so 1 gives false.
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        } else if (type == String[].class) {
            JSONArray array = (JSONArray) value;
            String[] items = new String[array.length()];
            for (int i = 0; i < items.length; i++) {
                items[i] = array.getString(i);
            }
            return items;
        } else if (List.class.isAssignableFrom(type)) {
            // The element class comes from the field's generic type, so ArrayList<RecordItem>
            // reads RecordItem items. One failing item drops the whole list.
            Class<?> item = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(read(item, null, array.get(i)));
            }
            return list;
        }
        // Any other type is read as a nested object. It is built fresh through its no-argument
        // constructor rather than reusing the field's current value.
        return fill(type.newInstance(), (JSONObject) value);
    }

    public static JSONObject toJson(Object source) {
        JSONObject json = new JSONObject();
        for (Field field : source.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                // org.json removes a key that is put with a null value, so null fields are left
                // out of the output.
                json.put(field.getName(), write(field.get(source)));
            } catch (Exception e) {
            }
        }
        return json;
    }

    private static Object write(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        } else if (value instanceof String[]) {
            JSONArray array = new JSONArray();
            for (String s : (String[]) value) {
                array.put(s);
            }
            return array;
        } else if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(write(item));
            }
            return array;
        }
        return toJson(value);
    }
}
