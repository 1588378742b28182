/*
 * Covers client-side behaviour of the armor modules. The first test stores an electric jetpack in
 * the chestplate's "attachment" tag and presses Z three times: with a screen open, with no local
 * player, and with neither. Through the "attachment" item property it checks that only the last
 * press removes the module and puts the jetpack in the server player's main hand. The second test
 * checks that the wing armor models are shared and react to the "isJumping" tag. The third checks
 * that the chestplate's item model follows its "wing" value.
 */
package emt.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import emt.EMT;
import emt.init.EMTItems;
import emt.item.armor.EMTArmor;

import ic2.core.ref.Ic2Items;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** J38: Z sends DetachPayload only with a player and no open screen; the attachment property reads the module and picks the chestplate's item model; the armor models. */
class ArmorKeysTest {
    /**
     * Queues one click on the key bound to Z, then runs two client ticks so the key handler and
     * whatever it sends can act before the caller's assertions.
     */
    private static void pressZ(Minecraft mc) {
        KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(InputConstants.KEY_Z));
        mc.tick();
        mc.tick();
    }

    @Test
    void detachKeyAndAttachmentProperty() {
        Minecraft mc = Main.start();
        // This server-side player wears the chestplate, and its main hand is where the detached
        // jetpack is expected to end up.
        ServerPlayer p = PacketDistributor.localPlayer;
        ItemStack chest = new ItemStack(EMTItems.ARMOR.get("infused_quantum_chestplate").get());
        CompoundTag tag = EMTArmor.tag(chest);
        tag.put("attachment", new ItemStack(Ic2Items.ELECTRIC_JETPACK.get()).save(p.registryAccess()));
        tag.putInt("wing", 1);
        EMTArmor.save(chest, tag);
        p.setItemSlot(EquipmentSlot.CHEST, chest);
        p.setShiftKeyDown(true);
        ItemPropertyFunction attachment = ItemProperties.getProperty(chest, EMT.id("attachment"));
        // With a jetpack stored and wing set to 1, the property reads 1; the later presses are
        // measured against this value.
        assertEquals(1, attachment.call(chest, mc.level, mc.player, 0));

        // An open screen whose render draws nothing; the Z press below must be ignored while it is
        // shown.
        mc.setScreen(new Screen(Component.empty()) {
            @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
        });
        pressZ(mc);
        mc.setScreen(null);
        LocalPlayer player = mc.player;
        // Clearing mc.player removes the local player, so this press must also be ignored; the
        // player is put back right after.
        mc.player = null;
        pressZ(mc);
        mc.player = player;
        // This extra tick with the player restored gives any pending effect of the two ignored
        // presses a chance to appear before the property is checked again.
        mc.tick();
        assertEquals(1, attachment.call(chest, mc.level, mc.player, 0));
        pressZ(mc);
        // Only now, with a player and no screen, does Z detach the module: the property falls from
        // 1 to 0.
        assertEquals(0, attachment.call(chest, mc.level, mc.player, 0));
        assertTrue(p.getMainHandItem().is(Ic2Items.ELECTRIC_JETPACK.get()));
    }

    /**
     * A plain humanoid model baked from the vanilla mesh with no deformation on a 64x32 texture.
     * It is passed as the default model and comes back unchanged when an item adds no model of its
     * own.
     */
    private static final HumanoidModel<?> ORIGINAL = new HumanoidModel<>(LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0), 64, 32).bakeRoot());

    /**
     * Asks the item's client extensions for its chest-slot armor model for the current local
     * player, with ORIGINAL as the fallback.
     */
    private static HumanoidModel<?> model(ItemStack stack) {
        return IClientItemExtensions.of(stack).getHumanoidArmorModel(Minecraft.getInstance().player, stack, EquipmentSlot.CHEST, ORIGINAL);
    }

    /** WingsModels: wing and jetpack armor models are built once and shared; jumping spreads the wings. */
    @Test
    void sharedModelsSpreadWhileJumping() {
        Main.start();
        ItemStack wings = new ItemStack(EMTItems.ARMOR.get("thaumium_wings").get());
        HumanoidModel<?> model = model(wings);
        // Both wing items return the very same instance, so the model is built once and shared.
        assertSame(model, model(new ItemStack(EMTItems.ARMOR.get("nano_wings").get())));
        // Head and body have no cubes of their own; only child parts such as the wings draw
        // anything.
        assertTrue(model.head.cubes.isEmpty() && model.body.cubes.isEmpty());
        assertEquals(0.1570796f, model.body.getChild("right_wing").yRot);
        CompoundTag tag = EMTArmor.tag(wings);
        tag.putBoolean("isJumping", true);
        EMTArmor.save(wings, tag);
        // The return value is ignored; the call is needed because fetching the model is what
        // applies the new tag to the shared instance held in model.
        model(wings);
        // Jumping spreads the wings symmetrically: the right wing turns to +0.5 and the left to
        // -0.5.
        assertEquals(0.5f, model.body.getChild("right_wing").yRot);
        assertEquals(-0.5f, model.body.getChild("left_wing").yRot);

        ItemStack chest = new ItemStack(EMTItems.ARMOR.get("infused_quantum_chestplate").get());
        // With no wing value set, the chestplate hands back ORIGINAL itself.
        assertSame(ORIGINAL, model(chest));
        tag = EMTArmor.tag(chest);
        tag.putInt("wing", 1);
        EMTArmor.save(chest, tag);
        // With wing set to 1, the chestplate's model gains a "jetpack" child on its body.
        assertNotNull(model(chest).body.getChild("jetpack"));
    }

    /**
     * Writes the wing value into the chestplate's tag, resolves the item model (overrides
     * included), and returns the name of its particle sprite, which tells which model variant was
     * picked.
     */
    private static String icon(Minecraft mc, ItemStack chest, int wing) {
        CompoundTag tag = EMTArmor.tag(chest);
        tag.putInt("wing", wing);
        EMTArmor.save(chest, tag);
        return mc.getItemRenderer().getModel(chest, mc.level, mc.player, 0).getParticleIcon(ModelData.EMPTY).contents().name().toString();
    }

    /** The chestplate's item model overrides on "attachment" pick the last that the module's kind meets; none gives the plain model. */
    @Test
    void chestplateModelFollowsAttachment() {
        Minecraft mc = Main.start();
        ItemStack chest = new ItemStack(EMTItems.ARMOR.get("infused_quantum_chestplate").get());
        assertEquals("emt:item/infused_quantum_chestplate_jetpack", icon(mc, chest, 1));
        // wing 4 picks the quantum wings variant, while wing 0 matches no override and leaves the
        // plain model.
        assertEquals("emt:item/infused_quantum_chestplate_quantum_wings", icon(mc, chest, 4));
        assertEquals("emt:item/infused_quantum_chestplate", icon(mc, chest, 0));
    }
}
