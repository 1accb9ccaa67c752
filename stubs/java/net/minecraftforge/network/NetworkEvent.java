// Stand-in for Forge's net.minecraftforge.network.NetworkEvent: only its Context, given to message handlers.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
	public static class Context {
		private final NetworkDirection direction;
		@Nullable
		private final ServerPlayer sender;

		public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
			this.direction = direction;
			this.sender = sender;
		}

		public NetworkDirection getDirection() {
			return direction;
		}

		@Nullable
		public ServerPlayer getSender() {
			return sender;
		}

		// Delivery is synchronous here, so the work runs at once; a failure is logged and kept in the future, as the game's task queue does
		public CompletableFuture<Void> enqueueWork(Runnable runnable) {
			try {
				runnable.run();
				return CompletableFuture.completedFuture(null);
			} catch (Throwable t) {
				System.err.println("[Network] Error executing task on " + direction.getReceptionSide() + ": " + t);
				t.printStackTrace();
				return CompletableFuture.failedFuture(t);
			}
		}

		public void setPacketHandled(boolean packetHandled) {
		}
	}
}
