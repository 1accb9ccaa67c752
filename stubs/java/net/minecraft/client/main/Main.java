// Stand-in for Minecraft 1.20.1's launcher net.minecraft.client.main.Main: boots the host, loads the mod, starts the integrated server, logs the player in and reads chat from stdin.
//
// Harness API (for tests and for main):
//   static void boot(Path gameDir)            once per JVM (later calls do nothing): loads the mod (ModLoader.loadMods), starts the
//                                             integrated server on gameDir/saves/world (RegisterCommandsEvent, ServerStartingEvent),
//                                             sets the client level and LocalPlayer "Dev", then logs its ServerPlayer in (PlayerLoggedInEvent)
//   static void chat(String line)             the local player sends a chat line; one starting with "/" runs as its command
//   static InteractionResult useBlock(BlockPos pos)   the local player right-clicks the block: server-side BlockState.use
//                                             (Block.m_6227_) with its ServerPlayer, MAIN_HAND and a hit on the block's top centre
//   static void tick()                        one tick: queued client tasks, the open screen's tick, both levels' game time + 1
//   static MinecraftServer server()           the integrated server
//   static ServerPlayer player()              the local player's ServerPlayer (client side: Minecraft.m_91087_().f_91074_)
//   static void moveTo(double x, double y, double z, float yRot, float xRot)   moves and turns both halves of the local player
//   static ServerPlayer addPlayer(String name)   logs in a further player without a client; it records what it receives
//   static Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabs(boolean hasPermissions)   every tab's contents
// Placing a block: server().m_129783_().m_46597_(pos, state) (the client level gets the block and its own block entity, which gets
// the server block entity's update packet). One frame: Minecraft.m_91087_().renderFrame(partialTick). Delivery over the network is
// synchronous and NetworkEvent.Context.enqueueWork runs at once.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

public class Main {
	private static MinecraftServer server;
	private static ServerPlayer player;

	public static void main(String[] args) throws IOException {
		Path gameDir = Path.of(".");
		for (int i = 0; i + 1 < args.length; i++) {
			if (args[i].equals("--gameDir"))
				gameDir = Path.of(args[i + 1]);
		}
		boot(gameDir);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (!line.isBlank())
				chat(line.strip());
			Minecraft.m_91087_().runTasks();
		}
	}

	public static synchronized void boot(Path gameDir) {
		if (server != null)
			return;
		Minecraft mc = Minecraft.m_91087_();
		ModLoader.loadMods();
		server = new MinecraftServer(gameDir.resolve("saves").resolve("world"));
		server.start();
		String name = "Dev";
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		player = new ServerPlayer(server, server.m_129783_(), uuid, name);
		ClientLevel level = new ClientLevel();
		LocalPlayer local = new LocalPlayer(mc, level, uuid, name);
		level.m_6907_().add(local);
		mc.f_91073_ = level;
		mc.f_91074_ = local;
		player.client = local;
		local.serverPlayer = player;
		server.login(player);
	}

	public static MinecraftServer server() {
		return server;
	}

	public static ServerPlayer player() {
		return player;
	}

	public static void chat(String line) {
		if (line.startsWith("/")) {
			server.m_129892_().m_230957_(player.m_20203_(), line);
			return;
		}
		Component message = Component.m_237113_("<" + player.m_6302_() + "> " + line);
		for (ServerPlayer p : List.copyOf(server.players()))
			p.m_213846_(message);
	}

	public static InteractionResult useBlock(BlockPos pos) {
		ServerLevel level = player.m_284548_();
		BlockState state = level.m_8055_(pos);
		if (state == null)
			return InteractionResult.PASS;
		BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos).m_82520_(0, 0.5, 0), Direction.UP, pos, false);
		return state.m_60664_(level, player, InteractionHand.MAIN_HAND, hit);
	}

	public static void tick() {
		Minecraft mc = Minecraft.m_91087_();
		mc.runTasks();
		if (mc.f_91080_ != null)
			mc.f_91080_.m_86600_();
		for (ServerLevel level : server.m_129785_())
			level.advanceTime();
		if (mc.f_91073_ != null)
			mc.f_91073_.advanceTime();
		mc.runTasks();
	}

	public static void moveTo(double x, double y, double z, float yRot, float xRot) {
		LocalPlayer local = Minecraft.m_91087_().f_91074_;
		for (var p : List.of(player, local)) {
			p.m_6034_(x, y, z);
			p.m_146922_(yRot);
			p.m_146926_(xRot);
		}
	}

	public static ServerPlayer addPlayer(String name) {
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		ServerPlayer other = new ServerPlayer(server, server.m_129783_(), uuid, name);
		server.login(other);
		return other;
	}

	public static Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabs(boolean hasPermissions) {
		return ModLoader.buildCreativeTabs(hasPermissions);
	}
}
