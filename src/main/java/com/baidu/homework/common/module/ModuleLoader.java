/*
 * Creates an implementation of an interface by reflection, looking up a class by name and calling
 * its public no-argument constructor. By default the class name is the interface's fully qualified
 * name plus "_Impl", so an interface Foo resolves to Foo_Impl in the same package.
 */
package com.baidu.homework.common.module;

import com.baidu.homework.common.utils.INoProguard;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ModuleLoader {

	public static <T> T create(Class<T> cls) {
		return create(cls, "_Impl");
	}

	public static <T> T create(Class<T> cls, String impl) {
		return loadImpl(cls, cls.getName() + impl);
	}

	public static <T> T loadImpl(Class<T> cls, String className) {
		T instance = null;
		try {
			Class<?> c = Class.forName(className);
			// The requested type must extend INoProguard, otherwise a RuntimeException is thrown
			// even when the class exists.
			if (INoProguard.class.isAssignableFrom(cls)) {
				// If the found class does not implement cls, null is returned without any error.
				if (cls.isAssignableFrom(c)) {
					Constructor<?> constructor = c.getConstructor();
					if (constructor != null) {
						instance = (T) constructor.newInstance();
					}
				}
			} else {
				throw new RuntimeException("interface " + cls.getName() + " must extends com.baidu.homework.common.utils.INoProguard");
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return instance;
	}

}
