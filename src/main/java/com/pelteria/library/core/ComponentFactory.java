/*
 * Keeps one instance per class in a static map: create builds an instance and registers it,
 * replacing any earlier one, and get returns what was registered or null. Both methods are
 * synchronized on the class.
 */
package com.pelteria.library.core;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Title:	组件工厂
 * 按类型创建组件并登记，之后用get取回同一个实例。组件有(Context)构造方法时传入应用Context，否则用无参构造方法。
 */
public final class ComponentFactory {
	private static final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

	private ComponentFactory() {
	}

	public static synchronized Object create(Context context, Class<?> type)
			throws IllegalAccessException, InstantiationException, NoSuchMethodException {
		Object component;
		try {
			try {
				// The Context constructor is tried first, and the no-argument constructor is used
				// only if that one is absent. Passing the application context means the stored
				// component does not keep the caller's Activity alive.
				component = type.getConstructor(Context.class).newInstance(context.getApplicationContext());
			} catch (NoSuchMethodException e) {
				// If neither constructor exists, this NoSuchMethodException reaches the caller.
				component = type.getConstructor().newInstance();
			}
		} catch (InvocationTargetException e) {
			// An exception thrown inside the constructor is rethrown unchecked, with the class
			// name as the message and the constructor's exception as the cause.
			throw new IllegalStateException(type.getName(), e.getCause());
		}
		// Calling create twice for one type replaces the first instance in the map, while code
		// that already holds the old instance keeps using it.
		components.put(type, component);
		return component;
	}

	public static synchronized Object get(Class<?> type) {
		// Returns null for a type that was never created, and callers such as DeviceFinder cast
		// the result directly.
		return components.get(type);
	}
}
