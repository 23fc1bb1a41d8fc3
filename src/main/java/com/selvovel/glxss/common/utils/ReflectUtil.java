/*
 * Loads classes by name and uses their declared constructors, methods and fields through
 * reflection, forcing access with setAccessible. Blank names throw IllegalArgumentException up
 * front. Failures inside the reflective calls, including a missing member or an exception thrown
 * by the target, are logged through LogUtil.w and become null, or nothing for setField. With an
 * argument array, newObject and invokeMethod choose the member with accepts and narrower instead
 * of exact types. Only members declared on the named class are searched, not inherited ones.
 */
package com.selvovel.glxss.common.utils;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 类反射工具
 *
 */
public class ReflectUtil {

  private ReflectUtil() {
  }

  public static Object newObject(String className, Object... objects) throws IllegalArgumentException {
    if (TextUtils.isEmpty(className)) {
      throw new IllegalArgumentException("className is null");
    }
    try {
      Class clazz = Class.forName(className);
      // The constructor is the narrowest one the arguments can be passed to: a null to any
      // reference parameter, a boxed value to its primitive, a value to its class or a supertype.
      if (objects != null) {
        Constructor constructor = null;
        for (Constructor candidate : clazz.getDeclaredConstructors()) {
          // Example: with C(Object) and C(String) and the argument "a", C(String) wins in either
          // order, because String is assignable to Object but not back. C(String) and C(Integer)
          // with a null argument are not narrower than each other, so whichever is listed first
          // stays.
          if (accepts(candidate.getParameterTypes(), objects)
              && (constructor == null || narrower(candidate.getParameterTypes(), constructor.getParameterTypes()))) {
            constructor = candidate;
          }
        }
        if (constructor == null) {
          throw new NoSuchMethodException(className + ".<init>");
        }
        constructor.setAccessible(true);
        return constructor.newInstance(objects);
      } else {
        Constructor constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
      }
    } catch (Exception e) {
      LogUtil.w(e);
    }
    return null;
  }

  public static Object invokeMethod(String className, Object object, String method, Object... params) throws IllegalArgumentException {
    if (TextUtils.isEmpty(className)) {
      throw new IllegalArgumentException("className is null");
    }
    if (TextUtils.isEmpty(method)) {
      throw new IllegalArgumentException("methodName is null");
    }
    try {
      Class clazz = Class.forName(className);
      if (params != null) {
        Method reflectMethod = null;
        for (Method candidate : clazz.getDeclaredMethods()) {
          if (candidate.getName().equals(method) && accepts(candidate.getParameterTypes(), params)
              && (reflectMethod == null || narrower(candidate.getParameterTypes(), reflectMethod.getParameterTypes()))) {
            reflectMethod = candidate;
          }
        }
        if (reflectMethod == null) {
          throw new NoSuchMethodException(className + "." + method);
        }
        reflectMethod.setAccessible(true);
        // A void method or one returning null also yields null, so null alone does not separate
        // success from failure.
        return reflectMethod.invoke(object, params);
      } else {
        Method reflectMethod = clazz.getDeclaredMethod(method);
        reflectMethod.setAccessible(true);
        return reflectMethod.invoke(object);
      }
    } catch (Exception e) {
      LogUtil.w(e);
    }
    return null;
  }

  public static Object invokeMethod(Object object, Method method, Object... params) throws IllegalArgumentException {
    if (method == null) {
      throw new IllegalArgumentException("method is null");
    }
    // setAccessible runs outside the try, so an exception it throws reaches the caller; only
    // failures from invoke become null.
    method.setAccessible(true);
    try {
      return method.invoke(object, params);
    } catch (Exception e) {
      LogUtil.w(e);
    }
    return null;
  }

  public static Object getField(String className, Object object, String fieldName) {
    if (TextUtils.isEmpty(className)) {
      throw new IllegalArgumentException("className is null");
    }
    if (TextUtils.isEmpty(fieldName)) {
      throw new IllegalArgumentException("fieldName is null");
    }
    try {
      Field field = Class.forName(className).getDeclaredField(fieldName);
      field.setAccessible(true);
      return field.get(object);
    } catch (Exception e) {
      LogUtil.w(e);
    }
    return null;
  }

  public static void setField(String className, Object object, String fieldName, Object value) throws IllegalArgumentException {
    if (TextUtils.isEmpty(className)) {
      throw new IllegalArgumentException("className can not be null");
    }
    if (TextUtils.isEmpty(fieldName)) {
      throw new IllegalArgumentException("fieldName can not be null");
    }
    try {
      Field field = Class.forName(className).getDeclaredField(fieldName); //NoSuchFieldException
      field.setAccessible(true);
      field.set(object, value);
    } catch (Exception e) {
      LogUtil.w(e);
    }
  }

  public static Method getMethod(String className, String methodName, Class... parameterTypes) throws IllegalArgumentException {
    Method method = null;
    if (TextUtils.isEmpty(className)) {
      throw new IllegalArgumentException("className is null");
    }
    if (TextUtils.isEmpty(methodName)) {
      throw new IllegalArgumentException("methodName is null");
    }
    try {
      // Requires the exact parameter types of a method declared on that class; any mismatch gives
      // null.
      method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
    } catch (Exception e) {
      LogUtil.w(e);
    }
    return method;
  }

  private static Class wrap(Class type) {
    // An element read from a primitive array comes boxed, so its class is the wrapper type.
    return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
  }

  /**
   * The arity must match. A null argument fits any reference parameter but no primitive; otherwise
   * the value must be an instance of the wrapped type, so an Integer fits int but not long.
   */
  private static boolean accepts(Class[] types, Object[] args) {
    if (types.length != args.length) {
      return false;
    }
    for (int index = 0; index < args.length; ++index) {
      if (args[index] == null ? types[index].isPrimitive() : !wrap(types[index]).isInstance(args[index])) {
        return false;
      }
    }
    return true;
  }

  /**
   * Both lists have the same length, since both passed accepts for the same arguments. Equal types
   * count as narrower, so a later candidate with identical types replaces the earlier one.
   */
  private static boolean narrower(Class[] types, Class[] others) {
    for (int index = 0; index < types.length; ++index) {
      if (!wrap(others[index]).isAssignableFrom(wrap(types[index]))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Uses the thread's context class loader and loadClass, which does not run static initializers,
   * unlike the Class.forName calls above.
   */
  public static boolean isPresent(String className) {
    try {
      Thread.currentThread().getContextClassLoader().loadClass(className);
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }
}
