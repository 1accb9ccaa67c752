// Stand-in for Forge 47's net.minecraftforge.registries.RegistryObject: a named reference resolved once its registry holds the entry.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
	private final ResourceLocation name;
	private final IForgeRegistry<? super T> registry;
	@Nullable
	private T value;

	private RegistryObject(ResourceLocation name, IForgeRegistry<? super T> registry) {
		this.name = name;
		this.registry = registry;
	}

	public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
		return new RegistryObject<>(name, registry);
	}

	@SuppressWarnings("unchecked")
	private void updateReference() {
		if (value == null && registry.containsKey(name))
			value = (T) registry.getValue(name);
	}

	@Override
	public T get() {
		updateReference();
		// Forge throws NullPointerException for a missing entry; this stub throws
		// IllegalStateException.
		if (value == null)
			throw new IllegalStateException("Registry Object not present: " + name);
		return value;
	}

	public ResourceLocation getId() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return this == o || o instanceof RegistryObject<?> r && r.name.equals(name) && r.registry == registry;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, registry);
	}

	@Override
	public String toString() {
		return "RegistryObject{" + name + "}";
	}
}
