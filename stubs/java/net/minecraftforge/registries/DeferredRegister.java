// Stand-in for Forge 47's net.minecraftforge.registries.DeferredRegister: entries supplied lazily, filled when the loader calls fillAll().
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
	private static final List<DeferredRegister<?>> PENDING = new ArrayList<>();
	private final IForgeRegistry<T> registry;
	private final String modid;
	private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
	private boolean attached;
	private boolean filled;

	private DeferredRegister(IForgeRegistry<T> registry, String modid) {
		this.registry = registry;
		this.modid = modid;
	}

	public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
		return new DeferredRegister<>(registry, modid);
	}

	public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
		return new DeferredRegister<>(ForgeRegistries.byKey(key), modid);
	}

	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
		if (filled)
			throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
		ResourceLocation id = new ResourceLocation(modid, name);
		RegistryObject<I> object = RegistryObject.create(id, registry);
		@SuppressWarnings("unchecked")
		RegistryObject<T> key = (RegistryObject<T>) object;
		if (entries.putIfAbsent(key, supplier) != null)
			throw new IllegalArgumentException("Duplicate registration " + name);
		return object;
	}

	/**
	 * The bus argument is ignored in this stub, unlike Forge, which adds its registration
	 * listeners to the bus; here the register only joins a static list that fillAll() drains.
	 */
	public void register(IEventBus bus) {
		synchronized (PENDING) {
			if (attached)
				throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
			attached = true;
			PENDING.add(this);
		}
	}

	public ResourceKey<Registry<T>> getRegistryKey() {
		return registry.getRegistryKey();
	}

	private void fill() {
		filled = true;
		for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet()) {
			T value = e.getValue().get();
			if (value == null)
				throw new NullPointerException("Registry Object " + e.getKey().getId() + " supplied null");
			registry.register(e.getKey().getId(), value);
		}
	}

	// Stand-in for Forge's RegisterEvent: fills every attached register, registry by registry (blocks, items,
	// block entity types, menu types, creative tabs, then any other), each in the order the registers were attached.
	public static void fillAll() {
		List<DeferredRegister<?>> pending;
		synchronized (PENDING) {
			pending = new ArrayList<>(PENDING);
			PENDING.clear();
		}
		List<ResourceKey<?>> order = new ArrayList<>(List.of(ForgeRegistries.BLOCKS.getRegistryKey(), ForgeRegistries.ITEMS.getRegistryKey(),
				ForgeRegistries.BLOCK_ENTITY_TYPES.getRegistryKey(), ForgeRegistries.MENU_TYPES.getRegistryKey(), Registries.f_279569_));
		for (DeferredRegister<?> register : pending) {
			if (!order.contains(register.getRegistryKey()))
				order.add(register.getRegistryKey());
		}
		for (ResourceKey<?> key : order) {
			for (DeferredRegister<?> register : pending) {
				if (register.getRegistryKey() == key)
					register.fill();
			}
		}
	}
}
