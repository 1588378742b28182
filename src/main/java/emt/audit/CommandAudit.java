/*
 * Exercises the emt_outputs command end to end on a live server and reports each outcome through
 * ServerAudit.check under a "command: " prefix. A fake player at the anchor runs the command at
 * permission level zero. The written book it receives is checked for its author and pages, for one
 * line per registered aspect, and for surviving an item save and reload. The first primal's config
 * value and the output cap are then overridden, the command is rerun, and the book text must show
 * the new numbers before the old values are restored. Finally the server console runs the command
 * and must be rejected, while any unexpected exception is rethrown wrapped in a RuntimeException.
 */
package emt.audit;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import emt.util.EMTConfig;

import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import thaumcraft.api.aspects.Aspect;

public final class CommandAudit {
   private static void check(String name, boolean ok, Object detail) {
      ServerAudit.check("command: " + name, ok, detail);
   }

   public static void run(ServerLevel level, BlockPos anchor) {
      // A random UUID gives each run a fresh profile, and the position centres the player one
      // block above the anchor.
      FakePlayer player = FakePlayerFactory.get(level, new GameProfile(UUID.randomUUID(), "EMTOutputsAudit"));
      player.setPos(anchor.getX() + 0.5, anchor.getY() + 1, anchor.getZ() + 0.5);
      // Starting from an empty inventory makes the first written book found afterwards the one
      // this command produced.
      player.getInventory().clearContent();
      CommandDispatcher<CommandSourceStack> commands = level.getServer().getCommands().getDispatcher();
      try {
         // withPermission(0) drops the source to the lowest level, so a pass shows the command
         // needs no operator rights; a return value of 1 is also required below.
         int result = commands.execute("emt_outputs", player.createCommandSourceStack().withPermission(0));
         ItemStack stack = player.getInventory().items.stream().filter(item -> item.is(Items.WRITTEN_BOOK)).findFirst()
            .orElse(ItemStack.EMPTY);
         WrittenBookContent book = stack.get(DataComponents.WRITTEN_BOOK_CONTENT);
         check("native permission-zero command gives a real signed book", result == 1 && book != null && book.author().equals("Robin Example")
                  && !book.pages().isEmpty(), stack);
         if (book != null) {
            String text = book.pages().stream().map(page -> page.raw().getString()).collect(Collectors.joining("\n"));
            check("every registered primal and compound appears once without truncation", Aspect.aspects.values().stream()
                     .allMatch(aspect -> text.split(Pattern.quote(aspect.getTag() + "\n"), -1).length == 2),
               book.pages().size() + " pages / " + Aspect.aspects.size() + " aspects");
            // The saved tag is parsed back through the registry access, and the book content must
            // compare equal to the original.
            ItemStack reloaded = ItemStack.parseOptional(level.registryAccess(), (CompoundTag) stack.save(level.registryAccess()));
            check("native book survives item save and reload",
               reloaded.get(DataComponents.WRITTEN_BOOK_CONTENT).equals(book), reloaded);
         }

         // The originals are captured before overriding, so the finally block can restore them
         // even if the rerun throws.
         double oldAir = EMTConfig.PRIMALS[0].get();
         double oldCap = EMTConfig.OUTPUT_CAP.get();
         try {
            EMTConfig.PRIMALS[0].set(1234.5D);
            EMTConfig.OUTPUT_CAP.set(777D);
            player.getInventory().clearContent();
            commands.execute("emt_outputs", player.createCommandSourceStack().withPermission(0));
            WrittenBookContent configured = player.getInventory().items.stream()
               .filter(item -> item.is(Items.WRITTEN_BOOK)).findFirst().orElseThrow().get(DataComponents.WRITTEN_BOOK_CONTENT);
            String text = configured.pages().stream().map(page -> page.raw().getString()).collect(Collectors.joining("\n"));
            check("command reflects fractional primal config and compound output cap",
               text.contains("aer\n1234.5 EU\n") && text.contains(Aspect.ENERGY.getTag() + "\n777 EU\n"), "1234.5 / 777");
         } finally {
            EMTConfig.PRIMALS[0].set(oldAir);
            EMTConfig.OUTPUT_CAP.set(oldCap);
         }

         boolean rejected = false;
         try {
            // The server's own source has no player, so the command is expected to throw
            // CommandSyntaxException; any other exception falls to the outer catch.
            commands.execute("emt_outputs", level.getServer().createCommandSourceStack());
         } catch (CommandSyntaxException expected) {
            rejected = true;
         }
         check("console receives native player-only error", rejected, "no null-player crash");
      } catch (Exception failure) {
         throw new RuntimeException("EMT outputs command audit failed", failure);
      } finally {
         // Runs on every path, including failure, so no book is left in the fake player's
         // inventory.
         player.getInventory().clearContent();
      }
   }
}
