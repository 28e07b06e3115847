// Stand-in for GeckoLib 4: software.bernie.geckolib.constant.DataTickets.
package software.bernie.geckolib.constant;

import net.minecraft.world.item.ItemDisplayContext;
import software.bernie.geckolib.core.object.DataTicket;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * Declares only three tickets; GeckoLib has more, such as ENTITY and BLOCKSTATE.
 */
public final class DataTickets {
    public static final DataTicket<Double> TICK = new DataTicket<>("tick", Double.class);
    public static final DataTicket<ItemDisplayContext> ITEM_RENDER_PERSPECTIVE = new DataTicket<>("item_render_perspective", ItemDisplayContext.class);
    public static final DataTicket<EntityModelData> ENTITY_MODEL_DATA = new DataTicket<>("entity_model_data", EntityModelData.class);

    private DataTickets() {
    }
}
