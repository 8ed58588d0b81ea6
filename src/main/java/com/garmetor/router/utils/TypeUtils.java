/*
 * Converts route parameter strings into typed values and stores them in a Bundle. getParamType
 * sorts the declared Type into a ParamType. getObject(context, key, value, type) parses the string
 * according to that class, and the Bundle overload then calls the matching typed put method with
 * the parsed value. Types other than primitives, their wrappers, String, Context and Parcelable
 * are read from JSON with a shared Gson instance and stored as Serializable.
 */
package com.garmetor.router.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.garmetor.router.enums.ParamType;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Converts the string values of a route Uri to the types its route declares.
 */
public class TypeUtils {

    /**
     * One Gson instance serves every JSON conversion in this class.
     */
    private static final Gson GSON = new Gson();

    /**
     * Converts value to type and puts it into bundle under key. A Context parameter puts nothing.
     *
     * @param context 上下文
     * @param key     参数名
     * @param value   Uri 中的参数值
     * @param type    路由声明的参数类型
     * @param bundle  目标 Bundle
     */
    public static void getObject(Context context, String key, String value, Type type, Bundle bundle) {
        // The value is converted first and the type is classified again here, so the cast in each
        // case matches the object getObject produced for that same type.
        Object object = getObject(context, key, value, type);
        switch (getParamType(type)) {
            case BOOLEAN:
                bundle.putBoolean(key, (Boolean) object);
                break;
            case BYTE:
                bundle.putByte(key, (Byte) object);
                break;
            case SHORT:
                bundle.putShort(key, (Short) object);
                break;
            case INT:
                bundle.putInt(key, (Integer) object);
                break;
            case LONG:
                bundle.putLong(key, (Long) object);
                break;
            case CHAR:
                bundle.putChar(key, (Character) object);
                break;
            case FLOAT:
                bundle.putFloat(key, (Float) object);
                break;
            case DOUBLE:
                bundle.putDouble(key, (Double) object);
                break;
            case STRING:
                bundle.putString(key, (String) object);
                break;
            case PARCELABLE:
                bundle.putParcelable(key, (Parcelable) object);
                break;
            // A Context is supplied by the caller at runtime, so nothing is written to the bundle
            // for it.
            case CONTEXT:
                break;
            default:
                // Covers OBJECT: values decoded from JSON are stored as Serializable, so the
                // declared class has to implement Serializable for this cast to succeed.
                bundle.putSerializable(key, (Serializable) object);
                break;
        }
    }

    /**
     * Converts value to type: numbers and booleans are parsed, objects are read from JSON, a Context
     * parameter gets context. A null value gives null.
     *
     * @param context 上下文
     * @param key     参数名
     * @param value   Uri 中的参数值
     * @param type    路由声明的参数类型
     * @return the converted value
     */
    public static Object getObject(Context context, String key, String value, Type type) {
        ParamType paramType = getParamType(type);
        // This is checked before the null test, so a Context parameter gets the context even when
        // the Uri has no value for it.
        if (paramType == ParamType.CONTEXT) {
            return context;
        }
        if (value == null) {
            return null;
        }
        switch (paramType) {
            case BOOLEAN:
                // Boolean.parseBoolean gives true only for "true" in any letter case; "1" or "yes"
                // give false.
                return Boolean.parseBoolean(value);
            case BYTE:
                // Number strings that do not parse, or are out of range (e.g. "300" for a byte),
                // throw NumberFormatException to the caller.
                return Byte.parseByte(value);
            case SHORT:
                return Short.parseShort(value);
            case INT:
                return Integer.parseInt(value);
            case LONG:
                return Long.parseLong(value);
            case CHAR:
                // Only the first character is kept: "abc" gives 'a'.
                return value.charAt(0);
            case FLOAT:
                return Float.parseFloat(value);
            case DOUBLE:
                return Double.parseDouble(value);
            case STRING:
                return value;
            default:
                // Parcelable and other object types are decoded from JSON with the full declared
                // Type, so a parameterized type such as List<String> keeps its element type.
                return GSON.fromJson(value, type);
        }
    }

    /**
     * 参数类型
     */
    private static ParamType getParamType(Type type) {
        // Primitive and wrapper classes map to the same constant, so int and Integer are converted
        // alike.
        if (type == boolean.class || type == Boolean.class) {
            return ParamType.BOOLEAN;
        } else if (type == byte.class || type == Byte.class) {
            return ParamType.BYTE;
        } else if (type == short.class || type == Short.class) {
            return ParamType.SHORT;
        } else if (type == int.class || type == Integer.class) {
            return ParamType.INT;
        } else if (type == long.class || type == Long.class) {
            return ParamType.LONG;
        } else if (type == char.class || type == Character.class) {
            return ParamType.CHAR;
        } else if (type == float.class || type == Float.class) {
            return ParamType.FLOAT;
        } else if (type == double.class || type == Double.class) {
            return ParamType.DOUBLE;
        } else if (type == String.class) {
            return ParamType.STRING;
        } else if (type instanceof Class && Context.class.isAssignableFrom((Class<?>) type)) {
            return ParamType.CONTEXT;
        } else if (type instanceof Class && Parcelable.class.isAssignableFrom((Class<?>) type)) {
            return ParamType.PARCELABLE;
        }
        return ParamType.OBJECT;
    }
}
