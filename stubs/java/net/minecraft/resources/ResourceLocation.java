// Stand-in for Minecraft 1.20.1's net.minecraft.resources.ResourceLocation: a validated namespace:path id with value equality.
package net.minecraft.resources;

import javax.annotation.Nullable;
import net.minecraft.ResourceLocationException;

public class ResourceLocation implements Comparable<ResourceLocation> {
	public static final String DEFAULT_NAMESPACE = "minecraft";
	private final String namespace;
	private final String path;

	public ResourceLocation(String namespace, String path) {
		// A null namespace throws NullPointerException here, whereas Minecraft's constructor
		// treats null like empty and uses minecraft.
		this.namespace = namespace.isEmpty() ? DEFAULT_NAMESPACE : namespace;
		this.path = path;
		if (!m_135841_(this.namespace))
			throw new ResourceLocationException("Non [a-z0-9_.-] character in namespace of location: " + this.namespace + ":" + path);
		if (!m_135843_(path))
			throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + this.namespace + ":" + path);
	}

	public ResourceLocation(String location) {
		this(m_135832_(location, ':'));
	}

	private ResourceLocation(String[] parts) {
		this(parts[0], parts[1]);
	}

	protected static String[] m_135832_(String location, char separator) {
		String[] parts = { DEFAULT_NAMESPACE, location };
		int i = location.indexOf(separator);
		if (i >= 0) {
			parts[1] = location.substring(i + 1);
			if (i >= 1)
				parts[0] = location.substring(0, i);
		}
		return parts;
	}

	@Nullable
	public static ResourceLocation m_135820_(String location) {
		try {
			return new ResourceLocation(location);
		} catch (ResourceLocationException e) {
			return null;
		}
	}

	public static boolean m_135841_(String namespace) {
		for (int i = 0; i < namespace.length(); i++) {
			char c = namespace.charAt(i);
			if (!(c == '_' || c == '-' || c == '.' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9'))
				return false;
		}
		return true;
	}

	public static boolean m_135843_(String path) {
		for (int i = 0; i < path.length(); i++) {
			char c = path.charAt(i);
			if (!(c == '_' || c == '-' || c == '.' || c == '/' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9'))
				return false;
		}
		return true;
	}

	public String m_135815_() {
		return path;
	}

	public String m_135827_() {
		return namespace;
	}

	@Override
	public boolean equals(Object o) {
		return this == o || o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
	}

	@Override
	public int hashCode() {
		return 31 * namespace.hashCode() + path.hashCode();
	}

	@Override
	public int compareTo(ResourceLocation o) {
		int c = path.compareTo(o.path);
		return c != 0 ? c : namespace.compareTo(o.namespace);
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
