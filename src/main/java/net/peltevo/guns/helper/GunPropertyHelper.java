/*
 * Holds the shared easing curves, linear for viewport and field of view and QUAD_OUT for sights,
 * as static fields read through static getters; each instance wraps a float-to-float function that
 * apply evaluates.
 */
package net.peltevo.guns.helper;

import java.util.function.Function;

import net.asestefan.utils.EasingUtils;

public class GunPropertyHelper {
	
	protected static EasingUtils viewportCurve = EasingUtils.LINEAR;
	protected static EasingUtils sightCurve = EasingUtils.QUAD_OUT;
	protected static EasingUtils fovCurve = EasingUtils.LINEAR;
	private final Function<Float, Float> function;
	
	public GunPropertyHelper(Function<Float, Float> function) {
		this.function = function;
	}
	
	public static EasingUtils getViewportCurve() {
		return viewportCurve;
	}
	
	public static EasingUtils getSightCurve() {
		return sightCurve;
	}
	
	public static EasingUtils getFovCurve() {
		return fovCurve;
	}
	
	public float apply(float time) {
		// The boxed result is unboxed on return, so a function that yields null throws a
		// NullPointerException here.
		return function.apply(time);
	}
	
	// Evaluated in float precision
	public double apply(double time) {
		return (double)function.apply((float)time);
	}
	
}
