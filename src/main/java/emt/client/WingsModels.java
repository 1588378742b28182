/*
 * Builds and caches three humanoid armour models: 0 is standalone wings, 1 is a jetpack, and 2 is
 * chestplate wings. It also registers one client extension for wing armour and infused chestplates
 * that picks a model per stack. The models are shared, so wing angles are set on each call from
 * the stack's isJumping flag before it is returned.
 */
package emt.client;

import emt.init.EMTItems;
import emt.item.armor.EMTArmor;
import emt.item.armor.ItemDurableWings;
import emt.item.armor.ItemInfusedChestplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.registries.DeferredItem;

/** Клиентские модели крыльев и ранца. */
@EventBusSubscriber(value = Dist.CLIENT, modid = "emt", bus = EventBusSubscriber.Bus.MOD)
public final class WingsModels {
	/**
	 * Built lazily once per type and shared by every wearer.
	 */
	private static final Map<Integer, HumanoidModel<LivingEntity>> MODELS = new HashMap<>();
	
	/*
	 * 0: обычные крылья
	 * 1: ранец
	 * 2: крылья нагрудника
	 */
	public static HumanoidModel<LivingEntity> model(int type) {
		return MODELS.computeIfAbsent(type, k -> {
			// Type 0 gets no inflation. The others are inflated by 1 so that they sit over the
			// normal armour layer.
			MeshDefinition mesh = HumanoidModel.createMesh(new CubeDeformation(k == 0 ? 0 : 1), 0);
			PartDefinition root = mesh.getRoot();
			// Type 0 empties every vanilla part, so only the wing parts draw.
			if(k == 0) for(String p : List.of("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"))
				root.addOrReplaceChild(p, CubeListBuilder.create(), PartPose.ZERO);
			
			PartDefinition body = root.getChild("body");
			if(k == 1) {
				// The jetpack is an 8×12×4 box starting 2 units behind the body, inflated by 0.5,
				// on a 128×96 texture.
				body.addOrReplaceChild("jetpack", CubeListBuilder.create().texOffs(28, 72)
					.addBox(-4, 0, 2, 8, 12, 4, new CubeDeformation(0.5f)), PartPose.ZERO);
			} else {
				// The wing texture rows start at v 0 for type 0 and v 32 for type 2. Each wing is
				// angled 0.1570796 rad (9°) outward about Y.
				int v = k == 0 ? 0 : 32;
				body.addOrReplaceChild("right_wing", CubeListBuilder.create()
					.texOffs(24, v).addBox(-11, -1, k == 0 ? -1.5f : 0, 11, 13, 1), PartPose
					.offsetAndRotation(-2, 0, 3, 0, 0.1570796f, 0));
				body.addOrReplaceChild("left_wing", CubeListBuilder.create()
					.texOffs(0, v).mirror().addBox(0, -1, k == 0 ? -1.5f : 0, 11, 13, 1), PartPose
					.offsetAndRotation(2, 0, 3, 0, -0.1570796f, 0));
				body.addOrReplaceChild("center", CubeListBuilder.create()
					.texOffs(0, k == 0 ? 14 : 46).mirror().addBox(0, 0, k == 0 ? -0.5f : 1, 8, 14, 1),
					PartPose.offset(-4, 0, 3));
			}
			// Only the jetpack uses the 128×96 texture; the wing types use 64×64.
			return new HumanoidModel<>(LayerDefinition.create(mesh,
				k == 1 ? 128 : 64, k == 1 ? 96 : 64).bakeRoot());
		});
	}

	@SubscribeEvent static void register(RegisterClientExtensionsEvent e) {
		// Collects durable wings, EMT armour with wings, and every infused chestplate.
		Item[] items = EMTItems.ARMOR.values().stream().map(DeferredItem::get).filter(i -> i
			instanceof ItemDurableWings || i instanceof EMTArmor a && a.wings() || i instanceof ItemInfusedChestplate)
			.toArray(Item[]::new);
		e.registerItem(new IClientItemExtensions() {
			@Override
			public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot,
				HumanoidModel<?> original) {
				boolean infused = stack.getItem() instanceof ItemInfusedChestplate;
				int attachment = infused ? ItemInfusedChestplate.attachment(stack) : 0;
				if(infused && attachment == 0) return original;
				// A non-infused item uses type 0. A chestplate with attachment 0 keeps the
				// original model, attachment 1 maps to the jetpack, and any other value maps to
				// chestplate wings.
				int type = infused ? attachment == 1 ? 1 : 2 : 0;
				HumanoidModel<LivingEntity> model = model(type);
				if(type != 1) {
					// Jumping spreads the wings to ±0.5 rad. Otherwise they return to the built
					// rest angle, so a value left from another wearer is overwritten.
					boolean jump = EMTArmor.tag(stack).getBoolean("isJumping");
					model.body.getChild("right_wing").yRot = jump ? 0.5f : 0.1570796f;
					model.body.getChild("left_wing").yRot = jump ? -0.5f : -0.1570796f;
				}
				return model;
			}
		}, items);
	}
}
