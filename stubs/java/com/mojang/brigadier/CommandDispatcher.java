// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher: registers command trees, parses and runs a line.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
	public static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
	public static final String UNKNOWN_ARGUMENT = "Incorrect argument for command";
	private final RootCommandNode<S> root = new RootCommandNode<>();

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	// Walks the tree as Brigadier does: a matching literal is preferred, else the arguments are tried
	public int execute(String input, S source) throws CommandSyntaxException {
		StringReader reader = new StringReader(input);
		Map<String, Object> arguments = new HashMap<>();
		CommandNode<S> node = root;
		while (reader.canRead()) {
			int start = reader.getCursor();
			CommandNode<S> next = null;
			List<CommandSyntaxException> errors = new ArrayList<>();
			// Takes the first child, in insertion order, that parses. Brigadier parses every
			// usable relevant child and keeps the best result.
			for (CommandNode<S> child : relevant(node, reader)) {
				if (!child.canUse(source))
					continue;
				Map<String, Object> parsed = new HashMap<>();
				try {
					child.parse(reader, parsed);
					if (reader.canRead() && reader.peek() != ' ')
						throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", input, reader.getCursor());
					arguments.putAll(parsed);
					next = child;
					break;
				} catch (CommandSyntaxException e) {
					errors.add(e);
					reader.setCursor(start);
				}
			}
			if (next == null) {
				if (errors.size() == 1)
					throw errors.get(0);
				throw new CommandSyntaxException(node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT, input, start);
			}
			node = next;
			if (reader.getRemaining().length() < 2)
				break;
			reader.skip();
		}
		if (reader.canRead())
			throw new CommandSyntaxException(UNKNOWN_ARGUMENT, input, reader.getCursor());
		if (node.getCommand() == null)
			throw new CommandSyntaxException(UNKNOWN_COMMAND, input, reader.getCursor());
		// Redirects, forks and result consumers are not handled, and the command's return value is
		// passed straight back.
		return node.getCommand().run(new CommandContext<>(source, input, arguments));
	}

	private List<CommandNode<S>> relevant(CommandNode<S> node, StringReader reader) {
		List<CommandNode<S>> arguments = new ArrayList<>();
		for (CommandNode<S> child : node.getChildren()) {
			if (child instanceof LiteralCommandNode<S> literal) {
				if (literal.matches(reader))
					return List.of(child);
			} else {
				arguments.add(child);
			}
		}
		return arguments;
	}
}
