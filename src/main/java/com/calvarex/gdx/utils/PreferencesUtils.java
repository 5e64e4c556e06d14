/*
 * Copies a class's mutable static fields to and from the Preferences store named after the class,
 * keyed by field name and held as strings. load assigns only fields whose key is present, leaving
 * the rest unchanged; save writes every such field and then flushes. save accepts any field type,
 * but load can parse only int and boolean values or arrays of them and throws for any other type.
 */
package com.calvarex.gdx.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 把一个类的静态字段存入 Preferences（以类名命名）。Static final fields are skipped; arrays are
 * stored as comma-separated text. A field with no stored value keeps its current value.
 */
public class PreferencesUtils {

	public static void load(Class<?> c) {
		Preferences prefs = Gdx.app.getPreferences(c.getName());
		try {
			for (Field field : c.getDeclaredFields()) {
				if (!persistent(field)) {
					continue;
				}
				String name = field.getName();
				if (!prefs.contains(name)) {
					continue;
				}
				String text = prefs.getString(name);
				Class<?> type = field.getType();
				if (type.isArray()) {
					// For example "1,2,3" splits into three parts, so an int[] field is replaced
					// by a new int[3] holding 1, 2 and 3.
					String[] parts = text.split(",");
					Object array = Array.newInstance(type.getComponentType(), parts.length);
					for (int i = 0; i < parts.length; i++) {
						Array.set(array, i, parse(type.getComponentType(), parts[i]));
					}
					// The receiver is null because persistent lets only static fields through.
					field.set(null, array);
				} else {
					field.set(null, parse(type, text));
				}
			}
		} catch (IllegalAccessException e) {
			throw new GdxRuntimeException("load preferences error: " + c.getName(), e);
		}
	}

	public static void save(Class<?> c) {
		Preferences prefs = Gdx.app.getPreferences(c.getName());
		try {
			for (Field field : c.getDeclaredFields()) {
				if (!persistent(field)) {
					continue;
				}
				Object value = field.get(null);
				String text;
				if (field.getType().isArray()) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0, n = Array.getLength(value); i < n; i++) {
						if (i != 0) {
							sb.append(',');
						}
						// Each element is written in its string form, so an int or boolean array
						// comes back through parse.
						sb.append(Array.get(value, i));
					}
					text = sb.toString();
				} else {
					text = String.valueOf(value);
				}
				prefs.putString(field.getName(), text);
			}
		} catch (IllegalAccessException e) {
			throw new GdxRuntimeException("save preferences error: " + c.getName(), e);
		}
		// The strings are only put into the store above; flush is what persists them.
		prefs.flush();
	}

	private static boolean persistent(Field field) {
		int modifiers = field.getModifiers();
		// Instance fields are skipped because load and save pass null as the receiver; final and
		// synthetic fields are skipped too.
		return Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.isSynthetic();
	}

	/**
	 * Boolean.valueOf gives false for any text other than true in any case, while Integer.valueOf
	 * throws NumberFormatException on text that is not a number.
	 */
	private static Object parse(Class<?> type, String text) {
		if (type == int.class) {
			return Integer.valueOf(text);
		}
		if (type == boolean.class) {
			return Boolean.valueOf(text);
		}
		throw new GdxRuntimeException("unsupported preference type: " + type);
	}
}
