// Stand-in for ClockworkLib: net.asestefan.screenshake.ScreenShakeUtils.
package net.asestefan.screenshake;

public class ScreenShakeUtils {
}
