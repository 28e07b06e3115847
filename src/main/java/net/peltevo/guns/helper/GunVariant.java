/*
 * Immutable value holder for one gun variant's shot settings; the constructor copies each argument
 * into a final field and every getter returns its field unchanged. Nothing is validated, so zero
 * or negative counts, damage or velocity and null sounds are stored exactly as given, and any
 * check on them falls to whoever reads the variant.
 */
package net.peltevo.guns.helper;

import net.minecraft.sounds.SoundEvent;

public class GunVariant {
	
	private final String name;
	private final int id;
	private final float velocity;
	private final float inaccuracy;
	private final float damage;
	private final int pelletCount;
	private final int ammo;
	private final SoundEvent shootSound;
	private final SoundEvent noAmmoSound;
	private final boolean doesDamageDecreaseWithDistance;
	
	/**
	 * Velocity, inaccuracy and damage are consecutive floats, and pelletCount and ammo consecutive
	 * ints, so passing them in the wrong order compiles silently and swaps their meaning.
	 */
	public GunVariant(String name, int id, float velocity, float inaccuracy, float damage, int pelletCount, int ammo, SoundEvent shootSound, SoundEvent noAmmoSound, boolean doesDamageDecreaseWithDistance) {
		
		this.name = name;
		this.id = id;
		this.velocity = velocity;
		this.inaccuracy = inaccuracy;
		this.damage = damage;
		this.pelletCount = pelletCount;
		this.ammo = ammo;
		this.shootSound = shootSound;
		this.noAmmoSound = noAmmoSound;
		this.doesDamageDecreaseWithDistance = doesDamageDecreaseWithDistance;
		
	}
	
	public String getName() {
		return name;
	}
	
	public int getId() {
		return id;
	}
	
	public float getVelocity() {
		return velocity;
	}
	
	public float getInaccuracy() {
		return inaccuracy;
	}
	
	public float getDamage() {
		return damage;
	}
	
	public int getPelletCount() {
		return pelletCount;
	}
	
	public int getAmmo() {
		return ammo;
	}
	
	public SoundEvent getShootSound() {
		return shootSound;
	}
	
	public SoundEvent getNoAmmoSound() {
		return noAmmoSound;
	}
	
	public boolean doesDamageDecreaseWithDistance() {
		return doesDamageDecreaseWithDistance;
	}
	
}
