/*
 * Mod entry point that registers the common config, every deferred register and the mod-bus
 * listeners in its constructor. During common setup it builds recipes and attaches three TC4Addons
 * hooks. One forwards block breaking to EMT electric tools. One lets bores run IC2 electric tools
 * that can dig like a pickaxe, paying each use in energy. One reports the wand held by a wand
 * charger.
 */
package emt;

import com.mojang.logging.LogUtils;

import dev.eugheist.tc4modern.api.TC4Addons;

import emt.entity.EMTEntities;
import emt.entity.EntityArcher;
import emt.init.EMTArmorMaterials;
import emt.init.EMTBlocks;
import emt.init.EMTItems;
import emt.init.EMTMenus;
import emt.init.EMTRecipes;
import emt.item.tool.EMTElectricTool;
import emt.tile.TileWandCharger;
import emt.util.EMTConfig;

import ic2.api.item.ElectricItem;
import ic2.core.item.tool.ItemElectricTool;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

import org.slf4j.Logger;

@Mod(EMT.MODID)
public class EMT {

    public static final String MODID = "emt";
    public static final Logger LOG = LogUtils.getLogger();

    /**
     * Builds an id in this mod's namespace, so id("wand") gives emt:wand.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    public EMT(IEventBus bus, ModContainer mod) {
        mod.registerConfig(ModConfig.Type.COMMON, EMTConfig.SPEC);
        EMTBlocks.BLOCKS.register(bus);
        EMTItems.ITEMS.register(bus);
        EMTEntities.TYPES.register(bus);
        EMTBlocks.TILES.register(bus);
        EMTMenus.MENUS.register(bus);
        EMTArmorMaterials.MATERIALS.register(bus);
        EMTItems.TABS.register(bus);

        bus.addListener(this::setup);
        // Supplies the archer entity type's attributes. The lambda calls EMTEntities.ARCHER.get()
        // only when the event fires, which happens after registration has filled the deferred
        // holder.
        bus.addListener((EntityAttributeCreationEvent e) -> e.put(EMTEntities.ARCHER.get(), EntityArcher.attributes().build()));
        bus.addListener(EMTBlocks::capabilities);
    }

    private void setup(FMLCommonSetupEvent e) {
        // enqueueWork defers these calls to the main thread, after the parallel setup phase.
        e.enqueueWork(() -> {
            EMTRecipes.setup();
            //forward block breaking to EMT electric tools
            TC4Addons.registerBlockBreakHook((stack, pos, player) -> {
                // Any other item yields false, so the hook leaves ordinary block breaking alone.
                return stack.getItem() instanceof EMTElectricTool t && t.onBlockStartBreak(stack, pos, player);
            });
            //allow bores to use IC2 electric tools that can dig like a pickaxe
            TC4Addons.registerBoreTool(new TC4Addons.BoreTool() {
                @Override
                public boolean accepts(ItemStack stack) {
                    return stack.getItem() instanceof ItemElectricTool et && et.canPerformAction(stack, ItemAbilities.PICKAXE_DIG);
                }

                // The unchecked cast relies on accepts having matched the stack first.
                private double cost(ItemStack stack) {
                    return ((ItemElectricTool) stack.getItem()).getEnergyCost(stack);
                }

                @Override
                public boolean canUse(ItemStack stack) {
                    return ElectricItem.manager.canUse(stack, cost(stack));
                }

                @Override
                public boolean consume(ItemStack stack, ServerLevel level, LivingEntity player) {
                    // Draws the same energy that canUse checked, with no entity passed to the
                    // manager, and returns whether the draw succeeded.
                    return ElectricItem.manager.use(stack, cost(stack), null);
                }
            });
            //expose the wand held by the wand charger
            TC4Addons.registerWandHolder(tile -> tile instanceof TileWandCharger w ? w.wand.get() : null);
        });
    }
}
