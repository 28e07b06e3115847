// Stand-in for GeckoLib 4: software.bernie.geckolib.core.object.DataTicket.
package software.bernie.geckolib.core.object;

public class DataTicket<D> {
}
