// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.GameRules: the static rule registry with each rule's default (integer rules only).
package net.minecraft.world.level;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class GameRules {
	private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();
	private static final Map<String, Key<?>> KEYS = new LinkedHashMap<>();

	public static synchronized <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
		Key<T> key = new Key<>(name, type);
		if (GAME_RULE_TYPES.putIfAbsent(key, type) != null)
			throw new IllegalStateException("Duplicate game rule registration for " + name);
		KEYS.put(name, key);
		return key;
	}

	// Stand-in: every registered rule key by name, in registration order.
	public static synchronized Map<String, Key<?>> keys() {
		return Collections.unmodifiableMap(new LinkedHashMap<>(KEYS));
	}

	public enum Category {
		MISC
	}

	public static final class Key<T extends Value<T>> {
		private final String id;
		private final Type<T> type;

		Key(String id, Type<T> type) {
			this.id = id;
			this.type = type;
		}

		// Stand-in: the type the rule was registered with.
		public Type<T> type() {
			return type;
		}

		@Override
		public boolean equals(Object o) {
			return this == o || o instanceof Key<?> k && k.id.equals(id);
		}

		@Override
		public int hashCode() {
			return id.hashCode();
		}

		@Override
		public String toString() {
			return id;
		}
	}

	public static class Type<T extends Value<T>> {
		private final Object defaultValue;

		Type(Object defaultValue) {
			this.defaultValue = defaultValue;
		}

		// Stand-in: the value a new rule starts with.
		public Object defaultValue() {
			return defaultValue;
		}
	}

	public abstract static class Value<T extends Value<T>> {
	}

	public static class IntegerValue extends Value<IntegerValue> {
		public static Type<IntegerValue> m_46312_(int defaultValue) {
			return new Type<>(defaultValue);
		}
	}
}
