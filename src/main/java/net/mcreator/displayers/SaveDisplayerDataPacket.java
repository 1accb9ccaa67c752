package net.mcreator.displayers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.mcreator.displayers.block.entity.DisplayerBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent from the client to the server, carries all GUI-exposed NBT fields of a Displayer BE in a single packet, writes them into the block entity NBT and marks the BE dirty
 */
public class SaveDisplayerDataPacket {
    /*
     * ===============================================================
     * Constants & Safety Limits
     * ===============================================================
     */

    // Maximum number of NBT entries that can be written in a single packet.
    // Prevents malformed or malicious packets from flooding NBT with excessive entries
    private static final int MAX_ENTRIES = 64;

    /*
     * Maximum string length for keys and values before
     * they are rejected
     */
    private static final int MAX_STR_LEN = 256;

    // Squared max interaction distance
    private static final double MAX_EDIT_DISTANCE_SQ = 64.0;

    // The NBT keys that the displayer screens save and the renderers read
    private static final Set<String> KNOWN_KEYS = Set.of("offset", "size", "offsetCenter", "rotate", "x_lock", "y_lock", "use_pos",
            "brightness", "env_glow", "render_dist", "offscreen", "texture", "z_offset", "speed", "delay", "emissive", "url_image_check",
            "animate", "tag_text", "text_color", "on_top", "shadow_text", "custom_opacity", "bg_transparency", "particle", "position",
            "spread", "dir", "directional", "force", "entity", "use_head", "use_body", "direction", "eye_level", "detect_range",
            "use_detect", "look_around", "smooth", "body_lag", "body_speed", "animate_walk", "walk_speed");

    /*
     * ===============================================================
     * Packet Data
     * ===============================================================
     */

    // The position of Displayer BE that this data applies to
    private final BlockPos pos;

    // Flattened NBT data transmitted as "prefix:nbtKey" to value
    // The prefix identifies the GUI field type (text, checkbox)
    private final Map<String, String> flat;

    /*
     * ===============================================================
     * Constructor
     * ===============================================================
     */

    /*
     * @param pos   Position of target Displayer BE
     * @param flat  Flattened NBT data with prefixed keys
     */
    public SaveDisplayerDataPacket(BlockPos pos, Map<String, String> flat) {
        this.pos = pos;
        this.flat = flat;
    }

    /*
     * ===============================================================
     * Packet Serialization
     * ===============================================================
     */

    /*
     * Encodes the packet into a FriendlyByteBuf for network transmission
     */
    public static void encode(SaveDisplayerDataPacket pkt, FriendlyByteBuf buf) {
        // Write block position
        buf.m_130064_(pkt.pos);

        // Write number of NBT entries
        buf.m_130130_(pkt.flat.size());

        // Write each key value Pair
        for (Map.Entry<String, String> e : pkt.flat.entrySet()) {
            buf.m_130072_(e.getKey(), MAX_STR_LEN);
            buf.m_130072_(e.getValue(), MAX_STR_LEN);
        }
    }

    /*
     * Decodes a SaveDisplayerDataPacket from a FriendlyByteBuf
     * 
     * Enforces:
     * - Maximum entry count
     * - Maximum string length
     * 
     * Rejects malformed packets early
     */
    public static SaveDisplayerDataPacket decode(FriendlyByteBuf buf) {
        // Read block position
        BlockPos pos = buf.m_130135_();

        // Read entry count and validate upper boundry
        int n = buf.m_130242_();
        if (n < 0 || n > MAX_ENTRIES) 
            throw new IllegalArgumentException("SaveDisplayerDataPacket: entry count " + n + " exceeds limit " + MAX_ENTRIES);

        // Read and deserialize flattened NBT entries
        Map<String, String> flat = new HashMap<>(n);
        for (int i = 0; i < n; i++) {
            String key = buf.m_130136_(MAX_STR_LEN);
            String val = buf.m_130136_(MAX_STR_LEN);
            flat.put(key, val);
        }

        return new SaveDisplayerDataPacket(pos, flat);
    }

    /*
     * ===============================================================
     * Server Side Packet Handling
     * ===============================================================
     */

    /*
     * Handles a SaveDisplayerDataPacket received on the server
     * 
     * Validates:
     * - Player existence
     * - Player Interaction Range
     * - Target Block Loaded
     * - Displayer Block Entity Existence
     * 
     * Applies NBT updates only for whitelisted prefixes and keys
     */
    public static void handle(SaveDisplayerDataPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();

        context.enqueueWork(() -> {
            // Resolve sending player, drop Packet if missing
            ServerPlayer sender = context.getSender();
            if (sender == null) return;
            
            // Get the server level
            ServerLevel level = sender.m_284548_();

            // Ensure the player is within reasonable distance of the target BE
            if (sender.m_20183_().m_123331_(pkt.pos) > MAX_EDIT_DISTANCE_SQ) return;

            // Ensure the target chunk is loaded
            if (!level.m_46749_(pkt.pos)) return;

            // Resolve the displayer BE at the given position
            BlockEntity be = level.m_7702_(pkt.pos);
            if (!(be instanceof DisplayerBlockEntity)) return;

            // Process each flat key-value entry
            for (Map.Entry<String, String> e : pkt.flat.entrySet()) {
                String guiKey = e.getKey();
                String val = e.getValue();

                // Validate format of "prefix:nbtKey"
                int colon = guiKey.indexOf(':');
                if (colon < 0) continue;

                String prefix = guiKey.substring(0, colon);
                String nbtKey = guiKey.substring(colon + 1);

                // Enforce whitelist of prefixes and keys
                if (!isAllowedKey(prefix, nbtKey)) continue;

                // Apply value to BE NBT based on field type
                switch (prefix) {
                    case "text" -> be.getPersistentData().m_128359_(nbtKey, val);
                    case "checkbox" -> be.getPersistentData().m_128379_(nbtKey, "true".equals(val));
                }
            }

            // Mark BE dirty and schedule block update/sync
            be.m_6596_();
            level.m_7260_(pkt.pos, be.m_58900_(), be.m_58900_(), 3);
        });

        context.setPacketHandled(true);
    }

    /*
     * ===============================================================
     * NBT Key/Prefix Whitelist
     * ===============================================================
     */

    /*
     * Determines whether a given prefix/NBT key pair is permitted
     * to be written by this packet
     * 
     * Enforces:
     * - Non-empty key
     * - Maximum key length
     * - Known keys and prefixes only
     * - Field type specific character restrictions
     */
    private static boolean isAllowedKey(String prefix, String nbtKey) {
        // Reject empty or overly long keys
        if (nbtKey.isEmpty() || nbtKey.length() > MAX_STR_LEN) return false;
        if (!KNOWN_KEYS.contains(nbtKey)) return false;

        // Validate against known prefixes and their allowed keys
        return switch (prefix) {
            // Text fields
            case "text" -> nbtKey.chars().allMatch(c -> Character.isLetterOrDigit(c) || c == '_');
            // Checkbox fields
            case "checkbox" -> nbtKey.chars().allMatch(c -> Character.isLetterOrDigit(c) || c == '_');
            default -> false;
        };
    }
}
