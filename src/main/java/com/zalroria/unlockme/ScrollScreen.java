/*
 * Character-selection screen. The constructor creates nine hero sprites and their fixed tap boxes,
 * starts looping idle tweens on a local manager and slide-in tweens on the game's shared button
 * manager, then tints the heroes that are still locked. Each frame, render reads at most one new
 * tap, advances the tweens and game timers, re-anchors every hero to the panel's current Y, draws
 * the background layers, the panel, heroes, lock icons, the coin count and particle effects, and
 * then handles a pending screenshot share. A tap selects an unlocked hero, spends 100 coins to
 * unlock a locked one, starts the slide back to MenuScreen, flags a share, or requests a rewarded
 * ad once. Most state lives in shared UnlockMeGame fields, so a change here also reaches any other
 * screen that uses the same sprites, pools and flags.
 */
package com.zalroria.unlockme;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.ScreenUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Only the tap boxes, the tween manager for the heroes and a few flags belong to this screen;
 * sprites, effect pools, coins and unlock flags are read from and written to game.
 */
public class ScrollScreen implements Screen {


	/**
	 * Shared game object whose sprites, managers, pools and flags this screen both reads and
	 * changes.
	 */
	final UnlockMeGame game;
	/**
	 * Owns only the nine hero idle tweens; updateMovement advances it, so those tweens only move
	 * while this screen renders.
	 */
	private final TweenManager managerHero;
	/**
	 * Coin animation frame, chosen again each frame from stateTime.
	 */
	private TextureRegion currentFrameCoins;
	/**
	 * Seconds summed since construction; it is the clock for the looping coin animation.
	 */
	private float stateTime;
	/**
	 * Replaced by a new Sprite every frame, so nothing set on it carries over to the next frame.
	 */
	private Sprite temp;

	/**
	 * Set by a Home tap; render switches screens only once the panel has slid to -1600 or lower,
	 * so the slide-out finishes first.
	 */
	private boolean switchScreen;

	// set when a screenshot should be taken and shared
	private boolean shareScreenshot;
	/**
	 * Fixed boxes in world units from viewport.unproject; unlike the heroes, they do not follow
	 * the panel's Y.
	 */
	private final Rectangle Rect_Menu_Home;
	private final Rectangle Rect_Menu_Share;

	/**
	 * 3x3 grid of 200x200 hit boxes: rows at y 1080, 860 and 645, columns at x 225, 443 and 660.
	 * They stay at the final layout while the panel slides, so a tap during the slide hits where a
	 * hero will end up.
	 */
	private Rectangle Rect_Hero1;
	private Rectangle Rect_Hero2;
	private Rectangle Rect_Hero3;
	private Rectangle Rect_Hero4;
	private Rectangle Rect_Hero5;
	private Rectangle Rect_Hero6;
	private Rectangle Rect_Hero7;
	private Rectangle Rect_Hero8;
	private Rectangle Rect_Hero9;

	/**
	 * Stays true until the first tap on the Play box in this screen instance; each new
	 * ScrollScreen starts with it true again.
	 */
	private boolean RewardIsAvailable = true;

	/**
	 * Order matters here: the panel is moved to -1600 before the heroes are placed, so the heroes
	 * start off-screen together with it.
	 */
	public ScrollScreen(final UnlockMeGame passed_game) {
		this.game = passed_game;

		Rect_Menu_Home = new Rectangle(0, 830, 190, 190);
		Rect_Menu_Share = new Rectangle(900, 830, 190, 190);
		// The panel and banner start off-screen at -1600. Their tweens below bring them up to 0.
		game.Sprite_Menu_Char_Selection.setPosition(0, -1600);
		game.Sprite_Menu_Char_Selection_RewardBanner.setPosition(0, -1600);
		game.BallEffectsPool.clear();

		// New sprites on every construction reset their tint and tweened values, which is why
		// checkUnlockedCharacters must run again at the end.
		game.Sprite_Hero1 = game.atlasChars.createSprite("hero1");
		game.Sprite_Hero2 = game.atlasChars.createSprite("hero2");
		game.Sprite_Hero3 = game.atlasChars.createSprite("hero3");
		game.Sprite_Hero4 = game.atlasChars.createSprite("hero4");
		game.Sprite_Hero5 = game.atlasChars.createSprite("hero5");
		game.Sprite_Hero6 = game.atlasChars.createSprite("hero6");
		game.Sprite_Hero7 = game.atlasChars.createSprite("hero7");
		game.Sprite_Hero8 = game.atlasChars.createSprite("hero8");
		game.Sprite_Hero9 = game.atlasChars.createSprite("hero9");

		Rect_Hero1 = new Rectangle(225, 1080, 200, 200);
		Rect_Hero2 = new Rectangle(443, 1080, 200, 200);
		Rect_Hero3 = new Rectangle(660, 1080, 200, 200);
		Rect_Hero4 = new Rectangle(225, 860, 200, 200);
		Rect_Hero5 = new Rectangle(443, 860, 200, 200);
		Rect_Hero6 = new Rectangle(660, 860, 200, 200);
		Rect_Hero7 = new Rectangle(225, 645, 200, 200);
		Rect_Hero8 = new Rectangle(443, 645, 200, 200);
		Rect_Hero9 = new Rectangle(660, 645, 200, 200);

		// Each hero is centered on a column center (325, 540 or 765), and its y is its box y plus
		// the panel Y. Example: a 160-wide hero 2 gets x = 540 - 80 = 460; hero 1 with the panel
		// at -1600 gets y = 1080 - 1600 = -520.
		game.Sprite_Hero1.setPosition(325 - game.Sprite_Hero1.getWidth() / 2,
				Rect_Hero1.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero2.setPosition(540 - game.Sprite_Hero2.getWidth() / 2,
				Rect_Hero2.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero3.setPosition(765 - game.Sprite_Hero3.getWidth() / 2,
				Rect_Hero3.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero4.setPosition(325 - game.Sprite_Hero4.getWidth() / 2,
				Rect_Hero4.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero5.setPosition(540 - game.Sprite_Hero5.getWidth() / 2,
				Rect_Hero5.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero6.setPosition(765 - game.Sprite_Hero6.getWidth() / 2,
				Rect_Hero6.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero7.setPosition(325 - game.Sprite_Hero7.getWidth() / 2,
				Rect_Hero7.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero8.setPosition(540 - game.Sprite_Hero8.getWidth() / 2,
				Rect_Hero8.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero9.setPosition(765 - game.Sprite_Hero9.getWidth() / 2,
				Rect_Hero9.y + game.Sprite_Menu_Char_Selection.getY());

		game.ConEffectPool.clear();

		managerHero = new TweenManager();

		// Drawn once, in the range [0.5, 1.0) seconds, and shared by all nine tweens so the heroes
		// pulse with the same period.
		float duration = .5f + (MathUtils.random() * .5f);

		// Negative fractions of each sprite's height: a 200-tall sprite with -.05 gives -10.
		// Heroes 6 to 9 reuse the values of heroes 1 to 3.
		float RandomPos1 = (-.05f * game.Sprite_Hero1.getHeight());
		float RandomPos2 = (-.05f * game.Sprite_Hero2.getHeight());
		float RandomPos3 = (-.04f * game.Sprite_Hero3.getHeight());
		float RandomPos4 = (-.06f * game.Sprite_Hero4.getHeight());
		float RandomPos5 = (-.05f * game.Sprite_Hero5.getHeight());


		// repeatYoyo(100, 0) runs the tween back and forth with no pause between legs. With
		// duration 0.75 s, 101 legs take about 76 s, and then the tween stops.
		Tween.to(game.Sprite_Hero1, SpriteTween.BREATH, duration).target(RandomPos1, RandomPos1)
				.ease(Sine.INOUT).repeatYoyo(100, 0).start(managerHero);
		Tween.to(game.Sprite_Hero2, SpriteTween.SWAY, duration).target(RandomPos2, RandomPos2)
				.ease(Sine.INOUT).repeatYoyo(100, 0).start(managerHero);
		Tween.to(game.Sprite_Hero3, SpriteTween.SWAY, duration).target(RandomPos3, RandomPos3)
				.ease(Sine.INOUT).repeatYoyo(100, 0).start(managerHero);
		Tween.to(game.Sprite_Hero4, SpriteTween.SWAY, duration).target(RandomPos4, RandomPos4)
				.ease(Sine.INOUT).repeatYoyo(100, 0).start(managerHero);
		Tween.to(game.Sprite_Hero5, SpriteTween.BREATH, duration).target(RandomPos5, RandomPos5)
				.ease(Sine.INOUT).repeatYoyo(100, 0).start(managerHero);
		Tween.to(game.Sprite_Hero6, SpriteTween.BREATH, duration).target(RandomPos1, RandomPos1)
				.ease(Sine.INOUT).repeatYoyo(100, 0).start(managerHero);
		Tween.to(game.Sprite_Hero7, SpriteTween.SWAY, duration).target(RandomPos2, RandomPos2)
				.ease(Sine.INOUT).repeatYoyo(100, 0).start(managerHero);
		Tween.to(game.Sprite_Hero8, SpriteTween.BREATH, duration).target(RandomPos3, RandomPos3)
				.ease(Sine.INOUT).repeatYoyo(100, 0).start(managerHero);
		Tween.to(game.Sprite_Hero9, SpriteTween.SWAY, duration).target(RandomPos2, RandomPos2)
				.ease(Sine.INOUT).repeatYoyo(100, 0).start(managerHero);

		// GAME MENU BUTTON TWEENS GO HERE!
		Tween.to(game.Sprite_Logo, SpriteTween.POSITION_Y, 0.6f).target(-1600)
				.ease(Linear.INOUT).start(game.managerButton);
		Tween.to(game.Sprite_HeroBox, SpriteTween.POSITION_X, 0.6f).target(-200)
				.ease(Linear.INOUT).start(game.managerButton);
		
		Tween.to(game.Sprite_MenuUI, SpriteTween.POSITION_Y, 0.3f).target(-1600)
		.ease(Linear.INOUT).start(game.managerButton);
		
		// Panel and banner rise from -1600 to 0 in 0.6 s; the heroes follow because render
		// re-anchors them to the panel's Y.
		Tween.to(game.Sprite_Menu_Char_Selection, SpriteTween.POSITION_Y, 0.6f).target(0)
		.ease(Linear.INOUT).start(game.managerButton);
		
		Tween.to(game.Sprite_Menu_Char_Selection_RewardBanner, SpriteTween.POSITION_Y, 0.6f).target(0)
		.ease(Linear.INOUT).start(game.managerButton);

		// The Home and Share sprites start after a 0.5 s delay, and the Elastic ease makes them
		// overshoot before they settle.
		Tween.to(game.Sprite_Btn_Home, SpriteTween.POSITION_X, 1.2f).delay(0.5f).target(-342)
				.ease(Elastic.INOUT).start(game.managerButton);
		Tween.to(game.Sprite_Btn_Share, SpriteTween.POSITION_X, 1.2f).delay(0.5f).target(890)
				.ease(Elastic.INOUT).start(game.managerButton);

		// Runs after the sprites exist; buyCharacter calls it again right after an unlock.
		checkUnlockedCharacters();
	}

	/**
	 * A Sprite's color multiplies its texture, so BLACK draws a locked hero as a silhouette and
	 * WHITE shows its real colors. Hero 1 has no lock flag and is never tinted here.
	 */
	private void checkUnlockedCharacters() {
		if (!game.CharacterUnlocked_2){
			game.Sprite_Hero2.setColor(Color.BLACK);
		}else{
			game.Sprite_Hero2.setColor(Color.WHITE);
		}

		if (!game.CharacterUnlocked_3){
			game.Sprite_Hero3.setColor(Color.BLACK);
		}else{
			game.Sprite_Hero3.setColor(Color.WHITE);
		}

		if (!game.CharacterUnlocked_4){
			game.Sprite_Hero4.setColor(Color.BLACK);
		}else{
			game.Sprite_Hero4.setColor(Color.WHITE);
		}

		if (!game.CharacterUnlocked_5){
			game.Sprite_Hero5.setColor(Color.BLACK);
		}else{
			game.Sprite_Hero5.setColor(Color.WHITE);
		}

		if (!game.CharacterUnlocked_6){
			game.Sprite_Hero6.setColor(Color.BLACK);
		}else{
			game.Sprite_Hero6.setColor(Color.WHITE);
		}

		if (!game.CharacterUnlocked_7){
			game.Sprite_Hero7.setColor(Color.BLACK);
		}else{
			game.Sprite_Hero7.setColor(Color.WHITE);
		}

		if (!game.CharacterUnlocked_8){
			game.Sprite_Hero8.setColor(Color.BLACK);
		}else{
			game.Sprite_Hero8.setColor(Color.WHITE);
		}

		if (!game.CharacterUnlocked_9){
			game.Sprite_Hero9.setColor(Color.BLACK);
		}else{
			game.Sprite_Hero9.setColor(Color.WHITE);
		}

	}

	@Override
	public void show() {

	}

	/**
	 * Input comes before updateMovement, so a Home tap's slide tween starts advancing in the same
	 * frame.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		float deltaTime = Gdx.graphics.getDeltaTime();
		
		checkInput(deltaTime);
		// setScreen does not end this method; the rest of this frame still updates and draws this
		// screen.
		if ((switchScreen)&&(game.Sprite_Menu_Char_Selection.getY()<=-1600)){
			game.setScreen(new MenuScreen(game));
		}

		updateMovement(deltaTime);

		stateTime += deltaTime;

		// Heroes are placed again after the tweens update, so they ride on the panel's tweened Y
		// each frame.
		game.Sprite_Hero1.setPosition(325 - game.Sprite_Hero1.getWidth() / 2,
				Rect_Hero1.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero2.setPosition(540 - game.Sprite_Hero2.getWidth() / 2,
				Rect_Hero2.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero3.setPosition(765 - game.Sprite_Hero3.getWidth() / 2,
				Rect_Hero3.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero4.setPosition(325 - game.Sprite_Hero4.getWidth() / 2,
				Rect_Hero4.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero5.setPosition(540 - game.Sprite_Hero5.getWidth() / 2,
				Rect_Hero5.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero6.setPosition(765 - game.Sprite_Hero6.getWidth() / 2,
				Rect_Hero6.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero7.setPosition(325 - game.Sprite_Hero7.getWidth() / 2,
				Rect_Hero7.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero8.setPosition(540 - game.Sprite_Hero8.getWidth() / 2,
				Rect_Hero8.y + game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Hero9.setPosition(765 - game.Sprite_Hero9.getWidth() / 2,
				Rect_Hero9.y + game.Sprite_Menu_Char_Selection.getY());

		// Draw order is layer order: each later draw covers the earlier ones.
		game.batch.setProjectionMatrix(game.camera.combined);
		game.batch.begin();
		
		// Each sky texture is drawn twice, at two scroll X values kept by game, lifted by the same
		// YCIRCLESPACER as the other background layers.
		game.batch.draw(game.TexBGNew, 0, game.YCIRCLESPACER);
		//BGSKY1####################################
		game.batch.draw(game.BackgroundSky33Tex, game.BgScrollX33_1, -game.YSKYSPACER + game.YCIRCLESPACER);
		game.batch.draw(game.BackgroundSky33Tex, game.BgScrollX33_2, -game.YSKYSPACER + game.YCIRCLESPACER);

		game.Sprite_Logo.draw(game.batch);
		
		//mountain background##############################
		game.batch.draw(game.BackgroundTex2, 0, game.YCIRCLESPACER);
		//trees layer#############################
		game.batch.draw(game.BackgroundTex3, 0, game.YCIRCLESPACER);
		//BGSKY2####################################
		game.batch.draw(game.BackgroundSky3Tex, game.BgScrollX3_1, -game.YSKYSPACER2 + game.YCIRCLESPACER);
		game.batch.draw(game.BackgroundSky3Tex, game.BgScrollX3_2, -game.YSKYSPACER2 + game.YCIRCLESPACER);

		game.Sprite_Trees.draw(game.batch);

		//Landing pool renderer
		if (game.LandingEffectPool.size > 0) {
			showLandingEffects(deltaTime);
		}
		game.Sprite_HeroBox.draw(game.batch);
		
		game.batch.draw(game.TexBGBlend, 0, game.YCIRCLESPACER);
		// Each wave sprite is moved and drawn twice, at two scroll offsets, so one sprite gives
		// two copies per frame.
		game.SpriteWave0.setX(game.BgScroll);
		game.SpriteWave0.draw(game.batch);
		game.SpriteWave0.setX(game.BgScroll2);
		game.SpriteWave0.draw(game.batch);
		game.SpriteWave1.setX(game.BgScrollX);
		game.SpriteWave1.draw(game.batch);
		game.SpriteWave1.setX(game.BgScrollX2);
		game.SpriteWave1.draw(game.batch);
		game.SpriteWave2.setX(game.BgScrollX2_1);
		game.SpriteWave2.draw(game.batch);
		game.SpriteWave2.setX(game.BgScrollX2_2);
		game.SpriteWave2.draw(game.batch);
		
		// The panel is drawn after the background and waves and before the heroes, so the heroes
		// sit on top of it.
		game.Sprite_Menu_Char_Selection.draw(game.batch);
		// The banner moves with the panel until its reward is taken; then its own slide-out runs.
		if (RewardIsAvailable)
			game.Sprite_Menu_Char_Selection_RewardBanner.setY(game.Sprite_Menu_Char_Selection.getY());
		game.Sprite_Menu_Char_Selection_RewardBanner.draw(game.batch);
		// The blend overlay follows the panel's Y, so it slides together with the panel.
		game.batch.draw(game.Tex_Blend_Efect, 0, game.Sprite_Menu_Char_Selection.getY());
		
		game.Sprite_Hero1.draw(game.batch);
		game.Sprite_Hero2.draw(game.batch);
		game.Sprite_Hero3.draw(game.batch);
		game.Sprite_Hero4.draw(game.batch);
		game.Sprite_Hero5.draw(game.batch);
		game.Sprite_Hero6.draw(game.batch);
		game.Sprite_Hero7.draw(game.batch);
		game.Sprite_Hero8.draw(game.batch);
		game.Sprite_Hero9.draw(game.batch);

		// The lock icon uses the box x minus 5 and the hero sprite's current y plus 123, so it
		// moves vertically with the panel.
		if (!game.CharacterUnlocked_2) {
			game.batch.draw(game.Tex_Unlock, Rect_Hero2.getX()-5, game.Sprite_Hero2.getY() + 123);
		}
		if (!game.CharacterUnlocked_3) {
			game.batch.draw(game.Tex_Unlock, Rect_Hero3.getX()-5, game.Sprite_Hero3.getY() + 123);
		}
		if (!game.CharacterUnlocked_4) {
			game.batch.draw(game.Tex_Unlock, Rect_Hero4.getX()-5, game.Sprite_Hero4.getY() + 123);
		}
		if (!game.CharacterUnlocked_5) {
			game.batch.draw(game.Tex_Unlock, Rect_Hero5.getX()-5, game.Sprite_Hero5.getY() + 123);
		}
		if (!game.CharacterUnlocked_6) {
			game.batch.draw(game.Tex_Unlock, Rect_Hero6.getX()-5, game.Sprite_Hero6.getY() + 123);
		}
		if (!game.CharacterUnlocked_7) {
			game.batch.draw(game.Tex_Unlock, Rect_Hero7.getX()-5, game.Sprite_Hero7.getY() + 123);
		}
		if (!game.CharacterUnlocked_8) {
			game.batch.draw(game.Tex_Unlock, Rect_Hero8.getX()-5, game.Sprite_Hero8.getY() + 123);
		}
		if (!game.CharacterUnlocked_9) {
			game.batch.draw(game.Tex_Unlock, Rect_Hero9.getX()-5, game.Sprite_Hero9.getY() + 123);
		}
		
		game.Sprite_MenuUI.draw(game.batch);

		// The text is measured only to use its height: y = 1360 + panel Y + height. With the panel
		// at 0 and 40-unit text, y = 1400.
		game.glyphLayout.setText(game.FontLevel, "" + game.coins);
		game.FontLevel.draw(game.batch, "" + game.coins, 540, 1360 + game.Sprite_Menu_Char_Selection.getY() + game.glyphLayout.height);
		
		// With looping true, getKeyFrame wraps stateTime, so the coin animation repeats forever.
		currentFrameCoins = game.CoinAnimation.getKeyFrame(stateTime, true);

		temp = new Sprite(currentFrameCoins);
		// scale adds to the current scale of 1, so the coin is drawn at twice size around its
		// centered origin.
		temp.scale(1f);
		temp.setPosition(465, 1371 + game.Sprite_Menu_Char_Selection.getY());
		temp.draw(game.batch);

		if (game.GiftBoxOpenEffectPool.size > 0) {
			showGiftboxopenEffects(deltaTime);
		}

		if (game.ConEffectPool.size > 0) {
			showConfetti(deltaTime);
		}
		
		// TEXBlend is drawn last, over everything else, effects included.
		game.batch.draw(game.TEXBlend, 0, 0);

		game.batch.end();
		
		// The flag is cleared before the attempt, so one tap saves and shares once, and a throw is
		// not retried every frame.
		if (shareScreenshot == true) {
			shareScreenshot = false;
			try {
				FileHandle fh = game.myRequestHandler.GetFileHandle();
				saveScreenshot(fh);
				game.myRequestHandler.showShare();
			} catch (Exception e) {
				Gdx.app.log("Exception", "e: " + e.toString());
			}
		}
		
		

		if (game.showDebug)
			showDebugOutlines();
	}


	/**
	 * Walks backward so removeIndex does not skip the next item. draw also advances each effect by
	 * deltaTime, and finished effects go back to their pool and leave the list.
	 */
	private void showLandingEffects(float deltaTime) {
		for (int i = game.LandingEffectPool.size - 1; i >= 0; i--) {
			PooledEffect effect = game.LandingEffectPool.get(i);
			effect.draw(game.batch, deltaTime);
			if (effect.isComplete()) {
				effect.free();
				game.LandingEffectPool.removeIndex(i);
			}
		}
	}

	private void showGiftboxopenEffects(float deltaTime) {
		for (int i = game.GiftBoxOpenEffectPool.size - 1; i >= 0; i--) {
			PooledEffect effect = game.GiftBoxOpenEffectPool.get(i);
			effect.draw(game.batch, deltaTime);
			if (effect.isComplete()) {
				effect.free();
				game.GiftBoxOpenEffectPool.removeIndex(i);
			}
		}
	}

	private void showConfetti(float deltaTime) {
		for (int i = game.ConEffectPool.size - 1; i >= 0; i--) {
			PooledEffect effect = game.ConEffectPool.get(i);
			effect.draw(game.batch, deltaTime);
			if (effect.isComplete()) {
				effect.free();
				game.ConEffectPool.removeIndex(i);
			}
		}
	}


	/**
	 * Runs once per frame after input: first the reward check, then the tweens, waves, timer and
	 * coin updates.
	 */
	private void updateMovement(float deltaTime) {
		// RewardedVideoListener
		if (game.RewardedVideoWasWatched()) {
			Gdx.app.log("THANK YOU!!!", "CUNTFACE");
			makeGiftBoxOpen();
			game.increaseCoins(40);
		}
		
		// Advancing managerButton here drives every slide tween started in the constructor and in
		// MenuTouchCheck.
		game.managerButton.update(deltaTime);
		
		managerHero.update(deltaTime);
		game.manager.update(deltaTime);

		game.updateWaveMovement(deltaTime);

		game.updateTimer(deltaTime);

		game.decreaseCoins();
		game.increaseCoins();
	}

	/**
	 * Clears GiftEffectPool but adds the new effect to GiftBoxOpenEffectPool, which is the list
	 * render draws.
	 */
	private void makeGiftBoxOpen() {
		Gdx.app.log("Special", "GIFT");
		game.GiftEffectPool.clear();
		PooledEffect effect = game.EffectPool_GiftBoxOpen.obtain();
		
		// Fixed world position (75, 965), independent of where the panel is.
		effect.setPosition(75, 840 + 125);
		
		game.GiftBoxOpenEffectPool.add(effect);
		game.Sound_win.play();

	}

	/**
	 * Draws magenta outlines of the tap boxes after the sprite batch has ended, since
	 * ShapeRenderer needs its own begin/end pair.
	 */
	private void showDebugOutlines() {
		game.shapeRenderer.setProjectionMatrix(game.camera.combined);
		game.shapeRenderer.setColor(Color.MAGENTA);
		game.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

		game.shapeRenderer.rect(game.Rect_Menu_Play.x, game.Rect_Menu_Play.y,
				game.Rect_Menu_Play.width, game.Rect_Menu_Play.height);
		game.shapeRenderer.rect(Rect_Menu_Home.getX(), Rect_Menu_Home.getY(),
				Rect_Menu_Home.getWidth(), Rect_Menu_Home.getHeight());
		game.shapeRenderer.rect(Rect_Menu_Share.getX(), Rect_Menu_Share.getY(),
				Rect_Menu_Share.getWidth(), Rect_Menu_Share.getHeight());

		game.shapeRenderer.rect(Rect_Hero1.getX(), Rect_Hero1.getY(),
				Rect_Hero1.getWidth(), Rect_Hero1.getHeight());
		game.shapeRenderer.rect(Rect_Hero2.getX(), Rect_Hero2.getY(),
				Rect_Hero2.getWidth(), Rect_Hero2.getHeight());
		game.shapeRenderer.rect(Rect_Hero3.getX(), Rect_Hero3.getY(),
				Rect_Hero3.getWidth(), Rect_Hero3.getHeight());
		game.shapeRenderer.rect(Rect_Hero4.getX(), Rect_Hero4.getY(),
				Rect_Hero4.getWidth(), Rect_Hero4.getHeight());
		game.shapeRenderer.rect(Rect_Hero5.getX(), Rect_Hero5.getY(),
				Rect_Hero5.getWidth(), Rect_Hero5.getHeight());
		game.shapeRenderer.rect(Rect_Hero6.getX(), Rect_Hero6.getY(),
				Rect_Hero6.getWidth(), Rect_Hero6.getHeight());
		game.shapeRenderer.rect(Rect_Hero7.getX(), Rect_Hero7.getY(),
				Rect_Hero7.getWidth(), Rect_Hero7.getHeight());
		game.shapeRenderer.rect(Rect_Hero8.getX(), Rect_Hero8.getY(),
				Rect_Hero8.getWidth(), Rect_Hero8.getHeight());
		game.shapeRenderer.rect(Rect_Hero9.getX(), Rect_Hero9.getY(),
				Rect_Hero9.getWidth(), Rect_Hero9.getHeight());

		game.shapeRenderer.end();
	}

	/**
	 * justTouched fires once per tap, so holding a finger down does not repeat actions. unproject
	 * turns screen pixels into the world units the boxes use.
	 */
	private void checkInput(float deltaTime) {
		if (Gdx.input.justTouched()) {
			game.viewport.unproject(game.touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));

			Gdx.app.log("Values", "x: " + game.touchPoint.x + " y: "
					+ game.touchPoint.y);

			MenuTouchCheck(deltaTime);
		}
	}

	/**
	 * Only the first box that contains the point acts, in this else-if order. The heroes are
	 * checked first, then Home (x 0 to 190), Share (x 900 to 1090) and last game's Play box.
	 */
	private void MenuTouchCheck(float deltaTime) {

		// Hero 1 has no lock flag, so it can always be selected.
		if (Rect_Hero1.contains(game.touchPoint.x, game.touchPoint.y)) {
			game.changeCharacter(1);
		} else if (Rect_Hero2.contains(game.touchPoint.x, game.touchPoint.y)) {
			if (!game.CharacterUnlocked_2) {
				buyCharacter(2);
			} else {
				game.changeCharacter(2);
			}
		} else if (Rect_Hero3.contains(game.touchPoint.x, game.touchPoint.y)) {
			if (!game.CharacterUnlocked_3) {
				buyCharacter(3);
			} else {
				game.changeCharacter(3);
			}
		} else if (Rect_Hero4.contains(game.touchPoint.x, game.touchPoint.y)) {
			if (!game.CharacterUnlocked_4) {
				buyCharacter(4);
			} else {
				game.changeCharacter(4);
			}
		} else if (Rect_Hero5.contains(game.touchPoint.x, game.touchPoint.y)) {
			if (!game.CharacterUnlocked_5) {
				buyCharacter(5);
			} else {
				game.changeCharacter(5);
			}
		} else if (Rect_Hero6.contains(game.touchPoint.x, game.touchPoint.y)) {
			if (!game.CharacterUnlocked_6) {
				buyCharacter(6);
			} else {
				game.changeCharacter(6);
			}
		} else if (Rect_Hero7.contains(game.touchPoint.x, game.touchPoint.y)) {
			if (!game.CharacterUnlocked_7) {
				buyCharacter(7);
			} else {
				game.changeCharacter(7);
			}
		} else if (Rect_Hero8.contains(game.touchPoint.x, game.touchPoint.y)) {
			if (!game.CharacterUnlocked_8) {
				buyCharacter(8);
			} else {
				game.changeCharacter(8);
			}
		} else if (Rect_Hero9.contains(game.touchPoint.x, game.touchPoint.y)) {
			if (!game.CharacterUnlocked_9) {
				buyCharacter(9);
			} else {
				game.changeCharacter(9);
			}
		} else if (Rect_Menu_Home.contains(game.touchPoint.x, game.touchPoint.y)) {
			if (game.SoundEnabled){
				game.Sound_button.play();
			}
			// The flag and the slide back to -1600 over 0.3 s work together: render waits for the
			// panel's Y before it switches.
			switchScreen = true;
			Tween.to(game.Sprite_Menu_Char_Selection, SpriteTween.POSITION_Y, 0.3f).target(-1600)
			.ease(Linear.INOUT).start(game.managerButton);
		} else if (Rect_Menu_Share.contains(game.touchPoint.x, game.touchPoint.y)) {
			Gdx.app.log("Characters", "share!");
			shareScreenshot = true;
		} else if (game.Rect_Menu_Play.contains(game.touchPoint.x, game.touchPoint.y)) {
			// The flag is cleared before the ad request, so later taps do nothing. The banner then
			// stops tracking the panel and slides out on its own tween.
			if (RewardIsAvailable){
				RewardIsAvailable = false;
				Tween.to(game.Sprite_Menu_Char_Selection_RewardBanner, SpriteTween.POSITION_Y, 0.3f).target(-1600)
				.ease(Linear.INOUT).start(game.managerButton);
				
				game.myRequestHandler.showRewardAd(true);
			}
			
			Gdx.app.log("UnityAds", "show!");
		}
	}

	/**
	 * Needs at least 100 coins; with 99 nothing happens and no feedback is given. With 150 the
	 * hero unlocks and game is asked to take 100. Re-tinting afterward turns the hero white in
	 * this same frame.
	 */
	private void buyCharacter(int buyCharacterNumber) {
		if (game.coins >= 100) {
			game.UnlockCharacter(buyCharacterNumber);
			
			game.myRequestHandler.trackEvent("characterUnlocked", ""+buyCharacterNumber);

			PooledEffect effect = game.EffectPool_Confetti.obtain();
			// Confetti starts at (0, 1920) in world units, not relative to the panel.
			effect.setPosition(0, 1920);
			game.ConEffectPool.add(effect);
			game.decreaseCoins(100);
			checkUnlockedCharacters();
			game.SoundUnlock.play();
			game.SoundJump.play();
		}
	}

	/**
	 * Logs and rethrows any capture or write error, so the caller's catch skips the share. The
	 * pixmap is freed either way.
	 */
	public static void saveScreenshot(FileHandle fh) {
		// Starts as null so the finally block disposes the pixmap only if the capture succeeded.
		Pixmap pixmap = null;
		try {

			// Captures the whole back buffer in pixels; passing true flips it into top-down row
			// order for the PNG.
			pixmap = getScreenshot(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);

			PixmapIO.writePNG(fh, pixmap);
		} catch (Exception e) {
			Gdx.app.log("Exception", "e: " + e.toString());
			throw e;
		} finally {
			if (pixmap != null)
				pixmap.dispose();
		}
	}

	/**
	 * OpenGL returns rows bottom-up, so row i of the copy takes source row h-i-1. With h = 3: row
	 * 0 gets row 2, row 1 stays, and row 2 gets row 0. Each RGBA pixel is 4 bytes.
	 */
	private static Pixmap getScreenshot(int x, int y, int w, int h, boolean yDown) {
		final Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(x, y, w, h);

		if (yDown) {
			// Flip the pixmap upside down
			ByteBuffer pixels = pixmap.getPixels();
			int numBytes = w * h * 4;
			byte[] lines = new byte[numBytes];
			int numBytesPerLine = w * 4;
			for (int i = 0; i < h; i++) {
				((Buffer) pixels).position((h - i - 1) * numBytesPerLine);
				pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
			}
			((Buffer) pixels).clear();
			pixels.put(lines);
		}

		return pixmap;
	}

	/**
	 * The viewport is updated first, then the camera used for the batch and debug projection is
	 * recomputed.
	 */
	@Override
	public void resize(int width, int height) {
		game.viewport.update(width, height);
		game.camera.update();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {

	}

}
