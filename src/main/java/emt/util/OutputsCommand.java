package emt.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import thaumcraft.api.aspects.Aspect;

/**
 * The emt_outputs command: any player gets a signed book with one page per registered aspect, its
 * tag and the EU an essentia generator makes from it under the current config.
 */
@EventBusSubscriber(modid = "emt")
public final class OutputsCommand {
    @SubscribeEvent
    static void register(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.literal("emt_outputs").executes(context -> {
            // Only a player can hold the book, so the console is refused here.
            ServerPlayer player = context.getSource().getPlayerOrException();
            List<Filterable<Component>> pages = new ArrayList<>();
            for (Aspect aspect : Aspect.aspects.values())
                pages.add(Filterable.passThrough(Component.literal(aspect.getTag() + "\n"
                        + BigDecimal.valueOf(EMTConfig.essentiaOutput(aspect)).stripTrailingZeros().toPlainString() + " EU\n")));
            ItemStack book = new ItemStack(Items.WRITTEN_BOOK);
            book.set(DataComponents.WRITTEN_BOOK_CONTENT,
                    new WrittenBookContent(Filterable.passThrough("Essentia Outputs"), "Robin Example", 0, pages, true));
            if (!player.getInventory().add(book)) player.drop(book, false);
            return 1;
        }));
    }
}
