/*
 * Runs the hammer-related audit checks against a live server world and reports each result through
 * ServerAudit.check. It covers the three hammers, the lightning summoner, the guardian entity,
 * dungeon loot, research entries and the repair tag. prepare force-loads the chunks the audit
 * uses. run then performs the checks that finish at once, with a freshly built ServerPlayer. tick
 * is then expected once per world tick, to watch the guardian AI placed by run; it reports at tick
 * 190 and cleans up. The static fields below carry that state from run to tick.
 */
package emt.audit;

import com.mojang.authlib.GameProfile;

import emt.entity.EMTEntities;
import emt.entity.EntityArcher;
import emt.init.EMTItems;
import emt.init.EMTRecipes;
import emt.item.tool.ItemElectricThorHammer;

import ic2.api.item.ElectricItem;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import thaumcraft.api.research.ResearchCategories;
import thaumcraft.common.entities.projectile.EntityAlumentum;

public final class HammerAudit {
    /**
     * Guardian and zombie placed by run and polled by tick; a null sentry means no watch is
     * pending, and tick resets it to null after reporting.
     */
    private static EntityArcher sentry;
    private static Zombie enemy;
    /**
     * Latches set with |= on each tick and never cleared, so one tick where the condition held is
     * enough to pass.
     */
    private static boolean targeted;
    private static boolean shot;
    /**
     * Chunk force-loaded for the guardian, kept so tick can release it.
     */
    private static ChunkPos forced;

    /**
     * Forces a 5 by 5 block of chunks, 6 to 10 chunks east and south of spawn, which is where run
     * places its player, guardians and test blocks.
     */
    public static void prepare(ServerLevel world, BlockPos spawn) {
        for (int dx = 6; dx <= 10; dx++) {
            for (int dz = 6; dz <= 10; dz++) {
                world.setChunkForced((spawn.getX() >> 4) + dx, (spawn.getZ() >> 4) + dz, true);
            }
        }
    }

    /**
     * Prefixes every check name with "hammer: " so these results are grouped in the shared audit
     * report.
     */
    private static void check(String name, boolean passed, Object detail) {
        ServerAudit.check("hammer: " + name, passed, detail);
    }

    private static ItemStack item(String id) { return EMTRecipes.stack(id); }

    /**
     * Makes a fresh electric hammer holding eu. The IC2 charge call uses tier 10 and ignores the
     * transfer limit, so the whole amount arrives in one call even though the hammer is tier 2
     * with a transfer limit of 100; simulate is false so the charge is real.
     */
    private static ItemStack charged(double eu) {
        ItemStack stack = item("emt:electric_mjolnir");
        ElectricItem.manager.charge(stack, eu, 10, true, false);
        return stack;
    }

    /**
     * Performs a real player melee hit with stack on pig and leaves the resulting health in pig
     * for the caller to inspect.
     */
    private static void attack(ServerPlayer player, ItemStack stack, Pig pig) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // No player tick runs between setItemInHand and the attack, so the item's main-hand
        // modifiers (its attack damage) are applied here by hand. Removing by id first keeps a
        // repeated call from adding the same modifier twice.
        stack.forEachModifier(EquipmentSlot.MAINHAND, (attribute, modifier) -> {
            AttributeInstance attributeInstance = player.getAttribute(attribute);
            if (attributeInstance == null) return;
            attributeInstance.removeModifier(modifier.id());
            attributeInstance.addTransientModifier(modifier);
        });
        // Grounded, motionless, zero fall distance and not sprinting rules out critical and sprint
        // hits, so the damage equals the item's base value.
        player.setOnGround(true);
        player.setDeltaMovement(Vec3.ZERO);
        player.fallDistance = 0.0F;
        player.setSprinting(false);
        // Fill the attack cooldown so the hit lands at full strength
        try {
            Field field = LivingEntity.class.getDeclaredField("attackStrengthTicker");
            field.setAccessible(true);
            field.setInt(player, 100);
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
        // Each hit starts from 20 health, and clearing the hurt cooldown keeps back-to-back hits
        // from being ignored.
        pig.setHealth(20.0F);
        pig.invulnerableTime = 0;
        player.attack(pig);
    }

    public static void run(ServerLevel world, BlockPos spawn) {
        // Built directly with a random UUID. It borrows the fake player's network connection so
        // packets sent to it have somewhere to go. Survival mode and vulnerability let durability
        // loss and the harm effect apply.
        ServerPlayer player = new ServerPlayer(world.getServer(), world, new GameProfile(UUID.randomUUID(), "EMTHammerAudit"), ClientInformation.createDefault());
        player.connection = FakePlayerFactory.getMinecraft(world).connection;
        player.setGameMode(GameType.SURVIVAL);
        player.getAbilities().invulnerable = false;
        // Yaw 0 and pitch 0 face straight toward +Z; later ray checks rely on this facing.
        player.setPos(spawn.getX() + 120.5, spawn.getY() + 3, spawn.getZ() + 100.5);
        player.setYRot(0.0F);
        player.setXRot(0.0F);

        ItemStack mjolnir = item("emt:mjolnir");
        ItemStack tainted = item("emt:tainted_mjolnir");
        ItemStack electric = charged(10000);
        // Expected max durability: 2000 for the normal hammer, 1000 for the tainted one and 27 for
        // the electric one.
        check("original custom sword durability2000/1000/27", mjolnir.getMaxDamage() == 2000 && tainted.getMaxDamage() == 1000 && electric.getMaxDamage() == 27, mjolnir.getMaxDamage() + "/" + tainted.getMaxDamage() + "/" + electric.getMaxDamage());
        ItemElectricThorHammer hammer = (ItemElectricThorHammer) electric.getItem();
        check("original electric profile1MEU/tier2/transfer100", hammer.getMaxCharge(electric) == 1_000_000 && hammer.getTier(electric) == 2 && hammer.getTransferLimit(electric) == 100, "profile");

        // Reused for every melee check; attack resets its health before each hit.
        Pig pig = new Pig(EntityType.PIG, world);
        pig.getAttribute(Attributes.MAX_HEALTH).setBaseValue(20);
        pig.setPos(player.position().add(0, 0, 2));
        attack(player, mjolnir, pig);
        // 20 - 12 = 8 health left.
        check("native player attack applies12total hammer damage", Math.abs(pig.getHealth() - 8.0F) < 1.0E-3, pig.getHealth());
        check("native hammer melee costs one durability", mjolnir.getDamageValue() == 1, mjolnir.getDamageValue());
        attack(player, tainted, pig);
        // 20 - 7 = 13 health left after the full-strength hit.
        check("broken hammer keeps original diamond hit and lower followup semantics", Math.abs(pig.getHealth() - 13.0F) < 1.0E-3, pig.getHealth());
        attack(player, electric, pig);
        // 20 - 19 = 1 health, and 10000 - 5000 = 5000 EU left.
        check("native electric attack applies19total for5000EU", Math.abs(pig.getHealth() - 1.0F) < 1.0E-3 && ElectricItem.manager.getCharge(electric) == 5000, pig.getHealth() + "/" + ElectricItem.manager.getCharge(electric));
        check("electric melee never consumes sword durability", electric.getDamageValue() == 0, electric.getDamageValue());
        // 4999 EU is one short of the 5000 cost, so the hit should fall back to 7 damage (13
        // health) and leave the charge untouched.
        ItemStack empty = charged(4999);
        attack(player, empty, pig);
        check("empty hammer retains diamond hit without partial EU debit", Math.abs(pig.getHealth() - 13.0F) < 1.0E-3 && ElectricItem.manager.getCharge(empty) == 4999, pig.getHealth() + "/" + ElectricItem.manager.getCharge(empty));

        // Stone placed six blocks ahead at head height gives the lightning ray something to hit.
        BlockPos target = player.blockPosition().offset(0, 1, 6);
        world.setBlock(target, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        player.setItemInHand(InteractionHand.MAIN_HAND, mjolnir);
        int before = mjolnir.getDamageValue();
        mjolnir.use(world, player, InteractionHand.MAIN_HAND);
        // Bolts within 12 blocks are counted, then discarded so later counts start from zero.
        List<LightningBolt> bolts = world.getEntitiesOfClass(LightningBolt.class, player.getBoundingBox().inflate(12));
        check("normal hammer ray creates one actual aimed lightning and costs20durability", bolts.size() == 1 && mjolnir.getDamageValue() == before + 20, bolts.size());
        bolts.forEach(Entity::discard);

        // Looking straight up gives the ray nothing to hit.
        player.setXRot(-90.0F);
        before = mjolnir.getDamageValue();
        mjolnir.use(world, player, InteractionHand.MAIN_HAND);
        check("missed lightning trace does not damage hammer", mjolnir.getDamageValue() == before, "miss");
        player.setXRot(0.0F);

        player.setItemInHand(InteractionHand.MAIN_HAND, tainted);
        before = tainted.getDamageValue();
        tainted.use(world, player, InteractionHand.MAIN_HAND);
        // Counts alumentum orbs within 11 blocks, then discards them.
        List<EntityAlumentum> orbs = world.getEntitiesOfClass(EntityAlumentum.class, player.getBoundingBox().inflate(11));
        check("broken relic creates six real native alumentum projectiles for20durability", orbs.size() == 6 && tainted.getDamageValue() == before + 20, orbs.size());
        orbs.forEach(Entity::discard);

        // 100000 - 75000 leaves 25000 EU after one storm, the figure checked below and reused by
        // the creative check.
        ItemStack supercharged = charged(100_000);
        player.setItemInHand(InteractionHand.MAIN_HAND, supercharged);
        supercharged.use(world, player, InteractionHand.MAIN_HAND);
        bolts = world.getEntitiesOfClass(LightningBolt.class, player.getBoundingBox().inflate(12));
        List<EntityArcher> archers = world.getEntitiesOfClass(EntityArcher.class, player.getBoundingBox().inflate(12));
        check("supercharged storm creates24actual lightning and four guardians", bolts.size() == 24 && archers.size() == 4, bolts.size() + "/" + archers.size());
        check("storm debits exactly75000EU and guardians have40health", ElectricItem.manager.getCharge(supercharged) == 25_000 && archers.stream().allMatch(archer -> archer.getMaxHealth() == 40.0F && archer.getHealth() == 40.0F), ElectricItem.manager.getCharge(supercharged));
        check("all24storm offsets are distinct", ItemElectricThorHammer.stormOffsets().stream().distinct().count() == 24, "offsets");
        bolts.forEach(Entity::discard);
        archers.forEach(Entity::discard);

        // 74999 is one EU below the storm cost, which selects the failure branch.
        ItemStack insufficient = charged(74_999);
        player.setItemInHand(InteractionHand.MAIN_HAND, insufficient);
        insufficient.use(world, player, InteractionHand.MAIN_HAND);
        // The 2-block radius only finds bolts that landed on the caster.
        bolts = world.getEntitiesOfClass(LightningBolt.class, player.getBoundingBox().inflate(2));
        check("insufficient storm strikes caster and applies original harm1 without partial debit", bolts.size() == 1 && player.hasEffect(MobEffects.HARM) && player.getEffect(MobEffects.HARM).getAmplifier() == 1 && ElectricItem.manager.getCharge(insufficient) == 74_999, bolts.size());
        bolts.forEach(Entity::discard);
        // Clears the harm effect so it cannot affect the later steps.
        player.removeAllEffects();

        // `supercharged` still holds 25000 from the storm, so any creative debit would show.
        player.setGameMode(GameType.CREATIVE);
        player.setItemInHand(InteractionHand.MAIN_HAND, supercharged);
        supercharged.use(world, player, InteractionHand.MAIN_HAND);
        check("reference creative electric rightclick does nothing", world.getEntitiesOfClass(LightningBolt.class, player.getBoundingBox().inflate(12)).isEmpty() && ElectricItem.manager.getCharge(supercharged) == 25_000, "creative");
        player.setGameMode(GameType.SURVIVAL);
        player.setXRot(0.0F);

        // Remaining use ticks: 71961 is one tick short of the charge time, 71960 completes it
        ItemStack lightningSummoner = item("emt:lightning_summoner").copyWithCount(2);
        player.setItemInHand(InteractionHand.MAIN_HAND, lightningSummoner);
        // Starts the use so isUsingItem is true before the tick callbacks are made by hand.
        lightningSummoner.use(world, player, InteractionHand.MAIN_HAND);
        lightningSummoner.getItem().onUseTick(world, player, lightningSummoner, 71961);
        check("summoner waits original40ticks without consuming item", lightningSummoner.getCount() == 2 && player.isUsingItem() && world.getEntitiesOfClass(LightningBolt.class, player.getBoundingBox().inflate(12)).isEmpty(), "39ticks");
        lightningSummoner.getItem().onUseTick(world, player, lightningSummoner, 71960);
        bolts = world.getEntitiesOfClass(LightningBolt.class, player.getBoundingBox().inflate(12));
        check("summoner uses same loaded ray and consumes exactly one at40ticks", bolts.size() == 1 && lightningSummoner.getCount() == 1 && !player.isUsingItem(), "40ticks");
        bolts.forEach(Entity::discard);

        // Repeats the summoner with the ray aimed straight up so it misses.
        player.setXRot(-90.0F);
        lightningSummoner.use(world, player, InteractionHand.MAIN_HAND);
        lightningSummoner.getItem().onUseTick(world, player, lightningSummoner, 71960);
        check("missed summoner ray consumes nothing and stops use", lightningSummoner.getCount() == 1 && !player.isUsingItem(), "miss");
        player.setXRot(0.0F);
        // In creative the summoner should still strike but leave the count at 1.
        player.setGameMode(GameType.CREATIVE);
        lightningSummoner.use(world, player, InteractionHand.MAIN_HAND);
        lightningSummoner.getItem().onUseTick(world, player, lightningSummoner, 71960);
        bolts = world.getEntitiesOfClass(LightningBolt.class, player.getBoundingBox().inflate(12));
        check("creative summoner strikes without consumption", bolts.size() == 1 && lightningSummoner.getCount() == 1, "creative");
        bolts.forEach(Entity::discard);

        // Guardian test area: the chunk is forced and a stone floor is laid from 6 blocks behind
        // to 12 blocks in front of the guardian. The floor covers the zombie placed 5 blocks along
        // +Z.
        BlockPos sentryPos = spawn.offset(128, 1, 128);
        forced = new ChunkPos(sentryPos);
        world.setChunkForced(forced.x, forced.z, true);
        for (BlockPos ground : BlockPos.betweenClosed(sentryPos.offset(-6, -1, -6), sentryPos.offset(6, -1, 12))) {
            world.setBlock(ground, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        }
        sentry = new EntityArcher(EMTEntities.ARCHER.get(), world);
        sentry.setPos(Vec3.atBottomCenterOf(sentryPos));
        world.addFreshEntity(sentry);
        enemy = new Zombie(world);
        enemy.setPos(sentry.position().add(0, 0, 5));
        world.addFreshEntity(enemy);
        // A direct call checks one shot; the AI path is checked later in tick.
        sentry.performRangedAttack(enemy, 1.0F);
        List<Arrow> arrows = world.getEntitiesOfClass(Arrow.class, sentry.getBoundingBox().inflate(2));
        check("guardian shoots real arrows rather than snowballs", arrows.size() == 1 && arrows.getFirst().getOwner() == sentry, arrows.size());
        arrows.forEach(Entity::discard);
        check("guardian uses original40health/.3speed and snow-golem body", sentry instanceof SnowGolem && sentry.getMaxHealth() == 40.0F && sentry.getAttributeValue(Attributes.MOVEMENT_SPEED) == 0.3D, "attributes");
        // A second guardian at the center of a glass block. Its death explosion should destroy the
        // glass and leave the position empty.
        EntityArcher deathSentry = new EntityArcher(EMTEntities.ARCHER.get(), world);
        BlockPos deathPos = spawn.offset(150, 2, 100);
        deathSentry.setPos(Vec3.atCenterOf(deathPos));
        world.setBlock(deathPos, Blocks.GLASS.defaultBlockState(), Block.UPDATE_ALL);
        world.addFreshEntity(deathSentry);
        deathSentry.setHealth(0.0F);
        deathSentry.die(deathSentry.damageSources().generic());
        check("guardian death triggers a real block explosion and removes entity", deathSentry.isRemoved() && world.isEmptyBlock(deathPos), "explosion");

        // Rolls the vanilla simple dungeon chest table 150 times with seeds 0 to 149. The results
        // are repeatable, and the check passes if any roll contains the tainted hammer.
        ResourceKey<LootTable> dungeon = ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace("chests/simple_dungeon"));
        LootTable table = world.getServer().reloadableRegistries().getLootTable(dungeon);
        LootParams params = new LootParams.Builder(world).withParameter(LootContextParams.ORIGIN, player.position()).create(LootContextParamSets.CHEST);
        boolean droppedTainted = false;
        for (int i = 0; i < 150; i++) {
            for (ItemStack rolled : table.getRandomItems(params, i)) {
                droppedTainted |= rolled.is(EMTItems.HAMMERS.get("tainted_mjolnir").get());
            }
        }
        check("actual weighted dungeon rolls produce broken relic", droppedTainted, "150 rolls");
        // These three research entries must exist and be set to unlock automatically.
        check("legend,OneRing andLightningSummoner original auto researches exist", ResearchCategories.getResearch("The Legend").isAutoUnlock() && ResearchCategories.getResearch("The One Ring").isAutoUnlock() && ResearchCategories.getResearch("Lightning Summoner").isAutoUnlock(), "auto");
        // Both durable hammers must carry the repairable item tag.
        check("hammer repair enchantment accepts both durable relics", mjolnir.is(TagKey.create(Registries.ITEM, ResourceLocation.parse("tc4modern:repairable"))) && tainted.is(TagKey.create(Registries.ITEM, ResourceLocation.parse("tc4modern:repairable"))), "repairable");
    }

    /**
     * Called each world tick after run. It returns at once until run has placed a guardian and
     * again after the report, because sentry is reset to null there.
     */
    public static void tick(ServerLevel world, int tick) {
        if (sentry == null) return;
        targeted |= sentry.getTarget() == enemy;
        // The arrow from run's direct shot was already discarded, so an arrow found here owned by
        // the guardian comes from its own AI during world ticks.
        shot |= !world.getEntitiesOfClass(Arrow.class, sentry.getBoundingBox().inflate(12)).stream().filter(arrow -> arrow.getOwner() == sentry).toList().isEmpty();
        // Reports once, when the caller's tick count reaches 190, then removes both entities and
        // releases the forced chunk.
        if (tick == 190) {
            check("native guardian AI selects hostile monster and shoots during real world ticks", targeted && shot, targeted + "/" + shot);
            sentry.discard();
            enemy.discard();
            world.setChunkForced(forced.x, forced.z, false);
            sentry = null;
        }
    }
}
