// Stand-in for Forge's net.minecraftforge.fml.ModLoader: finds the mod through META-INF/mods.toml and runs its loading stages in Forge's order.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;

/**
 * Runs the whole load at once on the calling thread, and at most once per JVM. It reads every
 * mods.toml on the class path with a line pattern and loads the mods in the order those files are
 * found. Forge instead parses each file with a TOML reader, orders mods by their dependencies and
 * dispatches the setup events to mods in parallel.
 */
public class ModLoader {
	private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
	// The stand-in is compiled beside the mod; its own packages are the host's, not the mod's
	private static final List<String> HOST_PACKAGES = List.of("net/minecraft/", "net/minecraftforge/", "com/mojang/");
	private static boolean loaded;

	// Construct the @Mod classes, register the subscribers, fill the registers, then common setup, client setup, renderers, creative tabs
	public static synchronized void loadMods() {
		if (loaded)
			return;
		loaded = true;
		ClassLoader loader = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : ModLoader.class.getClassLoader();
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		try {
			for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml")))
				loadModFile(toml, loader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		DeferredRegister.fillAll();
		FMLCommonSetupEvent common = new FMLCommonSetupEvent();
		modBus.post(common);
		common.runEnqueuedWork();
		FMLClientSetupEvent client = new FMLClientSetupEvent();
		modBus.post(client);
		client.runEnqueuedWork();
		EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
		modBus.post(renderers);
		Minecraft mc = Minecraft.m_91087_();
		BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context(mc);
		// Each renderer is made once here; the game builds its block entity renderers again on
		// every resource reload.
		renderers.providers().forEach((type, provider) -> mc.blockEntityRenderers.put(type, provider.m_173570_(context)));
		buildCreativeTabs(false);
	}

	// Builds every tab as the game does when the creative screen opens: a mod tab's own items, then what BuildCreativeModeTabContentsEvent adds
	public static Map<ResourceKey<CreativeModeTab>, List<ItemStack>> buildCreativeTabs(boolean hasPermissions) {
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		Map<ResourceKey<CreativeModeTab>, CreativeModeTab> modTabs = CreativeModeTabs.modTabs();
		Set<ResourceKey<CreativeModeTab>> keys = new LinkedHashSet<>(CreativeModeTabs.vanillaKeys());
		keys.addAll(modTabs.keySet());
		Map<ResourceKey<CreativeModeTab>, List<ItemStack>> contents = new LinkedHashMap<>();
		for (ResourceKey<CreativeModeTab> key : keys) {
			List<ItemStack> items = new ArrayList<>();
			CreativeModeTab tab = modTabs.get(key);
			if (tab != null)
				items.addAll(tab.buildContents());
			BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key, hasPermissions);
			modBus.post(event);
			items.addAll(event.getEntries());
			contents.put(key, items);
		}
		return contents;
	}

	private static void loadModFile(URL toml, ClassLoader loader) throws IOException {
		String text;
		try (InputStream in = toml.openStream()) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Only the modId lines of [[mods]] tables; [[dependencies.x]] tables name other mods
		Set<String> modIds = new LinkedHashSet<>();
		boolean inMods = false;
		for (String line : text.split("\\R")) {
			String t = line.strip();
			if (t.startsWith("["))
				inMods = t.replace(" ", "").equals("[[mods]]");
			Matcher m = MOD_ID.matcher(t);
			if (inMods && m.find())
				modIds.add(m.group(1));
		}
		List<Class<?>> modClasses = new ArrayList<>();
		List<Class<?>> subscribers = new ArrayList<>();
		for (String name : classNames(toml)) {
			Class<?> c;
			try {
				c = Class.forName(name, false, loader);
			} catch (Throwable t) {
				// A class that fails to load is skipped here; Forge finds @Mod and subscriber
				// classes from a bytecode scan without loading them.
				continue;
			}
			Mod mod = c.getAnnotation(Mod.class);
			if (mod != null && modIds.contains(mod.value()))
				modClasses.add(c);
			Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
			if (sub != null && (sub.modid().isEmpty() || modIds.contains(sub.modid())))
				subscribers.add(c);
		}
		for (String id : modIds) {
			if (modClasses.stream().noneMatch(c -> c.getAnnotation(Mod.class).value().equals(id)))
				throw new IllegalStateException("Mod " + id + " in " + toml + " has no @Mod class");
		}
		for (Class<?> c : modClasses) {
			try {
				c.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Failed to construct mod " + c.getName(), e.getCause() != null ? e.getCause() : e);
			}
		}
		// As Forge's AutomaticEventSubscriber: initialise the class, then register its static listeners on the chosen bus
		for (Class<?> c : subscribers) {
			Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
			if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist))
				continue;
			try {
				Class.forName(c.getName(), true, loader);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			sub.bus().bus().register(c);
		}
	}

	// The classes of the folder or jar holding this mods.toml, sorted by name
	private static List<String> classNames(URL toml) throws IOException {
		List<String> entries = new ArrayList<>();
		if (toml.getProtocol().equals("jar")) {
			JarURLConnection connection = (JarURLConnection) toml.openConnection();
			connection.setUseCaches(false);
			try (JarFile jar = connection.getJarFile()) {
				jar.stream().forEach(e -> entries.add(e.getName()));
			}
		} else {
			Path root;
			try {
				root = Paths.get(toml.toURI()).getParent().getParent();
			} catch (Exception e) {
				throw new IOException("Cannot read mod folder of " + toml, e);
			}
			try (Stream<Path> files = Files.walk(root)) {
				files.filter(Files::isRegularFile).forEach(p -> entries.add(root.relativize(p).toString().replace('\\', '/')));
			}
		}
		List<String> names = new ArrayList<>();
		for (String entry : entries) {
			if (!entry.endsWith(".class") || entry.endsWith("module-info.class") || entry.endsWith("package-info.class"))
				continue;
			if (HOST_PACKAGES.stream().anyMatch(entry::startsWith))
				continue;
			names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
		}
		Collections.sort(names);
		return names;
	}
}
