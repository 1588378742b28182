// Stand-in for Minecraft's ClientPacketListener, not Minecraft's code: the client's side of its link to the integrated server. Both
// run in one process, so in place of the game's packets it copies what changed on the server to the client after each server tick.
package net.minecraft.client.multiplayer;

import baubles.api.BaublesApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientPacketListener {
    /** Each server entity's copy in the client level. */
    private final Map<Entity, Entity> copies = new IdentityHashMap<>();
    /** The stacks of each of the server player's containers as last sent, so only changed slots are sent again. */
    private final Map<Container, List<ItemStack>> sent = new IdentityHashMap<>();
    private List<Object> sentPosition = List.of();

    /**
     * The level's blocks set since the last copy (with the block entities' update tags), its entities other than players (a copy
     * from the type and saved data when one is added, kept at its position, removed with it), and the player: its position and
     * look when the server moved it, its inventory and bauble slots that changed, abilities, invisibility and the item in use.
     */
    public void sync(Minecraft mc, ServerPlayer served) {
        ClientLevel level = mc.level;
        LocalPlayer player = mc.player;
        ServerLevel from = mc.getSingleplayerServer().getLevel(level.dimension());
        for (BlockPos pos : from.changedBlocks) {
            level.setBlock(pos, from.getBlockState(pos), Block.UPDATE_ALL);
            BlockEntity source = from.getBlockEntity(pos), copy = level.getBlockEntity(pos);
            if (source != null && copy != null) copy.loadWithComponents(source.getUpdateTag(level.registryAccess()), level.registryAccess());
        }
        from.changedBlocks.clear();
        for (Entity entity : from.getAllEntities()) {
            if (entity instanceof Player || entity.isRemoved() || copies.containsKey(entity)) continue;
            Entity copy = entity.getType().create(level);
            if (copy == null) continue;
            copy.load(entity.saveWithoutId(new CompoundTag()));
            level.addFreshEntity(copy);
            copies.put(entity, copy);
        }
        copies.entrySet().removeIf(pair -> {
            boolean gone = pair.getKey().isRemoved() || pair.getKey().level() != from;
            if (gone) pair.getValue().discard();
            else pair.getValue().setPos(pair.getKey().position());
            return gone;
        });
        List<Object> position = List.of(served.position(), served.getYRot(), served.getXRot());
        if (!position.equals(sentPosition)) player.moveTo(served.getX(), served.getY(), served.getZ(), served.getYRot(), served.getXRot());
        sentPosition = position;
        send(served.getInventory(), player.getInventory());
        send(BaublesApi.getBaubles(served), BaublesApi.getBaubles(player));
        Abilities abilities = served.getAbilities(), copy = player.getAbilities();
        copy.invulnerable = abilities.invulnerable;
        copy.flying = abilities.flying;
        copy.mayfly = abilities.mayfly;
        copy.instabuild = abilities.instabuild;
        copy.mayBuild = abilities.mayBuild;
        player.setInvisible(served.isInvisible());
        // As the game starts a use on the client when it succeeds: the held stack, anew when the server sent a new one.
        if (!served.isUsingItem()) player.stopUsingItem();
        else if (player.getUseItem() != player.getItemInHand(served.getUsedItemHand())) {
            player.stopUsingItem();
            player.startUsingItem(served.getUsedItemHand());
        }
    }

    private void send(Container from, Container to) {
        List<ItemStack> last = sent.computeIfAbsent(from, c -> new ArrayList<>(Collections.nCopies(c.getContainerSize(), ItemStack.EMPTY)));
        for (int i = 0; i < from.getContainerSize(); i++)
            if (!ItemStack.matches(from.getItem(i), last.get(i))) {
                last.set(i, from.getItem(i).copy());
                to.setItem(i, from.getItem(i).copy());
            }
    }
}
