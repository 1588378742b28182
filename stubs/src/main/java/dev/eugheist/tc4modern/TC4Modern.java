// Stand-in for tc4modern's mod class, not its code: registers the blocks, items, entities, effect, features and payloads that emt names, under tc4modern ids.
package dev.eugheist.tc4modern;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import thaumcraft.api.IRepairable;
import thaumcraft.common.config.ConfigResearchData;
import thaumcraft.common.entities.projectile.EntityAlumentum;

/**
 * Holds deferred registers for each kind of content and fills them from its static fields, its
 * static block and the content classes it loads, then attaches them to the mod bus in the
 * constructor with listeners for attributes, payloads and setup. Game-bus listeners add a dungeon
 * loot pool and, once the server starts, smelting for tin, silver and lead clusters when an item
 * has the matching c:ingots tag. Every client payload handler here is empty except the scan's.
 */
@Mod(TC4Modern.MODID)
public final class TC4Modern {
    public static final String MODID = "tc4modern";
    static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, MODID);
    static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, MODID);
    static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(Registries.FEATURE, MODID);
    static final DeferredRegister<ArmorMaterial> MATERIALS = DeferredRegister.create(Registries.ARMOR_MATERIAL, MODID);
    static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MODID);
    public static final TagKey<Item> SHARDS = TagKey.create(Registries.ITEM, id("shards")), REPAIRABLE = TagKey.create(Registries.ITEM, id("repairable"));

    public static final DeferredItem<Item> THAUMIUM_INGOT = ITEMS.registerSimpleItem("thaumium_ingot");
    public static final DeferredBlock<Block> NITOR_BLOCK = block("nitor", () -> new Block(Properties.of().noCollission().lightLevel(s -> 15)));
    public static final DeferredBlock<Block> GREATWOOD_SAPLING = block("greatwood_sapling", () -> new Block(Properties.of().noCollission()));
    public static final DeferredBlock<Block> GREATWOOD_LOG = block("greatwood_log", () -> new Block(Properties.of().strength(2.0f)));
    public static final DeferredBlock<Block> GREATWOOD_LEAVES = block("greatwood_leaves", () -> new Block(Properties.of().strength(0.2f).noOcclusion()));
    public static final DeferredBlock<Block> SILVERWOOD_SAPLING = block("silverwood_sapling", () -> new Block(Properties.of().noCollission()));
    public static final DeferredBlock<Block> SILVERWOOD_LOG = block("silverwood_log", () -> new Block(Properties.of().strength(2.0f)));
    public static final DeferredBlock<Block> SILVERWOOD_LEAVES = block("silverwood_leaves", () -> new Block(Properties.of().strength(0.2f).noOcclusion()));
    public static final DeferredBlock<Block> ARCANE_WORKBENCH = block("arcane_workbench", () -> new Block(Properties.of().strength(2.5f)));
    public static final DeferredBlock<Block> TABLE = block("table", () -> new Block(Properties.of().strength(2.5f)));
    /**
     * The entity type is reached through a supplier because AURA_NODE_ENTITY is declared below and
     * is built from this block.
     */
    public static final DeferredBlock<Block> AURA_NODE = block("aura_node", () -> new WithEntity(Properties.of().noCollission().lightLevel(s -> 8),
        () -> TC4Modern.AURA_NODE_ENTITY.get(), AuraNodeEntity::tick));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AuraNodeEntity>> AURA_NODE_ENTITY = BLOCK_ENTITIES.register("aura_node",
        () -> BlockEntityType.Builder.<AuraNodeEntity>of((pos, state) -> new AuraNodeEntity(TC4Modern.AURA_NODE_ENTITY.get(), pos, state), AURA_NODE.get()).build(null));

    public static final DeferredHolder<MobEffect, MobEffect> FLUX_TAINT = EFFECTS.register("flux_taint", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x7F2FA6));
    public static final DeferredHolder<Feature<?>, GreatwoodFeature> GREATWOOD_FEATURE = FEATURES.register("greatwood", GreatwoodFeature::new);
    public static final DeferredHolder<EntityType<?>, EntityType<EntityAlumentum>> ALUMENTUM_PROJECTILE = ENTITIES.register("alumentum",
        () -> EntityType.Builder.<EntityAlumentum>of(EntityAlumentum::new, MobCategory.MISC).sized(0.25f, 0.25f).build("alumentum"));

    static {
        for (String name : List.of("thaumium_nugget", "amber", "quicksilver", "knowledge_fragment", "boots_traveller", "alchemy_core")) ITEMS.registerSimpleItem(name);
        for (String aspect : List.of("air", "earth", "fire", "water", "order", "entropy")) ITEMS.registerSimpleItem(aspect + "_shard");
        for (String metal : List.of("iron", "gold", "copper", "tin", "silver", "lead")) ITEMS.registerSimpleItem(metal + "_cluster");
        for (String ore : List.of("amber_ore", "cinnabar_ore", "deepslate_cinnabar_ore")) block(ore, () -> new Block(Properties.of().strength(3.0f).requiresCorrectToolForDrops()));
    }

    public TC4Modern(IEventBus bus) {
        // The content classes add their holders to the registers as they load.
        List.of(SilverwoodContent.SAPLING, ThaumiumContent.ARMOR, FociContent.WAND, InfusionContent.MATRIX, EssentiaDevices.JAR, EssentiaReservoir.RESERVOIR,
            ArcaneBore.BORE, ElementalTools.PICKAXE, TaintedContent.TYPES, ResearchTableEntity.TYPE, BaublesMenu.TYPE, ArcaneWorkbenchMenu.TYPE, ThaumonomiconMenu.TYPE);
        // The registers are attached only after the list above has loaded the content classes, so
        // the holders those classes add are already in them.
        for (DeferredRegister<?> register : List.of(BLOCKS, ITEMS, ENTITIES, BLOCK_ENTITIES, EFFECTS, FEATURES, MATERIALS, MENUS)) register.register(bus);
        bus.addListener((EntityAttributeCreationEvent e) -> TaintedContent.TYPES.values().forEach(t -> e.put(t.get(), Mob.createMobAttributes().build())));
        bus.addListener((RegisterPayloadHandlersEvent e) -> e.registrar("1")
            .playToClient(FociContent.Zap.TYPE, StreamCodec.of((b, z) -> b.writeInt(z.source()).writeInt(z.target()), b -> new FociContent.Zap(b.readInt(), b.readInt())), (p, c) -> {})
            .playToClient(ElementalTools.BlockBubble.TYPE, StreamCodec.composite(BlockPos.STREAM_CODEC, ElementalTools.BlockBubble::pos, ElementalTools.BlockBubble::new), (p, c) -> {})
            .playToClient(InfusionContent.FxPayload.TYPE, InfusionContent.FxPayload.CODEC, (p, c) -> {})
            .playToClient(ScanPayload.TYPE, ScanPayload.CODEC, ScanPayload::handle));
        bus.addListener((FMLCommonSetupEvent e) -> {
            ConfigResearchData.init();
            InfusionItemRecipes.natives();
            for (String aspect : List.of("air", "earth", "fire", "water", "order", "entropy")) BuiltInRegistries.ITEM.addToTag(SHARDS, BuiltInRegistries.ITEM.get(id(aspect + "_shard")));
            for (Item item : BuiltInRegistries.ITEM) if (item instanceof IRepairable) BuiltInRegistries.ITEM.addToTag(REPAIRABLE, item);
        });
        // Knowledge fragments turn up in dungeon chests.
        NeoForge.EVENT_BUS.addListener((LootTableLoadEvent e) -> {
            if (e.getName().equals(ResourceLocation.withDefaultNamespace("chests/simple_dungeon")))
                e.getTable().addPool(LootPool.lootPool().add(LootItem.lootTableItem(BuiltInRegistries.ITEM.get(id("knowledge_fragment")))).build());
        });
        // A cluster of a metal that another mod brings smelts into two of its ingots (tagged c:ingots/<metal>).
        NeoForge.EVENT_BUS.addListener((ServerStartedEvent e) -> {
            for (String metal : List.of("tin", "silver", "lead")) {
                TagKey<Item> ingots = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "ingots/" + metal));
                BuiltInRegistries.ITEM.stream().filter(i -> BuiltInRegistries.ITEM.isInTag(ingots, i)).findFirst()
                    .ifPresent(i -> e.getServer().getRecipeManager().smelting(BuiltInRegistries.ITEM.get(id(metal + "_cluster")), new ItemStack(i, 2)));
            }
        });
    }

    public static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath(MODID, path); }

    /** Registers the block and its block item. */
    static <B extends Block> DeferredBlock<B> block(String name, Supplier<B> block) {
        DeferredBlock<B> holder = BLOCKS.register(name, block);
        ITEMS.register(name, () -> new BlockItem(holder.get(), new Item.Properties()));
        return holder;
    }

    /** A block whose block entity is made by a registered type and ticked by the given ticker, if any. */
    static class WithEntity extends Block implements EntityBlock {
        private final Supplier<? extends BlockEntityType<?>> type;
        private final BlockEntityTicker<?> ticker;

        <E extends BlockEntity> WithEntity(Properties properties, Supplier<BlockEntityType<E>> type, BlockEntityTicker<E> ticker) {
            super(properties);
            this.type = type;
            this.ticker = ticker;
        }

        @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return type.get().create(pos, state); }

        @SuppressWarnings("unchecked")
        @Override public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
            // The unchecked cast holds because the ticker is returned only when the requested type
            // is this block's own type; any other type gets no ticker.
            return type == this.type.get() ? (BlockEntityTicker<T>) ticker : null;
        }
    }
}
