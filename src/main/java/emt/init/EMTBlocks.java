/*
 * Registers blocks, block entity types and their items in the "emt" namespace, putting the items
 * into EMTItems.ITEMS. The static block calls add() for each machine name, and add() links one
 * block, one block entity type and one item under that name. The maps keep these by name for
 * block() and type(). capabilities() must be given the capability registration event so that
 * inventory machines expose item handlers.
 */
package emt.init;

import emt.block.BlockElectricCloud;
import emt.block.BlockPortableNode;
import emt.block.BlockShield;
import emt.item.ItemSolarPanel;
import emt.tile.TileElectricCloud;
import emt.tile.TileEssentiaGenerator;
import emt.tile.TileEtherealProcessor;
import emt.tile.TilePortableNode;
import emt.tile.TileSolar;
import emt.tile.TileWandCharger;

import ic2.core.block.BlockTileEntity;
import ic2.core.block.TileEntityBlock;
import ic2.core.block.TileEntityInventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EMTBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("emt");
    public static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "emt");

    public static final DeferredBlock<BlockShield> SHIELD = BLOCKS.register("shield", BlockShield::new);
    /**
     * Hardness -1 makes the node unbreakable by hand, and it has no collision and no loot table.
     */
    public static final DeferredBlock<BlockPortableNode> PORTABLE_NODE = BLOCKS.register("portable_node", () -> new BlockPortableNode(BlockBehaviour.Properties.of()
        .strength(-1F, 6_000_000F).lightLevel(s -> 8).sound(new SoundType(0F, 1F, SoundEvents.WOOL_BREAK, SoundEvents.WOOL_STEP, SoundEvents.WOOL_PLACE, SoundEvents.WOOL_HIT, SoundEvents.WOOL_FALL)).noCollission().noOcclusion().noLootTable()));
    public static final DeferredBlock<BlockElectricCloud> ELECTRIC_CLOUD = BLOCKS.register("electric_cloud", () -> new BlockElectricCloud(BlockBehaviour.Properties.of().strength(0.1f).sound(SoundType.WOOL).noCollission().noOcclusion().lightLevel(s -> 15)));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TilePortableNode>> PORTABLE_NODE_ENTITY = TILES.register("portable_node", () -> BlockEntityType.Builder.of(TilePortableNode::new, PORTABLE_NODE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TileElectricCloud>> ELECTRIC_CLOUD_ENTITY = TILES.register("electric_cloud", () -> BlockEntityType.Builder.of(TileElectricCloud::new, ELECTRIC_CLOUD.get()).build(null));

    /**
     * LinkedHashMap keeps insertion order, so the machine types are walked in the order add() was
     * called. Only blocks made through add() appear here and in TYPES, not the portable node or
     * the electric cloud.
     */
    public static final Map<String, DeferredBlock<BlockTileEntity>> MACHINES = new LinkedHashMap<>();
    public static final Map<String, DeferredHolder<BlockEntityType<?>, BlockEntityType<?>>> TYPES = new LinkedHashMap<>();

    static {
        EMTItems.ITEMS.registerSimpleBlockItem("shield", SHIELD);
        EMTItems.ITEMS.registerSimpleBlockItem("portable_node", PORTABLE_NODE);
        EMTItems.ITEMS.register("electric_cloud", () -> new BlockItem(ELECTRIC_CLOUD.get(), new Item.Properties()) {
            @Override
            public Component getName(ItemStack stack) {
                return super.getName(stack).copy().withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD);
            }
        });
        // Seven kinds times three tiers give 21 solar machines.
        for (String kind : List.of("compressed", "water", "dark", "order", "fire", "air", "earth")) {
            for (int i = 0; i < 3; i++) {
                // Tier 0 has no prefix, 1 gets "double_" and 2 gets "triple_", so i=1 with "water"
                // gives "double_water_solar".
                String name = (i == 0 ? "" : i == 1 ? "double_" : "triple_") + kind + "_solar";
                // The lambda needs an effectively final copy of the loop counter.
                int tier = i;
                add(name, (pos, state) -> new TileSolar(pos, state, name, kind, tier));
            }
        }
        for (String essentia : List.of("potentia", "ignis", "auram", "arbor", "aer")) {
            add(essentia + "_generator", (pos, state) -> new TileEssentiaGenerator(pos, state, essentia));
        }
        add("industrial_wand_charger", TileWandCharger::new);
        add("ethereal_processor", TileEtherealProcessor::new);
    }

    private static void add(String name, BlockEntityType.BlockEntitySupplier<TileEntityBlock> factory) {
        // The block looks up its type lazily through type(name), because the TYPES entry is only
        // added two lines later.
        DeferredBlock<BlockTileEntity> block = BLOCKS.register(name, () -> new BlockTileEntity(BlockBehaviour.Properties.of().strength(4F).sound(SoundType.METAL).requiresCorrectToolForDrops(), () -> type(name)));
        MACHINES.put(name, block);
        // block.get() runs inside the supplier, after blocks have been registered, because the
        // type builder needs the real block.
        TYPES.put(name, TILES.register(name, () -> BlockEntityType.Builder.of(factory, block.get()).build(null)));
        // Every solar name ends in "_solar", so solars get an ItemSolarPanel and the generators
        // and other machines get a plain block item.
        if (name.endsWith("_solar")) {
            EMTItems.ITEMS.register(name, () -> new ItemSolarPanel(block.get(), name));
        } else {
            EMTItems.ITEMS.registerSimpleBlockItem(name, block);
        }
    }

    /**
     * An unknown name makes get() return null and the call throws, as does calling these before
     * registration has resolved the holders.
     */
    public static Block block(String name) { return MACHINES.get(name).get(); }
    public static BlockEntityType<?> type(String name) { return TYPES.get(name).get(); }

    public static void capabilities(RegisterCapabilitiesEvent e) {
        for (DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> type : TYPES.values()) {
            // Only block entities that are a TileEntityInventory get a handler. A null side gets
            // the unsided wrapper, and other types return null.
            e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, type.get(), (be, side) -> be instanceof TileEntityInventory inv ? side == null ? new InvWrapper(inv) : new SidedInvWrapper(inv, side) : null);
        }
    }
}
