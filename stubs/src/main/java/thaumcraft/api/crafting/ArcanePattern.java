// Stand-in for the Thaumcraft API's arcane pattern, not its code: a shaped or shapeless grid test over the workbench's nine slots.
package thaumcraft.api.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ArcanePattern {
    public final int width, height;
    /** Row by row; null stands for a cell that must be empty. */
    private final List<Predicate<ItemStack>> cells;
    private boolean shapeless;

    public ArcanePattern(String research, int width, int height, List<Predicate<ItemStack>> cells) {
        this.width = width;
        this.height = height;
        this.cells = cells;
    }

    public ArcanePattern setShapeless(boolean shapeless) {
        this.shapeless = shapeless;
        return this;
    }

    /** Whether slots 0-8 of the grid (3 by 3, row by row) hold the pattern: anywhere in the grid when shaped, in any order when shapeless. */
    public boolean matches(Container grid) {
        if (shapeless) {
            List<Predicate<ItemStack>> left = new ArrayList<>(cells.stream().filter(c -> c != null).toList());
            for (int i = 0; i < 9; i++) {
                ItemStack stack = grid.getItem(i);
                if (stack.isEmpty()) continue;
                Predicate<ItemStack> hit = left.stream().filter(c -> c.test(stack)).findFirst().orElse(null);
                if (hit == null) return false;
                left.remove(hit);
            }
            return left.isEmpty();
        }
        for (int ox = 0; ox + width <= 3; ox++)
            for (int oy = 0; oy + height <= 3; oy++)
                if (matchesAt(grid, ox, oy)) return true;
        return false;
    }

    private boolean matchesAt(Container grid, int ox, int oy) {
        for (int x = 0; x < 3; x++)
            for (int y = 0; y < 3; y++) {
                ItemStack stack = grid.getItem(y * 3 + x);
                boolean inside = x >= ox && x < ox + width && y >= oy && y < oy + height;
                Predicate<ItemStack> cell = inside ? cells.get((y - oy) * width + x - ox) : null;
                if (cell == null ? !stack.isEmpty() : stack.isEmpty() || !cell.test(stack)) return false;
            }
        return true;
    }
}
