package com.zalroria.adventurecube;

import com.badlogic.gdx.math.Vector2;

// the hero of a run, clinging to the left wall when a run starts
public class Hero {
	/**
	 * Public and mutable; callers change these fields in place.
	 */
	public Vector2 position = new Vector2(71f, 300f), velocity = new Vector2();
	public boolean grounded = true, sliding, hit;
	public float height, jumpHeight = 15f;
}
