// Stand-in for Minecraft's BlockState, not Minecraft's code: a block with property values.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BlockState {
    private final Block block;
    /** Property values by property name. */
    private final Map<String, Comparable<?>> values;

    public BlockState(Block block, Map<String, Comparable<?>> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.isInTag(tag, block); }
    public boolean isAir() { return block.properties().isAir; }
    public boolean hasProperty(Property<?> property) { return values.containsKey(property.getName()); }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!hasProperty(property)) throw new IllegalArgumentException("No property " + property.getName() + " on " + this);
        return property.getValueClass().cast(values.get(property.getName()));
    }

    /** The state with one value changed; the block's default state names the properties it has. */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        // Only the property's presence is checked: any value is stored, for example age 9 on a
        // crop whose age runs from 0 to 7, whereas Minecraft throws for a value outside the
        // property's range.
        getValue(property);
        Map<String, Comparable<?>> changed = new java.util.HashMap<>(values);
        changed.put(property.getName(), value);
        // Each call builds a new object, so compare states with equals rather than ==; Minecraft
        // reuses one instance per combination of values.
        return new BlockState(block, changed);
    }
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.properties().destroyTime; }
    public boolean requiresCorrectToolForDrops() { return block.properties().requiresCorrectToolForDrops; }
    public int getLightEmission() { return block.properties().lightEmission.applyAsInt(this); }
    public int getLightEmission(BlockGetter level, BlockPos pos) { return getLightEmission(); }
    public boolean canOcclude() { return block.properties().canOcclude; }
    /** Whether a mob of the type may spawn on this block (the block's isValidSpawn property). */
    public boolean isValidSpawn(BlockGetter level, BlockPos pos, EntityType<?> type) { return block.properties().isValidSpawn.test(this, level, pos, type); }
    public FluidState getFluidState() { return block.getFluidState(this); }
    public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) { return block.getShape(this, level, pos, context); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) { return block.getCollisionShape(this, level, pos, context); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos, CollisionContext.empty()); }
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) { block.onRemove(this, level, pos, newState, movedByPiston); }

    /** What the tool action makes of this block (a hoe tills dirt and grass to farmland), after BlockToolModificationEvent; null for nothing. */
    public BlockState getToolModifiedState(UseOnContext context, ItemAbility ability, boolean simulate) {
        BlockEvent.BlockToolModificationEvent event = new BlockEvent.BlockToolModificationEvent(this, context, ability, simulate);
        // Only hoe tilling of dirt and grass is known here; axe stripping and shovel flattening
        // give null unless a listener sets a final state, unlike NeoForge's default.
        if (ability == ItemAbilities.HOE_TILL && (is(Blocks.DIRT) || is(Blocks.GRASS_BLOCK))) event.setFinalState(Blocks.FARMLAND.defaultBlockState());
        return NeoForge.EVENT_BUS.post(event).isCanceled() ? null : event.getFinalState();
    }

    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return Objects.hash(block, values); }
    @Override public String toString() { return "Block{" + block + "}" + (values.isEmpty() ? "" : values); }
}
