// Stand-in for IC2's mod class, not IC2's code: registers the ic2: content and its smelting, and joins the energy net and electric armor to the game.
package ic2.core;

import ic2.api.energy.EnergyNet;
import ic2.core.item.armor.ItemArmorElectric;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@Mod("ic2")
public class IC2 {
    public IC2(IEventBus bus) {
        Ic2Blocks.BLOCKS.register(bus);
        Ic2Blocks.TILES.register(bus);
        Ic2Items.ITEMS.register(bus);
        Ic2Items.MATERIALS.register(bus);
        bus.addListener(FMLCommonSetupEvent.class, e -> tags());
        NeoForge.EVENT_BUS.addListener(ServerStartedEvent.class, e -> e.getServer().getRecipeManager().smelting(Ic2Items.get("iron_dust"), new ItemStack(Items.IRON_INGOT)));
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, e -> EnergyNet.instance.tick());
        // After handlers that change the amount first (fall scaling runs at HIGHEST).
        NeoForge.EVENT_BUS.addListener(EventPriority.LOW, false, LivingIncomingDamageEvent.class, ItemArmorElectric::absorb);
    }

    /** IC2's blocks dig with a pickaxe, its ores count as c:ores/<metal>, its ingots as c:ingots/<metal> and its dusts as c:dusts. */
    private static void tags() {
        Ic2Blocks.BLOCKS.getEntries().forEach(b -> BuiltInRegistries.BLOCK.addToTag(BlockTags.MINEABLE_WITH_PICKAXE, b.get()));
        for (String metal : new String[] {"tin", "lead"}) BuiltInRegistries.ITEM.addToTag(tag("ores/" + metal), Ic2Items.get(metal + "_ore"));
        for (String metal : new String[] {"tin", "silver", "lead"}) BuiltInRegistries.ITEM.addToTag(tag("ingots/" + metal), Ic2Items.get(metal + "_ingot"));
        Ic2Items.ITEMS.getEntries().stream().filter(i -> i.getId().getPath().endsWith("_dust"))
                .forEach(i -> BuiltInRegistries.ITEM.addToTag(tag("dusts"), i.get()));
    }

    private static TagKey<Item> tag(String path) { return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", path)); }
}
