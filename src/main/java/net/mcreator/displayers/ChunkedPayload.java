/*
 * Holds one chunk of a transfer: its id, index, chunk count and bytes.
 */
package net.mcreator.displayers;

public record ChunkedPayload(long transferId, int chunkIndex, int totalChunks, byte[] data) {
}
