// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException: a parse or use error with its place in the input.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
	private final Message message;
	private final String input;
	private final int cursor;

	public CommandSyntaxException(String message) {
		this(message, null, -1);
	}

	public CommandSyntaxException(String message, String input, int cursor) {
		super(message, null, false, false);
		this.message = () -> message;
		this.input = input;
		this.cursor = cursor;
	}

	public Message getRawMessage() {
		return message;
	}

	public String getInput() {
		return input;
	}

	public int getCursor() {
		return cursor;
	}

	// The text before the error (at most 10 characters), as Brigadier shows it
	public String getContext() {
		if (input == null || cursor < 0)
			return null;
		int c = Math.min(input.length(), cursor);
		return (c > 10 ? "..." : "") + input.substring(Math.max(0, c - 10), c) + "<--[HERE]";
	}

	@Override
	public String getMessage() {
		String context = getContext();
		return message.getString() + (context == null ? "" : " at position " + cursor + ": " + context);
	}
}
