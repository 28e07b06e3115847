// Stand-in for ClockworkLib: net.asestefan.utils.ParticleUtils.
package net.asestefan.utils;

public class ParticleUtils {
}
