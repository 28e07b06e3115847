// Stand-in for GeckoLib 4: software.bernie.geckolib.constant.DataTickets.
package software.bernie.geckolib.constant;

public final class DataTickets {
}
