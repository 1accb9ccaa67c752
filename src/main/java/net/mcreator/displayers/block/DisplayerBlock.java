/*
 * Each subclass constructor passes in a title, a menu factory and a block entity factory, and this
 * class turns them into a block. Placing the block calls the block entity factory. The interaction
 * override opens a menu only for a ServerPlayer: it builds the server-side menu from a fresh
 * buffer that holds the position, while NetworkHooks sends the same position to the client.
 */
package net.mcreator.displayers.block;

import io.netty.buffer.Unpooled;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.IContainerFactory;
import net.minecraftforge.network.NetworkHooks;

/**
 * Shared by the six displayer blocks: each holds a block entity of its own type, and right-clicking
 * it opens its own settings menu with the block's position in the extra data.
 */
public abstract class DisplayerBlock extends Block implements EntityBlock {
	/**
	 * Plain text shown as the screen's title, the same for every player.
	 */
	private final String title;
	/**
	 * Called on the server with the window id, the player's inventory and a buffer holding only
	 * the block position.
	 */
	private final IContainerFactory<?> menu;
	private final BiFunction<BlockPos, BlockState, BlockEntity> blockEntity;

	protected DisplayerBlock(String title, IContainerFactory<?> menu, BiFunction<BlockPos, BlockState, BlockEntity> blockEntity) {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(1f, 10f).m_60955_());
		this.title = title;
		this.menu = menu;
		this.blockEntity = blockEntity;
	}

	@Override
	public InteractionResult m_6227_(BlockState blockstate, Level world, BlockPos pos, Player entity, InteractionHand hand, BlockHitResult hit) {
		// Only the server opens the screen. On the client the call does nothing but still returns
		// SUCCESS, so both sides report the interaction as handled.
		if (entity instanceof ServerPlayer player) {
			NetworkHooks.openScreen(player, new MenuProvider() {
				@Override
				public Component m_5446_() {
					return Component.m_237113_(title);
				}

				@Override
				public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
					// A new buffer is built on each call and holds only the position, which the
					// menu reads back to learn which displayer it edits.
					return menu.create(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(pos));
				}
			}, pos);
		}
		return InteractionResult.SUCCESS;
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return blockEntity.apply(pos, state);
	}
}
