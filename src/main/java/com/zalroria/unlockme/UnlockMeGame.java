/*
 * Acts as the game's shared hub. create builds a 1080 by 1920 camera, a viewport and a batch, then
 * hands control to a SplashScreen. prepareAssetManager queues files, and once loading has
 * finished, loadAssets copies them into public fields and builds the sprites, particle pools and
 * endless tween loops. Progress (coins, unlocked characters, gift timer, score) is read by
 * loadPrefs from loadAssets and resume, and written by savePrefs on pause. The public methods
 * change this one shared instance, and the rating and ad timers only set flags on it.
 */
package com.zalroria.unlockme;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.Random;

/**
 * Extends libGDX Game, so create, render, resize, pause, resume and dispose arrive here, and
 * render is passed on to whichever Screen setScreen last installed.
 */
public class UnlockMeGame extends Game {
	public GlyphLayout glyphLayout;
	public SpriteBatch batch;
	public OrthographicCamera camera;
	/**
	 * Platform bridge given to the constructor; this class asks it whether a rewarded video
	 * completed and calls its showInterstitialAd.
	 */
	public ActivityRequestHandler myRequestHandler;
	/**
	 * Fits the 1080 by 1920 world to the screen while keeping its aspect ratio, so every
	 * hard-coded position and rectangle below is in these world units on any screen size.
	 */
	public FitViewport viewport;
	public Random rnd;
	public ShapeRenderer shapeRenderer;
	public boolean SoundEnabled = true;
	public Vector3 touchPoint;
	public AssetManager assetmanager;
	// bg
	public Texture BackgroundTex,BackgroundTex2,BackgroundTex3,Menu_Trees,BackgroundSky33Tex,BackgroundSky3Tex,TexBGBlend, TexBGNew, Box, BoxStopText, Tex_BG_Logo;
	public boolean showAd = false;

	// menu
	public Texture Tex_Menu_Share,Tex_Menu_Reward, Tex_Menu_Giftbox;
	public Rectangle Rect_Menu_Play;
	public Rectangle Rect_Menu_Banner_Button;
	public boolean firstStart = true;

	public int GameRounds = 0;
	/**
	 * Each scrolling layer uses a pair of x offsets that start 1079 apart, so two copies of a
	 * 1080-wide image sit side by side; updateWaveMovement moves and wraps every pair.
	 */
	public float BgScroll = 0;
	public float BgScroll2 = 1079;
	public float BgScrollX = 0;
	public float BgScrollX2 = 1079;
	public float BgScrollX2_1 = 0;
	public float BgScrollX2_2 = 1079;
	public float BgScrollX3_1 = 0;
	public float BgScrollX3_2 = 1079;
	public float BgScrollX33_1 = 0;
	public float BgScrollX33_2 = 1079;
	public boolean showDebug = false;
	/**
	 * Vertical offset added to the y of the platform, hero, pole, tree and water sprites when
	 * loadAssets places them, and read again each time a wave tween restarts, so a change reaches
	 * the wave targets from the next cycle on.
	 */
	public float YCIRCLESPACER = 150 ;
	// gift
	public Rectangle Rect_Menu_Gift,Rect_Menu_Character;
	/**
	 * Seconds until the next gift. updateTimer counts it down, setNextGiftTime and loadPrefs set
	 * it (30 when nothing is saved), and savePrefs stores it, so this initial 3 is replaced once
	 * prefs load.
	 */
	public float GiftTimer = 3;
	public boolean GiftCanOpen;
	public boolean XBALLTOLEFT_TEMP;
	// coins
	public TextureRegion currentFrameCoins;
	/**
	 * currentHero, currentHero_Jump and currentHero_Hit follow the chosen character through
	 * changeCharacter; currentHero_2 and currentHero_Jump2 are set only in loadGraphics.
	 */
	public TextureAtlas.AtlasRegion currentHero, currentHero_2, currentHero_Jump, currentHero_Jump2, currentHero_Hit;
	public TextureAtlas.AtlasRegion Hero1_Jump,Hero1_Jump2,Hero2_Jump,Hero3_Jump,Hero4_Jump,Hero5_Jump,Hero6_Jump,Hero7_Jump,Hero8_Jump,Hero9_Jump; //jump
	public TextureAtlas.AtlasRegion Hero1,Hero2,Hero3,Hero4,Hero5,Hero6,Hero7,Hero8,Hero9;
	public TextureAtlas.AtlasRegion Tex_Hero1_Blink,Tex_Hero1_Hit,Tex_Hero1_Sleep,Tex_Hero2_Blink,Tex_Hero2_Hit,Tex_Hero2_Sleep,Tex_Hero3_Blink,Tex_Hero3_Hit,Tex_Hero3_Sleep,Tex_Hero4_Blink,Tex_Hero4_Hit,Tex_Hero4_Sleep,Tex_Hero5_Blink,Tex_Hero5_Hit,Tex_Hero5_Sleep,Tex_Hero6_Blink,Tex_Hero6_Hit,Tex_Hero6_Sleep,Tex_Hero7_Blink,Tex_Hero7_Hit,Tex_Hero7_Sleep,Tex_Hero8_Blink,Tex_Hero8_Hit,Tex_Hero8_Sleep,Tex_Hero9_Blink,Tex_Hero9_Hit,Tex_Hero9_Sleep;
	public Texture Tex_Coin,Tex_40Coins,Tex_HeroHead_1,Tex_HeroHead_2,Tex_HeroHead_3,Tex_HeroHead_4,Tex_HeroHead_5,Tex_HeroHead_6,Tex_HeroHead_7,Tex_HeroHead_8,Tex_HeroHead_9,Tex_PhotoHead,Tex_PhotoBody,Tex_Splash_BG,Tex_Blend_Efect,Tex_Unlock,Tex_menu_death,TexMenuCharSel,TEXBlend,TexMenuUI,TexSign,Tex_Rate,Tex_RewardBanner,Tex_Movie_1,Tex_Movie_2;
	private TextureAtlas Hero1Atlas,Hero2Atlas,Hero3Atlas,Hero4Atlas,Hero5Atlas,Hero6Atlas,Hero7Atlas,Hero8Atlas,Hero9Atlas;
	public TextureAtlas atlasChars,atlasBlood,atlasCoins,atlasFire,atlasWater;
	public Animation<TextureRegion> CoinAnimation,DeadAnimation,FireAnimation;
	public int currentCoins;
	/**
	 * Set to true by the task RateTimer schedules; nothing in this class sets it back to false.
	 */
	public boolean ShowRateDialog;
	public float YSKYSPACER = 350;
	public float YSKYSPACER2 = 250;
	public int TimerMin,TimerSec;
	public int currentScore = 0;
	public Preferences prefs;
	/**
	 * Remaining step counts for the coin step methods: increaseCoins(int) and decreaseCoins(int)
	 * seed them, and the no-argument overloads count them down.
	 */
	private int CoinGoal,CoinGoalIncrease;
	/**
	 * Number of gifts received, used by setNextGiftTime to pick the next delay; it starts at 1
	 * when nothing is saved.
	 */
	public int GiftsReceived;
	/**
	 * Each callback starts a new one-yoyo tween that points back to this same callback, so the
	 * motion loops without end on managerButton. The loop is started once through Tween.call in
	 * loadAssets.
	 */
	private final TweenCallback Wave0Callback = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			// repeatYoyo(1, 0) runs one second toward the target and one second back with no pause
			// between. The callback fires when both legs complete, so each full cycle lasts two
			// seconds before it starts again.
			Tween.to(SpriteWave0, SpriteTween.POSITION_Y, 1).target(YCIRCLESPACER+40,YCIRCLESPACER+40).ease(Sine.INOUT).repeatYoyo(1, 0).setCallback(Wave0Callback).start(managerButton);
			}
	};
	/**
	 * Same self-restarting loop for SpriteWave1, tweened through the POSITION_Y accessor toward
	 * YCIRCLESPACER+45, one second out and one second back.
	 */
	private final TweenCallback Wave1Callback = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			Tween.to(SpriteWave1, SpriteTween.POSITION_Y, 1).target(YCIRCLESPACER+45,YCIRCLESPACER+45).ease(Sine.INOUT).repeatYoyo(1, 0).setCallback(Wave1Callback).start(managerButton);
		}
	};
	/**
	 * Same loop for SpriteWave2 with target YCIRCLESPACER+20; it starts at the same y as
	 * SpriteWave0 but swings to a different target.
	 */
	private final TweenCallback Wave2Callback = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			Tween.to(SpriteWave2, SpriteTween.POSITION_Y, 1).target(YCIRCLESPACER+20,YCIRCLESPACER+20).ease(Sine.INOUT).repeatYoyo(1, 0).setCallback(Wave2Callback).start(managerButton);
		}
	};
	/**
	 * Sways Sprite_Trees through the SWAY accessor toward two fixed values and back. Each restart
	 * draws a new leg time of random() times 0.5 plus 0.5, which falls between 0.5 and 1.0
	 * seconds, so the rhythm changes from cycle to cycle.
	 */
	private final TweenCallback TreeCallback = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			Tween.to(Sprite_Trees, SpriteTween.SWAY, MathUtils.random() * 0.5f + 0.5f).target(-18.900002f,-6.3f).ease(Sine.INOUT).repeatYoyo(1, 0).setCallback(TreeCallback).start(managerButton);
		}
	};
	/**
	 * Same random-timed yoyo as TreeCallback, applied to Sprite_HeroBox through the BREATH
	 * accessor.
	 */
	private final TweenCallback HeroCallback = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			Tween.to(Sprite_HeroBox, SpriteTween.BREATH, MathUtils.random() * 0.5f + 0.5f).target(-12.599999f,-4.2f).ease(Sine.INOUT).repeatYoyo(1, 0).setCallback(HeroCallback).start(managerButton);
		}
	};
	public TweenManager manager;
	/**
	 * Runs all five looping tweens after their first restart, while manager only fires the opening
	 * Tween.call. A TweenManager advances only when its update is called, so both need updating
	 * every frame for the loops to move.
	 */
	public TweenManager managerButton;
	public TweenManager managerHeroJump;
	/**
	 * Set by changeCharacter; it starts at 1, matching the hero 1 regions that loadGraphics
	 * selects.
	 */
	public int selectedHero = 1;
	public int heroChoosen = 0;
	public int coins = 0;
	public boolean newBest;
	public boolean switchToMenu;
	// player death
	public int PlayerDeath;
	/**
	 * Codes compared against PlayerDeath; they are plain instance fields, not constants.
	 */
	public int PLAYERDEATH_HEAD = 0;
	public int PLAYERDEATH_LEFT = 1;
	public int PLAYERDEATH_RIGHT = 2;
	//boxes
	public TextureAtlas.AtlasRegion HeroBox,HeroBoxJump;
	public Sprite Sprite_Box,Sprite_Logo,Sprite_Menu_Btn,Sprite_Menu_Char_Selection_RewardBanner,Sprite_Menu_Death,Sprite_MenuUI,Sprite_Menu_Char_Selection,Sprite_Hero1,Sprite_Hero2,Sprite_Hero3,Sprite_Hero4,Sprite_Hero5,Sprite_Hero6,Sprite_Hero7,Sprite_Hero8,Sprite_Hero9,Sprite_Trees,SpriteWave0,SpriteWave1,SpriteWave2,SpriteBoxStopLeft,SpriteBoxStopRight,Sprite_Photo,Sprite_HeroHit,Sprite_Btn_Home,Sprite_Btn_Share,Sprite_HeroBox,SpriteMenu_Btn_Character,SpriteMenu_Btn_Sound;
	// available characters
	public boolean CharacterUnlocked_1,CharacterUnlocked_2,CharacterUnlocked_3,CharacterUnlocked_4,CharacterUnlocked_5,CharacterUnlocked_6,CharacterUnlocked_7,CharacterUnlocked_8,CharacterUnlocked_9;
	/**
	 * Set in resume when the handler reports a reward, and cleared by RewardedVideoWasWatched.
	 */
	public boolean rewardVideoWatched;
	/**
	 * Holds one of the four codes below; the default equals BESTSCORE.
	 */
	public int SpecialButton = 1;
	public int BESTSCORE = 1;
	public int SHARE = 2;
	public int WHEEL = 3;
	public int REWARD = 4;
	// effects
	public ParticleEffect bombEffecCon,RewardEffect,GiftBoxOpenEffecCon,Effect_Splatter,Effect_SplatterHero3,Effect_Pole,Effect_Cannonball,Effect_Gift,Effect_Dust,Effect_Landing,Effect_Sleep,Effect_SplatterHead1,Effect_SplatterHead2,Effect_SplatterHead3,Effect_SplatterHead4,Effect_SplatterHead5,Effect_SplatterHead6,Effect_SplatterHead7,Effect_SplatterHead8,Effect_SplatterHead9;
	public ParticleEffectPool EffectPool_GiftBoxOpen,EffectPool_Reward,EffectPool_Giftbox,EffectPool_Pole,EffectPool_Confetti,EffectPool_Splatter,EffectPool_Cannonball,EffectPool_Dust,EffectPool_Landing,EffectPool_Sleep,EffectPool_SplatterHead1,EffectPool_SplatterHead2,EffectPool_SplatterHead3,EffectPool_SplatterHead4,EffectPool_SplatterHead5,EffectPool_SplatterHead6,EffectPool_SplatterHead7,EffectPool_SplatterHead8,EffectPool_SplatterHead9;
	public Array<ParticleEffectPool.PooledEffect> effects;
	/**
	 * Lists of active pooled effects, each created empty in loadAssets; only LandingEffectPool
	 * receives an entry there.
	 */
	public Array<ParticleEffectPool.PooledEffect> BallEffectsPool,DustEffectPool,SplatterEffectPool,CannonballEffectPool,LandingEffectPool,SleepEffectPool,ConEffectPool,RewardEffectPool,GiftBoxOpenEffectPool,PhotoEffectPool,GiftEffectPool,GachaEffectPool,SplatterHeadEffectPool;
	public BitmapFont FontLevel,smallFont,smallFontMenu,smallFontGift,FontPhoto;
	// sounds
	public Sound SoundJump, Sound_slap ,Sound_hit,Sound_pain,SoundHero3_Pain,Sound_win,Sound_button,SndBoxSaw,SndBoxDust,SndBoxJump,SoundUnlock;
	/**
	 * Set to true by the task AdTimer schedules.
	 */
	public boolean CanShowAd;
	/**
	 * Only stores the platform handler; graphics objects are built in create, once the libGDX
	 * backend calls it.
	 */
	public UnlockMeGame(ActivityRequestHandler handler) {
		myRequestHandler = handler;
	}

	@Override
	public void create () {
		// The manager starts empty. prepareAssetManager queues files, and loading has to finish
		// before loadAssets calls get, which throws for an asset that is not loaded.
		assetmanager = new AssetManager(); // loader
		batch = new SpriteBatch();
		camera = new OrthographicCamera();
		// y-up world with its origin at the bottom left, 1080 wide and 1920 tall.
		camera.setToOrtho(false, 1080, 1920);
		viewport = new FitViewport(1080, 1920, camera);
		rnd = new Random();
		shapeRenderer = new ShapeRenderer();
		touchPoint = new Vector3();
		glyphLayout = new GlyphLayout(); // score
		// First screen; no asset has been queued or loaded when it is set.
		this.setScreen(new SplashScreen(this));
	}
	/**
	 * Schedules one task that sets ShowRateDialog after delay seconds. Each call adds another
	 * task; loadPrefs calls this with 300 whenever the Rated key is missing, and loadPrefs runs on
	 * every resume.
	 */
	public void RateTimer(final int delay) {
		Gdx.app.log("ShowRateDialog", "set timer");
		Timer.schedule(new Timer.Task(){
			@Override
			public void run() {
				ShowRateDialog = true;
				Gdx.app.log("ShowRateDialog","true");
			}
		}, delay); //Set the delay time here
	}


	/**
	 * Schedules one task that, after delay seconds, sets CanShowAd and calls the handler's
	 * showInterstitialAd with false.
	 */
	public void AdTimer(final int delay) {
		Timer.schedule(new Timer.Task(){
			@Override
			public void run() {
				CanShowAd = true;
				myRequestHandler.showInterstitialAd(false); // load new ad
				Gdx.app.log("InterstitialAd","is loading ...");
			}
		}, delay); //Set the delay time here
	}

	/**
	 * Only queues loads; nothing can be read until the manager finishes loading. Every texture
	 * shares param and so gets linear min and mag filtering, while atlases and sounds use the
	 * default loader settings. Each path here has to match the string later passed to get in
	 * loadGraphics or loadSounds.
	 */
	public void prepareAssetManager () {
		// texure loader
		final TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;
		//textures
		assetmanager.load("game_gfx/bg_blend.png",Texture.class,param);
		assetmanager.load("game_gfx/background.png",Texture.class,param);
		assetmanager.load("game_gfx/background.png",Texture.class,param);
		assetmanager.load("game_gfx/bg_mount1.png",Texture.class,param);
		assetmanager.load("game_gfx/bg_mount2.png",Texture.class,param);
		assetmanager.load("game_gfx/bg_sky1.png",Texture.class,param);
		assetmanager.load("game_gfx/bg_sky2.png",Texture.class,param);
		assetmanager.load("blend.png",Texture.class,param);
		assetmanager.load("coin.png",Texture.class,param);
		assetmanager.load("game_gfx/saw.png",Texture.class,param);
		assetmanager.load("game_gfx/pole.png",Texture.class,param);
		assetmanager.load("hero14_head.png",Texture.class,param);
		assetmanager.load("gui/menu_char_sel.png",Texture.class,param);
		assetmanager.load("gui/menu_giftbox.png",Texture.class,param);
		assetmanager.load("gui/menu_share.png",Texture.class,param);
		assetmanager.load("gui/menu_ui2.png",Texture.class,param);
		assetmanager.load("game_gfx/bg_trees.png",Texture.class,param);
		assetmanager.load("gui/splash_bg.png",Texture.class,param);
		assetmanager.load("blend_effect.png",Texture.class,param);
		assetmanager.load("unlock.png",Texture.class,param);
		assetmanager.load("bg_logo.png",Texture.class,param);
		assetmanager.load("movie_1.png",Texture.class,param);
		assetmanager.load("movie_2.png",Texture.class,param);
		assetmanager.load("gui/menu_death.png",Texture.class,param);
		assetmanager.load("photo_head.png",Texture.class,param);
		assetmanager.load("photo_body.png",Texture.class,param);
		assetmanager.load("hero1_head.png",Texture.class,param);
		assetmanager.load("hero2_head.png",Texture.class,param);
		assetmanager.load("hero3_head.png",Texture.class,param);
		assetmanager.load("hero4_head.png",Texture.class,param);
		assetmanager.load("hero5_head.png",Texture.class,param);
		assetmanager.load("hero6_head.png",Texture.class,param);
		assetmanager.load("hero7_head.png",Texture.class,param);
		assetmanager.load("hero8_head.png",Texture.class,param);
		assetmanager.load("hero9_head.png",Texture.class,param);
		assetmanager.load("sign.png",Texture.class,param);
		assetmanager.load("40.png",Texture.class,param);
		assetmanager.load("rate.png",Texture.class,param);
		assetmanager.load("gui/menu_char_sel_rew.png",Texture.class,param);
		// Texture Atlas
		assetmanager.load("heroes/hero1.atlas", TextureAtlas.class);
		assetmanager.load("heroes/hero2.atlas", TextureAtlas.class);
		assetmanager.load("heroes/hero3.atlas", TextureAtlas.class);
		assetmanager.load("heroes/hero4.atlas", TextureAtlas.class);
		assetmanager.load("heroes/hero5.atlas", TextureAtlas.class);
		assetmanager.load("heroes/hero6.atlas", TextureAtlas.class);
		assetmanager.load("heroes/hero7.atlas", TextureAtlas.class);
		assetmanager.load("heroes/hero8.atlas", TextureAtlas.class);
		assetmanager.load("heroes/hero9.atlas", TextureAtlas.class);
		assetmanager.load("game_gfx/chars.atlas", TextureAtlas.class);
		assetmanager.load("ani/blood.atlas", TextureAtlas.class);
		assetmanager.load("ani/coins.atlas", TextureAtlas.class);
		assetmanager.load("ani/fire.atlas", TextureAtlas.class);
		assetmanager.load("water.atlas", TextureAtlas.class);
		// sounds
		assetmanager.load("snd/button.mp3", Sound.class);
		assetmanager.load("snd/cannon.mp3", Sound.class);
		assetmanager.load("snd/coin.mp3", Sound.class);
		assetmanager.load("snd/hero_jump.mp3", Sound.class);
		assetmanager.load("snd/hero_pain.mp3", Sound.class);
		assetmanager.load("snd/landing.mp3", Sound.class);
		assetmanager.load("snd/photo.mp3", Sound.class);
		assetmanager.load("snd/unlock.mp3", Sound.class);
		assetmanager.load("snd/win.mp3", Sound.class);
	}


	/**
	 * Turns loaded assets into drawable objects, and the order of steps matters. loadGraphics runs
	 * first because the animations and sprites read atlasCoins, HeroBox, Box, currentHero_Hit and
	 * the other fields it fills. The Sprite accessor has to be registered before any sprite tween
	 * starts, and prefs load last. A second call would rebuild every sprite and start a second set
	 * of looping tweens.
	 */
	public void loadAssets(){
		Gdx.app.log("DEBUG","loadAssets");
		loadSounds();
		loadGraphics();
		loadFonts();
		//*** Animations **//
		CoinAnimation = new Animation<>(0.095f, atlasCoins.findRegions("coin"), Animation.PlayMode.LOOP);
		DeadAnimation = new Animation<>(0.025f, atlasBlood.findRegions("blood"), Animation.PlayMode.NORMAL);
		FireAnimation = new Animation<>(0.035f, atlasFire.findRegions("fire"), Animation.PlayMode.NORMAL);
		// Hit areas as x, y, width and height in world units; for example Rect_Menu_Gift covers x
		// 15 to 175 and y 875 to 1035.
		Rect_Menu_Play = new Rectangle(0,420,1080,190);
		Rect_Menu_Banner_Button = new Rectangle(0,680,1080,70);
		Rect_Menu_Gift = new Rectangle(15,875,160,160);
		Rect_Menu_Character = new Rectangle(900,875,190,160);
		// Particles
		effects = new Array<ParticleEffectPool.PooledEffect>();
		BallEffectsPool = new Array<ParticleEffectPool.PooledEffect>();
		SplatterEffectPool = new Array<ParticleEffectPool.PooledEffect>();
		GachaEffectPool = new Array<ParticleEffectPool.PooledEffect>();
		ConEffectPool = new Array<ParticleEffectPool.PooledEffect>();
		DustEffectPool = new Array<ParticleEffectPool.PooledEffect>();
		RewardEffectPool = new Array<ParticleEffectPool.PooledEffect>();
		GiftBoxOpenEffectPool = new Array<ParticleEffectPool.PooledEffect>();
		PhotoEffectPool = new Array<ParticleEffectPool.PooledEffect>();
		GiftEffectPool = new Array<ParticleEffectPool.PooledEffect>();
		CannonballEffectPool = new Array<ParticleEffectPool.PooledEffect>();
		LandingEffectPool = new Array<ParticleEffectPool.PooledEffect>();
		SplatterHeadEffectPool = new Array<ParticleEffectPool.PooledEffect>();
		SleepEffectPool = new Array<ParticleEffectPool.PooledEffect>();

		RewardEffect = new ParticleEffect();
		RewardEffect.load(Gdx.files.internal("particle/reward"), Gdx.files.internal(""));
		// The pool is built with initial capacity 0 and a maximum of 1. When no freed copy is
		// waiting, obtain makes a new one from RewardEffect, and at most one freed copy is kept
		// for reuse; every pool below uses the same settings.
		EffectPool_Reward = new ParticleEffectPool(RewardEffect, 0, 1);

		GiftBoxOpenEffecCon = new ParticleEffect();
		GiftBoxOpenEffecCon.load(Gdx.files.internal("particle/gift_open"), Gdx.files.internal(""));
		EffectPool_GiftBoxOpen = new ParticleEffectPool(GiftBoxOpenEffecCon, 0, 1);


		bombEffecCon = new ParticleEffect();
		bombEffecCon.load(Gdx.files.internal("particle/con1"), Gdx.files.internal(""));
		EffectPool_Confetti = new ParticleEffectPool(bombEffecCon, 0, 1);

		Effect_SplatterHead1 = new ParticleEffect();
		Effect_SplatterHead1.load(Gdx.files.internal("particle/head1"), Gdx.files.internal(""));
		EffectPool_SplatterHead1 = new ParticleEffectPool(Effect_SplatterHead1, 0, 1);

		Effect_SplatterHead2 = new ParticleEffect();
		Effect_SplatterHead2.load(Gdx.files.internal("particle/head2"), Gdx.files.internal(""));
		EffectPool_SplatterHead2 = new ParticleEffectPool(Effect_SplatterHead2, 0, 1);

		Effect_SplatterHead3 = new ParticleEffect();
		Effect_SplatterHead3.load(Gdx.files.internal("particle/head3"), Gdx.files.internal(""));
		EffectPool_SplatterHead3 = new ParticleEffectPool(Effect_SplatterHead3, 0, 1);

		Effect_SplatterHead4 = new ParticleEffect();
		Effect_SplatterHead4.load(Gdx.files.internal("particle/head4"), Gdx.files.internal(""));
		EffectPool_SplatterHead4 = new ParticleEffectPool(Effect_SplatterHead4, 0, 1);

		Effect_SplatterHead5 = new ParticleEffect();
		Effect_SplatterHead5.load(Gdx.files.internal("particle/head5"), Gdx.files.internal(""));
		EffectPool_SplatterHead5 = new ParticleEffectPool(Effect_SplatterHead5, 0, 1);

		Effect_SplatterHead6 = new ParticleEffect();
		Effect_SplatterHead6.load(Gdx.files.internal("particle/head6"), Gdx.files.internal(""));
		EffectPool_SplatterHead6 = new ParticleEffectPool(Effect_SplatterHead6, 0, 1);

		Effect_SplatterHead7 = new ParticleEffect();
		Effect_SplatterHead7.load(Gdx.files.internal("particle/head7"), Gdx.files.internal(""));
		EffectPool_SplatterHead7 = new ParticleEffectPool(Effect_SplatterHead7, 0, 1);

		Effect_SplatterHead8 = new ParticleEffect();
		Effect_SplatterHead8.load(Gdx.files.internal("particle/head8"), Gdx.files.internal(""));
		EffectPool_SplatterHead8 = new ParticleEffectPool(Effect_SplatterHead8, 0, 1);

		Effect_SplatterHead9 = new ParticleEffect();
		Effect_SplatterHead9.load(Gdx.files.internal("particle/head9"), Gdx.files.internal(""));
		EffectPool_SplatterHead9 = new ParticleEffectPool(Effect_SplatterHead9, 0, 1);

		Effect_Splatter = new ParticleEffect();
		Effect_Splatter.load(Gdx.files.internal("particle/hero_explode_par"), Gdx.files.internal(""));
		EffectPool_Splatter = new ParticleEffectPool(Effect_Splatter, 0, 1);

		Effect_Pole = new ParticleEffect();
		Effect_Pole.load(Gdx.files.internal("particle/pole"), Gdx.files.internal(""));
		EffectPool_Pole = new ParticleEffectPool(Effect_Pole, 0, 1);

		Effect_Gift = new ParticleEffect();
		Effect_Gift.load(Gdx.files.internal("particle/gift"), Gdx.files.internal(""));
		EffectPool_Giftbox = new ParticleEffectPool(Effect_Gift, 0, 1);

		Effect_Dust = new ParticleEffect();
		Effect_Dust.load(Gdx.files.internal("particle/dust2"), Gdx.files.internal(""));
		EffectPool_Dust = new ParticleEffectPool(Effect_Dust, 0, 1);

		// Effect_Cannonball loads particle/dust while Effect_Dust loads particle/dust2, so the two
		// pools are built from different files.
		Effect_Cannonball = new ParticleEffect();
		Effect_Cannonball.load(Gdx.files.internal("particle/dust"), Gdx.files.internal(""));
		EffectPool_Cannonball = new ParticleEffectPool(Effect_Cannonball, 0, 1);

		Effect_Landing = new ParticleEffect();
		Effect_Landing.load(Gdx.files.internal("particle/landing"), Gdx.files.internal(""));
		EffectPool_Landing = new ParticleEffectPool(Effect_Landing, 0, 1);

		Effect_Sleep = new ParticleEffect();
		Effect_Sleep.load(Gdx.files.internal("particle/sleep"), Gdx.files.internal(""));
		EffectPool_Sleep = new ParticleEffectPool(Effect_Sleep, 0, 1);

		// temp
		ParticleEffectPool.PooledEffect landingEffect = EffectPool_Landing.obtain();
		landingEffect.setPosition(100,1500);
		LandingEffectPool.add(landingEffect);

		//Heroes
		Sprite_Hero1 = new Sprite(HeroBox);
		Sprite_Hero1.setPosition(245,720);
		Sprite_Hero2 = new Sprite(Hero2);
		Sprite_Hero2.setPosition(410+5,720);
		Sprite_Hero3 = new Sprite(Hero3);
		Sprite_Hero3.setPosition(580+5,720);
		Sprite_Hero4 = new Sprite(Hero4);
		Sprite_Hero4.setPosition(750,720);
		Sprite_Hero5 = new Sprite(Hero5);
		Sprite_Hero5.setPosition(945,720);
		Sprite_Hero6 = new Sprite(Hero6);
		Sprite_Hero7 = new Sprite(Hero7);
		Sprite_Hero8 = new Sprite(Hero8);
		Sprite_Hero9 = new Sprite(Hero9);
		Sprite_HeroBox = new Sprite(HeroBox);
		// Centers the hero horizontally at x = 540 minus half the region width, so a 200-wide
		// region lands at x 440; y = 590 + YCIRCLESPACER gives 740 with the default spacer.
		Sprite_HeroBox.setPosition(540 - (Sprite_HeroBox.getWidth()/2),590 + YCIRCLESPACER);
		//* platform stuff *//
		Sprite_Box = new Sprite(Box);
		Sprite_Box.setPosition(0 ,530 + YCIRCLESPACER);
		SpriteBoxStopLeft = new Sprite(BoxStopText);
		SpriteBoxStopLeft.setPosition(0 ,450 + YCIRCLESPACER);
		// The left pole is the same texture mirrored horizontally; the right one at x 1070 is not
		// flipped.
		SpriteBoxStopLeft.flip(true,false);
		SpriteBoxStopRight = new Sprite(BoxStopText);
		SpriteBoxStopRight.setPosition(1070 ,450 + YCIRCLESPACER);
		Sprite_Trees = new Sprite(Menu_Trees);
		Sprite_Trees.setPosition(0 ,600 + YCIRCLESPACER);
		//* platform stuff end *//
		Sprite_HeroHit = new Sprite(currentHero_Hit);
		// createSprite returns a new Sprite on each call, so each water layer moves on its own;
		// the middle layer starts 15 units higher than the other two.
		SpriteWave0 = atlasWater.createSprite("water1"); // back
		SpriteWave0.setPosition( 0, YCIRCLESPACER + 50);
		SpriteWave1 = atlasWater.createSprite("water2"); // middle
		SpriteWave1.setPosition(0,YCIRCLESPACER + 65);
		SpriteWave2 = atlasWater.createSprite("water3"); // front
		SpriteWave2.setPosition( 0, YCIRCLESPACER + 50);
		//** gui *//
		Sprite_Menu_Char_Selection = new Sprite(TexMenuCharSel);
		// The GUI panels start at y -1600 or -600, below the visible 0 to 1920 range, and the
		// photo starts at y 1600, so none of them is in its final place until something moves it.
		Sprite_Menu_Char_Selection.setPosition( 0, -1600);
		Sprite_Menu_Char_Selection_RewardBanner = new Sprite(Tex_RewardBanner);
		Sprite_Menu_Char_Selection_RewardBanner.setPosition( 0, -1600);
		Sprite_MenuUI = new Sprite(TexMenuUI);
		Sprite_MenuUI.setPosition( 0, -1600);
		Sprite_Menu_Death = new Sprite(Tex_menu_death);
		Sprite_Menu_Death.setPosition( 0, -1600);
		Sprite_Logo = new Sprite(Tex_BG_Logo);
		Sprite_Logo.setPosition( 0, -600);
		Sprite_Photo = new Sprite(Tex_PhotoHead);
		Sprite_Photo.setPosition(540 - (Sprite_Photo.getWidth()/2) , 1600);
		// ** BG anim *** //
		Tween.setCombinedAttributesLimit(4);
		Tween.registerAccessor(Sprite.class, new SpriteTween());
		manager = new TweenManager();
		managerButton = new TweenManager();
		managerHeroJump = new TweenManager();
		// Each Tween.call fires its callback once on the first manager update; after that every
		// loop lives on managerButton, because each callback restarts itself there.
		Tween.call(TreeCallback).start(manager);
		Tween.call(Wave0Callback).start(manager);
		Tween.call(Wave1Callback).start(manager);
		Tween.call(Wave2Callback).start(manager);
		Tween.call(HeroCallback).start(manager);
		// Loaded after all visual state exists; this call may also schedule the rate timer.
		loadPrefs(); // Load Prefs
	}

	/**
	 * One generator renders five sizes from fonts/font.ttf by changing a single shared parameter
	 * object between calls, and each font's page texture gets linear filtering. Disposing the
	 * generator at the end stops further generation, but the fonts already made stay usable.
	 */
	private void loadFonts(){
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/font.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.color = new Color(Color.DARK_GRAY);
		parameter.size = 80;
		FontLevel = generator.generateFont(parameter);
		FontLevel.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		parameter.size = 36;
		parameter.color = new Color(Color.DARK_GRAY);
		smallFont = generator.generateFont(parameter);
		smallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		parameter.size = 48;
		parameter.color = new Color(Color.WHITE);
		smallFontMenu = generator.generateFont(parameter);
		smallFontMenu.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		parameter.size = 32;
		parameter.color = new Color(Color.WHITE);
		smallFontGift = generator.generateFont(parameter);
		smallFontGift.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		parameter.size = 72;
		parameter.color = new Color(Color.DARK_GRAY);
		FontPhoto = generator.generateFont(parameter);
		FontPhoto.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		generator.dispose(); // cleanup generator
	}

	/**
	 * Reads every queued texture and atlas by path. Hero 1 is also set up as the starting choice:
	 * the current* fields point at its regions until changeCharacter runs.
	 */
	private void loadGraphics(){
		TEXBlend = assetmanager.get("blend.png", Texture.class); // Blend effect
		TexBGNew = assetmanager.get("game_gfx/background.png", Texture.class);
		TexBGBlend = assetmanager.get("game_gfx/bg_blend.png", Texture.class);
		//gui
		Tex_Menu_Share = assetmanager.get("gui/menu_share.png", Texture.class);
		Tex_Menu_Giftbox = assetmanager.get("gui/menu_giftbox.png", Texture.class);
		TexMenuCharSel = assetmanager.get("gui/menu_char_sel.png", Texture.class);
		TexMenuUI = assetmanager.get("gui/menu_ui2.png", Texture.class);
		//* platform *//
		BoxStopText = assetmanager.get("game_gfx/pole.png", Texture.class);
		// Same path as TexBGNew, so both fields hold the same Texture instance held by the
		// manager.
		BackgroundTex = assetmanager.get("game_gfx/background.png", Texture.class);
		BackgroundTex2 = assetmanager.get("game_gfx/bg_mount1.png", Texture.class);
		BackgroundTex3 = assetmanager.get("game_gfx/bg_mount2.png", Texture.class);
		Box = assetmanager.get("game_gfx/saw.png", Texture.class);
		Menu_Trees = assetmanager.get("game_gfx/bg_trees.png", Texture.class);
		BackgroundSky33Tex = assetmanager.get("game_gfx/bg_sky2.png", Texture.class);
		BackgroundSky3Tex = assetmanager.get("game_gfx/bg_sky1.png", Texture.class);
		//* platform end *//
		Tex_Coin = assetmanager.get("coin.png", Texture.class);
		Tex_Splash_BG = assetmanager.get("gui/splash_bg.png", Texture.class);
		Tex_Blend_Efect = assetmanager.get("blend_effect.png", Texture.class);
		Tex_Unlock = assetmanager.get("unlock.png", Texture.class);
		Tex_BG_Logo = assetmanager.get("bg_logo.png", Texture.class);
		Tex_Movie_1 = assetmanager.get("movie_1.png", Texture.class);
		Tex_Movie_2 = assetmanager.get("movie_2.png", Texture.class);
		Tex_menu_death = assetmanager.get("gui/menu_death.png", Texture.class);
		Tex_PhotoHead = assetmanager.get("photo_head.png", Texture.class);
		Tex_PhotoBody = assetmanager.get("photo_body.png", Texture.class);
		Tex_HeroHead_1 = assetmanager.get("hero1_head.png", Texture.class);
		Tex_HeroHead_2 = assetmanager.get("hero2_head.png", Texture.class);
		Tex_HeroHead_3 = assetmanager.get("hero3_head.png", Texture.class);
		Tex_HeroHead_4 = assetmanager.get("hero4_head.png", Texture.class);
		Tex_HeroHead_5 = assetmanager.get("hero5_head.png", Texture.class);
		Tex_HeroHead_6 = assetmanager.get("hero6_head.png", Texture.class);
		Tex_HeroHead_7 = assetmanager.get("hero7_head.png", Texture.class);
		Tex_HeroHead_8 = assetmanager.get("hero8_head.png", Texture.class);
		Tex_HeroHead_9 = assetmanager.get("hero9_head.png", Texture.class);
		TexSign = assetmanager.get("sign.png", Texture.class);
		Tex_40Coins = assetmanager.get("40.png", Texture.class);
		Tex_Rate = assetmanager.get("rate.png", Texture.class);
		Tex_RewardBanner = assetmanager.get("gui/menu_char_sel_rew.png", Texture.class);
		Hero1Atlas = assetmanager.get("heroes/hero1.atlas", TextureAtlas.class);
		Hero2Atlas = assetmanager.get("heroes/hero2.atlas", TextureAtlas.class);
		Hero3Atlas = assetmanager.get("heroes/hero3.atlas", TextureAtlas.class);
		Hero4Atlas = assetmanager.get("heroes/hero4.atlas", TextureAtlas.class);
		Hero5Atlas = assetmanager.get("heroes/hero5.atlas", TextureAtlas.class);
		Hero6Atlas = assetmanager.get("heroes/hero6.atlas", TextureAtlas.class);
		Hero7Atlas = assetmanager.get("heroes/hero7.atlas", TextureAtlas.class);
		Hero8Atlas = assetmanager.get("heroes/hero8.atlas", TextureAtlas.class);
		Hero9Atlas = assetmanager.get("heroes/hero9.atlas", TextureAtlas.class);
		atlasChars = assetmanager.get("game_gfx/chars.atlas", TextureAtlas.class);
		atlasBlood = assetmanager.get("ani/blood.atlas", TextureAtlas.class);
		atlasCoins = assetmanager.get("ani/coins.atlas", TextureAtlas.class);
		atlasFire = assetmanager.get("ani/fire.atlas", TextureAtlas.class);
		atlasWater = assetmanager.get("water.atlas", TextureAtlas.class);
		HeroBox = Hero1Atlas.findRegion("hero1");
		HeroBoxJump = Hero1Atlas.findRegion("hero1_jump");
		// Hero1_Jump and Hero1_Jump2 both take the hero1_jump region; no second jump frame is
		// looked up.
		Hero1 = HeroBox;
		Hero1_Jump = HeroBoxJump;
		Hero1_Jump2 = HeroBoxJump;
		Tex_Hero1_Hit = Hero1Atlas.findRegion("hero1_hit");
		Tex_Hero1_Blink = Hero1Atlas.findRegion("hero1_blink");
		Tex_Hero1_Sleep = Hero1Atlas.findRegion("hero1_sleep");
		currentHero_Hit = Tex_Hero1_Hit;
		currentHero_Jump2 = Hero1_Jump;
		currentHero_2 = Hero1;
		currentHero_Jump = HeroBoxJump;
		currentHero = HeroBox;
		Hero2 = Hero2Atlas.findRegion("hero2");
		Hero2_Jump = Hero2Atlas.findRegion("hero2_jump");
		Tex_Hero2_Blink = Hero2Atlas.findRegion("hero2_blink");
		Tex_Hero2_Sleep = Hero2Atlas.findRegion("hero2_sleep");
		Tex_Hero2_Hit = Hero2Atlas.findRegion("hero2_hit");
		Hero3 = Hero3Atlas.findRegion("hero3");
		Hero3_Jump = Hero3Atlas.findRegion("hero3_jump");
		Tex_Hero3_Blink = Hero3Atlas.findRegion("hero3_blink");
		Tex_Hero3_Sleep = Hero3Atlas.findRegion("hero3_sleep");
		Tex_Hero3_Hit = Hero3Atlas.findRegion("hero3_hit");
		Hero4 = Hero4Atlas.findRegion("hero4");
		Hero4_Jump = Hero4Atlas.findRegion("hero4_jump");
		Tex_Hero4_Blink = Hero4Atlas.findRegion("hero4_blink");
		Tex_Hero4_Sleep = Hero4Atlas.findRegion("hero4_sleep");
		Tex_Hero4_Hit = Hero4Atlas.findRegion("hero4_hit");
		Hero5 = Hero5Atlas.findRegion("hero5");
		Hero5_Jump = Hero5Atlas.findRegion("hero5_jump");
		Tex_Hero5_Blink = Hero5Atlas.findRegion("hero5_blink");
		Tex_Hero5_Sleep = Hero5Atlas.findRegion("hero5_sleep");
		Tex_Hero5_Hit = Hero5Atlas.findRegion("hero5_hit");
		Hero6 = Hero6Atlas.findRegion("hero6");
		Hero6_Jump = Hero6Atlas.findRegion("hero6_jump");
		Tex_Hero6_Blink = Hero6Atlas.findRegion("hero6_blink");
		Tex_Hero6_Sleep = Hero6Atlas.findRegion("hero6_sleep");
		Tex_Hero6_Hit = Hero6Atlas.findRegion("hero6_hit");
		Hero7 = Hero7Atlas.findRegion("hero7");
		Hero7_Jump = Hero7Atlas.findRegion("hero7_jump");
		Tex_Hero7_Blink = Hero7Atlas.findRegion("hero7_blink");
		Tex_Hero7_Sleep = Hero7Atlas.findRegion("hero7_sleep");
		Tex_Hero7_Hit = Hero7Atlas.findRegion("hero7_hit");
		Hero8 = Hero8Atlas.findRegion("hero8");
		Hero8_Jump = Hero8Atlas.findRegion("hero8_jump");
		Tex_Hero8_Blink = Hero8Atlas.findRegion("hero8_blink");
		Tex_Hero8_Sleep = Hero8Atlas.findRegion("hero8_sleep");
		Tex_Hero8_Hit = Hero8Atlas.findRegion("hero8_hit");
		Hero9 = Hero9Atlas.findRegion("hero9");
		Hero9_Jump = Hero9Atlas.findRegion("hero9_jump");
		Tex_Hero9_Blink = Hero9Atlas.findRegion("hero9_blink");
		Tex_Hero9_Sleep = Hero9Atlas.findRegion("hero9_sleep");
		Tex_Hero9_Hit = Hero9Atlas.findRegion("hero9_hit");
	}
	/**
	 * The untyped get takes its type from the field it is assigned to. Some fields share one
	 * Sound: SoundJump and SndBoxJump both hold snd/hero_jump.mp3, and SoundHero3_Pain and
	 * Sound_pain both hold snd/hero_pain.mp3.
	 */
	private void loadSounds(){
		//sound
		SoundJump = assetmanager.get("snd/hero_jump.mp3"); // Jump
		SndBoxSaw = assetmanager.get("snd/cannon.mp3");
		Sound_slap = assetmanager.get("snd/photo.mp3");
		SoundHero3_Pain = assetmanager.get("snd/hero_pain.mp3"); // Pain
		Sound_pain = assetmanager.get("snd/hero_pain.mp3");
		Sound_win = assetmanager.get("snd/win.mp3");
		Sound_button = assetmanager.get("snd/button.mp3");
		SndBoxJump = assetmanager.get("snd/hero_jump.mp3");
		SndBoxDust = assetmanager.get("snd/landing.mp3");
		// reward sound
		Sound_hit = assetmanager.get("snd/coin.mp3");
		SoundUnlock = assetmanager.get("snd/unlock.mp3");
	}

	@Override
	public void resize (int width, int height) {
		// Updates without recentering, so the camera keeps the center (540, 960) from setToOrtho,
		// and camera.update rebuilds its matrices.
		viewport.update(width, height);
		camera.update();
	}
	@Override
	public void render () {
		// Game.render passes the frame to the active Screen's render; without this call no screen
		// would draw.
		super.render(); //important!
	}
	@Override
	public void dispose () {
		batch.dispose();
		shapeRenderer.dispose();
		BackgroundTex.dispose();
		TexBGBlend.dispose();
		assetmanager.dispose();
	}

	@Override
	public void resume(){
		// Rereads prefs first, so the fields match what pause saved, which may schedule another
		// rate timer. A reward the handler reports sets rewardVideoWatched, which stays true until
		// RewardedVideoWasWatched reads it.
		loadPrefs();
		if (myRequestHandler.isRewarded()) {
			Gdx.app.log("REWARDED","its alive !");
			rewardVideoWatched = true;
		}
		super.resume();
	}

	@Override
	public void pause(){
		// Saves on pause, the last lifecycle call libGDX guarantees before the app may be stopped,
		// so progress is stored then.
		savePrefs();
		super.pause();
	}

	/**
	 * Points currentHero, currentHero_Jump, currentHero_Hit, Sprite_HeroHit and Sound_pain at the
	 * chosen hero, records selectedHero, then opens a new MenuScreen. Heroes 3 to 9 also replace
	 * Effect_Splatter with Effect_SplatterHero3, while 1 and 2 leave it as is. A number outside 1
	 * to 9 changes nothing but still switches screen, and the method does not look at the
	 * CharacterUnlocked flags.
	 */
	public void changeCharacter(int heroNumber){

		if(heroNumber==1){
			currentHero = Hero1;
			currentHero_Jump = Hero1_Jump;
			currentHero_Hit = Tex_Hero1_Hit;
			Sprite_HeroHit.setRegion(Tex_Hero1_Hit);
			selectedHero = heroNumber;
			Sound_pain = SoundHero3_Pain;
		}else if(heroNumber==2){
			currentHero = Hero2;
			currentHero_Jump = Hero2_Jump;
			currentHero_Hit = Tex_Hero2_Hit;
			Sprite_HeroHit.setRegion(Tex_Hero2_Hit);
			selectedHero = heroNumber;
			Sound_pain = SoundHero3_Pain;
		}else if(heroNumber==3){
			currentHero = Hero3;
			currentHero_Jump = Hero3_Jump;
			currentHero_Hit = Tex_Hero3_Hit;
			Sprite_HeroHit.setRegion(Tex_Hero3_Hit);
			Effect_Splatter = Effect_SplatterHero3;
			selectedHero = heroNumber;
			Sound_pain = SoundHero3_Pain;
		}else if(heroNumber==4){
			currentHero = Hero4;
			currentHero_Jump = Hero4_Jump;
			currentHero_Hit = Tex_Hero4_Hit;
			Sprite_HeroHit.setRegion(Tex_Hero4_Hit);
			Effect_Splatter = Effect_SplatterHero3;
			selectedHero = heroNumber;
			Sound_pain = SoundHero3_Pain;
		}else if(heroNumber==5){
			currentHero = Hero5;
			currentHero_Jump = Hero5_Jump;
			Sprite_HeroHit.setRegion(Tex_Hero5_Hit);
			Effect_Splatter = Effect_SplatterHero3;
			currentHero_Hit = Tex_Hero5_Hit;
			selectedHero = heroNumber;
			Sound_pain = SoundHero3_Pain;
		}else if(heroNumber==6){
			currentHero = Hero6;
			currentHero_Jump = Hero6_Jump;
			currentHero_Hit = Tex_Hero6_Hit;
			Sprite_HeroHit.setRegion(Tex_Hero6_Hit);
			Effect_Splatter = Effect_SplatterHero3;
			selectedHero = heroNumber;
			Sound_pain = SoundHero3_Pain;
		}else if(heroNumber==7){
			currentHero = Hero7;
			currentHero_Jump = Hero7_Jump;
			currentHero_Hit = Tex_Hero7_Hit;
			Sprite_HeroHit.setRegion(Tex_Hero7_Hit);
			Effect_Splatter = Effect_SplatterHero3;
			selectedHero = heroNumber;
			Sound_pain = SoundHero3_Pain;
		}else if(heroNumber==8){
			currentHero = Hero8;
			currentHero_Jump = Hero8_Jump;
			currentHero_Hit = Tex_Hero8_Hit;
			Sprite_HeroHit.setRegion(Tex_Hero8_Hit);
			Effect_Splatter = Effect_SplatterHero3;
			selectedHero = heroNumber;
			Sound_pain = SoundHero3_Pain;
		}else if(heroNumber==9){
			currentHero = Hero9;
			currentHero_Jump = Hero9_Jump;
			currentHero_Hit = Tex_Hero9_Hit;
			Sprite_HeroHit.setRegion(Tex_Hero9_Hit);
			Effect_Splatter = Effect_SplatterHero3;
			selectedHero = heroNumber;
			Sound_pain = SoundHero3_Pain;
		}
		// setScreen hides the previous screen, and a fresh MenuScreen is built on every call.
		this.setScreen(new MenuScreen(this));
	}
	/**
	 * Moves five looping layers left at 30, 60, 80, 30 and 15 world units per second, the two
	 * copies of each pair at the same speed. A copy past x -1080 is fully off the left edge and
	 * jumps to 1079 to the right of its partner. For example, with BgScroll at -1079.7, BgScroll2
	 * at -0.7 and delta 0.02, both move 0.6 to -1080.3 and -1.3, then BgScroll wraps to -1.3 +
	 * 1079 = 1077.7.
	 */
	public void updateWaveMovement(float delta) {
		// bg
		BgScroll -= delta * 30;
		BgScroll2 -= delta * 30;

		// The first two pairs check the second copy first and the others the first copy first.
		// Because the copies sit 1079 apart, only one of a pair can be past -1080 at a time, so
		// the order does not change the result.
		if (BgScroll2 < -1080) {
			BgScroll2 = BgScroll + 1079;
		}
		if (BgScroll < -1080) {
			BgScroll = BgScroll2 + 1079;
		}
		// bg x
		BgScrollX -= delta * 60;
		BgScrollX2 -= delta * 60;
		if (BgScrollX2 < -1080) {
			BgScrollX2 = BgScrollX + 1079;
		}
		if (BgScrollX < -1080) {
			BgScrollX = BgScrollX2 + 1079;
		}
		// bg x
		BgScrollX2_1 -= 80*delta;
		BgScrollX2_2 -= 80*delta;
		if (BgScrollX2_1 < -1080) {
			BgScrollX2_1 = BgScrollX2_2 + 1079;
		}
		if (BgScrollX2_2 < -1080) {
			BgScrollX2_2 = BgScrollX2_1 + 1079;
		}

		BgScrollX3_1 -= delta * 30;
		BgScrollX3_2 -= delta * 30;
		if (BgScrollX3_1 < -1080) {
			BgScrollX3_1 = BgScrollX3_2 + 1079;
		}
		if (BgScrollX3_2 < -1080) {
			BgScrollX3_2 = BgScrollX3_1 + 1079;
		}
		BgScrollX33_1 -= delta * 15;
		BgScrollX33_2 -= delta * 15;
		if (BgScrollX33_1 < -1080) {
			BgScrollX33_1 = BgScrollX33_2 + 1079;
		}
		if (BgScrollX33_2 < -1080) {
			BgScrollX33_2 = BgScrollX33_1 + 1079;
		}
	}
	/**
	 * Counts GiftTimer down by the frame time and nothing here stops it at zero, so it keeps going
	 * below zero until setNextGiftTime or loadPrefs sets it again.
	 */
	public void updateTimer(float delta){
		GiftTimer -= delta;
	}
	/**
	 * Reads the tempPrefs store and uses these defaults for missing keys: character 1 unlocked,
	 * the rest locked, score 0, GiftTimer 30 seconds, GiftsReceived 1 and coins 900. Loaded values
	 * overwrite the fields, so any change made in memory since the last save is lost on each call.
	 */
	public void loadPrefs(){
		prefs = Gdx.app.getPreferences("tempPrefs");
		// not active atm
		Boolean snd = prefs.getBoolean("sound", true);
		// Load character status
		CharacterUnlocked_1 = prefs.getBoolean("CharacterUnlocked_1",true); // the first character is unlocked per default
		CharacterUnlocked_2 = prefs.getBoolean("CharacterUnlocked_2",false);
		CharacterUnlocked_3 = prefs.getBoolean("CharacterUnlocked_3",false);
		CharacterUnlocked_4 = prefs.getBoolean("CharacterUnlocked_4",false);
		CharacterUnlocked_5 = prefs.getBoolean("CharacterUnlocked_5",false);
		CharacterUnlocked_6 = prefs.getBoolean("CharacterUnlocked_6",false);
		CharacterUnlocked_7 = prefs.getBoolean("CharacterUnlocked_7",false);
		CharacterUnlocked_8 = prefs.getBoolean("CharacterUnlocked_8",false);
		CharacterUnlocked_9 = prefs.getBoolean("CharacterUnlocked_9",false);
		score = prefs.getInteger("score", 0);
		GiftTimer = prefs.getFloat("GiftTimer", 30);
		bodycount = prefs.getInteger("bodycount", 0);
		GiftsReceived = prefs.getInteger("GiftsReceived", 1);
		coins = prefs.getInteger("coins", 900);
		// Until Rated has stored its key, every call starts a 300-second timer for the rating
		// prompt.
		if(!prefs.getBoolean("Rated",false)) {
			RateTimer( 300 ); // 5 minutes
		}
		Gdx.app.log("Prefs","Sound:"+snd);
		Gdx.app.log("Prefs","Score:"+score);
		Gdx.app.log("Prefs","coins:"+coins);
		Gdx.app.log("Prefs","GiftTimer:"+GiftTimer);
		Gdx.app.log("Prefs","GiftsReceived:"+GiftsReceived);
		Gdx.app.log("Prefs","CharacterUnlocked_1:"+CharacterUnlocked_1);
		Gdx.app.log("Prefs","CharacterUnlocked_2:"+CharacterUnlocked_2);
		Gdx.app.log("Prefs","CharacterUnlocked_3:"+CharacterUnlocked_3);
		Gdx.app.log("Prefs","CharacterUnlocked_4:"+CharacterUnlocked_4);
		Gdx.app.log("Prefs","CharacterUnlocked_5:"+CharacterUnlocked_5);
		Gdx.app.log("Prefs","CharacterUnlocked_6:"+CharacterUnlocked_6);
		Gdx.app.log("Prefs","CharacterUnlocked_7:"+CharacterUnlocked_7);
		Gdx.app.log("Prefs","CharacterUnlocked_8:"+CharacterUnlocked_8);
		Gdx.app.log("Prefs","CharacterUnlocked_9:"+CharacterUnlocked_9);
	}

	/**
	 * Writes the same keys loadPrefs reads except Rated, which only Rated writes, so a save never
	 * clears it. Character 1 and sound are always written as true, and nothing is stored until
	 * flush.
	 */
	public void savePrefs(){
		// Save Prefs
		prefs = Gdx.app.getPreferences("tempPrefs");
		// Save character status
		prefs.putBoolean("CharacterUnlocked_1", true);
		prefs.putBoolean("CharacterUnlocked_2", CharacterUnlocked_2);
		prefs.putBoolean("CharacterUnlocked_3", CharacterUnlocked_3);
		prefs.putBoolean("CharacterUnlocked_4", CharacterUnlocked_4);
		prefs.putBoolean("CharacterUnlocked_5", CharacterUnlocked_5);
		prefs.putBoolean("CharacterUnlocked_6", CharacterUnlocked_6);
		prefs.putBoolean("CharacterUnlocked_7", CharacterUnlocked_7);
		prefs.putBoolean("CharacterUnlocked_8", CharacterUnlocked_8);
		prefs.putBoolean("CharacterUnlocked_9", CharacterUnlocked_9);
		prefs.putBoolean("sound",true);
		prefs.putInteger("GiftsReceived",GiftsReceived);
		prefs.putInteger("score",score);
		prefs.putInteger("coins",coins);
		prefs.putInteger("bodycount",bodycount);
		prefs.putFloat("GiftTimer",GiftTimer);
		prefs.flush();
		Gdx.app.log("Prefs SAVED!","saved...");
	}
	/**
	 * Stores the Rated key at once with its own flush, so later loadPrefs calls stop scheduling
	 * the rate timer.
	 */
	public void Rated(){
		// Save Prefs
		prefs = Gdx.app.getPreferences("tempPrefs");
		prefs.putBoolean("Rated", true);
		prefs.flush();
	}
	/**
	 * Maps the gift count to the next wait: 1 gives 180 s, 2 gives 360, 3 gives 540, 4 gives 720,
	 * and any other value, including 0 or below, gives 900. With GiftsReceived at 3, calling
	 * increaseGiftTime and then this method sets 720.
	 */
	public void setNextGiftTime(){
		if(GiftsReceived == 1) {
			GiftTimer = 180f; // 3 min
		}else if(GiftsReceived == 2) {
			GiftTimer = 360f; // 6 min
		}else if(GiftsReceived == 3) {
			GiftTimer = 540f; // 9 min
		}else if(GiftsReceived == 4) {
			GiftTimer = 720f; // 12 min
		}else // 15 min the maximum
			GiftTimer = 900f;
	}
	/**
	 * Only raises the count; the longer delay applies when setNextGiftTime is called afterwards.
	 */
	public void increaseGiftTime(){
		GiftsReceived++;
	}
	/**
	 * Read-and-clear: returns true once after resume saw a completed reward, then false until the
	 * next one.
	 */
	public boolean RewardedVideoWasWatched(){
		boolean watched = rewardVideoWatched;
		rewardVideoWatched = false;
		return watched;
	}
	/**
	 * Starts a stepped increase by adding one coin now and storing amount as the step count. Each
	 * increaseCoins() call then lowers the count and adds a coin only while it stays above zero.
	 * With amount 3, this call adds 1 and the next two calls add 1 each (counts 2 and 1); the
	 * third sees 0 and adds nothing, for 3 coins in all.
	 */
	public void increaseCoins(int amount){
		CoinGoalIncrease = amount;
		coins++;
	}
	public void increaseCoins(){
		CoinGoalIncrease--;
		if(CoinGoalIncrease>0)
		coins++;
	}
	/**
	 * The same stepped pattern in reverse: removes one coin now and stores amount, and each
	 * decreaseCoins() call removes one more while the count stays above zero, so amount 3 takes 3
	 * coins over this call and two more.
	 */
	public void decreaseCoins(int amount){
		CoinGoal = amount;
		coins--;
	}
	public void decreaseCoins(){
		CoinGoal--;
		if(CoinGoal>0)
			coins--;
	}
	/**
	 * Marks a character unlocked in memory only, so savePrefs has to run for it to persist. A
	 * value of 1 or outside 2 to 9 changes nothing, since character 1 is always unlocked on load.
	 */
	public void UnlockCharacter(int buyCharacterNumber){
		if(buyCharacterNumber == 2){
			CharacterUnlocked_2 = true;
		}else if(buyCharacterNumber == 3){
			CharacterUnlocked_3 = true;
		}else if(buyCharacterNumber == 4){
			CharacterUnlocked_4 = true;
		}else if(buyCharacterNumber == 5){
			CharacterUnlocked_5 = true;
		}else if(buyCharacterNumber == 6){
			CharacterUnlocked_6 = true;
		}else if(buyCharacterNumber == 7){
			CharacterUnlocked_7 = true;
		}else if(buyCharacterNumber == 8){
			CharacterUnlocked_8 = true;
		}else if(buyCharacterNumber == 9){
			CharacterUnlocked_9 = true;
		}
	}
	// score
	public int score = 0;
	public int bodycount;
}
