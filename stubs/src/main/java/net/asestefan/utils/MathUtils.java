// Stand-in for ClockworkLib: net.asestefan.utils.MathUtils.
package net.asestefan.utils;

public class MathUtils {
}
