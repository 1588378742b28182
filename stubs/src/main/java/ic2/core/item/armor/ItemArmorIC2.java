// Stand-in for IC2's ItemArmorIC2, not IC2's code: the armor item IC2's pieces build on.
package ic2.core.item.armor;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

public class ItemArmorIC2 extends ArmorItem {
    public ItemArmorIC2(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(material, type, properties);
    }
}
