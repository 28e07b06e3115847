// Stand-in for ClockworkLib: net.asestefan.utils.SoundUtils.
package net.asestefan.utils;

public interface SoundUtils {
}
