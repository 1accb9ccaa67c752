// Stand-in for Minecraft 1.20.1's net.minecraft.network.FriendlyByteBuf: a ByteBuf wrapping another, with the game's encodings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.util.ByteProcessor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class FriendlyByteBuf extends ByteBuf {
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) {
		this.source = source;
	}

	public FriendlyByteBuf m_130130_(int value) {
		while ((value & -128) != 0) {
			writeByte(value & 127 | 128);
			value >>>= 7;
		}
		writeByte(value);
		return this;
	}

	public int m_130242_() {
		int value = 0, shift = 0;
		byte b;
		do {
			b = readByte();
			value |= (b & 127) << shift;
			shift += 7;
			if (shift > 35)
				throw new RuntimeException("VarInt too big");
		} while ((b & 128) == 128);
		return value;
	}

	public FriendlyByteBuf m_130087_(byte[] bytes) {
		m_130130_(bytes.length);
		writeBytes(bytes);
		return this;
	}

	public byte[] m_130052_() {
		return m_130101_(readableBytes());
	}

	public byte[] m_130101_(int maxLength) {
		int length = m_130242_();
		// Throws a plain RuntimeException; the game throws Netty's DecoderException here, so code
		// that catches only DecoderException will not catch this stub's failures.
		if (length > maxLength)
			throw new RuntimeException("ByteArray with size " + length + " is bigger than allowed " + maxLength);
		// This check is extra: the game's method tests only the maximum, so a negative or
		// oversized length fails there later, with NegativeArraySizeException when allocating or
		// IndexOutOfBoundsException when reading.
		if (length < 0 || length > readableBytes())
			throw new RuntimeException("ByteArray with size " + length + " does not fit the " + readableBytes() + " readable bytes");
		byte[] bytes = new byte[length];
		readBytes(bytes);
		return bytes;
	}

	public FriendlyByteBuf m_130064_(BlockPos pos) {
		writeLong(pos.m_121878_());
		return this;
	}

	public BlockPos m_130135_() {
		return BlockPos.m_122022_(readLong());
	}

	public FriendlyByteBuf m_130072_(String value, int maxLength) {
		// Both size failures here throw a plain RuntimeException, where the game throws Netty's
		// EncoderException.
		if (value.length() > maxLength)
			throw new RuntimeException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		if (bytes.length > maxLength * 3)
			throw new RuntimeException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
		m_130130_(bytes.length);
		writeBytes(bytes);
		return this;
	}

	public String m_130136_(int maxLength) {
		int maxBytes = maxLength * 3;
		int length = m_130242_();
		// All failures in this method throw a plain RuntimeException, where the game throws
		// Netty's DecoderException.
		if (length > maxBytes)
			throw new RuntimeException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxBytes + ")");
		if (length < 0)
			throw new RuntimeException("The received encoded string buffer length is less than zero! Weird string!");
		// This check is extra: the game has no such test, so a length past the readable bytes
		// fails there later, inside Netty's decoding or the reader-index update.
		if (length > readableBytes())
			throw new RuntimeException("The received string length " + length + " is longer than the " + readableBytes() + " readable bytes");
		String value = toString(readerIndex(), length, StandardCharsets.UTF_8);
		readerIndex(readerIndex() + length);
		if (value.length() > maxLength)
			throw new RuntimeException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
		return value;
	}

	// The stand-in's components carry plain text only: the resolved string travels as UTF.
	public FriendlyByteBuf m_130083_(Component component) {
		// Style and sibling structure are dropped: m_130238_ reads back a single literal holding
		// the flattened text, while the game sends the component as JSON and restores both.
		return m_130072_(component.getString(), 262144);
	}

	public Component m_130238_() {
		return Component.m_237113_(m_130136_(262144));
	}

	// Everything below hands the plain ByteBuf operations to the wrapped buffer.
	public ByteBuf asReadOnly() { return source.asReadOnly(); }
	public ByteBuf capacity(int a0) { source.capacity(a0); return this; }
	public ByteBuf clear() { source.clear(); return this; }
	public ByteBuf copy() { return source.copy(); }
	public ByteBuf copy(int a0, int a1) { return source.copy(a0, a1); }
	public ByteBuf discardReadBytes() { source.discardReadBytes(); return this; }
	public ByteBuf discardSomeReadBytes() { source.discardSomeReadBytes(); return this; }
	public ByteBuf duplicate() { return source.duplicate(); }
	public ByteBuf ensureWritable(int a0) { source.ensureWritable(a0); return this; }
	public ByteBuf getBytes(int a0, ByteBuf a1) { source.getBytes(a0, a1); return this; }
	public ByteBuf getBytes(int a0, ByteBuf a1, int a2) { source.getBytes(a0, a1, a2); return this; }
	public ByteBuf getBytes(int a0, ByteBuf a1, int a2, int a3) { source.getBytes(a0, a1, a2, a3); return this; }
	public ByteBuf getBytes(int a0, ByteBuffer a1) { source.getBytes(a0, a1); return this; }
	public ByteBuf getBytes(int a0, OutputStream a1, int a2) throws IOException { source.getBytes(a0, a1, a2); return this; }
	public ByteBuf getBytes(int a0, byte[] a1) { source.getBytes(a0, a1); return this; }
	public ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) { source.getBytes(a0, a1, a2, a3); return this; }
	public ByteBuf markReaderIndex() { source.markReaderIndex(); return this; }
	public ByteBuf markWriterIndex() { source.markWriterIndex(); return this; }
	public ByteBuf order(ByteOrder a0) { return source.order(a0); }
	public ByteBuf readBytes(ByteBuf a0) { source.readBytes(a0); return this; }
	public ByteBuf readBytes(ByteBuf a0, int a1) { source.readBytes(a0, a1); return this; }
	public ByteBuf readBytes(ByteBuf a0, int a1, int a2) { source.readBytes(a0, a1, a2); return this; }
	public ByteBuf readBytes(ByteBuffer a0) { source.readBytes(a0); return this; }
	public ByteBuf readBytes(OutputStream a0, int a1) throws IOException { source.readBytes(a0, a1); return this; }
	public ByteBuf readBytes(byte[] a0) { source.readBytes(a0); return this; }
	public ByteBuf readBytes(byte[] a0, int a1, int a2) { source.readBytes(a0, a1, a2); return this; }
	public ByteBuf readBytes(int a0) { return source.readBytes(a0); }
	public ByteBuf readRetainedSlice(int a0) { return source.readRetainedSlice(a0); }
	public ByteBuf readSlice(int a0) { return source.readSlice(a0); }
	public ByteBuf readerIndex(int a0) { source.readerIndex(a0); return this; }
	public ByteBuf resetReaderIndex() { source.resetReaderIndex(); return this; }
	public ByteBuf resetWriterIndex() { source.resetWriterIndex(); return this; }
	public ByteBuf retain() { source.retain(); return this; }
	public ByteBuf retain(int a0) { source.retain(a0); return this; }
	public ByteBuf retainedDuplicate() { return source.retainedDuplicate(); }
	public ByteBuf retainedSlice() { return source.retainedSlice(); }
	public ByteBuf retainedSlice(int a0, int a1) { return source.retainedSlice(a0, a1); }
	public ByteBuf setBoolean(int a0, boolean a1) { source.setBoolean(a0, a1); return this; }
	public ByteBuf setByte(int a0, int a1) { source.setByte(a0, a1); return this; }
	public ByteBuf setBytes(int a0, ByteBuf a1) { source.setBytes(a0, a1); return this; }
	public ByteBuf setBytes(int a0, ByteBuf a1, int a2) { source.setBytes(a0, a1, a2); return this; }
	public ByteBuf setBytes(int a0, ByteBuf a1, int a2, int a3) { source.setBytes(a0, a1, a2, a3); return this; }
	public ByteBuf setBytes(int a0, ByteBuffer a1) { source.setBytes(a0, a1); return this; }
	public ByteBuf setBytes(int a0, byte[] a1) { source.setBytes(a0, a1); return this; }
	public ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) { source.setBytes(a0, a1, a2, a3); return this; }
	public ByteBuf setChar(int a0, int a1) { source.setChar(a0, a1); return this; }
	public ByteBuf setDouble(int a0, double a1) { source.setDouble(a0, a1); return this; }
	public ByteBuf setFloat(int a0, float a1) { source.setFloat(a0, a1); return this; }
	public ByteBuf setIndex(int a0, int a1) { source.setIndex(a0, a1); return this; }
	public ByteBuf setInt(int a0, int a1) { source.setInt(a0, a1); return this; }
	public ByteBuf setIntLE(int a0, int a1) { source.setIntLE(a0, a1); return this; }
	public ByteBuf setLong(int a0, long a1) { source.setLong(a0, a1); return this; }
	public ByteBuf setLongLE(int a0, long a1) { source.setLongLE(a0, a1); return this; }
	public ByteBuf setMedium(int a0, int a1) { source.setMedium(a0, a1); return this; }
	public ByteBuf setMediumLE(int a0, int a1) { source.setMediumLE(a0, a1); return this; }
	public ByteBuf setShort(int a0, int a1) { source.setShort(a0, a1); return this; }
	public ByteBuf setShortLE(int a0, int a1) { source.setShortLE(a0, a1); return this; }
	public ByteBuf setZero(int a0, int a1) { source.setZero(a0, a1); return this; }
	public ByteBuf skipBytes(int a0) { source.skipBytes(a0); return this; }
	public ByteBuf slice() { return source.slice(); }
	public ByteBuf slice(int a0, int a1) { return source.slice(a0, a1); }
	public ByteBuf touch() { source.touch(); return this; }
	public ByteBuf touch(Object a0) { source.touch(a0); return this; }
	public ByteBuf unwrap() { return source.unwrap(); }
	public ByteBuf writeBoolean(boolean a0) { source.writeBoolean(a0); return this; }
	public ByteBuf writeByte(int a0) { source.writeByte(a0); return this; }
	public ByteBuf writeBytes(ByteBuf a0) { source.writeBytes(a0); return this; }
	public ByteBuf writeBytes(ByteBuf a0, int a1) { source.writeBytes(a0, a1); return this; }
	public ByteBuf writeBytes(ByteBuf a0, int a1, int a2) { source.writeBytes(a0, a1, a2); return this; }
	public ByteBuf writeBytes(ByteBuffer a0) { source.writeBytes(a0); return this; }
	public ByteBuf writeBytes(byte[] a0) { source.writeBytes(a0); return this; }
	public ByteBuf writeBytes(byte[] a0, int a1, int a2) { source.writeBytes(a0, a1, a2); return this; }
	public ByteBuf writeChar(int a0) { source.writeChar(a0); return this; }
	public ByteBuf writeDouble(double a0) { source.writeDouble(a0); return this; }
	public ByteBuf writeFloat(float a0) { source.writeFloat(a0); return this; }
	public ByteBuf writeInt(int a0) { source.writeInt(a0); return this; }
	public ByteBuf writeIntLE(int a0) { source.writeIntLE(a0); return this; }
	public ByteBuf writeLong(long a0) { source.writeLong(a0); return this; }
	public ByteBuf writeLongLE(long a0) { source.writeLongLE(a0); return this; }
	public ByteBuf writeMedium(int a0) { source.writeMedium(a0); return this; }
	public ByteBuf writeMediumLE(int a0) { source.writeMediumLE(a0); return this; }
	public ByteBuf writeShort(int a0) { source.writeShort(a0); return this; }
	public ByteBuf writeShortLE(int a0) { source.writeShortLE(a0); return this; }
	public ByteBuf writeZero(int a0) { source.writeZero(a0); return this; }
	public ByteBuf writerIndex(int a0) { source.writerIndex(a0); return this; }
	public ByteBufAllocator alloc() { return source.alloc(); }
	public ByteBuffer internalNioBuffer(int a0, int a1) { return source.internalNioBuffer(a0, a1); }
	public ByteBuffer nioBuffer() { return source.nioBuffer(); }
	public ByteBuffer nioBuffer(int a0, int a1) { return source.nioBuffer(a0, a1); }
	public ByteBuffer[] nioBuffers() { return source.nioBuffers(); }
	public ByteBuffer[] nioBuffers(int a0, int a1) { return source.nioBuffers(a0, a1); }
	public ByteOrder order() { return source.order(); }
	public CharSequence getCharSequence(int a0, int a1, Charset a2) { return source.getCharSequence(a0, a1, a2); }
	public CharSequence readCharSequence(int a0, Charset a1) { return source.readCharSequence(a0, a1); }
	public String toString() { return source.toString(); }
	public String toString(Charset a0) { return source.toString(a0); }
	public String toString(int a0, int a1, Charset a2) { return source.toString(a0, a1, a2); }
	public boolean equals(Object a0) { return source.equals(a0); }
	public boolean getBoolean(int a0) { return source.getBoolean(a0); }
	public boolean hasArray() { return source.hasArray(); }
	public boolean hasMemoryAddress() { return source.hasMemoryAddress(); }
	public boolean isDirect() { return source.isDirect(); }
	public boolean isReadOnly() { return source.isReadOnly(); }
	public boolean isReadable() { return source.isReadable(); }
	public boolean isReadable(int a0) { return source.isReadable(a0); }
	public boolean isWritable() { return source.isWritable(); }
	public boolean isWritable(int a0) { return source.isWritable(a0); }
	public boolean readBoolean() { return source.readBoolean(); }
	public boolean release() { return source.release(); }
	public boolean release(int a0) { return source.release(a0); }
	public byte getByte(int a0) { return source.getByte(a0); }
	public byte readByte() { return source.readByte(); }
	public byte[] array() { return source.array(); }
	public char getChar(int a0) { return source.getChar(a0); }
	public char readChar() { return source.readChar(); }
	public double getDouble(int a0) { return source.getDouble(a0); }
	public double readDouble() { return source.readDouble(); }
	public float getFloat(int a0) { return source.getFloat(a0); }
	public float readFloat() { return source.readFloat(); }
	public int arrayOffset() { return source.arrayOffset(); }
	public int bytesBefore(byte a0) { return source.bytesBefore(a0); }
	public int bytesBefore(int a0, byte a1) { return source.bytesBefore(a0, a1); }
	public int bytesBefore(int a0, int a1, byte a2) { return source.bytesBefore(a0, a1, a2); }
	public int capacity() { return source.capacity(); }
	public int compareTo(ByteBuf a0) { return source.compareTo(a0); }
	public int ensureWritable(int a0, boolean a1) { return source.ensureWritable(a0, a1); }
	public int forEachByte(ByteProcessor a0) { return source.forEachByte(a0); }
	public int forEachByte(int a0, int a1, ByteProcessor a2) { return source.forEachByte(a0, a1, a2); }
	public int forEachByteDesc(ByteProcessor a0) { return source.forEachByteDesc(a0); }
	public int forEachByteDesc(int a0, int a1, ByteProcessor a2) { return source.forEachByteDesc(a0, a1, a2); }
	public int getBytes(int a0, FileChannel a1, long a2, int a3) throws IOException { return source.getBytes(a0, a1, a2, a3); }
	public int getBytes(int a0, GatheringByteChannel a1, int a2) throws IOException { return source.getBytes(a0, a1, a2); }
	public int getInt(int a0) { return source.getInt(a0); }
	public int getIntLE(int a0) { return source.getIntLE(a0); }
	public int getMedium(int a0) { return source.getMedium(a0); }
	public int getMediumLE(int a0) { return source.getMediumLE(a0); }
	public int getUnsignedMedium(int a0) { return source.getUnsignedMedium(a0); }
	public int getUnsignedMediumLE(int a0) { return source.getUnsignedMediumLE(a0); }
	public int getUnsignedShort(int a0) { return source.getUnsignedShort(a0); }
	public int getUnsignedShortLE(int a0) { return source.getUnsignedShortLE(a0); }
	public int hashCode() { return source.hashCode(); }
	public int indexOf(int a0, int a1, byte a2) { return source.indexOf(a0, a1, a2); }
	public int maxCapacity() { return source.maxCapacity(); }
	public int maxWritableBytes() { return source.maxWritableBytes(); }
	public int nioBufferCount() { return source.nioBufferCount(); }
	public int readBytes(FileChannel a0, long a1, int a2) throws IOException { return source.readBytes(a0, a1, a2); }
	public int readBytes(GatheringByteChannel a0, int a1) throws IOException { return source.readBytes(a0, a1); }
	public int readInt() { return source.readInt(); }
	public int readIntLE() { return source.readIntLE(); }
	public int readMedium() { return source.readMedium(); }
	public int readMediumLE() { return source.readMediumLE(); }
	public int readUnsignedMedium() { return source.readUnsignedMedium(); }
	public int readUnsignedMediumLE() { return source.readUnsignedMediumLE(); }
	public int readUnsignedShort() { return source.readUnsignedShort(); }
	public int readUnsignedShortLE() { return source.readUnsignedShortLE(); }
	public int readableBytes() { return source.readableBytes(); }
	public int readerIndex() { return source.readerIndex(); }
	public int refCnt() { return source.refCnt(); }
	public int setBytes(int a0, FileChannel a1, long a2, int a3) throws IOException { return source.setBytes(a0, a1, a2, a3); }
	public int setBytes(int a0, InputStream a1, int a2) throws IOException { return source.setBytes(a0, a1, a2); }
	public int setBytes(int a0, ScatteringByteChannel a1, int a2) throws IOException { return source.setBytes(a0, a1, a2); }
	public int setCharSequence(int a0, CharSequence a1, Charset a2) { return source.setCharSequence(a0, a1, a2); }
	public int writableBytes() { return source.writableBytes(); }
	public int writeBytes(FileChannel a0, long a1, int a2) throws IOException { return source.writeBytes(a0, a1, a2); }
	public int writeBytes(InputStream a0, int a1) throws IOException { return source.writeBytes(a0, a1); }
	public int writeBytes(ScatteringByteChannel a0, int a1) throws IOException { return source.writeBytes(a0, a1); }
	public int writeCharSequence(CharSequence a0, Charset a1) { return source.writeCharSequence(a0, a1); }
	public int writerIndex() { return source.writerIndex(); }
	public long getLong(int a0) { return source.getLong(a0); }
	public long getLongLE(int a0) { return source.getLongLE(a0); }
	public long getUnsignedInt(int a0) { return source.getUnsignedInt(a0); }
	public long getUnsignedIntLE(int a0) { return source.getUnsignedIntLE(a0); }
	public long memoryAddress() { return source.memoryAddress(); }
	public long readLong() { return source.readLong(); }
	public long readLongLE() { return source.readLongLE(); }
	public long readUnsignedInt() { return source.readUnsignedInt(); }
	public long readUnsignedIntLE() { return source.readUnsignedIntLE(); }
	public short getShort(int a0) { return source.getShort(a0); }
	public short getShortLE(int a0) { return source.getShortLE(a0); }
	public short getUnsignedByte(int a0) { return source.getUnsignedByte(a0); }
	public short readShort() { return source.readShort(); }
	public short readShortLE() { return source.readShortLE(); }
	public short readUnsignedByte() { return source.readUnsignedByte(); }
}
