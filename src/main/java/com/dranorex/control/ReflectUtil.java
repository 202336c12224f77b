/*
 * Sets a field by name on an object through reflection. The field may be private or declared in
 * any superclass.
 */
package com.dranorex.control;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class ReflectUtil {

  /**
   * Walks up from the given class and returns the first declared field with that name, so a
   * subclass field shadows one in a superclass. The search stops before Object and returns null if
   * nothing matches.
   */
  private static Field findField(Class clazz,
                                 String name) {
    Class searchType = clazz;
    do {
      if (searchType == Object.class) {
        return null;
      }
      try {
        return searchType.getDeclaredField(name);
      }
      catch (NoSuchFieldException ex) {
        searchType = searchType.getSuperclass();
      }
    }
    while (true);
  }

  public static void setFieldValue(Object obj,
                                   String name,
                                   Object newValue) {
    final Field field = findField(obj.getClass(),
                                  name);
    if (field == null) {
      throw new IllegalArgumentException("Could not find field [" + name + "] on target [" + obj +
                                         "]");
    }
    // Access checks are switched off whenever the field or its declaring class is not public.
    if (!Modifier.isPublic(field.getModifiers()) ||
        !Modifier.isPublic(field.getDeclaringClass().getModifiers()) ) {
      field.setAccessible(true);
    }
    try {
      field.set(obj,
                newValue);
    }
    catch (IllegalAccessException ex) {
      // An access failure is logged rather than thrown, so the caller gets no signal that the
      // value was not set.
      Log.e("zbkc",
            "",
            ex);
    }
  }

}
