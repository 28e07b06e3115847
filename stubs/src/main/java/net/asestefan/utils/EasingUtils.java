// Stand-in for ClockworkLib: net.asestefan.utils.EasingUtils.
package net.asestefan.utils;

public class EasingUtils {
}
