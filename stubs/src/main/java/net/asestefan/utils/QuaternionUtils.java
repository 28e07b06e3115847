// Stand-in for ClockworkLib: net.asestefan.utils.QuaternionUtils.
package net.asestefan.utils;

public class QuaternionUtils {
}
