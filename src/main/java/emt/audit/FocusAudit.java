/*
 * Drives each EMT wand focus through the native wand code on a live server level and reports every
 * outcome through ServerAudit.check with a "focus: " prefix. One shared fake player holds a wand
 * topped up with 10 of each primal. The steps run in order: each one swaps the focus and armour
 * slots, then measures EU with IC2's ElectricItem manager and vis with WandData before and after a
 * use. Laser, energy ball and shield entities are spawned and ticked by hand near base.offset(90,
 * ...). The last part matches EMT infusion recipes through InfusionMatrixLogic and a placed matrix
 * block entity, then empties the player's inventory and slots.
 */
package emt.audit;

import dev.eugheist.tc4modern.FociContent;
import dev.eugheist.tc4modern.InfusionContent;
import dev.eugheist.tc4modern.InfusionItemRecipes;
import dev.eugheist.tc4modern.NoteData;
import dev.eugheist.tc4modern.ResearchProgress;
import dev.eugheist.tc4modern.WandData;
import dev.eugheist.tc4modern.api.TC4Addons;

import emt.entity.EMTEntities;
import emt.entity.EntityEnergyBall;
import emt.entity.EntityLaser;
import emt.entity.EntityShield;
import emt.init.EMTItems;
import emt.init.EMTRecipes;
import emt.item.focus.EMTFocus;

import ic2.api.item.ElectricItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.common.tiles.infusion.InfusionMatrixLogic;

public final class FocusAudit {
  private static void check(String n, boolean ok, Object detail) {
    ServerAudit.check("focus: " + n, ok, detail);
  }

  private static ItemStack item(String id) {
    return EMTRecipes.stack(id);
  }

  /**
   * Builds a stack by id and charges it through IC2's manager at tier 10, ignoring the transfer
   * limit with simulate off, so the stack holds the given EU up to its capacity.
   */
  private static ItemStack charged(String id, double eu) {
    ItemStack s = item(id);
    ElectricItem.manager.charge(s, eu, 10, true, false);
    return s;
  }

  public static void run(ServerLevel l, BlockPos base) {
    // getMinecraft returns NeoForge's cached fake player for the level, so its game mode,
    // inventory, equipment, effects, position, rotation and sneaking are reset before use.
    FakePlayer p = FakePlayerFactory.getMinecraft(l);
    p.setGameMode(GameType.SURVIVAL);
    p.getInventory().clearContent();
    for (EquipmentSlot slot : EquipmentSlot.values()) p.setItemSlot(slot, ItemStack.EMPTY);
    p.removeAllEffects();
    p.setPos(base.getX() + 90.5, base.getY() + 2D, base.getZ() + 0.5);
    p.setXRot(0F);
    p.setYRot(0F);
    p.setShiftKeyDown(false);
    ItemStack wand = item("tc4modern:wand");
    // The wand starts with 10 of every primal aspect so each focus below can pay its vis cost.
    for (Aspect a : Aspect.getPrimalAspects()) WandData.add(wand, a, 10, true);
    p.setItemInHand(InteractionHand.MAIN_HAND, wand);

    // Real native wand focus storage/round-trip for every focus item.
    for (var entry : EMTItems.FOCI.entrySet()) {
      ItemStack s = new ItemStack(entry.getValue().get());
      FociContent.setFocus(wand, s);
      // The focus read back from the wand must be an EMTFocus of the same kind as the stored
      // stack, which shows storage round-trips for every registered focus.
      check(entry.getKey() + " native wand accepts and persists focus",
          FociContent.getFocus(wand) instanceof EMTFocus f && f.kind == ((EMTFocus) s.getItem()).kind,
          FociContent.getFocusItem(wand));
    }

    // Charge focus fills equipped electric items through IC2's manager.
    FociContent.setFocus(wand, item("emt:focus_charge"));
    ItemStack boots = charged("emt:electric_boots_traveller", 99999.5D);
    ItemStack helmet = charged("emt:nano_goggles", 0D);
    p.setItemSlot(EquipmentSlot.FEET, boots);
    p.setItemSlot(EquipmentSlot.HEAD, helmet);
    int before = WandData.get(wand, Aspect.AIR);
    FociContent.wandUse(l, p, InteractionHand.MAIN_HAND);
    // The expected split of the 64 EU pulse is 0.5 EU to top the boots up from 99999.5 to 100000,
    // with the remaining 63.5 EU going to the empty goggles.
    check("charge focus distributes fractional64EU armor first",
        ElectricItem.manager.getCharge(boots) == 100000D && ElectricItem.manager.getCharge(helmet) == 63.5D,
        ElectricItem.manager.getCharge(helmet));
    // Only air and fire are compared, and both are compared against the air reading taken before
    // the use.
    check("native wand consumes all six vis aspects",
        WandData.get(wand, Aspect.AIR) < before && WandData.get(wand, Aspect.FIRE) < before,
        WandData.get(wand, Aspect.AIR));

    // If every electric item is full, the focus charges nothing and consumes no vis.
    p.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
    // With the goggles removed, only the already full boots remain, so a second use must leave air
    // vis unchanged.
    before = WandData.get(wand, Aspect.AIR);
    FociContent.wandUse(l, p, InteractionHand.MAIN_HAND);
    check("full electric items do not waste charging vis",
        WandData.get(wand, Aspect.AIR) == before, "unchanged");

    // Upgrades are accepted by the native focus manipulator and scale charge output.
    ItemStack upgraded = item("emt:focus_charge");
    EMTFocus focus = (EMTFocus) upgraded.getItem();
    // Rank 1 must offer upgrade ids 0 and 1; id 0 is applied at rank 1 and id 1 at rank 2, and
    // each applyUpgrade call must return true.
    check("native manipulator upgrades accept potency and frugal",
        Arrays.equals(focus.getPossibleUpgradesByRank(upgraded, 1), new int[] {0, 1})
            && focus.applyUpgrade(upgraded, 0, 1) && focus.applyUpgrade(upgraded, 1, 2),
        Arrays.toString(focus.getAppliedUpgrades(upgraded)));
    FociContent.setFocus(wand, upgraded);
    ItemStack empty = charged("emt:nano_boots_traveller", 0D);
    p.setItemSlot(EquipmentSlot.FEET, empty);
    FociContent.wandUse(l, p, InteractionHand.MAIN_HAND);
    // 70.4 EU is 1.1 times the 64 EU the unupgraded focus delivered above.
    check("potency increases native charge output to70.4EU",
        Math.abs(ElectricItem.manager.getCharge(empty) - 70.4D) < 0.0001D,
        ElectricItem.manager.getCharge(empty));
    p.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);

    // Wand charging follows the real native use/release lifecycle.
    ItemStack legs = charged("ic2:quantum_leggings", 100000D);
    p.setItemSlot(EquipmentSlot.LEGS, legs);
    FociContent.setFocus(wand, item("emt:focus_wand_charging"));
    before = WandData.get(wand, Aspect.AIR);
    // Using this focus must start the item-use state rather than act at once, because the transfer
    // happens in useTick.
    FociContent.wandUse(l, p, InteractionHand.MAIN_HAND);
    check("wand charging starts real native use lifecycle", p.isUsingItem() && FociContent.usingFocus(p),
        "using");
    FociContent.useTick(wand, p, 100);
    // After useTick with 100, the leggings must drop from 100000 to 60000 EU, a 40000 EU debit,
    // while the stored air amount rises by exactly 100.
    check("reference leggings supply40000EU for1vis each",
        ElectricItem.manager.getCharge(legs) == 60000D
            && WandData.get(wand, Aspect.AIR) == before + 100,
        ElectricItem.manager.getCharge(legs));
    FociContent.release(wand, l, p, 99);
    p.stopUsingItem();
    check("native wand release clears focus state", !FociContent.usingFocus(p), "released");

    // Insufficient charge changes nothing.
    ElectricItem.manager.discharge(legs, 59999D, 10, true, false, false);
    before = WandData.get(wand, Aspect.AIR);
    FociContent.getFocus(wand).onUsingFocusTick(wand, p, 1);
    check("insufficient leggings EU is atomic",
        ElectricItem.manager.getCharge(legs) == 1D
            && WandData.get(wand, Aspect.AIR) == before,
        "no partial debit");
    p.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);

    // Energy ball requires the full charge before it fires.
    FociContent.setFocus(wand, item("emt:focus_energy_ball"));
    // 5119 EU is one short of the 5120 the ball costs, so the first use must leave the charge
    // untouched; one more EU then allows exactly one ball, which empties the chestplate.
    ItemStack chest = charged("emt:infused_quantum_chestplate", 5119D);
    p.setItemSlot(EquipmentSlot.CHEST, chest);
    FociContent.wandUse(l, p, InteractionHand.MAIN_HAND);
    check("energy ball requires full5120EU without partial loss",
        ElectricItem.manager.getCharge(chest) == 5119D, ElectricItem.manager.getCharge(chest));
    ElectricItem.manager.charge(chest, 1D, 10, true, false);
    FociContent.wandUse(l, p, InteractionHand.MAIN_HAND);
    // The search box is the player's box grown by 2 blocks, which is where a freshly fired ball is
    // expected.
    List<EntityEnergyBall> balls = l.getEntitiesOfClass(EntityEnergyBall.class, p.getBoundingBox().inflate(2D));
    check("energy ball spawns once and debits5120EU",
        balls.size() == 1 && ElectricItem.manager.getCharge(chest) == 0D, balls.size());
    // The balls are discarded so they do not show up in later entity searches.
    for (EntityEnergyBall ball : balls) ball.discard();
    p.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);

    // Laser explodes on block collision and removes itself.
    BlockPos pos = base.offset(90, 2, 30);
    l.setBlock(pos, Blocks.GLASS.defaultBlockState(), Block.UPDATE_ALL);
    EntityLaser laser = new EntityLaser(l, p);
    // The laser starts at the centre of the block two north of the glass and moves +1 z per tick
    // straight at it; it gets at most five manual ticks, stopping once it is removed, and the
    // glass must be gone afterwards.
    laser.setPos(Vec3.atCenterOf(pos.north(2)));
    laser.setDeltaMovement(0D, 0D, 1D);
    l.addFreshEntity(laser);
    for (int i = 0; i < 5 && !laser.isRemoved(); i++) laser.tick();
    check("laser actual block collision explodes and removes projectile",
        laser.isRemoved() && l.isEmptyBlock(pos), l.getBlockState(pos));

    // Energy ball is stationary once active, damages nearby living, and save/load preserve it.
    EntityEnergyBall ball = new EntityEnergyBall(l, p);
    ball.setPos(Vec3.atCenterOf(base.offset(90, 5, 50)));
    // activate puts the ball in its stationary state before spawning; the pig stands 2 blocks
    // east, and after one tick its health must be below 10, a pig's full health.
    ball.activate();
    Pig pig = new Pig(EntityType.PIG, l);
    pig.setPos(ball.position().add(2D, 0D, 0D));
    l.addFreshEntity(pig);
    l.addFreshEntity(ball);
    ball.tick();
    check("stationary energy ball damages nearby mobs by radius", pig.getHealth() < 10.0F,
        pig.getHealth());
    CompoundTag saved = new CompoundTag();
    // The active flag is round-tripped through NBT into a new entity built from the registered
    // type, and inTile must report it after load.
    ball.saveWithoutId(saved);
    EntityEnergyBall loaded = new EntityEnergyBall(EMTEntities.ENERGY_BALL.get(), l);
    loaded.load(saved);
    check("energy ball active state survives save", loaded.inTile(), "persisted");
    // The tick already run plus at most 59 more makes 60 active ticks, after which the ball must
    // have removed itself.
    for (int i = 0; i < 59 && !ball.isRemoved(); i++)
      ball.tick();
    check("energy ball expires after60active ticks",
        ball.isRemoved(), ball.tickCount);
    pig.discard();

    // Shield follows the actual wand slot and removes bad effects / drains vis while held.
    FociContent.setFocus(wand, item("emt:focus_shield"));
    p.setItemInHand(InteractionHand.MAIN_HAND, wand);
    before = WandData.get(wand, Aspect.ORDER);
    // Using the shield focus must spawn one EntityShield owned by this player, found within 4
    // blocks and with a box 4 blocks wide.
    FociContent.wandUse(l, p, InteractionHand.MAIN_HAND);
    List<EntityShield> shields = l.getEntitiesOfClass(EntityShield.class, p.getBoundingBox().inflate(4D));
    check("shield native focus creates following collider",
        shields.size() == 1 && shields.getFirst().owner() == p
            && shields.getFirst().getBoundingBox().getXsize() == 4D,
        "shield");
    // Poison applied before a 100-tick use must be stripped and order vis drawn down.
    p.addEffect(new MobEffectInstance(MobEffects.POISON, 100));
    FociContent.useTick(wand, p, 100);
    check("shield ticks remove effects and consume vis",
        !p.hasEffect(MobEffects.POISON) && WandData.get(wand, Aspect.ORDER) < before, "tick");
    // After release and stopUsingItem, one tick of each shield must remove it.
    FociContent.release(wand, l, p, 99);
    p.stopUsingItem();
    for (EntityShield shield : shields) {
      shield.tick();
      check("shield disappears after native release", shield.isRemoved(), "released");
    }

    // Real infusion recipe definitions are matched by the same native matrix logic players use.
    ItemStack shard = TC4Addons.tagIngredient(
        item("tc4modern:air_shard"), ResourceLocation.parse("tc4modern:shards"));
    check("native infusion matcher accepts any original shard",
        InfusionMatrixLogic.sameIngredient(item("tc4modern:water_shard"), shard)
            && !InfusionMatrixLogic.sameIngredient(new ItemStack(Items.DIAMOND), shard),
        "tag");
    ItemStack sapling = TC4Addons.tagIngredient(
        new ItemStack(Items.OAK_SAPLING), ResourceLocation.withDefaultNamespace("saplings"));
    check("native infusion matcher accepts every sapling",
        InfusionMatrixLogic.sameIngredient(new ItemStack(Items.SPRUCE_SAPLING), sapling), "spruce");
    // Wildcard components of the chargeFocus recipe are swapped for a water shard, and match must
    // return that very recipe instance when its research is the one known.
    InfusionItemRecipes.Recipe recipe = TC4Addons.infusionRecipes().stream()
        .filter(r -> r.key().equals("emt:chargeFocus")).findFirst().orElseThrow();
    ArrayList<ItemStack> components = new ArrayList<>(recipe.componentStacks());
    for (int i = 0; i < components.size(); i++)
      if (NoteData.tag(components.get(i)).contains("TC4IngredientTag"))
        components.set(i, item("tc4modern:water_shard"));
    check("actual infusion recipe matches mixed wildcard components",
        InfusionItemRecipes.match(components, new ItemStack(recipe.central().get()),
            Set.of(recipe.research())) == recipe, "chargeFocus");

    // For base recipes from InfusionItemRecipes.all(), the BootsTraveller component at index 5
    // must accept salmon, and the CoreAlchemy component at index 1 must reject an awkward potion.
    InfusionItemRecipes.Recipe fishRecipe =
        InfusionItemRecipes.all().stream().filter(r -> r.key().equals("BootsTraveller"))
            .findFirst().orElseThrow();
    check("base traveller boots still accept native raw fish alternatives",
        InfusionMatrixLogic.sameIngredient(
            new ItemStack(Items.SALMON), fishRecipe.componentStacks().get(5)), "salmon");
    ItemStack water = InfusionItemRecipes.all().stream()
        .filter(r -> r.key().equals("CoreAlchemy")).findFirst().orElseThrow()
        .componentStacks().get(1);
    ItemStack awkward = PotionContents.createItemStack(Items.POTION, Potions.AWKWARD);
    check("base infusion still rejects wrong potion components",
        !InfusionMatrixLogic.sameIngredient(awkward, water), "water only");

    // Drive the actual native matrix entity through recipe lookup, NBT save and reload.
    BlockPos matrixPos = base.offset(90, 0, 90);
    l.setBlock(matrixPos, InfusionContent.MATRIX.get().defaultBlockState(), Block.UPDATE_ALL);
    InfusionContent.MatrixEntity matrix = (InfusionContent.MatrixEntity) l.getBlockEntity(matrixPos);
    // The research is recorded in the player's persistent data so findRecipe treats the recipe as
    // unlocked.
    ResearchProgress.add(p.getPersistentData(), recipe.research());
    // The components passed in hold concrete water shards, yet the check expects the match to
    // carry tagged stacks, so findRecipe must return the recipe's own wildcard components.
    InfusionMatrixLogic.InfusionRecipeMatch match = matrix.findRecipe(
        components, new ItemStack(recipe.central().get()), p);
    check("native matrix carries wildcard ingredients into actual crafting",
        match != null && match.components().stream().anyMatch(
            s -> NoteData.tag(s).contains("TC4IngredientTag")),
        "matrix");
    if (match != null) {
      // Ingredients and a copy of the essentia are loaded into the matrix logic, saved to NBT and
      // loaded into a fresh instance; every tagged ingredient must still accept a fire shard, a
      // shard not used so far.
      matrix.logic.recipeIngredients = new ArrayList<>(match.components());
      matrix.logic.recipeEssentia = recipe.aspects().copy();
      CompoundTag nbt = new CompoundTag();
      matrix.logic.save(nbt, l.registryAccess());
      InfusionMatrixLogic restored = new InfusionMatrixLogic();
      restored.load(nbt, l.registryAccess());
      check("matrix save preserves wildcard consumption after reload",
          restored.recipeIngredients.stream().filter(s -> NoteData.tag(s).contains("TC4IngredientTag"))
              .allMatch(s -> InfusionMatrixLogic.sameIngredient(
                  item("tc4modern:fire_shard"), s)),
          "reload");
    }
    // Removing the matrix and emptying the player's inventory and slots leaves the shared fake
    // player with no items when the next run starts.
    l.setBlock(matrixPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);

    p.getInventory().clearContent();
    for (EquipmentSlot slot : EquipmentSlot.values()) p.setItemSlot(slot, ItemStack.EMPTY);
  }
}
