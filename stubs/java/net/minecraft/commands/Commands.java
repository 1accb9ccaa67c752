// Stand-in for Minecraft 1.20.1's net.minecraft.commands.Commands: the server's dispatcher (filled through RegisterCommandsEvent) and running a typed command.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	/**
	 * Registers no vanilla commands, unlike the game, so only RegisterCommandsEvent listeners fill
	 * the dispatcher.
	 */
	public Commands() {
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
	}

	public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	// performPrefixedCommand: a leading "/" is dropped; errors go to the source as the game words them
	public int m_230957_(CommandSourceStack source, String command) {
		if (command.startsWith("/"))
			command = command.substring(1);
		try {
			return dispatcher.execute(command, source);
		} catch (CommandSyntaxException e) {
			source.m_81352_(Component.m_237113_(e.getRawMessage().getString()));
			if (e.getInput() != null && e.getCursor() >= 0) {
				String input = e.getInput();
				int cursor = Math.min(input.length(), e.getCursor());
				// Plain gray text here; the game shows the rest of the input red and underlined,
				// with a translated marker.
				String context = (cursor > 10 ? "..." : "") + input.substring(Math.max(0, cursor - 10), cursor) + input.substring(cursor) + "<--[HERE]";
				source.m_81352_(Component.m_237113_(context).m_130940_(ChatFormatting.GRAY));
			}
			return 0;
		} catch (Exception e) {
			System.err.println("[Commands] '" + command + "' failed: " + e);
			e.printStackTrace();
			source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
			return 0;
		}
	}
}
