/*
 * Stores PNG textures as `<id>.png` files in a folder inside the world directory, and sends them
 * to players as `id=Base64` payloads through `ChunkedTexturePacket`. `serverLoad` must run first,
 * because it sets `server` and `textureFolder`. `pushTo`, `pushAll` and `pushSingleToAll` return
 * early while these are null, but the add, remove, list and count paths use `textureFolder`
 * directly. The folder on disk is re-listed on every count, existence check and push, so no
 * in-memory index is kept. An empty payload after the '=' is how removals are announced.
 */
package net.mcreator.displayers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Manages the server-side PNG texture folder: world/displayers_textures
 *
 *   1. The folder is created on server start
 *   2. Added textures are pushed to every online player; removals send "id=" with no data and
 *      push the remaining folder
 *   3. New players receive the full folder on join
 *
 * Files are named  <id>.png  e.g. "sign_vip.png"
 *
 *   Folder path : <world>/displayers_textures/
 *   Max file    : 5 MB
 *   Max count   : 64 files
 */
@Mod.EventBusSubscriber
public class DecalRenderUpdateEvent {

    /**
     * Checked on add and checked again when sending each file, so oversized files found in the
     * folder are skipped.
     */
    public static final int MAX_PNG_BYTES = 5_000_000;
    private static final int MAX_TEXTURES = 64;
    /**
     * Allows 1 to 64 lowercase letters, digits, '.', '_' or '-'; these are all characters that the
     * client-side split pattern accepts in an id.
     */
    private static final Pattern SAFE_ID = Pattern.compile("^[a-z0-9._-]{1,64}$");

    /**
     * Set by `serverLoad` and null before it runs.
     */
    private static MinecraftServer server;
    private static Path textureFolder;

    public static Path getTextureFolder() {
        return textureFolder;
    }

    /* ── Lifecycle ───────────────────────────────────────────────────── */

    @SubscribeEvent
    public static void serverLoad(ServerStartingEvent event) {
        server = event.getServer();
        textureFolder = server.m_129880_(Level.f_46428_)
                .m_7654_()
                .m_129843_(LevelResource.f_78182_)  // <world>/
                .resolve("displayers_textures");               // <world>/displayers_textures/
        try {
            // A failure here is only logged; later reads and writes in the missing folder fail and
            // are logged in their own methods.
            Files.createDirectories(textureFolder);
        } catch (IOException e) {
            System.err.println("[Displayers] Could not create texture folder: " + e.getMessage());
        }
        System.out.println("[Displayers] Texture folder: " + textureFolder);
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // A joining player receives every valid file, sent only to that player.
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        pushTo(sp);
    }

    /* ── Public API ──────────────────────────────────────────────────── */

    /**
     * Save a validated PNG and broadcast to all online players.
     * Returns false if rejected (bad id, not a PNG, too large, folder full).
     */
    public static boolean addTexture(String rawId, byte[] bytes) {
        // The id is sanitized before validation, so "Sign VIP" becomes "sign_vip". An empty id
        // stays empty and fails the pattern, which requires at least one character.
        String id = sanitize(rawId);
        if (!SAFE_ID.matcher(id).matches()) {
            System.err.println("[Displayers] Rejected texture — invalid name: " + rawId);
            return false;
        }
        if (!isPng(bytes)) {
            System.err.println("[Displayers] Rejected texture — not a PNG: " + id);
            return false;
        }
        if (bytes.length > MAX_PNG_BYTES) {
            System.err.println("[Displayers] Rejected texture — too large (" + bytes.length / 1024 + " KB): " + id);
            return false;
        }
        // Overwriting an existing id is allowed even when the folder holds 64 files, because the
        // total does not grow.
        if (countTextures() >= MAX_TEXTURES && !exists(id)) {
            System.err.println("[Displayers] Rejected texture — folder full (max " + MAX_TEXTURES + "): " + id);
            return false;
        }
        // A failed save is logged and rejects the texture, which is then not broadcast.
        if (!savePNG(id, bytes)) return false;
        // Only the new texture is sent, not the whole folder.
        pushSingleToAll(id, bytes);
        return true;
    }

    /** Delete a texture and push the updated folder to all players. */
    public static void removeTexture(String id) {
        Path file = textureFolder.resolve(sanitize(id) + ".png");
        try {
            Files.deleteIfExists(file);
        } catch (IOException e) {
            System.err.println("[Displayers] Could not delete: " + file);
        }
        // Clients drop the texture on an empty payload; the files still in the folder are resent.
        pushSingleToAll(sanitize(id), new byte[0]);
        pushAll();
    }

    /** Delete every PNG in the folder and push the folder to all players. */
    public static void removeAllTextures() {
        // Each deleted file gets its own empty removal payload. A file whose delete fails is kept
        // and is resent by the final `pushAll`.
        try (Stream<Path> s = Files.list(textureFolder)) {
            s.filter(p -> p.toString().endsWith(".png"))
                    .forEach(p -> {
                        try {
                            Files.delete(p);
                            pushSingleToAll(p.getFileName().toString().replaceFirst("\\.png$", ""), new byte[0]);
                        } catch (IOException ignored) {
                        }
                    });
        } catch (IOException e) {
            System.err.println("[Displayers] Could not clear textures: " + e.getMessage());
        }
        pushAll();
    }

    /** Returns a newline-separated, sorted list of texture ids. */
    public static String listTextures() {
        StringBuilder sb = new StringBuilder();
        // Ids are file names with ".png" removed, each followed by a newline, so an empty folder
        // gives "". A listing error appends its text after whatever was collected.
        try (Stream<Path> s = Files.list(textureFolder)) {
            s.filter(p -> p.toString().endsWith(".png"))
                    .map(p -> p.getFileName().toString().replaceFirst("\\.png$", ""))
                    .sorted()
                    .forEach(n -> sb.append(n).append("\n"));
        } catch (IOException e) {
            sb.append("(error reading folder)");
        }
        return sb.toString();
    }

    /* ── Internal helpers ────────────────────────────────────────────── */

    private static void pushTo(ServerPlayer sp) {
        // A null folder means `serverLoad` has not run yet.
        if (textureFolder == null) return;
        try (Stream<Path> s = Files.list(textureFolder)) {
            s.filter(p -> p.toString().endsWith(".png"))
                    .forEach(p -> sendFile(p, sp));
        } catch (IOException e) {
            System.err.println("[Displayers] Could not list textures for pushTo: " + e.getMessage());
        }
    }

    private static void pushAll() {
        if (server == null || textureFolder == null) return;
        // The player list is taken once; `sendFile` then reads each file again for every player.
        List<ServerPlayer> online = collectPlayers();
        try (Stream<Path> s = Files.list(textureFolder)) {
            s.filter(p -> p.toString().endsWith(".png"))
                    .forEach(p -> online.forEach(sp -> sendFile(p, sp)));
        } catch (IOException e) {
            System.err.println("[Displayers] Could not list textures for pushAll: " + e.getMessage());
        }
    }

    private static void pushSingleToAll(String id, byte[] bytes) {
        if (server == null) return;
        // Empty bytes encode to "", giving "id=", which `loadFromBase64String` on the client
        // treats as an unbind.
        String b64 = Base64.getEncoder().encodeToString(bytes);
        String payload = id + "=" + b64;
        for (ServerPlayer sp : collectPlayers()) {
            ChunkedTexturePacket.sendChunked(payload,
                    PacketDistributor.PLAYER.with(() -> sp));
        }
    }

    /**
     * Every file is checked again before sending: PNG signature, size limit and safe name. Any
     * file that fails is logged and skipped for this player.
     */
    private static void sendFile(Path p, ServerPlayer sp) {
        try {
            byte[] bytes = Files.readAllBytes(p);
            if (!isPng(bytes)) {
                System.err.println("[Displayers] Skipping non-PNG in texture folder: " + p.getFileName());
                return;
            }
            if (bytes.length > MAX_PNG_BYTES) {
                System.err.println("[Displayers] Skipping oversized file: " + p.getFileName()
                        + " (" + bytes.length / 1024 + " KB)");
                return;
            }
            String id = p.getFileName().toString().replaceFirst("\\.png$", "");
            if (!SAFE_ID.matcher(id).matches()) {
                System.err.println("[Displayers] Skipping unsafe filename: " + p.getFileName());
                return;
            }
            String b64 = Base64.getEncoder().encodeToString(bytes);
            String payload = id + "=" + b64;
            ChunkedTexturePacket.sendChunked(payload,
                    PacketDistributor.PLAYER.with(() -> sp));
        } catch (IOException e) {
            System.err.println("[Displayers] Could not read texture file: " + p + " — " + e.getMessage());
        }
    }

    private static boolean savePNG(String id, byte[] bytes) {
        // An existing file with the same id is overwritten.
        Path file = textureFolder.resolve(id + ".png");
        try {
            Files.write(file, bytes);
            return true;
        } catch (IOException e) {
            System.err.println("[Displayers] Could not save PNG: " + id + " — " + e.getMessage());
            return false;
        }
    }

    /**
     * An unreadable folder counts as 0 files.
     */
    private static int countTextures() {
        try (Stream<Path> s = Files.list(textureFolder)) {
            return (int) s.filter(p -> p.toString().endsWith(".png")).count();
        } catch (IOException e) {
            return 0;
        }
    }

    private static boolean exists(String id) {
        return Files.exists(textureFolder.resolve(id + ".png"));
    }

    /** Checks the PNG signature bytes. */
    private static boolean isPng(byte[] b) {
        return b.length >= 8
                && b[0] == (byte) 0x89 && b[1] == 0x50 && b[2] == 0x4E && b[3] == 0x47
                && b[4] == 0x0D && b[5] == 0x0A && b[6] == 0x1A && b[7] == 0x0A;
    }

    /**
     * Lowercases the id, replaces unsupported characters with '_' and cuts the result to at most
     * 64 characters; for example, "My Sign!" becomes "my_sign_".
     */
    private static String sanitize(String id) {
        return id.toLowerCase()
                .replaceAll("[^a-z0-9._-]", "_")
                .substring(0, Math.min(id.length(), 64));
    }

    private static List<ServerPlayer> collectPlayers() {
        List<ServerPlayer> list = new ArrayList<>();
        // Collects players from every level, not just one dimension.
        for (ServerLevel level : server.m_129785_()) list.addAll(level.m_6907_());
        return list;
    }

}
