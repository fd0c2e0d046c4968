package com.tordator.games.electionknockout;

import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.tordator.games.electionknockout.desktop.DesktopAd;
import com.tordator.games.electionknockout.screens.GameScreen;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Json;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.Timeout;

/**
 * Starts the game as the desktop launcher does, on libGDX's headless backend with a portrait
 * window, mocked GL and audio, and plays it on the test thread frame by frame.
 */
public abstract class GameTestBase {
	protected static final int WIDTH = 540, HEIGHT = 960;
	static final float FRAME = 0.02f;
	static final String RED = "buttons/Red_Team.png", BLUE = "buttons/Blue_Team.png";
	static final File LOCAL_SAVE = new File("ElectionKnockoutGameData.json");
	/**
	 * Both possible save places are cleared before each test.
	 */
	static final File EXTERNAL_SAVE = new File(System.getProperty("user.home"), "ElectionKnockoutGameData.json");
	protected static final File PREFERENCES = new File(System.getProperty("user.home"), ".prefs/ElectionKnockoutPreferences");

	/**
	 * Bounds the loops that wait for a game state, which would otherwise run on.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	protected ElectionKnockout game;
	protected ElectionKnockoutGameContext context;
	/** The GL handles of the textures bound for drawing. */
	protected final Set<Integer> boundTextures = new HashSet<>();
	private HeadlessApplication app;

	@Before
	public void clearFiles() {
		// Without a save the tutorial opens, and without the preferences file the defaults apply.
		LOCAL_SAVE.delete();
		EXTERNAL_SAVE.delete();
		PREFERENCES.delete();
	}

	@After
	public void stopBackend() {
		if (app != null) app.exit();
	}

	/** A start of the game; a fresh backend reads the preferences back from their file. */
	protected void start() {
		stopBackend();
		// This must come first, because the headless backend installs its own graphics, audio and
		// input; the lines below replace them.
		app = new HeadlessApplication(new ApplicationAdapter() {}, null);
		Gdx.graphics = new MockGraphics() {
			@Override public int getWidth() { return WIDTH; }
			@Override public int getHeight() { return HEIGHT; }
			@Override public int getBackBufferWidth() { return WIDTH; }
			@Override public int getBackBufferHeight() { return HEIGHT; }
			@Override public float getDeltaTime() { return FRAME; }
		};
		// Stub-only mocks record no calls, which keeps memory low under the many GL calls per
		// frame.
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		// Shader and program ids must be non-zero, and compile and link must report success, or
		// SpriteBatch's shader fails to build.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		AtomicInteger handles = new AtomicInteger();
		// Every texture gets its own non-zero handle, so boundTextures can tell the atlases apart.
		when(gl.glGenTexture()).thenAnswer(call -> handles.incrementAndGet());
		doAnswer(call -> boundTextures.add(call.getArgument(1))).when(gl).glBindTexture(anyInt(), anyInt());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.audio = mock(Audio.class);
		// A fresh mock for each file, so the sounds can be verified one by one.
		when(Gdx.audio.newMusic(any())).thenAnswer(call -> mock(Music.class));
		when(Gdx.audio.newSound(any())).thenAnswer(call -> mock(Sound.class));
		// MockInput drops the processor it is given; this one keeps it so that tests can feed
		// events to the screen.
		Gdx.input = new MockInput() {
			private InputProcessor processor;
			@Override public void setInputProcessor(InputProcessor inputProcessor) { processor = inputProcessor; }
			@Override public InputProcessor getInputProcessor() { return processor; }
		};

		game = new ElectionKnockout();
		game.setAdInterface(new DesktopAd());
		game.create();
		context = game.mGameContext;
	}

	/** Starts the game and waits on the welcome screen until the party buttons are offered. */
	protected void startLoaded() {
		start();
		framesUntil(() -> game.mInitialLoadingComplete);
		seconds(2);
	}

	/** Starts with the tutorial already seen, chooses a party and waits until the fight runs. */
	protected void startFight(String partyButton) throws IOException {
		save(LOCAL_SAVE, "{\"mInstructions\":true}");
		startLoaded();
		nextFight(partyButton);
	}

	/** Chooses a party on the loaded welcome screen and waits through the round card and FIGHT. */
	protected void nextFight(String partyButton) {
		click(image(partyButton));
		// While the round card shows, the fight is stopped on the game screen.
		framesUntil(() -> game.getScreen() instanceof GameScreen && context.mStop);
		framesUntil(() -> label("FIGHT") != null);
		framesUntil(() -> !context.mStop);
	}

	/** One punch with the arrow key, waited out until the arm is back or the fight stops. */
	protected void punch(int key) {
		press(key);
		// && binds tighter: the fight stops, or both arms are back.
		framesUntil(() -> context.mStop || !context.mLeftPunchActive && !context.mRightPunchActive);
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++) game.render();
	}

	protected void framesUntil(BooleanSupplier condition) {
		// 20000 frames of 0.02 s is 400 s of game time.
		for (int i = 0; i < 20000; i++) {
			if (condition.getAsBoolean()) return;
			game.render();
		}
		fail("the game never got there");
	}

	protected void seconds(float seconds) {
		// Rounds up, so 0.3 s is 15 frames and no wait falls short.
		frames((int) Math.ceil(seconds / FRAME));
	}

	protected InputProcessor input() {
		return Gdx.input.getInputProcessor();
	}

	/** The stage of the screen in front, as its input reaches it. */
	protected Stage stage() {
		for (InputProcessor processor : ((InputMultiplexer) input()).getProcessors()) {
			if (processor instanceof Stage) return (Stage) processor;
		}
		throw new AssertionError("no stage takes input");
	}

	/** The image on the stage that shows the given texture. */
	protected Image image(String texturePath) {
		Texture texture = game.mAssetManager.get(texturePath, Texture.class);
		for (Actor actor : stage().getActors()) {
			if (actor instanceof Image && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == texture) {
				return (Image) actor;
			}
		}
		throw new AssertionError("no image of " + texturePath);
	}

	/** The visible label with the given text, or null. */
	protected Label label(String text) {
		for (Actor actor : stage().getActors()) {
			if (actor instanceof Label && actor.isVisible() && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
		}
		return null;
	}

	/** A click in the middle of the actor, through the input the screen set, then time for its press feedback. */
	protected void click(Actor actor) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Touch y counts down from the top and stage y counts up, hence HEIGHT - y.
		input().touchDown((int) point.x, HEIGHT - (int) point.y, 0, 0);
		input().touchUp((int) point.x, HEIGHT - (int) point.y, 0, 0);
		seconds(0.3f);
	}

	/** A key held for a few frames, as a player presses it. */
	protected void press(int key) {
		input().keyDown(key);
		frames(3);
		input().keyUp(key);
		frames(1);
	}

	/** The GL handle of an atlas's page. */
	protected int texture(String atlasPath) {
		return game.mAssetManager.get(atlasPath, TextureAtlas.class).getTextures().first().getTextureObjectHandle();
	}

	/** Writes a save file in the game's own format: the text's bytes as hex. */
	protected static void save(File file, String json) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		// "%x" drops leading zeros, so the text's first byte must be 0x10 or more, or the pairs
		// read back shift; '{' qualifies.
		Files.write(file.toPath(), String.format("%x", new BigInteger(1, json.getBytes())).getBytes());
	}

	/** The save file, decoded as the game's own format: hex, then JSON. */
	protected static GameState savedState(File file) throws IOException {
		String hex = new String(Files.readAllBytes(file.toPath()));
		StringBuilder json = new StringBuilder();
		// Each byte becomes one char, so only single-byte text comes back unchanged.
		for (int i = 0; i < hex.length(); i += 2) json.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
		return new Json().fromJson(GameState.class, json.toString());
	}
}
