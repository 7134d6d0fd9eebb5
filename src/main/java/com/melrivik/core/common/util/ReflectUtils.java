package com.melrivik.core.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Description: 反射类工具
 * <p>
 * reflect field method
 */
public class ReflectUtils {

    /**
     * get the value field in obj
     *
     * @param obj  the real type is Object
     * @param name is name of field
     */
    public static Object getField(Object obj, String name) throws IllegalAccessException, NoSuchFieldException, NullPointerException {
        // Only fields declared on obj's runtime class are found, not inherited ones; a null obj
        // throws NullPointerException.
        Field field = obj.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(obj);
    }

    /**
     * Same lookup rules as getField; value must be assignable to the field's type.
     */
    public static void setField(Object obj, String name, Object value) throws NoSuchFieldException,
            SecurityException, IllegalArgumentException, IllegalAccessException, NullPointerException {
        Field field = obj.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(obj, value);
    }

    /**
     * obj.method_name(arg_types)
     *
     * @param obj         目标对象
     * @param method_name 方法名
     * @param arg_types   参数类型
     * @param attrs       参数
     * @return 方法返回值
     */
    public static Object invokeMethod(Object obj, String method_name,
                                      @SuppressWarnings("rawtypes") Class[] arg_types, Object[] attrs)
            throws NoSuchMethodException, SecurityException,
            IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NullPointerException {
        // arg_types must match the declared parameter types exactly, and only methods declared on
        // the runtime class itself are searched; attrs are passed in that order.
        Method method = obj.getClass().getDeclaredMethod(method_name,
                arg_types);
        method.setAccessible(true);
        return method.invoke(obj, attrs);
    }
}
