package com.zalroria.adventurecube;

// Interface to the host program, for ads, the store page and sharing the first place
public interface MyRequestHandler {
	public void showAds(boolean show);
	public void ShowPlaystore();
	/**
	 * highscore is the first place, shared as meters climbed.
	 */
	public void ShowFacebook(int highscore);
	public void ShowTwitter(int highscore);
}
