package com.zalroria.unlockme;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.Timer;
import com.zalroria.unlockme.desktop.DesktopLauncher;

import org.mockito.stubbing.Answer;

import java.io.File;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Runs the real game with the desktop start's handler and no window: libGDX's headless files and
 * audio, a mocked GL, frames of a fixed length, and touches and keys given in world units.
 */
class GameRunner {

	/**
	 * Every frame advances the game by 1/60 s, whatever real time passes.
	 */
	static final float FRAME = 1 / 60f;

	final File dir;
	final DesktopLauncher handler = spy(new DesktopLauncher());
	UnlockMeGame game;

	private final List<Runnable> posted = new CopyOnWriteArrayList<>();
	private final Map<String, Preferences> prefs = new HashMap<>();
	private int touchX, touchY, key = -1;
	private boolean touched;

	GameRunner() throws Exception {
		dir = java.nio.file.Files.createTempDirectory("unlockme").toFile();
		// The desktop natives are loaded for real; only the GL calls are mocked.
		GdxNativesLoader.load();
		Application app = mock(Application.class);
		when(app.getType()).thenReturn(Application.ApplicationType.HeadlessDesktop);
		// There is one Preferences object per name, saved as a file in dir, until start() clears
		// the cache.
		when(app.getPreferences(anyString())).thenAnswer(call -> prefs.computeIfAbsent(call.getArgument(0),
				name -> new HeadlessPreferences(new FileHandle(new File(dir, name)))));
		// Posted runnables are kept and run at the start of the next frame, as libGDX runs them on
		// its render thread.
		doAnswer(call -> posted.add(call.getArgument(0))).when(app).postRunnable(any());
		Gdx.app = app;
		Files files = spy(new HeadlessFiles());
		// Local and external files both land in dir, where the tests look for saved files.
		doAnswer(call -> new FileHandle(new File(dir, call.<String>getArgument(0)))).when(files).external(anyString());
		doAnswer(call -> new FileHandle(new File(dir, call.<String>getArgument(0)))).when(files).local(anyString());
		Gdx.files = files;
		Gdx.audio = new MockAudio();
		Graphics graphics = mock(Graphics.class);
		when(graphics.getDeltaTime()).thenReturn(FRAME);
		when(graphics.getWidth()).thenReturn(1080);
		when(graphics.getHeight()).thenReturn(1920);
		when(graphics.getBackBufferWidth()).thenReturn(1080);
		when(graphics.getBackBufferHeight()).thenReturn(1920);
		Gdx.graphics = graphics;
		GL20 gl = mock(GL20.class);
		Answer<Void> compiled = call -> {
			int status = call.getArgument(1);
			// Compile and link queries report success (1) and all others report 0, so shaders
			// build on the mocked GL.
			call.<IntBuffer>getArgument(2).put(0, status == GL20.GL_COMPILE_STATUS || status == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		};
		// The handles are 1, because 0 means creation failed.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		doAnswer(compiled).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(compiled).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;
		Input input = mock(Input.class);
		when(input.justTouched()).thenAnswer(call -> touched);
		when(input.getX()).thenAnswer(call -> touchX);
		// Tests give y upward from the bottom, while input counts down from the top of 1920 rows.
		// For example, y 515 reads as 1404.
		when(input.getY()).thenAnswer(call -> 1919 - touchY);
		// Only the key pressed for this frame counts as just pressed.
		when(input.isKeyJustPressed(anyInt())).thenAnswer(call -> call.<Integer>getArgument(0) == key);
		Gdx.input = input;
	}

	/** Starts the game as a player does, reading what earlier starts saved, and waits for the menu. */
	UnlockMeGame start() {
		// The cache is emptied so the new game reads its preferences from the saved files, as a
		// fresh start does.
		prefs.clear();
		game = new UnlockMeGame(handler);
		game.create();
		game.resize(1080, 1920);
		// the assets load on another thread, so the splash is given a minute of real time
		long end = System.nanoTime() + 60_000_000_000L;
		while (!(game.getScreen() instanceof MenuScreen)) {
			assertTrue("the splash did not end", System.nanoTime() < end);
			frame();
		}
		// the menu's first frame, which runs what the splash left for it
		frame();
		return game;
	}

	void frame() {
		// The list copies on write, so removing during the loop is allowed. Runnables posted
		// meanwhile wait for the next frame.
		for (Runnable runnable : posted) {
			posted.remove(runnable);
			runnable.run();
		}
		game.render();
		// A touch or a key lasts exactly one frame.
		touched = false;
		key = -1;
	}

	void run(float seconds) {
		// run(1) is about 60 frames.
		for (int i = 0; i < seconds / FRAME; i++) {
			frame();
		}
	}

	void runUntil(BooleanSupplier condition, float seconds) {
		for (int i = 0; i < seconds / FRAME; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			frame();
		}
		assertTrue("not reached in " + seconds + " s", condition.getAsBoolean());
	}

	void touch(int x, int y) {
		touchX = x;
		touchY = y;
		touched = true;
		frame();
	}

	void press(int keyCode) {
		key = keyCode;
		frame();
	}

	/** Lets the game's timers run as if the time had passed, until they have handed in due tasks. */
	void passTime(long millis, int dueTasks) throws InterruptedException {
		Timer timer = Timer.instance();
		// This makes every scheduled task due millis earlier. The restart wakes the timer thread
		// so it sees the new times.
		timer.delay(-millis);
		timer.stop();
		timer.start();
		// Due tasks reach posted through postRunnable. The wait gives up after about 5 s.
		for (int i = 0; posted.size() < dueTasks; i++) {
			if (i > 500) {
				fail("timer did not fire");
			}
			Thread.sleep(10);
		}
		synchronized (timer) {
			// the timer's pass over its tasks has ended
		}
	}
}
