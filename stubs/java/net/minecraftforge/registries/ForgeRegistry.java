// Stand-in for Forge 47's net.minecraftforge.registries.ForgeRegistry: an insertion-ordered id <-> value map, with an optional default value.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
	private final ResourceKey<Registry<V>> key;
	@Nullable
	private final ResourceLocation defaultKey;
	private final Map<ResourceLocation, V> names = new LinkedHashMap<>();
	private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();

	ForgeRegistry(ResourceKey<Registry<V>> key, @Nullable ResourceLocation defaultKey) {
		this.key = key;
		this.defaultKey = defaultKey;
	}

	@Override
	public ResourceKey<Registry<V>> getRegistryKey() {
		return key;
	}

	/**
	 * Unlike Forge, which rejects additions to a locked registry, this stub accepts registrations
	 * at any time.
	 */
	@Override
	public synchronized void register(ResourceLocation id, V value) {
		if (value == null)
			throw new IllegalArgumentException("Can not register a null value: " + id);
		if (names.containsKey(id))
			throw new IllegalStateException("Duplicate registration of " + id + " in " + key.m_135782_());
		if (ids.containsKey(value))
			throw new IllegalStateException("The object " + value + " has been registered twice, as " + ids.get(value) + " and " + id);
		names.put(id, value);
		ids.put(value, id);
	}

	@Override
	public boolean containsKey(ResourceLocation id) {
		return names.containsKey(id);
	}

	@Override
	public boolean containsValue(V value) {
		return ids.containsKey(value);
	}

	// As in Forge, a registry with a default (items: air, entity types: pig) answers it for unknown ids.
	@Override
	@Nullable
	public V getValue(ResourceLocation id) {
		V value = names.get(id);
		return value == null && defaultKey != null ? names.get(defaultKey) : value;
	}

	@Override
	@Nullable
	public ResourceLocation getKey(V value) {
		ResourceLocation id = ids.get(value);
		return id == null ? defaultKey : id;
	}

	@Override
	public Set<ResourceLocation> getKeys() {
		return Collections.unmodifiableSet(names.keySet());
	}

	@Override
	public Collection<V> getValues() {
		return Collections.unmodifiableCollection(names.values());
	}

	@Override
	public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
		// Forge returns an unmodifiable view; this stub returns a fresh modifiable copy that later
		// registrations do not change.
		Set<Map.Entry<ResourceKey<V>, V>> entries = new LinkedHashSet<>();
		names.forEach((id, value) -> entries.add(Map.entry(ResourceKey.m_135785_(key, id), value)));
		return entries;
	}

	@Override
	public Iterator<V> iterator() {
		return getValues().iterator();
	}
}
