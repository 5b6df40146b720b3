/*
 * Runs CubeMain without a window. The constructor starts a headless libGDX application and then
 * replaces Gdx.gl, graphics, input and audio, so rendering succeeds, each frame lasts 1/60 s on a
 * 640x960 screen, touches come from fields set by touch(), and each sound or music play is counted
 * by file name. The game field is built before the constructor body runs, so tests must call
 * create() after construction. Gdx globals are static, so the stubs of the newest harness are the
 * ones in effect.
 */
package com.zalroria.adventurecube;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

// The real CubeMain, headless: a mocked GL, a 640x960 screen with 1/60 s frames, one touch at a
// time, counted sounds and a MyRequestHandler that records its calls.
public class GameHarness implements MyRequestHandler {
	public final List<String> calls = new ArrayList<String>();
	public final Map<String, Integer> played = new HashMap<String, Integer>();
	public final CubeMain game = new CubeMain(this);
	private int touchX, touchY;
	private boolean touched;

	public GameHarness() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless loop from rendering, so frames advance only through
		// touch() and frames(). The empty adapter only sets up Gdx.app, files and preferences.
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		final GL20 gl = mock(GL20.class);
		final AtomicInteger ids = new AtomicInteger();
		// A bare mock would return 0 for every handle, so a shared counter hands out 1, 2, 3 and
		// so on instead.
		when(gl.glCreateShader(anyInt())).thenAnswer(i -> ids.incrementAndGet());
		when(gl.glCreateProgram()).thenAnswer(i -> ids.incrementAndGet());
		when(gl.glGenBuffer()).thenAnswer(i -> ids.incrementAndGet());
		// Writing 1 into the status buffer reports every compile and link as a success, so shader
		// setup does not fail.
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return 640; }
			public int getHeight() { return 960; }
			public float getDeltaTime() { return 1 / 60f; }
			public GL20 getGL20() { return gl; }
		};
		Gdx.input = new MockInput() {
			// justTouched is true only for the single render made inside touch().
			public boolean justTouched() { return touched; }
			public int getX() { return touchX; }
			public int getY() { return touchY; }
		};
		Gdx.audio = new MockAudio() {
			public Sound newSound(final FileHandle file) {
				// Each play is tallied under the file's name, such as jump.mp3.
				return new MockSound() { public long play() { count(file.name()); return 0; } };
			}
			public Music newMusic(final FileHandle file) {
				return new MockMusic() { public void play() { count(file.name()); } };
			}
		};
		// The preference file outlives a single harness, so it is cleared to give each test the
		// game's defaults.
		prefs().clear();
		prefs().flush();
	}

	private void count(String name) {
		played.merge(name, 1, Integer::sum);
	}

	public int played(String name) {
		return played.getOrDefault(name, 0);
	}

	public Preferences prefs() {
		// saved() and the tests read and write the same store the game loads at create(), as
		// savedSettingsAreReadAtStart shows.
		return Gdx.app.getPreferences("potato.prefs");
	}

// one frame with a touch at a world point (y up)
	public void touch(float x, float y) {
		touchX = (int) x;
		// Screen y runs down from the top, so world y 400 becomes screen y 560 on the 960 pixel
		// tall screen.
		touchY = (int) (960 - y);
		touched = true;
		game.render();
		touched = false;
	}

// renders frames until the run ends, returns how many it took
	public int frames(int most) {
		// A run's end is detected by a new showAds(true) call, counted against the number seen
		// before the loop. The render that makes the call is included in the result, and most caps
		// runs that never end, such as while the game is paused.
		int frames = 0, ends = Collections.frequency(calls, "showAds(true)");
		while (Collections.frequency(calls, "showAds(true)") == ends && frames < most) {
			game.render();
			frames++;
		}
		return frames;
	}

// the table and sound setting that pause() saves
	public String saved() {
		// pause() makes the game write its table and sound flag, so the string reflects the
		// current state rather than the last save.
		game.pause();
		return prefs().getInteger("Highscore1") + "/" + prefs().getInteger("Highscore2") + "/" + prefs().getInteger("Highscore3")
				+ (prefs().getBoolean("SoundEnable") ? " on" : " off");
	}

	/**
	 * Each handler method only records its call as text, in order, for the tests to compare
	 * against expected lists.
	 */
	public void showAds(boolean show) { calls.add("showAds(" + show + ")"); }
	public void ShowPlaystore() { calls.add("ShowPlaystore()"); }
	public void ShowFacebook(int highscore) { calls.add("ShowFacebook(" + highscore + ")"); }
	public void ShowTwitter(int highscore) { calls.add("ShowTwitter(" + highscore + ")"); }
}
