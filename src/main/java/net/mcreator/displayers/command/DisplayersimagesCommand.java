/*
 * Builds the displayers_images chat command, which lists uploaded PNG textures as paged, clickable
 * chat lines. Sources that pass canManage can also delete a texture or ask their own client to
 * pick a new one. Each view re-reads the texture folder through getTextureList, so the list
 * reflects the files present at that moment. Rows, navigation links and the add button use
 * RUN_COMMAND click events that call back into this same command tree. canManage also decides per
 * source whether the delete and add controls are drawn.
 */
package net.mcreator.displayers.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.mcreator.displayers.DecalRenderUpdateEvent;
import net.mcreator.displayers.DisplayersMod;
import net.mcreator.displayers.OpenFilePickerPacket;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber
public class DisplayersimagesCommand {

    /**
     * Rows per page; it sets both the page count and the slice in openMenu, so changing it
     * renumbers every page link.
     */
    private static final int PAGE_SIZE = 5;

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // The bare command shows page 1, and "page <num>" rejects numbers below 1 when parsing;
        // openMenu clamps values above the last page. The add and delete branches are hidden from,
        // and refused to, sources that fail canManage.
        event.getDispatcher().register(
            Commands.m_82127_("displayers_images")
                .requires(src -> src.m_6761_(0))

                .executes(ctx -> openMenu(ctx, 1))

                .then(Commands.m_82127_("page")
                    .then(Commands.m_82129_("num", IntegerArgumentType.integer(1))
                        .executes(ctx -> openMenu(ctx, IntegerArgumentType.getInteger(ctx, "num")))))

                .then(Commands.m_82127_("add")
                    .requires(DisplayersimagesCommand::canManage)
                    .executes(ctx -> requestAdd(ctx)))

                .then(Commands.m_82127_("delete")
                    .requires(DisplayersimagesCommand::canManage)
                    .then(Commands.m_82129_("name", StringArgumentType.string())
                        .executes(ctx -> deleteTexture(ctx, StringArgumentType.getString(ctx, "name")))))
        );
    }

    /**
     * When m_6982_ on the m_81377_ result is false, every source may add and delete; otherwise the
     * source must pass m_6761_(2).
     */
    private static boolean canManage(CommandSourceStack src) {
        if (!src.m_81377_().m_6982_()) return true;
        return src.m_6761_(2);
    }

    private static boolean canView(CommandSourceStack src) {
        return true;
    }

    private static int openMenu(CommandContext<CommandSourceStack> ctx, int page) {
        CommandSourceStack src = ctx.getSource();
        List<String> textures = getTextureList(src);
        int total = textures.size();
        // There is always at least one page: 12 textures give ceil(12 / 5) = 3 pages, and 0
        // textures still give 1, so the footer reads Page 1/1. Out-of-range pages are then
        // clamped, so page 9 of 3 shows page 3.
        int totalPages = Math.max(1, (int) Math.ceil(total / (double) PAGE_SIZE));
        page = Math.min(Math.max(page, 1), totalPages);

        src.m_243053_(Component.m_237113_(""));
        src.m_243053_(header("  █ Displayers — Image Manager"));
        src.m_243053_(divider());

        if (total == 0) {
            src.m_243053_(Component.m_237113_("  No textures uploaded yet.")
                .m_130940_(ChatFormatting.GRAY));
        } else {
            // Slice for the current page: on page 3 of 12 textures, from = 10 and to = min(15, 12)
            // = 12. That shows entries numbered 11 and 12, because each row number is its 1-based
            // position in the whole sorted list.
            int from = (page - 1) * PAGE_SIZE;
            int to   = Math.min(from + PAGE_SIZE, total);
            for (int i = from; i < to; i++) {
                src.m_243053_(textureRow(textures.get(i), i + 1, canManage(src)));
            }
        }

        src.m_243053_(divider());

        MutableComponent nav = Component.m_237113_("  ");
        // Prev and Next are clickable only when a neighbouring page exists; at either end they are
        // drawn grey with no click event.
        if (page > 1) {
            nav.m_7220_(clickable("« Prev", "/displayers_images page " + (page - 1),
                "Page " + (page - 1), ChatFormatting.AQUA));
        } else {
            nav.m_7220_(Component.m_237113_("« Prev").m_130940_(ChatFormatting.DARK_GRAY));
        }
        nav.m_7220_(Component.m_237113_("  ·  ").m_130940_(ChatFormatting.DARK_GRAY));
        nav.m_7220_(Component.m_237113_("Page " + page + "/" + totalPages).m_130940_(ChatFormatting.WHITE));
        nav.m_7220_(Component.m_237113_("  ·  ").m_130940_(ChatFormatting.DARK_GRAY));
        if (page < totalPages) {
            nav.m_7220_(clickable("Next »", "/displayers_images page " + (page + 1),
                "Page " + (page + 1), ChatFormatting.AQUA));
        } else {
            nav.m_7220_(Component.m_237113_("Next »").m_130940_(ChatFormatting.DARK_GRAY));
        }
        src.m_243053_(nav);

        if (canManage(src)) {
            MutableComponent actions = Component.m_237113_("  ");
            actions.m_7220_(clickable("[+ Add texture]", "/displayers_images add",
                "Upload a PNG from your PC", ChatFormatting.GREEN));
            src.m_243053_(actions);
        }

        src.m_243053_(Component.m_237113_(""));
        return 1;
    }

    private static MutableComponent textureRow(String name, int index, boolean canManage) {
        MutableComponent row = Component.m_237113_("  " + index + ". ")
            .m_130940_(ChatFormatting.DARK_GRAY);
        row.m_7220_(Component.m_237113_(name).m_130940_(ChatFormatting.WHITE));
        if (canManage) {
            row.m_7220_(Component.m_237113_("  "));
            // Inner double quotes are escaped with a backslash and the whole name is quoted, so
            // the delete branch's quoted string argument reads it back as one value, spaces
            // included.
            row.m_7220_(clickable("[✕]", "/displayers_images delete \"" + name.replace("\"", "\\\"") + "\"",
                "Delete " + name, ChatFormatting.RED));
        }
        return row;
    }

    private static int requestAdd(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        try {
            // The packet goes only to this one player. Any exception from m_81375_ or from sending
            // is caught and shown with its message, and the command returns 1 either way.
            ServerPlayer player = src.m_81375_();
            DisplayersMod.PACKET_HANDLER.send(
                PacketDistributor.PLAYER.with(() -> player),
                new OpenFilePickerPacket()
            );
            src.m_243053_(Component.m_237113_(
                "  Opening file picker — select a PNG on your screen.")
                .m_130940_(ChatFormatting.YELLOW));
            src.m_243053_(Component.m_237113_(
                "  The texture list will refresh automatically after upload.")
                .m_130940_(ChatFormatting.GRAY));
        } catch (Exception e) {
            src.m_81352_(Component.m_237113_("  Could not open file picker: " + e.getMessage()));
        }
        return 1;
    }

    private static int deleteTexture(CommandContext<CommandSourceStack> ctx, String name) {
        CommandSourceStack src = ctx.getSource();
        List<String> existing = getTextureList(src);
        // Only names that getTextureList returns right now are accepted, so the argument must
        // exactly match a file name without its .png suffix. Any other name is reported, and the
        // command returns 0 without calling DecalRenderUpdateEvent.
        if (!existing.contains(name)) {
            src.m_81352_(Component.m_237113_("  Texture not found: " + name)
                .m_130940_(ChatFormatting.RED));
            return 0;
        }
        DecalRenderUpdateEvent.removeTexture(name);
        src.m_243053_(Component.m_237113_("  Deleted: " + name)
            .m_130940_(ChatFormatting.RED));
        // Redraws page 1 by re-reading the folder, so the list shows whatever files remain after
        // removeTexture returns.
        openMenu(ctx, 1);
        return 1;
    }

    private static List<String> getTextureList(CommandSourceStack src) {
        try {
            // Takes only the folder's direct entries, keeps paths ending in the case-sensitive
            // suffix .png, strips that suffix and sorts in natural String order. For example,
            // b.png, A.png and notes.txt give [A, b]. A null or missing folder, or any
            // IOException, yields an empty list, which openMenu shows as no textures.
            Path folder = DecalRenderUpdateEvent.getTextureFolder();
            if (folder == null || !Files.exists(folder)) return List.of();
            // try-with-resources closes the directory stream that Files.list holds open.
            try (Stream<Path> stream = Files.list(folder)) {
                return stream
                    .filter(p -> p.toString().endsWith(".png"))
                    .map(p -> p.getFileName().toString().replaceFirst("\\.png$", ""))
                    .sorted()
                    .collect(Collectors.toList());
            }
        } catch (IOException e) {
            return List.of();
        }
    }

    private static MutableComponent clickable(String label, String command, String hover,
                                               ChatFormatting color) {
        // Every clickable label runs its command when clicked and shows the hover text on hover;
        // m_131162_(true) is applied along with the colour.
        return Component.m_237113_(label).m_130938_(style -> style
            .m_131140_(color)
            .m_131162_(true)
            .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
            .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                Component.m_237113_(hover)))
        );
    }

    private static MutableComponent header(String text) {
        return Component.m_237113_(text).m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD);
    }

    private static MutableComponent divider() {
        return Component.m_237113_("  ————————————————————")
            .m_130940_(ChatFormatting.DARK_GRAY);
    }
}
