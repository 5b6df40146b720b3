package com.zalroria.adventurecube;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class CubeMain implements ApplicationListener {
	
// declaring variables
	private Array<Ice> ices;
	private Ice spike;
	private int lastValue = 0, IceHardnessFactor = 500, IceLeft = 1, PrefsHighscore1 = 110, PrefsHighscore2 = 22, PrefsHighscore3 = 3;
	private float SideScrolling1 = 0f, SideScrolling2 = 960f, SkyYPos = 825f, menuscale, SkyPos1, SkyPos2, playscale = 0.9f, dt, menurotate;
	private MyRequestHandler myRequestHandler;
	private boolean HeroLeft = true, GamePaused, playpulsing = true, ShowDebugOutlines = false, showHighscore, menurotateleft, SoundEnable = false, gamestarted = false,
	firstIce, newHighscore, showGamesscreen = false;
	private Rectangle HeroRectangle, SpikeRectangle, PauseRect, HighscoreRect, SoundRect, PlayRect, RateRect, FacebookRect, TwitterRect;
	private Texture BackgroundTexture;
	private TextureRegion HeroLeftTexture, HeroRightTexture, HeroLeftJumpTexture, HeroRightJumpTexture, HeroLeftFallTexture,
	HeroRightFallTexture, SidepartTexture, SidepartRightTexture, SkyTexture, icesLeftTexture, icesRightTexture, MenuPlayTexture, 
	SoundOnTexture, SoundOffTexture, MenuHighTexture, MenuTexture, MenuRateTexture, PauseButtonTexture, FacebookTexture, TwitterTexture;
	private BitmapFont bitfont;
	private OrthographicCamera camera;
	private TextureAtlas textAtlas;
	private SpriteBatch batch;
	private ShapeRenderer shaperenderer;
	private Sprite MenuSprite, PlaySprite;
	private Random random;
	private Music GameMusic;
	private Sound clickSound, jumpSound, hitSound;
	private Hero hero;
	private Vector3 touchPoint;
	private Preferences AdventurePotatoPrefs;
	
// starting constructor, using Interface MyRequestHandler
	public CubeMain(MyRequestHandler myRequestHandler) {
		this.myRequestHandler = myRequestHandler;
	}
	
// Creates all elements in the game
	@Override
	public void create() {
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		
// bitmap font
		bitfont = new BitmapFont(Gdx.files.internal("font/font2.fnt"));
		
// initializing Random
		random = new Random();
		
// shape renderer for debugging
		shaperenderer = new ShapeRenderer();
		
// Ice array
		ices = new Array<Ice>();
		
// Vector3 for mouse/finger touch points
		touchPoint = new Vector3();
		
// loading sounds, music only starts if sound is enabled
		clickSound =  Gdx.audio.newSound(Gdx.files.internal("sounds/click.mp3"));
		jumpSound =  Gdx.audio.newSound(Gdx.files.internal("sounds/jump.mp3"));
		hitSound =  Gdx.audio.newSound(Gdx.files.internal("sounds/hit.mp3"));
		GameMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/music.mp3"));
		GameMusic.setVolume(0.95f);
		GameMusic.setLooping(true);
		// The saved sound setting and highscores are loaded first, so music starts if sound was left on.
		resume();
		if (SoundEnable) { GameMusic.play();}
		
// camera, spritebatch
		camera = new OrthographicCamera(1, h/w);
		batch = new SpriteBatch();
		
// loading backgroundtexture and textureAtlas
		BackgroundTexture = new Texture(Gdx.files.internal("background.png"));
		textAtlas = new TextureAtlas(Gdx.files.internal("texture.pack"));
		
// loading menu elements - menu screen
		MenuPlayTexture = new TextureRegion(textAtlas.findRegion("menu_play"));
		MenuHighTexture = new TextureRegion(textAtlas.findRegion("menu_highscore"));
		MenuRateTexture = new TextureRegion(textAtlas.findRegion("menu_rate"));
		MenuTexture = new TextureRegion(textAtlas.findRegion("menu_logo"));
		MenuSprite = new Sprite(MenuTexture);
		PlaySprite = new Sprite(MenuPlayTexture);
		
// loading hero textures for different conditions
		HeroLeftTexture = new TextureRegion(textAtlas.findRegion("hero_left"));
		// The right-facing regions are flipped copies, so the atlas region itself stays unflipped.
		HeroRightTexture = new TextureRegion(HeroLeftTexture);
		HeroRightTexture.flip(true, false);
		HeroLeftJumpTexture = new TextureRegion(textAtlas.findRegion("hero_left_jumping"));
		HeroRightJumpTexture = new TextureRegion(HeroLeftJumpTexture);
		HeroRightJumpTexture.flip(true, false);
		HeroRightFallTexture = new TextureRegion(textAtlas.findRegion("hero_left_falling"));
		HeroLeftFallTexture = new TextureRegion(HeroRightFallTexture);
		HeroLeftFallTexture.flip(true, false);
		
// loading background textures
		SidepartTexture = new TextureRegion(textAtlas.findRegion("sidepart_left"));
		SidepartRightTexture = new TextureRegion(SidepartTexture);
		SidepartRightTexture.flip(true, false);
		SkyTexture = new TextureRegion(textAtlas.findRegion("sky"));
		
// loading ice, sound functionalities, pause and social logo textures
		icesLeftTexture = new TextureRegion(textAtlas.findRegion("ice"));
		icesRightTexture = new TextureRegion(icesLeftTexture);
		icesRightTexture.flip(true, false);
		SoundOnTexture = new TextureRegion(textAtlas.findRegion("sound_on"));
		SoundOffTexture = new TextureRegion(textAtlas.findRegion("sound_off"));
		PauseButtonTexture = new TextureRegion(textAtlas.findRegion("pause_btn"));
		FacebookTexture = new TextureRegion(textAtlas.findRegion("facebook_logo"));
		TwitterTexture = new TextureRegion(textAtlas.findRegion("twitter_logo"));

// creation of all Rectangles/collision boxes etc
		HeroRectangle = new Rectangle();
		SpikeRectangle = new Rectangle();
		// This rectangle matches the spot where the sound icon is drawn at the end of render().
		SoundRect = new Rectangle(525f, 840f, 87.5f, 100f);
		PlayRect = new Rectangle(217f, 350f, 230f, 100f);
		HighscoreRect = new Rectangle(157f, 208f, 325.5f, 80f);
		RateRect = new Rectangle(210f, 80f, 230f, 80f);
		// The pause rectangle is checked only while a run is paused, which is also when its texture
		// is drawn.
		PauseRect = new Rectangle(290f, 430f, 75f, 75f);
		FacebookRect = new Rectangle(40f, 40f, 75f, 75f);
		TwitterRect = new Rectangle(535f, 40f, 75f, 75f);
	}

// releases batch, sounds, music, textures, font and shape renderer
	@Override
	public void dispose() {
		batch.dispose();
		GameMusic.stop();
		GameMusic.dispose();
		hitSound.stop();
		hitSound.dispose();
		jumpSound.stop();
		jumpSound.dispose();
		clickSound.stop();
		clickSound.dispose();
		textAtlas.dispose();
		BackgroundTexture.dispose();
		bitfont.dispose();
		shaperenderer.dispose();
	}
	
// initializing all elements in game
	public void gameInit() {
		// Ads are hidden during a run, and dead() shows them again.
		myRequestHandler.showAds(false);
		hero = new Hero();
		IceHardnessFactor = 500;
		lastValue = 0;
		generateices();
		showGamesscreen = true;
		SideScrolling2 = 960;
		SideScrolling1 = 0;
		HeroLeft = true;
		SkyPos1 = 0;
		SkyPos2 = 640;
		SkyYPos = 825f;
		firstIce = false;
		newHighscore = false;
		IceLeft = 1;
	}
	
// When the app pauses, settings and highscores are saved and a running game is paused
	@Override
	public void pause() {
		// Sound and the three highscores are stored here and read back in resume().
		AdventurePotatoPrefs = Gdx.app.getPreferences("potato.prefs");
		AdventurePotatoPrefs.putBoolean("SoundEnable", SoundEnable);
		AdventurePotatoPrefs.putInteger("Highscore1", PrefsHighscore1);
		AdventurePotatoPrefs.putInteger("Highscore2", PrefsHighscore2);
		AdventurePotatoPrefs.putInteger("Highscore3", PrefsHighscore3);
		AdventurePotatoPrefs.flush();
		
		// Only a running game is paused. The menu and highscore screens keep animating.
		if (showGamesscreen){ GamePaused = true;}
	
	}

// the main render loop - in this a lot of different things happen
	@Override
	public void render() {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The camera is reset every frame to a fixed 640x960 world, and every rectangle, draw
		// position and touch test in this class uses those units, whatever the screen size.
		camera.setToOrtho(false, 640f, 960f);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
// checks the deltatime for a frame
		dt = Gdx.graphics.getDeltaTime();
		// A frame longer than 0.125 s, such as the first one after a resume, moves nothing at all
		// rather than letting objects jump a long distance.
		if (dt > 0.125f) { dt = 0; }
		
// user input
		checkInput();
		
// if the game isn't paused, updates gameobject movement
		if (!GamePaused) {
			UpdateMovement();

// checks for spike collisions, also checks if hero is dead or not
			if (showGamesscreen) {
				checkSpikeCollison();
				if (hero.position.y < -105f) {
					// If a spike already played the hit sound when the slide began, the fall off
					// the screen stays silent.
					if (SoundEnable) {if (!hero.sliding) { hitSound.play();}}
					dead();
				}
			}
		}
		
// beginning in display - draws the textures in batch
		batch.begin();
		batch.draw(BackgroundTexture, 0 ,0);
// Two sky textures, to scroll between them. When one scrolls from the screen, the other one takes its position
		batch.draw(SkyTexture, SkyPos1, SkyYPos);
		batch.draw(SkyTexture, SkyPos2, SkyYPos);
// two background textures, which scroll from top to bottom on their scrolling variables. Left and right.
		batch.draw(SidepartTexture, 0f, SideScrolling1);
		batch.draw(SidepartTexture, 0f, SideScrolling2);
		batch.draw(SidepartRightTexture, 539f, SideScrolling1);
		batch.draw(SidepartRightTexture, 539f, SideScrolling2);
// The Gamescreen
		if (showGamesscreen) {
			showGame();
// The Highscore screen
		} else if (showHighscore) { 
			showHighscore();
// The Menu Screen
		} else {
			showMenu();
		}
// every element in SoundRect changes based on if the user has turned it off or on
		batch.draw(SoundEnable ? SoundOnTexture : SoundOffTexture, SoundRect.x, SoundRect.y);
		batch.end();
// "debug", shows collision boxes
		if (ShowDebugOutlines) { showDebugRenderer(); }
	}
// user controls the game. Depending on which screen, 3 different touch jobs (same spot will execute different jobs dependent on screen
	private void checkInput() {
		if (showGamesscreen) {
			if (Gdx.input.justTouched()) {
				// Maps the screen touch into the 640x960 world so it can be compared with the
				// button rectangles.
				camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				if(SoundRect.contains(touchPoint.x, touchPoint.y)){
					if (SoundEnable){ clickSound.play(); SoundEnable = false; GameMusic.pause(); }
					else { SoundEnable = true; GameMusic.play(); }
				}
				else if (GamePaused && PauseRect.contains(touchPoint.x, touchPoint.y)) {
					Gdx.app.log("PAUSE", "Pause button was pressed!");
					if (SoundEnable){ clickSound.play();}
					// The pause button only resumes. Pausing itself happens through pause(), and in an
					// unpaused run a touch here is a jump.
					GamePaused = false;
				}
				else {
					// A jump only starts from a wall, and only while the hero is below 760. Above
					// that, taps are ignored.
					if (hero.grounded && hero.position.y < 760f) {
						if (!gamestarted) { gamestarted = true; }
						hero.grounded = false;
						if (SoundEnable){ jumpSound.play();}
					}
				}
			}
		} else {
			if (Gdx.input.justTouched()) {
				camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				// Any touch anywhere on the highscore screen returns to the menu.
				if (showHighscore) { showHighscore = false; if (SoundEnable){ clickSound.play();}}
				else {
					if(SoundRect.contains(touchPoint.x, touchPoint.y)){
						if (SoundEnable){ clickSound.play(); SoundEnable = false; GameMusic.pause(); }
						else { SoundEnable = true; GameMusic.play(); }
					}
// Menu screen; Play button
					if (PlayRect.contains(touchPoint.x, touchPoint.y)) {
						if (SoundEnable){ clickSound.play();}
						gameInit();
					}
// Highscore button
					if (HighscoreRect.contains(touchPoint.x, touchPoint.y)) {
						if (SoundEnable){ clickSound.play();}
						showHighscore = true;
					}
// Takes the user to the Google Play store
					if (RateRect.contains(touchPoint.x, touchPoint.y)) {
						if (SoundEnable){ clickSound.play();}
						myRequestHandler.ShowPlaystore();
					}
// Takes the user to the facebook page
					if (FacebookRect.contains(touchPoint.x, touchPoint.y)) {
						if (SoundEnable){ clickSound.play();}
						myRequestHandler.ShowFacebook(PrefsHighscore1);
					}
// Takes the user to the twitter page
					if (TwitterRect.contains(touchPoint.x, touchPoint.y)) {
						if (SoundEnable){ clickSound.play();}
						myRequestHandler.ShowTwitter(PrefsHighscore1);
					}
				}
			}
		}
	}
// resizes the camera according to the size of the user's phone, tablet etc
	@Override
	public void resize(int width, int height) {
		// render() sets the camera back to 640x960 on the next frame, so this setting only lasts
		// until then.
		camera.setToOrtho(false, 1, height/width);
		camera.update();
	}
	
	@Override
	public void resume() {
// loads the saved sound setting and highscores
		AdventurePotatoPrefs = Gdx.app.getPreferences("potato.prefs");
		SoundEnable = AdventurePotatoPrefs.getBoolean("SoundEnable");
		// A missing key keeps the current value, so a first start keeps the starting highscores.
		PrefsHighscore1 = AdventurePotatoPrefs.getInteger("Highscore1", PrefsHighscore1);
		PrefsHighscore2 = AdventurePotatoPrefs.getInteger("Highscore2", PrefsHighscore2);
		PrefsHighscore3 = AdventurePotatoPrefs.getInteger("Highscore3", PrefsHighscore3);
		AdventurePotatoPrefs.flush();
	}
// Checks if the user has gotten a new highscore against all three places and moves the lower places down
	private void checkHighscore() {
		// The cast applies to height before the division, so this is integer meters. For example,
		// a height of 1239.7 gives 1239 / 10 = 123. A score equal to an existing entry matches
		// none of these branches.
		if ((int) hero.height/10 > PrefsHighscore3 && (int) hero.height/10 < PrefsHighscore2) { PrefsHighscore3 = (int) hero.height/10;}
		else if ((int) hero.height/10 > PrefsHighscore2 && (int) hero.height/10 < PrefsHighscore1) {  
			PrefsHighscore3 = PrefsHighscore2;
			PrefsHighscore2 = (int) hero.height/10;
		}
		else if ((int) hero.height/10 > PrefsHighscore1) {
			PrefsHighscore3 = PrefsHighscore2;
			PrefsHighscore2 = PrefsHighscore1;
			PrefsHighscore1 = (int) hero.height/10;
		}
	}
// If the hero collides with the spike while on the wall, sound plays, and the hero "slides" off the side of the map
	private void checkSpikeCollison() {
		// Only a hero clinging to a wall can be hit. Once sliding, the check stops, so the hit
		// sound plays on the first overlapping frame and not again.
		if (!hero.grounded || hero.sliding) { return; }
		// The hitbox is 87x60 and sits 20 units above the sprite origin. The debug outline draws
		// the same box.
		HeroRectangle.set(hero.position.x, hero.position.y+20, 87, 60);
		for (Ice spike: ices) {
			SpikeRectangle.set(spike.XPos, spike.YPos, 43, 184);
			// Spikes still above the top edge are not drawn and cannot hit.
			if ((spike.YPos < 960f) && (HeroRectangle.overlaps(SpikeRectangle))) {
				hero.sliding = true;
				if (SoundEnable) {hitSound.play();}
			}
		}
	}
// When the hero falls off the screen, game has ended.
	private void dead() {
		showGamesscreen = false;
		gamestarted = false;
		// The spikes are cleared here and rebuilt by gameInit() when the next run starts.
		ices.clear();
		SkyYPos = 825f;
		// This must run before hero is replaced, because it reads the height of the run that just
		// ended.
		checkHighscore();
		myRequestHandler.showAds(true);
	}
	
// generates ice on the left or right side
	private void generateices() {
		for (int i = 0; i < 2; ++i) {
			spike = new Ice();
			// Each spike takes the opposite side from the previous one. A full reset therefore
			// begins with a left spike at x 50, because gameInit sets IceLeft to 1.
			if(IceLeft == 0) { IceLeft = 1; spike.isLeft = false; spike.XPos = 530f;}
			else { IceLeft = 0;}
			// Spikes stack upward from the previous one by a gap of 100 to 500 plus the hardness
			// factor. For example, with lastValue 0, a roll of 2 and factor 500, YPos is 300 + 500
			// = 800. The very first spike adds another 660, giving 1460.
			spike.YPos = lastValue + ((random.nextInt(5)+1)*100) + IceHardnessFactor;
			if (!firstIce) { firstIce = true; spike.YPos = spike.YPos + 660f;}
			lastValue = (int) spike.YPos;
			ices.add(spike);
		}
	}
// increases the hardness of the game. The less value in this variable, the closer ice movements
	private void increaseHardness() {
		// The factor drops by 10 each time a spike is recycled and stops at 250, which it reaches
		// after 25 recycles from the starting 500.
		IceHardnessFactor = IceHardnessFactor - 10;
		if (IceHardnessFactor < 250) { IceHardnessFactor = 250; }
	}

// Shows debug outline
	private void showDebugRenderer() {
		shaperenderer.setProjectionMatrix(camera.combined);
		shaperenderer.begin(ShapeType.Line);
		shaperenderer.setColor(Color.CYAN);
		if (showGamesscreen) {
			shaperenderer.rect(hero.position.x, hero.position.y+20, 87, 60);
			for (Ice spike: ices) {
				shaperenderer.rect(spike.XPos, spike.YPos, 43, 184);
			}
			shaperenderer.rect(0, 0, 70, 960f);
			shaperenderer.rect(560f, 0, 70, 960f);
			shaperenderer.rect(PauseRect.x, PauseRect.y, PauseRect.width, PauseRect.height);
		} else {
			shaperenderer.rect(PlayRect.x, PlayRect.y, PlayRect.width, PlayRect.height);
			shaperenderer.rect(HighscoreRect.x, HighscoreRect.y, HighscoreRect.width, HighscoreRect.height);
			shaperenderer.rect(RateRect.x, RateRect.y, RateRect.width, RateRect.height);
		}
		shaperenderer.end();
	}
	
// Showing Game
	private void showGame() {
		for (Ice spike: ices) {
			// Spikes waiting above the screen are skipped when drawing.
			if (spike.YPos < 960f) {
				batch.draw(spike.isLeft ? icesLeftTexture : icesRightTexture, spike.XPos, spike.YPos);
			}
		}
		
		if (hero.sliding) {
			batch.draw(HeroLeft ? HeroLeftFallTexture : HeroRightFallTexture, hero.position.x, hero.position.y);
		} else if (HeroLeft) {
			batch.draw(hero.grounded ? HeroLeftTexture : HeroLeftJumpTexture, hero.position.x, hero.position.y);
		} else {
			batch.draw(hero.grounded ? HeroRightTexture : HeroRightJumpTexture, hero.position.x, hero.position.y);
		}
		
		// newHighscore turns on once the current meters pass the stored first place.
		if (newHighscore) {
			bitfont.getData().setScale(0.75f);
			bitfont.draw(batch, "NEW HIGHSCORE", 192f, 920f);
			bitfont.getData().setScale(1);
			bitfont.draw(batch, ((int) hero.height/10) + " METER", 192.5f, 880f);
		} else {
			bitfont.draw(batch, ((int) hero.height/10) + " METER", 192.5f, 880f);
		}
		
		if (GamePaused){
			batch.draw(PauseButtonTexture, PauseRect.x, PauseRect.y);
		}
	}
// Showing highscore screen and three highscore places. #1 bigger
	private void showHighscore(){
		MenuSprite.setPosition(40f, 500f);
		MenuSprite.draw(batch);
		bitfont.getData().setScale(1.25f);
		bitfont.draw(batch, "#1", 300f, 460f);
		bitfont.draw(batch,"*"+PrefsHighscore1+" METER*", 150f, 380f);
		bitfont.getData().setScale(0.75f);
		bitfont.draw(batch, "touch to continue", 150f, 80f);
		bitfont.getData().setScale(1f);
		bitfont.draw(batch, "#2: "+PrefsHighscore2+" METER", 150f, 280f);
		bitfont.draw(batch, "#3: "+PrefsHighscore3+" METER", 150f, 190f);
	}
	
// showing the menu of the game
	private void showMenu(){
		MenuSprite.setPosition(40f, 500f);
		MenuSprite.draw(batch);
		// The logo grows by 0.015 per frame, not per second, until it reaches scale 1, which takes
		// about 67 frames. Only then do the buttons appear and the animations start.
		if (menuscale >= 1) {
			if (playpulsing) {
				// The play button pulses between scale 0.9 and 1.1 in steps of 0.0075 per frame.
				playscale = playscale + 0.0075f;
				if (playscale > 1.1f) { playpulsing = false; }
			}
			else {
				playscale = playscale - 0.0075f;
				if (playscale < 0.9f) { playpulsing = true; }
			}
			PlaySprite.setPosition(214f, 350f);
			PlaySprite.draw(batch);
			// The highscore artwork is drawn 100 units left of its touch rectangle.
			batch.draw(MenuHighTexture, HighscoreRect.x - 100f, HighscoreRect.y);
			batch.draw(MenuRateTexture, RateRect.x, RateRect.y);
			batch.draw(FacebookTexture, FacebookRect.x, FacebookRect.y);
			batch.draw(TwitterTexture, TwitterRect.x, TwitterRect.y);
			
			// The play button rocks between -8 and +8 degrees in steps of 0.25 per frame.
			if (menurotateleft) {
				menurotate = menurotate + 0.25f;
				if (menurotate > 8f) { menurotateleft = false; }
			}
			else {
				menurotate = menurotate - 0.25f;
				if (menurotate < -8f) { menurotateleft = true; }
			}
			PlaySprite.setRotation(menurotate);
		} else { menuscale = menuscale + 0.015f; }
		
		MenuSprite.setScale(menuscale);
		PlaySprite.setScale(playscale);
	}
// Movement of all the elements in the game and menu screens
	private void UpdateMovement() {
		SkyPos1 = SkyPos1 - (50*dt);
		SkyPos2 = SkyPos2 - (50*dt);
		// The sky wraps to 630, not 640, so the two pieces overlap slightly at the seam.
		if (SkyPos1 < -640) { SkyPos1 = 630f; }
		if (SkyPos2 < -640) { SkyPos2 = 630f; }

		if (showGamesscreen) {
			if (!hero.sliding) {
				// Height grows by 50 per second, which is 5 displayed meters per second.
				if (!hero.hit) { hero.height = hero.height + (50*dt);}
				if ((int) hero.height/10 > PrefsHighscore1) {newHighscore = true;}
			
				if (!hero.grounded) {
					if (HeroLeft) {
						// Crossing x 490 (or 71 on the other side) snaps the hero onto that wall.
						// It flips the facing, restores jumpHeight to 15 and stops the sideways
						// speed.
						if (hero.position.x > 490) {
							hero.grounded = true;
							HeroLeft = false;
							hero.jumpHeight = 15f;
							hero.position.x = 490;
							hero.velocity.x = 0;
							hero.velocity.y = 50*dt;
						} else {
							// Sideways speed builds at 3500 per second squared, and upward speed
							// builds in proportion to jumpHeight.
							hero.velocity.add(3500f*dt, 150*hero.jumpHeight*dt);
							hero.position.add(hero.velocity.x*dt, hero.velocity.y*dt);
						}
					} else {
						if (hero.position.x < 71) {
							hero.grounded = true;
							HeroLeft = true;
							hero.jumpHeight = 15;
							hero.position.x = 71;
							hero.velocity.x = 0;
							hero.velocity.y = 50*dt;
						} else {
							hero.velocity.add(-3500f*dt, 150*hero.jumpHeight*dt);
							hero.position.add(hero.velocity.x*dt, hero.velocity.y*dt);
						}
					}
					// While in the air the hero never moves downward.
					if (hero.velocity.y < 0) { hero.velocity.y = 0; }
				}
				
				if (hero.grounded) {
					// On a wall, gravity of 450 per second squared pulls the hero down. jumpHeight
					// also decays by 5 per second, to no less than 5, so waiting on a wall makes
					// the next jump weaker.
					hero.velocity.add(0,-450f*dt);
					hero.position.add(0, hero.velocity.y*dt);
					hero.jumpHeight = hero.jumpHeight - (5f*dt);
					if (hero.jumpHeight < 5) { hero.jumpHeight = 5f; }
				}
		
				for (Ice spike: ices) {
					spike.YPos = spike.YPos - (300f*dt);
					// At -185 the 184-high spike is fully below the screen.
					if (spike.YPos < -185f) {
						if(IceLeft == 0) { IceLeft = 1; spike.isLeft = false; spike.XPos = 530f;}
						else { IceLeft = 0; spike.isLeft = true; spike.XPos = 50f;}
						// A recycled spike comes back above the screen top at 960, plus 200 to
						// 1000, plus the current factor. Hardness increases only after that, so
						// the new factor affects the next respawn.
						spike.YPos = 960 + ((random.nextInt(5)+1)*200) + IceHardnessFactor;
						increaseHardness();
					}
				}
				SideScrolling1 = SideScrolling1 - (300f*dt);
				SideScrolling2 = SideScrolling2 - (300f*dt);
				// The strips are placed 958 apart, which is 2 less than their 960 spacing, so they
				// overlap by 2 units when one wraps above the other.
				if (SideScrolling1 < -960) { SideScrolling1 = SideScrolling2 + 958f; }
				if (SideScrolling2 < -960) { SideScrolling2 = SideScrolling1 + 958f; }
				
				SkyYPos = SkyYPos - (5f*dt);
				if (SkyYPos < 200f) { SkyYPos = 500f; }				
			} else {
				if (HeroLeft) {
					// A sliding hero drifts away from its wall while falling at 850 per second
					// squared. render() ends the run once y drops below -105.
					hero.velocity.add(150f*dt, -850f*dt);
					hero.position.add(hero.velocity.x*dt, hero.velocity.y*dt);
				} else {
					hero.velocity.add(-150f*dt, -850f*dt);
					hero.position.add(hero.velocity.x*dt, hero.velocity.y*dt);
				}
			}
		}
		
		if (!showGamesscreen) {
			SideScrolling1 = SideScrolling1 - (200f*dt);
			SideScrolling2 = SideScrolling2 - (200f*dt);
			if (SideScrolling1 < -960) { SideScrolling1 = SideScrolling2 + 958; }
			if (SideScrolling2 < -960) { SideScrolling2 = SideScrolling1 + 958; }
		}
	}
}
