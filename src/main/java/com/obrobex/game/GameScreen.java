/*
 * Runs the whole game from one screen whose state is almost all static, so the package's
 * listeners, runnables and timer tasks read and change it directly. The constructor must run
 * first: it sizes the stages, fills settings and sounds, loads the theme, and builds the level and
 * the menu. Each frame, render moves gameStage, pulls and eats food while the top mouth is
 * airborne, then draws the particles, the menu and, in screen mode 2, the shop. Delayed work goes
 * to a daemon Timer whose tasks run off the render thread.
 */
package com.obrobex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The game: a mouth rides a line of angled segments and a tap makes it jump, so that the line
 * stays in the mouth's hole; food on the line is eaten for score and food. Three stages: gameStage
 * (play), uiStage (the menu) and menuStage (the shop).
 */
public final class GameScreen implements Screen {

	/**
	 * World size in units, which each ExtendViewport keeps as its minimum; the play area is this
	 * wide and tall.
	 */
	static final float WIDTH = 800f;
	static final float HEIGHT = 480f;
	/**
	 * Thickness of every line segment; startLine subtracts half of it to centre the first segment
	 * on y.
	 */
	static final float LINE_HEIGHT = 12f;
	/**
	 * Steepest slope in degrees that a new segment may take in either direction; the flat power-up
	 * swaps in its level's value and later restores this one.
	 */
	static final float MAX_ANGLE = 25f;
	static final String SCORE_ACHIEVEMENT = "YOUR_ACHIEVEMENT_SCORE_10_ID";
	static final String GAMES_PLAYED_ACHIEVEMENT = "YOUR_ACHIEVEMENT_GAMES_10_ID";
	static final String SISTER_APP = "com.fennerex.threeplusone";
	// store product ids and the flag that each purchase sets
	static final String[][] PRODUCTS = { { "400coins", "400coins", "400 food" },
			{ "650coins", "650coins", "650 food" },
			{ "1000coins", "1000coins", "1000 food" },
			{ "localmultiplayer", "local1v1", "Local 1vs1" } };

	// the game's delayed work; each game has its own, cancelled when it closes (hide)
	static Timer timer;

	public static PlatformServices platform;
	public static Stage gameStage;
	public static Stage uiStage;
	public static Stage menuStage;
	public static Skin skin;
	/**
	 * Mode 2 shows the shop: render draws menuStage only in that mode, and setScreenMode routes
	 * input to it. The screen starts in mode 1 and returns to it on a crash.
	 */
	public static int screenMode;
	public static Label countLabel;
	public static Label foodLabel;
	static Label bestLabel;

	// food == targetDistance - 1
	public static int food;
	/**
	 * Grows by one for each food eaten, and food is derived from it.
	 */
	public static int targetDistance;
	public static int score;

	public static JumpingImage playerTop;
	static JumpingImage playerBottom;
	/**
	 * Newest segment of each line; the next segment starts at its center.
	 */
	static Obstacle lastTop;
	static Obstacle lastBottom;
	/**
	 * Holds both the segments (Obstacle) and the food (ScrollingImage); eatFood and pullFood tell
	 * them apart by type, and restartLevel empties the group.
	 */
	static Group lines;
	static ScrollingBackground background;
	static TextureRegion lineRegion;
	static TextureRegion foodRegion;
	static Texture particleTexture;
	static Texture thumbnailPlaceholder;
	/**
	 * Filled by eatFood and aged out by drawParticles, both on the render thread.
	 */
	static final List<Particle> particles = new ArrayList<Particle>();
	/**
	 * Every value is a Float except GRAVITY, which is a Vector2, and magnet, which is a Boolean.
	 * Readers cast what getSetting returns, so a value of another type fails at that cast.
	 */
	static Map<String, Object> settings;
	static Map<String, Sound> sounds;

	public static boolean splitScreen;
	public static boolean topMode;
	/**
	 * The tap flags are written by tasks on the Timer thread and read on the render thread;
	 * volatile makes those writes visible.
	 */
	public static volatile boolean touchReady = true;
	public static volatile boolean topTapReady = true;
	public static volatile boolean bottomTapReady = true;
	public static boolean soundOn = true;

	public static List<ShopItem> themes;
	/**
	 * Starts empty and is replaced whole by populateUserThemes.
	 */
	public static ThemeList onlineThemes = new ThemeList();
	public static String selectedTheme;
	public static String currentTheme;
	public static String themeName;
	public static boolean useLocalTheme;

	/**
	 * Owned level for each power-up key; a key that is absent means the power-up is not owned.
	 */
	public static HashMap<String, Integer> powerUpLevels;
	/**
	 * Names of the power-ups in use now; the list's size places each new pill in its row.
	 */
	public static List<String> activePowerUps;
	static HorizontalGroup powerUpBar;

	public static Table themesTab;
	static Table userThemes;
	public static TextButton downloadButton;
	public static Table overlayTable;
	public static boolean overlayShown;

	/**
	 * Width of the play area inside a world that may be wider; leftOffset centres this width in
	 * it.
	 */
	public static float playWidth = WIDTH;
	public static float leftOffset;
	public static float bottomOffset;

	TabbedPane themeTabs;
	ParseClient parseClient;
	private final Table powerUpTab = new Table();
	private final Table donationTab = new Table();
	private TabbedPaneStyle tabStyle;

	public GameScreen(PlatformServices platformServices) {
		platform = platformServices;
		gameStage = new Stage(new ExtendViewport(WIDTH, HEIGHT));
		uiStage = new Stage(new ExtendViewport(WIDTH, HEIGHT));
		menuStage = new Stage(new ExtendViewport(WIDTH, HEIGHT));
		// Called before any actor is placed, because only resize sets leftOffset, bottomOffset and
		// GameContext.topRight, which the placing needs.
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// The skin must exist before the first Label is made below.
		createSkin();

		settings = new HashMap<String, Object>();
		settings.put("speed", PowerUpConfig.baseSpeed);
		// Gravity points down, at 200 times the power-up config's value.
		settings.put("GRAVITY", new Vector2(0, -PowerUpConfig.gravity * 200f));
		settings.put("jumpSpeed", 120f);
		settings.put("mouthHoleHeight", 72f);
		settings.put("maxAngle", MAX_ANGLE);
		settings.put("magnet", false);
		sounds = new HashMap<String, Sound>();
		for (String event : new String[] { PowerUpConfig.jumpEvent, PowerUpConfig.scoreEvent, PowerUpConfig.hitEvent }) {
			sounds.put(event, Gdx.audio.newSound(Gdx.files.internal("data/sounds/" + event + ".wav")));
		}

		// A daemon timer, so its thread doesn't keep the process alive; hide cancels it.
		timer = new Timer(true);
		screenMode = 1;
		splitScreen = false;
		touchReady = true;
		score = 0;
		food = platform.getFood();
		// Sets up the rule food == targetDistance - 1 from the stored food count.
		targetDistance = food + 1;
		powerUpLevels = platform.getPowerUpLevels();
		activePowerUps = new ArrayList<String>();
		PowerUpConfig.initPowerUps();
		// The theme list needs at least one entry, since its first id becomes the selected theme.
		themes = new Json().fromJson(ThemeList.class, Gdx.files.internal("data/themes.json")).results;
		selectedTheme = themes.get(0).id;
		useLocalTheme = false;
		foodRegion = new TextureRegion(new Texture(Gdx.files.internal("data/food.png")));
		particleTexture = createSolidTexture(Color.WHITE);
		thumbnailPlaceholder = createSolidTexture(Color.GRAY);

		// Added first, so the background is drawn behind the lines, the power-up bar and the
		// score.
		background = new ScrollingBackground();
		gameStage.addActor(background);
		lines = new Group();
		gameStage.addActor(lines);
		powerUpBar = new HorizontalGroup().space(10);
		powerUpBar.setPosition(leftOffset + 10, bottomOffset + 10);
		gameStage.addActor(powerUpBar);
		countLabel = new Label("0", skin);
		gameStage.addActor(countLabel);
		gameStage.addListener(new TouchInput(this));
		// Must follow the background's creation, since it gives the background an atlas, and must
		// come before resetGame, whose segments use lineRegion.
		loadThemeLevels();
		resetGame();

		createMenu();
		themesTab = new Table();
		parseClient = new ParseClient();

		PurchaseManagerConfig config = new PurchaseManagerConfig();
		// Each product is offered to the purchase system as an entitlement under its id.
		for (String[] product : PRODUCTS) {
			config.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(product[0]));
		}
		PurchaseSystem.install(new PurchaseObserverImpl(this, platform), config);
		Gdx.input.setInputProcessor(uiStage);
	}

	public static Object getSetting(String name) {
		return settings.get(name);
	}

	/**
	 * Makes a 1x1 texture of one colour that is stretched when drawn. The pixmap is freed once the
	 * texture is built, and the caller owns the texture and must dispose it.
	 */
	public static Texture createSolidTexture(Color color) {
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}

	/**
	 * Each call makes a new texture.
	 */
	private static Drawable solid(Color color) {
		return new TextureRegionDrawable(new TextureRegion(createSolidTexture(color)));
	}

	/**
	 * Registers the font and the label, button and window styles under the name default, and the
	 * window style also under dialog. tabStyle is kept for loadThemeList, which builds the shop's
	 * tabs with it.
	 */
	private void createSkin() {
		skin = new Skin();
		BitmapFont font = new BitmapFont();
		skin.add("default", font);
		skin.add("default", new Label.LabelStyle(font, Color.WHITE));
		TextButton.TextButtonStyle button = new TextButton.TextButtonStyle(solid(new Color(0.2f, 0.4f, 0.8f, 1)),
				solid(new Color(0.1f, 0.2f, 0.5f, 1)), null, font);
		button.disabled = solid(Color.DARK_GRAY);
		button.disabledFontColor = Color.LIGHT_GRAY;
		skin.add("default", button);
		Window.WindowStyle window = new Window.WindowStyle(font, Color.WHITE, solid(new Color(0.15f, 0.15f, 0.15f, 0.95f)));
		skin.add("default", window);
		skin.add("dialog", window);
		tabStyle = new TabbedPaneStyle(null, null, solid(new Color(0.1f, 0.1f, 0.1f, 0.9f)),
				solid(new Color(0.9f, 0.5f, 0.1f, 1)), solid(Color.GRAY), font);
		tabStyle.fontColor = Color.WHITE;
	}

	/**
	 * For built-in theme buttons the name is the theme's index, and for purchase buttons it is the
	 * product id.
	 */
	private static TextButton button(String name, String text, EventListener listener) {
		TextButton button = new TextButton(text, skin);
		button.setName(name);
		button.pad(8);
		button.addListener(listener);
		return button;
	}

	/**
	 * Lays out the menu in four columns: the food and best-score bar and the Play button span all
	 * four, and 1vs1 and Shop take two each. The extra button appears only when the platform
	 * reports the SISTER_APP package missing. The help overlay is built here, but only showOverlay
	 * adds it to uiStage.
	 */
	private void createMenu() {
		Table table = new Table();
		table.setFillParent(true);
		foodLabel = new Label(Integer.toString(food), skin);
		bestLabel = new Label("Best: " + platform.getBestScore(), skin);
		Table top = new Table();
		top.add(new Image(foodRegion)).size(24).padRight(5);
		top.add(foodLabel).expandX().left();
		top.add(bestLabel).right();
		table.add(top).colspan(4).fillX().pad(10).row();
		table.add(button("play", "Play", new PlayButtonListener(this))).colspan(4).width(200).height(60).pad(10).row();
		table.add(button("multiplayer", "1vs1", new MultiplayerClickListener(this))).colspan(2).pad(5);
		table.add(button("shop", "Shop", new ShopButtonListener(this))).colspan(2).pad(5).row();
		table.add(button("leaderboard", "Leaderboard", new LeaderboardButtonListener(this))).pad(5);
		table.add(button("achievements", "Achievements", new AchievementsButtonListener(this))).pad(5);
		table.add(button("share", "Share", new ShareButtonListener(this))).pad(5);
		table.add(button("restore", "Restore", new RestoreListener(this))).pad(5).row();
		Image sound = new Image(new Texture(Gdx.files.internal("data/sound.png")));
		sound.setName("sound");
		sound.addListener(new SoundToggleListener(this, sound));
		table.add(sound).pad(5);
		table.add(button("info", "Info", new InfoButtonListener(this))).pad(5);
		if (platform.isPackageMissing(SISTER_APP)) {
			table.add(button("sisterapp", "Try 3+1", new SisterAppClickListener())).pad(5);
		}
		uiStage.addActor(table);

		overlayTable = new Table(skin);
		overlayTable.setFillParent(true);
		overlayTable.setBackground(solid(new Color(0, 0, 0, 0.85f)));
		Label info = new Label("Tap to jump and keep the line in the mouth.\nEat the food on the line: it is your score, and "
				+ "buys themes and power-ups in the shop.\n\nTap to close.", skin);
		info.setWrap(true);
		info.setAlignment(Align.center);
		overlayTable.add(info).width(playWidth * 0.8f);
		overlayTable.addListener(new InfoClickListener());
	}

	/**
	 * Alpha is set back to 1 because clearOverlay fades it to 0; without this, a second showing
	 * would be invisible.
	 */
	public static void showOverlay() {
		overlayTable.getColor().a = 1;
		uiStage.addActor(overlayTable);
		overlayShown = true;
	}

	public static void clearOverlay() {
		// The fade is an action, so it only moves forward while uiStage.act runs each frame.
		overlayTable.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.run(new HideOverlayRunnable())));
	}

	/**
	 * Only the three events loaded in the constructor have sounds; any other name finds null.
	 */
	static void playSound(String event) {
		if (soundOn) {
			sounds.get(event).play();
		}
	}

	/**
	 * Mode 1 ends the round as a crash before the mode is stored, mode 2 moves input to the shop,
	 * and any other value is only stored.
	 */
	public static void setScreenMode(int mode) {
		if (mode == 1) {
			endRound();
		} else if (mode == 2) {
			Gdx.input.setInputProcessor(menuStage);
		}
		screenMode = mode;
	}

	// the crash: both players stop, the round's results are saved and the menu comes back
	private static void endRound() {
		playerTop.paused = true;
		if (playerBottom != null) {
			playerBottom.paused = true;
		}
		playSound(PowerUpConfig.hitEvent);
		// In split screen no score is submitted, and topMode decides which player the result
		// names.
		if (splitScreen) {
			countLabel.setText(topMode ? "Top wins!" : "Bottom wins!");
		} else {
			platform.submitScore(score);
			bestLabel.setText("Best: " + platform.getBestScore());
			// The count this call returns is taken as the number of games played, so the second
			// achievement unlocks from the tenth game on.
			int games = platform.countGamePlayed();
			// Example: a score of 12 unlocks the score achievement, and a score of 9 does not.
			if (score >= 10) {
				platform.unlockAchievement(SCORE_ACHIEVEMENT);
			}
			if (games >= 10) {
				platform.unlockAchievement(GAMES_PLAYED_ACHIEVEMENT);
			}
		}
		// Food is saved in both modes.
		platform.setFood(food);
		uiStage.addAction(Actions.fadeIn(0.5f));
		// taps that were meant for the mouth don't reach the menu at once
		touchReady = false;
		timer.schedule(new ResetTimerTask(), 1000);
		timer.schedule(new RestoreInputTask(), 1000);
	}

	// rebuilds the players for one or two, then the level
	void resetGame() {
		// Taps are refused while the players and the level are rebuilt.
		touchReady = false;
		removePlayer(playerTop);
		removePlayer(playerBottom);
		// Cleared so that a single-player game after a split one keeps no bottom player.
		playerBottom = null;
		// Red and blue tell the two players apart in split screen.
		playerTop = createPlayer(splitScreen ? Color.RED : new Color(0.9f, 0.3f, 0.4f, 1));
		if (splitScreen) {
			playerBottom = createPlayer(Color.BLUE);
		}
		restartLevel();
		timer.schedule(new RestartTimer(this), 300);
	}

	/**
	 * Each player's two linked actors were added to gameStage separately, so each one is removed
	 * separately; a null player is skipped.
	 */
	private static void removePlayer(JumpingImage player) {
		if (player != null) {
			player.linkedItem.remove();
			player.remove();
			player.linkedImage.remove();
		}
	}

	/**
	 * Adding the body, then the mouth, then the lip draws the lip over the mouth and the body
	 * behind both. countLabel is brought forward so the score stays on top of the new actors. Each
	 * call loads new mouth and lip textures.
	 */
	private static JumpingImage createPlayer(Color color) {
		Texture mouth = new Texture(Gdx.files.internal("data/mouth.png"));
		// the face: its shape file over a solid colour
		PolygonActor body = new PolygonActor(createSolidTexture(Color.WHITE), Gdx.files.internal("data/mouth.psh"));
		body.setColorRegion(color);
		if (splitScreen) {
			body.shrink();
		}
		Image lip = new Image(new Texture(Gdx.files.internal("data/lip.png")));
		JumpingImage player = new JumpingImage(new TextureRegion[] { new TextureRegion(mouth) }, lip, body);
		gameStage.addActor(body);
		gameStage.addActor(player);
		gameStage.addActor(lip);
		countLabel.toFront();
		return player;
	}

	// a new round on the same players: the line and the food start again
	public static void restartLevel() {
		// Clearing lines drops every segment and any food left on them.
		lines.clear();
		score = 0;
		countLabel.setText("0");
		countLabel.pack();
		// Places the score 20 units in from the right edge and one and a half label heights down
		// from the top.
		countLabel.setPosition(GameContext.topRight.x - countLabel.getWidth() - 20, GameContext.topRight.y - countLabel.getHeight() * 1.5f);
		background.resetPosition();
		background.setX(0);
		if (splitScreen) {
			// In split screen each player gets half the height, so the lines start at 360 and 120;
			// a single line starts at 240.
			lastTop = startLine(playerTop, true, HEIGHT * 0.75f);
			lastBottom = startLine(playerBottom, false, HEIGHT * 0.25f);
		} else {
			lastTop = startLine(playerTop, true, HEIGHT / 2);
		}
		// Adds segments until the top line's newest center lies past the play area's right edge,
		// so the screen starts full. In split screen the bottom line gets the same number of
		// segments, because createLines extends both lines.
		while (lastTop.center.x <= leftOffset + playWidth) {
			createLines();
		}
		refreshPowerUpButtons();
	}

	// places a player at the start of the round, with a flat first segment in its mouth
	private static Obstacle startLine(JumpingImage player, boolean top, float y) {
		// Clears the flags left over from the last round, so the player starts the new round at
		// rest.
		player.paused = false;
		player.falling = false;
		player.active = false;
		// Centres the player horizontally in the play area and puts its middle at y.
		float x = leftOffset + playWidth / 2 - player.getWidth() / 2;
		float bottom = y - player.getHeight() / 2;
		player.linkedImage.setPosition(x, bottom);
		player.linkedItem.setPosition(x - 6, bottom - 6);
		player.setPosition(x, bottom);
		player.updateSize();
		// The first segment starts 20 units left of the play area, is flat, has no previous
		// segment, and is three quarters of the play width long, which is 600 for a width of 800.
		Obstacle first = new Obstacle(new float[] { leftOffset - 20, y - LINE_HEIGHT / 2, 0, 0, 0, 0, 0, 0 }, lineRegion, player,
				LINE_HEIGHT, playWidth * 0.75f, 0, null, top);
		lines.addActor(first);
		return first;
	}

	// adds the next segment of each line, and food where it joins the last
	public static void createLines() {
		// In split screen the top line stays in the upper half; otherwise it may use the full
		// height. The bottom line keeps to the lower half, and only the single-player line gets
		// food.
		lastTop = addSegment(lastTop, playerTop, true, splitScreen ? HEIGHT / 2 : 0, HEIGHT);
		if (!splitScreen) {
			ScrollingImage food = new ScrollingImage(foodRegion);
			food.setSize(24, 24);
			// The 24-unit food is centred on the joint's x, with its middle LINE_HEIGHT / 2 above
			// the joint's y.
			food.setPosition(lastTop.center.x - 12, lastTop.center.y + LINE_HEIGHT / 2 - 12);
			lines.addActor(food);
		} else {
			lastBottom = addSegment(lastBottom, playerBottom, false, 0, HEIGHT / 2);
		}
	}

	/**
	 * Picks a length from 150 to 300 and a slope within maxAngle. If the far end would come within
	 * 60 units of either bound, the slope is mirrored once and then used as it is. Example: with
	 * the joint at 400, a high of 480, a length of 300 and 20 degrees, the end rises about 103 to
	 * 503, which is past 420, so -20 is used and the end lands near 297.
	 */
	private static Obstacle addSegment(Obstacle last, JumpingImage player, boolean top, float low, float high) {
		float maxAngle = (float) getSetting("maxAngle");
		float width = MathUtils.random(150f, 300f);
		float angle = MathUtils.random(-maxAngle, maxAngle);
		float end = last.center.y + width * MathUtils.sinDeg(angle);
		if (end < low + 60 || end > high - 60) {
			angle = -angle;
		}
		Obstacle segment = new Obstacle(new float[] { last.center.x, last.center.y, 0, 0, 0, 0, 0, 0 }, lineRegion, player,
				LINE_HEIGHT, width, angle, last, top);
		lines.addActor(segment);
		return segment;
	}

	// eats the food in the mouth: one point of score and one food each
	public static void eatFood() {
		float x = playerTop.getX();
		float y = playerTop.getY();
		// Iterates over a copy of the children because eaten food is removed inside the loop.
		for (Actor actor : lines.getChildren().toArray()) {
			if (actor instanceof ScrollingImage) {
				ScrollingImage piece = (ScrollingImage) actor;
				// Tests the food's box against the player's base box for overlap; the scored flag
				// keeps a piece from counting twice.
				if (!piece.scored && piece.getX() < x + playerTop.baseWidth && piece.getRight() > x
						&& piece.getY() < y + playerTop.baseHeight && piece.getTop() > y) {
					piece.scored = true;
					piece.remove();
					score++;
					countLabel.setText(Integer.toString(score));
					// Example: with food at 5 and targetDistance at 6, eating one piece makes them
					// 6 and 7.
					targetDistance++;
					food = targetDistance - 1;
					foodLabel.setText(Integer.toString(food));
					// The background picks its regions from the new score.
					background.selectRegionsForLevel(score);
					playSound(PowerUpConfig.scoreEvent);
					// Six particles burst from the food's centre.
					for (int i = 0; i < 6; i++) {
						particles.add(new Particle(0, (int) piece.getX(1), (int) piece.getY(1), 3,
								Color.YELLOW, MathUtils.random(-120, 120), MathUtils.random(-120, 120), 400));
					}
				}
			}
		}
	}

	// the magnet draws the food ahead of the mouth to its height
	private static void pullFood(float delta) {
		// Only food within 200 units ahead of the mouth moves, and only vertically towards the
		// mouth's middle, at no more than 200 units a second; at a delta of 0.016 that is 3.2
		// units a frame.
		float centerY = playerTop.getY() + playerTop.baseHeight / 2;
		for (Actor actor : lines.getChildren()) {
			if (actor instanceof ScrollingImage && actor.getX() > playerTop.getX() && actor.getX() < playerTop.getX() + 200) {
				float dy = centerY - actor.getY(1);
				actor.moveBy(0, MathUtils.clamp(dy, -200 * delta, 200 * delta));
			}
		}
	}

	/**
	 * Particles are drawn after gameStage.draw with the stage's camera, so they use world units
	 * and sit on top of the game. Lifetime counts down in milliseconds, and expired particles are
	 * removed through the iterator. The colour is reset to white so later drawing on this batch
	 * isn't tinted.
	 */
	private static void drawParticles(float delta) {
		Batch batch = gameStage.getBatch();
		batch.setProjectionMatrix(gameStage.getCamera().combined);
		batch.begin();
		for (Iterator<Particle> it = particles.iterator(); it.hasNext();) {
			Particle p = it.next();
			p.lifetime -= delta * 1000;
			if (p.lifetime <= 0) {
				it.remove();
				continue;
			}
			p.x += p.velocityX * delta;
			p.y += p.velocityY * delta;
			batch.setColor(p.tint);
			batch.draw(particleTexture, p.x - p.radius, p.y - p.radius, p.radius * 2, p.radius * 2);
		}
		batch.setColor(Color.WHITE);
		batch.end();
	}

	/**
	 * Reads pixels starting at the bottom-left of the current frame buffer; the caller owns the
	 * returned Pixmap and must dispose it.
	 */
	public static Pixmap captureScreen(int width, int height) {
		return Pixmap.createFromFrameBuffer(0, 0, width, height);
	}

	// the theme's levels: the background atlas (a region per score reached) and the line
	public static void loadThemeLevels() {
		// A downloaded theme is read from local storage at currentTheme, and a built-in one from
		// internal data by selectedTheme; either folder must contain levels.atlas and line.png.
		FileHandle dir = useLocalTheme ? Gdx.files.local(currentTheme) : Gdx.files.internal("data/themes/" + selectedTheme);
		background.setAtlas(new TextureAtlas(dir.child("levels.atlas")));
		// The old line texture is disposed before it is replaced; on the first call there is none.
		if (lineRegion != null) {
			lineRegion.getTexture().dispose();
		}
		lineRegion = new TextureRegion(new Texture(dir.child("line.png")));
	}

	// extracts a zip in local storage into a folder there
	public static void unzip(String file, String dir) {
		// Each file entry is written under dir by its entry name, replacing any earlier file, and
		// directory entries are skipped. copyStream stops at the end of the current entry, because
		// the zip stream reads -1 there, so one stream serves all the entries. An IOException is
		// rethrown unchecked.
		FileHandle folder = Gdx.files.local(dir);
		ZipInputStream zip = new ZipInputStream(Gdx.files.local(file).read());
		try {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				if (!entry.isDirectory()) {
					OutputStream out = folder.child(entry.getName()).write(false);
					try {
						StreamUtils.copyStream(zip, out);
					} finally {
						StreamUtils.closeQuietly(out);
					}
				}
			}
		} catch (IOException e) {
			throw new GdxRuntimeException("Error unzipping " + file, e);
		} finally {
			StreamUtils.closeQuietly(zip);
		}
	}

	// the shop: built-in themes, users' themes, power-ups and the cash shop
	void loadThemeList() {
		// Builds the shop's tables again on each call and adds them to menuStage. userThemes is
		// created here, so populateUserThemes can only run after this method.
		themesTab = new Table();
		themesTab.setFillParent(true);
		themeTabs = new TabbedPane(tabStyle);

		Table builtIn = new Table();
		for (int i = 0; i < themes.size(); i++) {
			ShopItem theme = themes.get(i);
			// A built-in theme shows as owned when it was bought or when its price is 0.
			String price = platform.getItemBought(theme.id) == 1 || theme.price == 0 ? "Owned" : theme.price + " food";
			builtIn.add(button(Integer.toString(i), theme.name + "\n" + price, new ThemeButtonListener(this))).pad(5);
		}

		userThemes = new Table();
		downloadButton = button("download", "Click to download", new CustomThemeClickListener());
		Table users = new Table();
		users.add(new ScrollPane(userThemes)).row();
		users.add(downloadButton).pad(10);

		populatePowerUpTab();
		populateDonationTab();

		themeTabs.addTab("Themes", builtIn);
		themeTabs.addTab("Users' themes", users);
		themeTabs.addTab("Power-ups", powerUpTab);
		themeTabs.addTab("Food", donationTab);
		themesTab.add(themeTabs).expand().fill().pad(20);
		menuStage.addActor(themesTab);
		parseClient.fetchThemes();
	}

	/**
	 * Each item is named by its index in list.results and shows the grey placeholder as its
	 * thumbnail fallback. Unlike a built-in theme, a price of 0 still shows as a price here.
	 */
	public static void populateUserThemes(ThemeList list) {
		onlineThemes = list;
		userThemes.clear();
		for (int i = 0; i < list.results.size(); i++) {
			ShopItem theme = list.results.get(i);
			Table item = new Table(skin);
			item.setName(Integer.toString(i));
			item.setTouchable(Touchable.enabled);
			item.add(new RemoteTextureActor(new RemoteTexture(theme.thumbnail, thumbnailPlaceholder))).size(64).row();
			item.add(theme.name).row();
			item.add(platform.getItemBought(theme.id) == 1 ? "Owned" : theme.price + " food");
			item.addListener(new ThemeClickListener());
			userThemes.add(item).pad(5);
		}
	}

	/**
	 * A level's own price wins; otherwise the price is 100 for level 1 and 50 more for each level
	 * after it, for example 200 for level 3.
	 */
	static int powerUpPrice(Map<String, Object> levelInfo, int level) {
		return levelInfo.containsKey("price") ? (Integer) levelInfo.get("price") : (level - 1) * 50 + 100;
	}

	void populatePowerUpTab() {
		powerUpTab.clear();
		// Keys are sorted so the tab keeps a fixed order. Level 0 of each power-up holds its
		// shared data, such as the name and icons, and levels 1 and up are the ones that can be
		// owned and bought.
		for (String key : new TreeSet<String>(PowerUpConfig.powerUpTable.keySet())) {
			TreeMap<Integer, Map<String, Object>> levels = PowerUpConfig.powerUpTable.get(key);
			Integer owned = powerUpLevels.get(key);
			// Example: owning level 2 of a power-up whose levels go up to 3 offers level 3 for 200
			// food, unless level 3 sets its own price. Owning level 3 shows top level, and the
			// icon gets no listener.
			int next = owned == null ? 1 : owned + 1;
			Image icon = new Image((TextureRegion) levels.get(0).get("buttonregion"));
			icon.setName(key);
			String text = levels.get(0).get("name") + (owned == null ? "" : " level " + owned);
			if (levels.containsKey(next)) {
				icon.addListener(new PowerUpClickListener(this));
				text += ": level " + next + " for " + powerUpPrice(levels.get(next), next) + " food";
			} else {
				text += ": top level";
			}
			powerUpTab.add(icon).size(48).pad(4);
			powerUpTab.add(new Label(text, skin)).left().row();
		}
	}

	void populateDonationTab() {
		donationTab.clear();
		// The localized strings fall back to the English defaults given here.
		Label text = new Label(platform.getLocalizedString("donation_text", "Any pack removes the ads."), skin);
		text.setWrap(true);
		// The text spans one column per product, so it sits above the whole row of buttons.
		donationTab.add(text).width(playWidth * 0.7f).colspan(PRODUCTS.length).row();
		String removeAds = platform.getLocalizedString("remove_ads", "Remove Ads");
		for (String[] product : PRODUCTS) {
			boolean bought = platform.isUnlocked(product[1]);
			TextButton button = button(product[0], product[2] + "\n+" + removeAds + (bought ? "\nBought" : ""),
					new PurchaseClickListener(this));
			// Disabling a button only changes its look and its change events, so touchability is
			// turned off too, which keeps taps from reaching the purchase listener.
			button.setDisabled(bought);
			button.setTouchable(bought ? Touchable.disabled : Touchable.enabled);
			donationTab.add(button).pad(5);
		}
	}

	// a button for each owned power-up that isn't active
	public static void refreshPowerUpButtons() {
		// Split screen gets an empty bar.
		powerUpBar.clearChildren();
		if (splitScreen) {
			return;
		}
		// Sorted so the icons keep a fixed order.
		for (String key : new TreeSet<String>(powerUpLevels.keySet())) {
			if (!activePowerUps.contains(key)) {
				Image icon = new Image((TextureRegion) PowerUpConfig.powerUpTable.get(key).get(0).get("buttonregion"));
				icon.setName(key);
				icon.addListener(new PressListener(key));
				powerUpBar.addActor(icon);
			}
		}
	}

	// uses an owned power-up for its level's time: its pill shows, its button waits
	public static void togglePowerUp(String name, Boolean on) {
		TreeMap<Integer, Map<String, Object>> levels = PowerUpConfig.powerUpTable.get(name);
		// The level's time is in milliseconds; it drives both the icon's and the pill's actions,
		// in seconds, and the timer that ends the effect.
		int time = ((Float) levels.get(powerUpLevels.get(name)).get("time")).intValue();
		activePowerUps.add(name);
		// The icon must be in the bar, which holds only owned power-ups that are not active; a
		// name with no match finds null.
		Image icon = powerUpBar.findActor(name);
		icon.setTouchable(Touchable.disabled);
		icon.getColor().a = 0.4f;
		icon.addAction(Actions.sequence(Actions.delay(time / 1000f), new RemoveImageAction(icon, name)));
		Image pill = new Image((TextureRegion) levels.get(0).get("pillregion"));
		// Pills line up along the top left: with 32-unit pills, the second active one sits at
		// leftOffset + 52.
		pill.setPosition(leftOffset + 10 + (activePowerUps.size() - 1) * (pill.getWidth() + 10), GameContext.topRight.y - pill.getHeight() - 10);
		pill.addAction(Actions.sequence(Actions.delay(time / 1000f), new RemoveActorAction(pill, name)));
		gameStage.addActor(pill);
		togglePowerUpForGame(name, on, time);
	}

	// applies or takes back a power-up's effect; once applied, it is taken back after delay ms
	public static void togglePowerUpForGame(String name, boolean on, int delay) {
		// Both applying and taking back an effect read the owned level's values.
		Map<String, Object> level = PowerUpConfig.powerUpTable.get(name).get(powerUpLevels.get(name));
		if (name.equals("slow")) {
			float rate = (Float) level.get("speedRate");
			// Multiplying when turning on and dividing when turning off restores the speed: with a
			// rate of 0.5, 200 becomes 100 and then 200 again.
			settings.put("speed", (float) getSetting("speed") * (on ? rate : 1 / rate));
		} else if (name.equals("mouth")) {
			float size = (on ? 1 : -1) * (Float) level.get("sizeBy");
			// The scale comes from the old height before the resize, and moving by half the change
			// in each direction keeps the player centred.
			float scale = (playerTop.getHeight() + size) / playerTop.getHeight();
			settings.put("mouthHoleHeight", (float) getSetting("mouthHoleHeight") + size);
			playerTop.sizeBy(size);
			playerTop.moveBy(-size / 2, -size / 2);
			playerTop.updateSize();
			playerTop.linkedItem.resize(scale, scale);
		} else if (name.equals("flat")) {
			// Affects only segments made after this point, since addSegment reads maxAngle when it
			// builds each one.
			settings.put("maxAngle", on ? (Float) level.get("maxAngle") : MAX_ANGLE);
		} else {
			// Any other name sets the magnet flag that render reads.
			settings.put("magnet", on);
		}
		if (on) {
			// The end task is scheduled only when turning on, and it runs delay ms later on the
			// timer thread.
			timer.schedule(new PowerUpEndTask(name, delay), delay);
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.05f, 0.05f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gameStage.act(delta);
		// Food is only pulled or eaten while the top player is airborne.
		if (playerTop.isAirborne()) {
			if ((Boolean) getSetting("magnet")) {
				pullFood(delta);
			}
			eatFood();
		}
		// Each stage drawn later covers the ones before it: the game, then the particles, the menu
		// and, in mode 2, the shop.
		gameStage.draw();
		drawParticles(delta);
		uiStage.act(delta);
		uiStage.draw();
		if (screenMode == 2) {
			menuStage.act(delta);
			menuStage.draw();
		}
	}

	@Override
	public void resize(int width, int height) {
		// ExtendViewport keeps at least 800 by 480 and extends one side. leftOffset centres the
		// play width in a wider world, and bottomOffset is the extra height. Example: a 900 by 480
		// world gives 50 and 0, and an 800 by 540 world gives 0 and 60.
		gameStage.getViewport().update(width, height, true);
		uiStage.getViewport().update(width, height, true);
		menuStage.getViewport().update(width, height, true);
		leftOffset = (gameStage.getWidth() - playWidth) / 2;
		bottomOffset = gameStage.getHeight() - HEIGHT;
		GameContext.topRight.set(leftOffset + playWidth, gameStage.getHeight());
	}

	@Override
	public void show() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		platform.resumeGame();
	}

	// Game.dispose() hides the screen: a closing game drops its delayed work
	@Override
	public void hide() {
		// A cancelled Timer accepts no new tasks, so nothing may schedule on it after this.
		timer.cancel();
	}

	@Override
	public void dispose() {
		// Disposing the skin also frees the resources registered in it, such as the font.
		gameStage.dispose();
		uiStage.dispose();
		menuStage.dispose();
		skin.dispose();
	}
}
