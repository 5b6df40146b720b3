/*
 * Starts the game on the desktop through the LWJGL3 backend and also serves as its
 * MyRequestHandler, so requests from CubeMain become log lines or browser pages. main builds the
 * window configuration and passes a new launcher into CubeMain. Both share methods build their
 * text with shareText, URL-encode it with encode and open the result with Gdx.net.openURI.
 */
package com.zalroria.adventurecube.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zalroria.adventurecube.CubeMain;
import com.zalroria.adventurecube.MyRequestHandler;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

// desktop start, opens the game in a 640x960 window and hands its requests to the browser
public class DesktopLauncher implements MyRequestHandler {
	private static final String PLAYSTORE = "https://play.google.com/store/apps/details?id=com.zalroria.adventurecube";

	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("AdventureCube");
		config.setWindowedMode(640, 960);
		// The same launcher instance is the request handler for the game's whole lifetime.
		new Lwjgl3Application(new CubeMain(new DesktopLauncher()), config);
	}

// stand-in: there is no ad network on the desktop, so this only logs
	@Override
	public void showAds(boolean show) {
		Gdx.app.log("ADS", show ? "ads shown" : "ads hidden");
	}

	@Override
	public void ShowPlaystore() {
		Gdx.net.openURI(PLAYSTORE);
	}

	@Override
	public void ShowFacebook(int highscore) {
		// The store link goes in the u parameter and the message in quote, each encoded on its own
		// so that its ?, & and = characters stay inside its value.
		Gdx.net.openURI("https://www.facebook.com/sharer/sharer.php?u=" + encode(PLAYSTORE) + "&quote=" + encode(shareText(highscore)));
	}

	@Override
	public void ShowTwitter(int highscore) {
		Gdx.net.openURI("https://twitter.com/intent/tweet?text=" + encode(shareText(highscore) + " " + PLAYSTORE));
	}

	private static String shareText(int highscore) {
		return "I climbed " + highscore + " meters in AdventureCube!";
	}

	private static String encode(String text) {
		// URLEncoder uses form encoding, so spaces become + and not %20.
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
