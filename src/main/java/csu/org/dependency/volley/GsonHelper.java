/*
 * Gson factories: getGson builds a fresh instance that also drops final fields, and toList parses
 * a JSON array into a typed list.
 */
package csu.org.dependency.volley;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.List;

public class GsonHelper {

	public static Gson getGson() {
		return new GsonBuilder()
				.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
				.create();
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> toList(String jsonArrayString, Class<T> clazz) {
		if (jsonArrayString == null) {
			return null;
		}

		Gson gson = new Gson();
		// Null JSON gives null. With a class, the type is List<clazz>, so each element is built as
		// that class.
		Type type = clazz == null
				? new TypeToken<T>() {}.getType()
				: TypeToken.getParameterized(List.class, clazz).getType();
		return gson.fromJson(jsonArrayString, type);
	}
}
