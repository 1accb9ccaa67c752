package net.mcreator.displayers;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class UploadTexturePacket {

    // ================================================================
    // Constants & Safety Limits
    // ================================================================

    // Max length for the texture filename sent by the client.
    // Prevents excessively long strings in network packets.
    private static final int MAX_NAME_LEN = 64;

    /*
     * Only lowercase letters, digits, dashes, underscores and dots are allowed.
     * Prevents path traversal (e.g., "../" or "/") since the filename is used
     * to create a file inside the textures folder.
     */
    private static final Pattern SAFE_NAME = Pattern.compile("^[a-z0-9._-]{1,64}$");

    // Maximum number of uploads per player per second. This prevents players from flooding the server with uploads.
    private static final int UPLOADS_PER_SECOND = 3;

    // Tracks recent upload timestamps per player
    // Used for safety rate limiting
    private static final Map<UUID, Deque<Long>> RATE_MAP = new ConcurrentHashMap<>();

    // Time before a players rate-limit entry is considered stale & safe to evict from the upload history map (10 minutes in milliseconds)
    private static final long RATE_MAP_ENTRY_TTL_MS = 10 * 60 * 1000L;

    // Tracks the last time a player was seen in our rate limit map
    // Separate from RATE_MAP so timestamps of old uploads don't interfere with eviction checks
    private static final Map<UUID, Long> LAST_SEEN = new ConcurrentHashMap<>();

    // Maximum number of pixels allowed for dimesnions (16 MP)
    // Prevents decompression bombs and malformed images exceeding ~4096x4096
    private static final long MAX_DECODED_PIXELS = 16_777_216L;

    // ================================================================
    // Packet Data
    // ================================================================
    
    // Name of the uploaded texture
    private final String name;
    
    // Raw PNG file bytes
    private final byte[] bytes;

    // Constructor for creating the packet 
    public UploadTexturePacket(String name, byte[] bytes) {
        this.name = name;
        this.bytes = bytes;
    }

    // ================================================================
    // Packet Serialization
    // ================================================================

    // Encodes the packet into a buffer for network transmission
    public static void encode(UploadTexturePacket pkt, FriendlyByteBuf buf) {
        buf.m_130072_(pkt.name, MAX_NAME_LEN);  // Write filename
        buf.m_130087_(pkt.bytes);               // write raw PNG bytes
    }

    // Decodes packet from a network msg buffer and enforces safety limit of 5mb
    public static UploadTexturePacket decode(FriendlyByteBuf buf) {
        String name = buf.m_130136_(MAX_NAME_LEN);
        byte[] bytes = buf.m_130101_(5_001_024); // Hard network limit (5mb)

        return new UploadTexturePacket(name, bytes);
    }

    // ================================================================
    // Packet Handling
    // ================================================================

    // Handles a received texture upload packet
    // This runs on the server/world thread (enqueueWork)
    public static void handle(UploadTexturePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;
            
            // ---- Permission check ----
            // Allow host/LAN owner (singleplayer) or OPs on a dedicated server 
            boolean singleplayer = !sender.m_20194_().m_6982_();
            boolean isOp = sender.m_20310_(2);
            if (!singleplayer && !isOp) {
                deny(sender, "Permission denied.");
                return;
            }

            // ---- Filename sanitization ----
            String name = pkt.name.toLowerCase().replaceAll("[^a-z0-9._-]", "_").substring(0, Math.min(pkt.name.length(), MAX_NAME_LEN));
            if (!SAFE_NAME.matcher(name).matches()) {
                deny(sender, "Invalid texture name.");
                return;
            }

            // ---- File size check ----
            if (pkt.bytes.length > DecalRenderUpdateEvent.MAX_PNG_BYTES) {
                deny(sender, "File too large (max 4882 KB). Reduce the image resolution and try again.");
                return;
            }

            // ---- PNG magic byte check ----
            if (!isPng(pkt.bytes)) {
                deny(sender, "Only PNG files are accepted.");
                return;
            }

            // ---- Dimension check (read from IHDR without full decode) ----
            // PNG layout: 8-byte magic + 4-byte IHDR length + 4-byte type()
            // IHDR type: offsets [12..15], width/height [16..19] / [20..23]
            long[] dims = readPngDimensions(pkt.bytes);
            if (dims == null) {
                deny(sender, "Malformed PNG header.");
                return;
            }
            long w = dims[0];
            long h = dims[1];
            if (w <= 0 || h <= 0 || (w * h) > MAX_DECODED_PIXELS) {
                deny(sender, "Image dimensions too large (" + w + "x" + h + ").");
                return;
            }

            // ---- Rate Limit ----
            if (!checkRateLimit(sender)) {
                deny(sender, "Upload rate limit exceeded \u2014 wait a moment.");
                return;
            }

            // Save via DecalRenderUpdateEvent
            boolean saved = DecalRenderUpdateEvent.addTexture(name, pkt.bytes);

            if (!saved) {
                deny(sender, "Texture rejected by server (invalid, too large, or folder full).");
                return;
            }

            // Acknowledge to the player
            sender.m_213846_(Component.m_237113_("  Texture saved: " + name + " (" + pkt.bytes.length / 1024 + " KB)").m_130940_(ChatFormatting.GREEN));
        });
        ctx.get().setPacketHandled(true);
    }

    // ================================================================
    // Helpers
    // ================================================================

    // Sends an error message to the player and denies file
    private static void deny(ServerPlayer p, String msg) {
        p.m_213846_(Component.m_237113_("  " + msg).m_130940_(ChatFormatting.RED));
    }

    // Checks if the byte array starts with PNG magic number (89 50 4E 47 0D 0A 1A 0A)
    private static boolean isPng(byte[] b) {
        return b.length >= 8 && b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G' &&
            b[4] == '\r' && b[5] == '\n' && b[6] == 0x1A && b[7] == '\n';
    }

    /*
     * Reads image width and height from the PNG IHDR chunk.
     * Returns null if the header is missing or malformed.
     */
    private static long[] readPngDimensions(byte[] b) {
        /*
         * Layout:
         * [0..7]   PNG signature
         * [8..11]  IHDR chunk length (should be 13)
         * [12..15] "IHDR" chunk type
         * [16..19] width
         * [20..23] height
         */
        if (b.length < 33) return null;

        // Verify chunk type is IHDR
        if (b[12] != 'I' || b[13] != 'H' || b[14] != 'D' || b[15] != 'R') return null;

        // Read width (big endian)
        long width = ((long) (b[16] & 0xFF) << 24) | ((long) (b[17] & 0xFF) << 16) |
                     ((long) (b[18] & 0xFF) << 8) | (b[19] & 0xFF);

        // Read height (big endian)
        long height = ((long) (b[20] & 0xFF) << 24) | ((long) (b[21] & 0xFF) << 16) |
                      ((long) (b[22] & 0xFF) << 8) | (b[23] & 0xFF);

        return new long[] {width, height};
    }

    /*
     * Enforces per-player upload rate limiting.
     *
     * Algorithm:
     * - Maintains a sliding window over the last 1000ms
     * - Removes timestamps older than 1 second
     * - If fewer than UPLOADS_PER_SECOND remain, allows upload
     *
     * Returns:
     * - true  -> upload is allowed
     * - false -> player exceeded allowed upload rate
     */
    private static boolean checkRateLimit(ServerPlayer player) {
        long now = System.currentTimeMillis();
        UUID id = player.m_20148_();

        // Record this player as active
        LAST_SEEN.put(id, now);

        // Cleanup of stale entries to prevent unbounded map growth
        sweepStaleEntries(now);

        // Retrives or creates the players upload timestamp history
        Deque<Long> times = RATE_MAP.computeIfAbsent(id, k -> new ArrayDeque<>());

        // Remove timestamps outside the 1 second window
        times.removeIf(t -> now - t > 1000L);

        // Check if the player has exceeded their upload limit
        if (times.size() >= UPLOADS_PER_SECOND) return false;

        // Record this upload attempt
        times.addLast(now);
        return true;

    }

    /**
     * Removes rate limit entries for players inactive longer than RATE_MAP_ENTRY_TTL_MS.
     * This prevents memory growth when many players disconnect over time.
     *
     * Called opportunistically during upload handling.
     */
    private static void sweepStaleEntries(long now) {
        LAST_SEEN.entrySet().removeIf(e -> {
            // True if inactive longer than TTL
            boolean stale = now - e.getValue() > RATE_MAP_ENTRY_TTL_MS;
            // also drop their upload timestamp history
            if (stale) RATE_MAP.remove(e.getKey());
            return stale;
        });
    }
}
