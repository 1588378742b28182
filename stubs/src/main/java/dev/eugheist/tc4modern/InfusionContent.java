// Stand-in for tc4modern's infusion content, not its code: the infusion matrix block and entity, and the effect payload sent to clients.
package dev.eugheist.tc4modern;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;

import thaumcraft.common.tiles.infusion.InfusionMatrixLogic;

public final class InfusionContent {
    public static final DeferredBlock<Block> MATRIX = TC4Modern.block("infusion_matrix",
        () -> new TC4Modern.WithEntity(Properties.of().strength(2.0f).noOcclusion(), () -> InfusionContent.MATRIX_ENTITY.get(), null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MatrixEntity>> MATRIX_ENTITY = TC4Modern.BLOCK_ENTITIES.register("infusion_matrix",
        () -> BlockEntityType.Builder.of(MatrixEntity::new, MATRIX.get()).build(null));

    public static class MatrixEntity extends BlockEntity {
        public final InfusionMatrixLogic logic = new InfusionMatrixLogic();

        public MatrixEntity(BlockPos pos, BlockState state) { super(MATRIX_ENTITY.get(), pos, state); }

        /** The infusion the player knows whose centre and components these are; null when none. */
        public InfusionMatrixLogic.InfusionRecipeMatch findRecipe(List<ItemStack> components, ItemStack centre, Player player) {
            var recipe = InfusionItemRecipes.match(components, centre, ResearchProgress.completed(player.getPersistentData()));
            return recipe == null ? null : new InfusionMatrixLogic.InfusionRecipeMatch(recipe.componentStacks(), recipe.outputStack(centre), recipe);
        }
    }

    /** An effect shown to clients near a spot: its kind, two points (or a point and counts) and a colour. */
    public record FxPayload(int kind, int x, int y, int z, int a, int b, int c, int color) implements CustomPacketPayload {
        public static final Type<FxPayload> TYPE = new Type<>(TC4Modern.id("fx"));
        public static final StreamCodec<FriendlyByteBuf, FxPayload> CODEC = StreamCodec.of(
            (buf, p) -> buf.writeInt(p.kind).writeInt(p.x).writeInt(p.y).writeInt(p.z).writeInt(p.a).writeInt(p.b).writeInt(p.c).writeInt(p.color),
            buf -> new FxPayload(buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt()));

        @Override public Type<FxPayload> type() { return TYPE; }
    }
}
