/*
 * Drives the real CubeMain through GameHarness and checks how the menu, a run, pausing and the
 * highscore table behave, using frame counts, played sounds, handler calls and the saved
 * preference string. Each test starts from a fresh harness, whose constructor clears the
 * preferences, and then calls create() itself.
 */
package com.zalroria.adventurecube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class CubeMainTest {
	private final GameHarness h = new GameHarness();

	private void play() {
		h.touch(330f, 400f);
	}

	private void soundIcon() {
		h.touch(568f, 890f);
	}

// an untouched run ends at 6 meters after 80 frames
	private int untouchedRun() {
		play();
		// frames() counts only the renders after the touch, so the play() frame is added as the
		// first frame of the run.
		return 1 + h.frames(1000);
	}

	@Test
	public void soundToggleInMenuAndDuringRun() {
		h.game.create();
		soundIcon();
		assertEquals(1, h.played("music.mp3"));
		// The table is still at its defaults 110/22/3, and saved() reads the sound flag as pause()
		// stored it.
		assertEquals("110/22/3 on", h.saved());
		play();
		soundIcon();
		assertEquals(2, h.played("click.mp3"));
		assertEquals("110/22/3 off", h.saved());
	}

	@Test
	public void runFromPlayToEndReturnsToMenu() {
		h.game.create();
		// A 6 meter run is below 22, so it replaces only the third place, 3.
		assertEquals(80, untouchedRun());
		assertEquals(Arrays.asList("showAds(false)", "showAds(true)"), h.calls);
		assertEquals("110/22/6 off", h.saved());
		play();
		assertEquals("showAds(false)", h.calls.get(2));
	}

	@Test
	public void jumpKeepsTheHeroUpLonger() {
		h.game.create();
		soundIcon();
		play();
		// A second touch during the run is a jump, and it outlasts the 80 frames of an untouched
		// run.
		h.touch(320f, 400f);
		assertEquals(1, h.played("jump.mp3"));
		assertTrue(h.frames(1000) > 100);
	}

	@Test
	public void highscoreScreenReturnsOnAnyTouch() {
		h.game.create();
		// This touch opens the highscore screen, so the next play() touch only leaves it, with no
		// handler call, and the one after it starts a run.
		h.touch(300f, 240f);
		play();
		assertTrue(h.calls.isEmpty());
		play();
		assertEquals(Arrays.asList("showAds(false)"), h.calls);
	}

	@Test
	public void pauseStopsTheRunAndThePauseButtonGoesOnOnlyWhilePaused() {
		h.game.create();
		soundIcon();
		play();
		h.game.pause();
		// While the game is paused the run never ends, so frames() stops at its limit of 300.
		assertEquals(300, h.frames(300));
		h.touch(327f, 467f);
		assertEquals(0, h.played("jump.mp3"));
		// The play frame, the resume touch and these 78 frames add up to the 80 frames of an
		// untouched run.
		assertEquals(78, h.frames(1000));
		play();
		h.touch(327f, 467f);
		assertEquals(1, h.played("jump.mp3"));
		assertTrue(h.frames(1000) > 100);
	}

	@Test
	public void savedSettingsAreReadAtStart() {
		h.prefs().putBoolean("SoundEnable", true);
		h.prefs().putInteger("Highscore1", 50);
		h.prefs().putInteger("Highscore2", 40);
		h.prefs().putInteger("Highscore3", 30);
		h.prefs().flush();
		h.game.create();
		assertEquals(1, h.played("music.mp3"));
		assertEquals("50/40/30 on", h.saved());
		GameHarness fresh = new GameHarness();
		fresh.game.create();
		// A new harness clears the stored file, so its game falls back to 110/22/3 with the sound
		// off.
		assertEquals("110/22/3 off", fresh.saved());
	}

	@Test
	public void rateAndShareButtonsCallTheHandler() {
		h.game.create();
		h.touch(325f, 120f);
		h.touch(77f, 77f);
		h.touch(572f, 77f);
		// Each share button passes the current first place, here the default 110.
		assertEquals(Arrays.asList("ShowPlaystore()", "ShowFacebook(110)", "ShowTwitter(110)"), h.calls);
	}

// a 6 meter run against each branch of checkHighscore, and against equal entries
	@Test
	public void highscoreTableBranches() {
		// Each pair is the table before and after a 6 meter run. For example, 10/5/2 becomes
		// 10/6/5. A score equal to an entry leaves the table unchanged, even where 6 beats a lower
		// place.
		String[][] tables = { { "10/8/2", "10/8/6" }, { "10/5/2", "10/6/5" }, { "5/4/2", "6/5/4" }, { "6/4/2", "6/4/2" }, { "10/6/2", "10/6/2" } };
		for (String[] table : tables) {
			GameHarness run = new GameHarness();
			String[] place = table[0].split("/");
			for (int i = 0; i < 3; i++) { run.prefs().putInteger("Highscore" + (i + 1), Integer.parseInt(place[i])); }
			run.prefs().flush();
			run.game.create();
			run.touch(330f, 400f);
			run.frames(1000);
			assertEquals(table[1] + " off", run.saved());
		}
	}
}
