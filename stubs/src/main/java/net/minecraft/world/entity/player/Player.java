// Stand-in for Minecraft's Player, not Minecraft's code: inventory, abilities, game mode and the player tick with its events.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final GameProfile gameProfile;
    private final FoodData foodData = new FoodData();
    protected GameType gameType = GameType.SURVIVAL;
    /** The player's own inventory menu (id 0; no slots here): the one in use while no other menu is open. */
    private final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0) {
        @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
        @Override public boolean stillValid(Player player) { return true; }
    };
    /** The menu the player has open: its inventory menu when no other is. */
    public AbstractContainerMenu containerMenu = inventoryMenu;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1).add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_SPEED);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public Component getName() { return Component.literal(gameProfile.getName()); }
    public boolean isCreative() { return gameType == GameType.CREATIVE; }
    public boolean isSpectator() { return gameType == GameType.SPECTATOR; }
    public boolean mayBuild() { return abilities.mayBuild; }
    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) { return abilities.mayBuild; }
    @Override public float getEyeHeight() { return 1.62f; }
    /** Whether a block's menu stays in reach: within 8 blocks of the block's centre. */
    public boolean nearBlock(BlockPos pos) { return position().distanceToSqr(Vec3.atCenterOf(pos)) <= 64; }

    /** Right-click on an entity: the held item's interaction with a living one. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        return entity instanceof LivingEntity living ? getItemInHand(hand).interactLivingEntity(this, living, hand) : InteractionResult.PASS;
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    /** Shows a chat or action-bar message; a server player records it for its client. */
    public void displayClientMessage(Component message, boolean actionBar) {}

    /** Opens the held book for reading; a server player tells its client to. */
    public void openItemGui(ItemStack stack, InteractionHand hand) {}

    /** The client copies its player's abilities after each server tick, so there is nothing to send. */
    public void onUpdateAbilities() {}

    /** Air-movement speed while not standing on the ground. */
    @Override protected float getFlyingSpeed() { return abilities.flying ? abilities.getFlyingSpeed() : isSprinting() ? 0.026f : 0.02f; }

    /** Invulnerable abilities (creative, spectator) keep off all but a kill. */
    @Override public boolean isInvulnerableTo(DamageSource source) {
        return super.isInvulnerableTo(source) || abilities.invulnerable && !source.is(DamageTypes.GENERIC_KILL);
    }

    /** Mob attacks scale with the difficulty: none on peaceful, half plus one (at most all) on easy, half again on hard. */
    @Override public boolean hurt(DamageSource source, float amount) {
        if (source.is(DamageTypes.MOB_ATTACK)) amount = switch (level().getDifficulty()) {
            case PEACEFUL -> 0;
            case EASY -> Math.min(amount / 2 + 1, amount);
            case NORMAL -> amount;
            case HARD -> amount * 1.5f;
        };
        return super.hurt(source, amount);
    }

    /** How far the attack cooldown has filled since the last swing, 0 to 1, at the attack speed (swings a second). */
    public float getAttackStrengthScale(float partialTick) {
        return Mth.clamp((attackStrengthTicker + partialTick) * (float) getAttributeValue(Attributes.ATTACK_SPEED) / 20, 0, 1);
    }

    /**
     * A melee hit. The main hand's onLeftClickEntity may take it over; else the attack damage, scaled by the cooldown,
     * then on a hit the item's hurtEnemy, and its postHurtEnemy when that returns true.
     */
    public void attack(Entity target) {
        ItemStack stack = getMainHandItem();
        if (!stack.isEmpty() && stack.getItem().onLeftClickEntity(stack, this, target)) return;
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * getAttackStrengthScale(0.5f);
        attackStrengthTicker = 0;
        if (target.hurt(damageSources().playerAttack(this), damage) && target instanceof LivingEntity living && !stack.isEmpty()
            && stack.getItem().hurtEnemy(stack, living, this)) stack.getItem().postHurtEnemy(stack, living, this);
    }

    /** Throws the stack from below the eyes, along the look or a random way, as an item entity in the level. */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        item.setDeltaMovement(throwRandomly ? new Vec3(random.nextFloat() - 0.5, 0.2, random.nextFloat() - 0.5).scale(0.5) : getLookAngle().scale(0.3));
        level().addFreshEntity(item);
        return item;
    }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    /** PlayerTickEvent.Pre, the living tick, the inventory and armor ticks, then PlayerTickEvent.Post. */
    @Override public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        inventory.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
}
