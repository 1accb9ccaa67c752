// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.GameRules: the static rule registry and per-level values (integer rules only).
package net.minecraft.world.level;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;

public class GameRules {
	private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();
	private static final Map<String, Key<?>> KEYS = new LinkedHashMap<>();
	private final Map<Key<?>, Value<?>> rules = new HashMap<>();

	public static synchronized <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
		Key<T> key = new Key<>(name, category, type);
		if (GAME_RULE_TYPES.putIfAbsent(key, type) != null)
			throw new IllegalStateException("Duplicate game rule registration for " + name);
		KEYS.put(name, key);
		return key;
	}

	// Stand-in: every registered rule key by name, in registration order.
	public static synchronized Map<String, Key<?>> keys() {
		return Collections.unmodifiableMap(new LinkedHashMap<>(KEYS));
	}

	@SuppressWarnings("unchecked")
	public synchronized <T extends Value<T>> T m_46170_(Key<T> key) {
		Type<T> type = (Type<T>) GAME_RULE_TYPES.get(key);
		if (type == null)
			throw new IllegalArgumentException("Unknown game rule " + key);
		return (T) rules.computeIfAbsent(key, k -> type.m_46352_());
	}

	public int m_46215_(Key<IntegerValue> key) {
		return m_46170_(key).m_46288_();
	}

	public enum Category {
		PLAYER, MOBS, SPAWNING, DROPS, UPDATES, CHAT, MISC
	}

	public static final class Key<T extends Value<T>> {
		private final String id;
		private final Category category;
		private final Type<T> type;

		Key(String id, Category category, Type<T> type) {
			this.id = id;
			this.category = category;
			this.type = type;
		}

		public String m_46328_() {
			return id;
		}

		public Category m_46332_() {
			return category;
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
		private final Function<Type<T>, T> constructor;
		private final Object defaultValue;

		Type(Function<Type<T>, T> constructor, Object defaultValue) {
			this.constructor = constructor;
			this.defaultValue = defaultValue;
		}

		public T m_46352_() {
			return constructor.apply(this);
		}

		// Stand-in: the value a new rule starts with.
		public Object defaultValue() {
			return defaultValue;
		}
	}

	public abstract static class Value<T extends Value<T>> {
		protected final Type<T> f_46360_;

		protected Value(Type<T> type) {
			this.f_46360_ = type;
		}

		public abstract String m_5831_();

		@Override
		public String toString() {
			return m_5831_();
		}
	}

	public static class IntegerValue extends Value<IntegerValue> {
		private int value;

		public IntegerValue(Type<IntegerValue> type, int value) {
			super(type);
			this.value = value;
		}

		public static Type<IntegerValue> m_46312_(int defaultValue) {
			return new Type<>(type -> new IntegerValue(type, defaultValue), defaultValue);
		}

		public int m_46288_() {
			return value;
		}

		public void m_151489_(int value, @Nullable MinecraftServer server) {
			this.value = value;
		}

		@Override
		public String m_5831_() {
			return Integer.toString(value);
		}
	}
}
