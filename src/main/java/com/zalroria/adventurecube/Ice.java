package com.zalroria.adventurecube;

// a spike coming down a wall, a new one sits on the left wall
public class Ice {
	/**
	 * XPos 50 and isLeft true both mark the left wall.
	 */
	public float XPos = 50f, YPos;
	public boolean isLeft = true;
}
