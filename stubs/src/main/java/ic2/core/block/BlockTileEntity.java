// Stand-in for IC2's BlockTileEntity, not IC2's code: a facing block that makes its tile, ticks it on the server, opens its menu and, replaced, drops what its slots hold.
package ic2.core.block;

import com.mojang.serialization.MapCodec;

import ic2.core.IHasGui;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public class BlockTileEntity extends BaseEntityBlock {
    /** The side the block faces; storage blocks send their output there. */
    public static final Property<Direction> FACING = new Property<>("facing", Direction.class) {};

    private final Supplier<BlockEntityType<?>> type;

    public BlockTileEntity(Properties properties, Supplier<BlockEntityType<?>> type) {
        super(properties);
        this.type = type;
        registerDefaultState(new BlockState(this, Map.of(FACING.getName(), Direction.NORTH)));
    }

    @Override protected MapCodec<BlockTileEntity> codec() { return MapCodec.of((Properties p) -> new BlockTileEntity(p, type)); }

    /** A machine with a menu opens it; the client's copy finds the tile by the position written first. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof IHasGui gui)) return InteractionResult.PASS;
        if (player instanceof ServerPlayer p)
            p.openMenu(new SimpleMenuProvider((id, inventory, actor) -> gui.getGuiContainer(id, inventory), Component.translatable(getDescriptionId())),
                    buf -> buf.writeBlockPos(pos));
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Replaced by another block on the server, the machine drops the contents of its slots at its centre. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (level.isClientSide || newState.is(this) || !(level.getBlockEntity(pos) instanceof TileEntityInventory inv)) return;
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.removeItem(i, inv.getItem(i).getCount());
            if (!stack.isEmpty()) level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
        }
    }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return type.get().create(pos, state); }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide ? null : (l, pos, s, tile) -> {
            if (tile instanceof TileEntityBlock t) t.updateEntityServer();
        };
    }
}
