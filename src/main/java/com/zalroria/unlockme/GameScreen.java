/*
 * Runs one round of a one-button dodge game: a saw box slides between a left and a right pole
 * while the hero, fixed at x 540, jumps over it when the screen is tapped. Each frame, render
 * calls updateMovement to advance timers, the jump, the poles and the box and to test the saw
 * circle against the hero's head and body rectangles, then checkInput, then draws everything in
 * one batch pass. Each time the box reaches a pole the score rises, and that pole sinks and
 * springs back up at a new random x, sometimes carrying a coin. A hit calls GameOver once, which
 * sets hero.dead and switches render to a death branch that plays the knock-away or head splatter
 * before moving to DeathScreen or MenuScreen.
 */
package com.zalroria.unlockme;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class GameScreen implements Screen {

	final UnlockMeGame game;
	private float lastDelta = 0.1f, stateTime, BACKUP, TEMP_LASTDELTA = 0.35f;
	/**
	 * Left x of the saw box; it starts at -50, just off the left edge, and moves at BALLSPEED
	 * toward the pole given by BoxToLeft.
	 */
	private float BoxXPos = -50;
	private boolean BoxToLeft = false;

	private boolean fireCannon;
	/**
	 * Current x of each pole, which is also the box's turn point; with the right pole at 950 the
	 * first turn happens once the box passes 980.
	 */
	private float newPosValueLeft = 0, newPosValueRight = 950;
	private float BLENDY = 0;
	private float baseX, baseY;
	private float deltaDead = 0.1f;
	private boolean swichTexDead, RightIsDown;
	private int tmp = 1;
	private float CannonStatetime = 0, duration, elapsed;
	private boolean YESROTATE;
	/**
	 * Horizontal box speed in units per second; GameOver sets it to 0, and the death flash sets it
	 * back to 750.
	 */
	private float Flashing, BALLSPEED = 750;
	private float PhotoScoreDelay = 0;

	private boolean HeroDeadLeft, HeadShoot;

	/**
	 * Hit boxes tested against CircularSawCircle; updateMovement resets them every frame from the
	 * hero sprite, so the sizes given in the constructor never take part in a hit test.
	 */
	private final Rectangle PlayerRectangleHead,PlayerRectangleBody;
	public Circle PlayerLeftLegCircle, PlayerRightLegCircle, CircularSawCircle;
	private boolean collision;

	/**
	 * Only the y component is used: the hero's vertical position, resting at 585 + YCIRCLESPACER,
	 * which updateMovement copies into the hero sprite.
	 */
	Vector2 position;
	Vector2 velocity;

	/**
	 * Vertical position and speed of each pole; the x actually used for drawing comes from
	 * newPosValueLeft and newPosValueRight instead.
	 */
	Vector2 StopPolePositionLeft;
	Vector2 StopPoleVelocityLeft;

	Vector2 StopPolePositionRight;
	Vector2 StopPoleVelocityRight;

	/**
	 * newPole flags mark a pole that is sinking after the box hit it, and Rising flags mark one
	 * springing back up; firstShoot holds the box still until the left pole has risen for the
	 * first time.
	 */
	private boolean newPoleLeft, newPoleRight;
	private boolean RisingPoleLeft, RisingPoleRight, firstShoot, flash;

	/**
	 * tween is the upward part of a jump and fall the downward part; when both are false the hero
	 * is on the ground and a tap may start a new jump.
	 */
	private boolean jump, makeCoinDisapearLeft, makeCoinDisapearRight,
			fall, tween, movie, hasCoinRight, hasCoinLeft, slowmo;

	private float shakeTime, intensity;
	private boolean shakingDone;
	private TextureRegion currentFrameCoins, currentFrameFire,
			currentFrameDead, currentFrameDeadRain;
	/**
	 * Shrinking coin state: scale drops from 1 toward 0, and tempX and tempY keep the spot where
	 * the coin was last drawn on its pole.
	 */
	private float scaleFactor = 1, scaleFactorLeft = 1, tempX, tempY, tempXLeft,
			tempYLeft, time = 0;
	private boolean FlagIsShowing, XBALLTOLEFT;
	/**
	 * XBALL is the box x used while the hero is dead, copied from BoxXPos on every live frame so
	 * the knock-away starts where the hit happened.
	 */
	private float PITCHVALUE = 1, XBALL, HeroDeadXPos, jumpTimer;

	public Hero hero;
	private Sprite temp;

	private float BLENDX, BLENDERY;

	private float tempTimer,blinkTimer;

	private final TweenManager managerHero;
	private final TweenManager managerCannonBall;

	/**
	 * Endless idle sway: each run tweens the hero sprite's SWAY value to -5% of the first hero's
	 * height over 0.5 to 1 second, plays it back once with repeatYoyo, and names itself as the
	 * callback so the next run starts when that ends.
	 */
	private final TweenCallback HeroCallback = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			float duration = MathUtils.random() * 0.5f + 0.5f;
			float target = -0.05f * game.Sprite_Hero1.getHeight();
			Tween.to(game.Sprite_HeroBox, SpriteTween.SWAY, duration)
					.target(target, target).ease(Sine.INOUT)
					.repeatYoyo(1, 0).setCallback(HeroCallback).start(managerHero);
		}
	};

	/**
	 * Sets up a fresh round: clears leftover particle effects, zeroes the round's score and coins,
	 * places the poles and hero, and starts the hero sway and the menu slide-out.
	 */
	public GameScreen(final UnlockMeGame passed_game) {
		game = passed_game;

		// Keeps the vertical offset as it is at construction; every y below is shifted by
		// YCIRCLESPACER.
		BACKUP = game.YCIRCLESPACER;

		// Clears splatter and other effect lists left over from an earlier round, so render's
		// head-splatter check starts from an empty list.
		game.ConEffectPool.clear();
		game.BallEffectsPool.clear();
		game.SplatterHeadEffectPool.clear();

		stateTime = 0f;

		game.currentScore = 0;
		game.currentCoins = 0;
		game.newBest = false;

		PlayerRectangleHead = new Rectangle(game.Sprite_HeroBox.getX() + 60, game.Sprite_HeroBox.getY() + 70, 55, 60);
		PlayerRectangleBody = new Rectangle(game.Sprite_HeroBox.getX() + 60, game.Sprite_HeroBox.getY(), 55, 70);
		PlayerLeftLegCircle = new Circle();
		PlayerRightLegCircle = new Circle();
		CircularSawCircle = new Circle();
		PlayerLeftLegCircle.setPosition(game.Sprite_HeroBox.getX() + 35,
				game.Sprite_HeroBox.getY() + 5);
		PlayerLeftLegCircle.setRadius(5);
		PlayerRightLegCircle.setPosition(game.Sprite_HeroBox.getX() + 50,
				game.Sprite_HeroBox.getY() + 5);
		PlayerRightLegCircle.setRadius(5);
		CircularSawCircle.setPosition(
				game.Sprite_Box.getX() + game.Sprite_Box.getWidth() / 2,
				game.Sprite_Box.getY() + game.Sprite_Box.getWidth() / 2);
		CircularSawCircle.setRadius(game.Sprite_Box.getWidth() * 0.58f);

		// Slides the menu overlay down to y -1600 over 0.6 seconds; game.managerButton is advanced
		// in updateMovement.
		Tween.to(game.Sprite_MenuUI, SpriteTween.POSITION_Y, 0.6f).target(-1600)
				.ease(Linear.INOUT)
				.start(game.managerButton);

		position = new Vector2(540, 585 + game.YCIRCLESPACER);
		velocity = new Vector2();

		// The left pole starts 160 units low and rises at 800 per second, so after about 0.2
		// seconds it reaches 540 + YCIRCLESPACER, clears firstShoot and lets the box start moving.
		StopPolePositionLeft = new Vector2(-185, 380 + game.YCIRCLESPACER);
		StopPoleVelocityLeft = new Vector2();
		// The right pole starts already raised at 540 + YCIRCLESPACER, so the first pass of the
		// box only waits for the left pole.
		StopPolePositionRight = new Vector2(850, 540 + game.YCIRCLESPACER);
		StopPoleVelocityRight = new Vector2();
		StopPoleVelocityLeft.y = 800;
		RisingPoleLeft = true;
		firstShoot = true;

		hero = new Hero();

		// Replaces the shared hero sprite with one built from the chosen hero's region; the sway
		// callback reads game.Sprite_HeroBox each time it runs, so it animates this new sprite.
		game.Sprite_HeroBox = new Sprite(game.currentHero);
		game.Sprite_HeroBox.setPosition(540 - game.Sprite_HeroBox.getWidth() / 2,
				435 + game.YCIRCLESPACER);

		game.Sprite_HeroHit.setPosition(540 - game.Sprite_HeroBox.getWidth() / 2,
				435 + game.YCIRCLESPACER);

		managerHero = new TweenManager();
		// Schedules the first HeroCallback run; it fires on the first managerHero.update.
		Tween.call(HeroCallback).start(managerHero);

		managerCannonBall = new TweenManager();

	}

	@Override
	public void show() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The render argument is replaced by the frame time read again from Gdx.graphics,
		// quartered in slow motion; a 16 ms frame then advances everything by 4 ms.
		if (slowmo) {
			delta = Gdx.graphics.getDeltaTime() / 4;
		} else {
			delta = Gdx.graphics.getDeltaTime();
		}

		// State is advanced before input and drawing, so a tap this frame starts moving the hero
		// on the next frame.
		updateMovement(delta);
		checkInput();

		game.batch.setProjectionMatrix(game.camera.combined);
		game.batch.begin();

		// draw background
		game.batch.draw(game.BackgroundTex, 0, game.YCIRCLESPACER);

		game.batch.draw(game.BackgroundSky33Tex, game.BgScrollX33_1,
				-game.YSKYSPACER + game.YCIRCLESPACER);
		game.batch.draw(game.BackgroundSky33Tex, game.BgScrollX33_2,
				-game.YSKYSPACER + game.YCIRCLESPACER);

		game.batch.draw(game.BackgroundTex2, 0, game.YCIRCLESPACER);
		game.batch.draw(game.BackgroundTex3, 0, game.YCIRCLESPACER);

		game.batch.draw(game.BackgroundSky3Tex, game.BgScrollX3_1,
				-game.YSKYSPACER2 + game.YCIRCLESPACER);
		game.batch.draw(game.BackgroundSky3Tex, game.BgScrollX3_2,
				-game.YSKYSPACER2 + game.YCIRCLESPACER);

		game.Sprite_Trees.setPosition(0, 600 + game.YCIRCLESPACER);
		game.Sprite_Trees.draw(game.batch);

		// Draws the coin centred above the right pole (15 is half the frame width offset) and
		// remembers that spot, so the shrink animation can continue there after the pole sinks.
		if (hasCoinRight && !makeCoinDisapearRight) {
			currentFrameCoins = game.CoinAnimation.getKeyFrame(stateTime, true);
			game.batch.draw(currentFrameCoins,
					-15 + game.SpriteBoxStopRight.getX()
							+ (game.SpriteBoxStopRight.getWidth() / 2),
					game.SpriteBoxStopRight.getY()
							+ game.SpriteBoxStopRight.getHeight());
			tempX = -15 + game.SpriteBoxStopRight.getX()
					+ (game.SpriteBoxStopRight.getWidth() / 2);
			tempY = game.SpriteBoxStopRight.getY()
					+ game.SpriteBoxStopRight.getHeight();
			scaleFactor = 1;
		} else if (makeCoinDisapearRight) {
			// The coin shrinks by 2 scale units per second, so it vanishes in about 0.5 seconds;
			// it is drawn from the last animation frame captured.
			temp = new Sprite(currentFrameCoins);
			temp.setPosition(tempX, tempY);
			temp.setOriginCenter();
			scaleFactor -= delta * 2;
			temp.setScale(scaleFactor, scaleFactor);
			temp.draw(game.batch);
			if (scaleFactor < 0) {
				makeCoinDisapearRight = false;
			}
		}

		if (hasCoinLeft && !makeCoinDisapearLeft) {
			currentFrameCoins = game.CoinAnimation.getKeyFrame(stateTime, true);
			game.batch.draw(currentFrameCoins,
					-15 + game.SpriteBoxStopLeft.getX()
							+ (game.SpriteBoxStopLeft.getWidth() / 2),
					game.SpriteBoxStopLeft.getY()
							+ game.SpriteBoxStopLeft.getHeight());
			tempXLeft = -15 + game.SpriteBoxStopLeft.getX()
					+ (game.SpriteBoxStopLeft.getWidth() / 2);
			tempYLeft = game.SpriteBoxStopLeft.getY()
					+ game.SpriteBoxStopLeft.getHeight();
			scaleFactorLeft = 1;
		} else if (makeCoinDisapearLeft) {
			temp = new Sprite(currentFrameCoins);
			temp.setPosition(tempXLeft, tempYLeft);
			temp.setOriginCenter();
			scaleFactorLeft -= delta * 2;
			temp.setScale(scaleFactorLeft, scaleFactorLeft);
			temp.draw(game.batch);
			if (scaleFactorLeft < 0) {
				makeCoinDisapearLeft = false;
			}
		}

		if (!hero.dead) {

			// Dust, pole and cannonball trail effects are drawn only while the hero is alive.
			if (game.DustEffectPool.size > 0) {
				showDustEffects(delta);
			}

			// Plays the cannon flash once at the pole the box just left, flipped to face the way
			// the box now travels, until the animation finishes.
			if (fireCannon) {
				CannonStatetime += delta;
				currentFrameFire = game.FireAnimation.getKeyFrame(
						CannonStatetime, true);
				if (!BoxToLeft) {
					// Animation frames are shared TextureRegions and flip() toggles them, so the
					// current state is checked first to avoid undoing the flip on another frame.
					if (currentFrameFire.isFlipX()) {
						currentFrameFire.flip(true, false);
					}
					game.batch.draw(currentFrameFire,
							game.SpriteBoxStopLeft.getX() + 80,
							610 + game.YCIRCLESPACER);
				} else {
					if (!currentFrameFire.isFlipX()) {
						currentFrameFire.flip(true, false);
					}
					game.batch.draw(currentFrameFire,
							game.SpriteBoxStopRight.getX() - 50,
							610 + game.YCIRCLESPACER);
				}
				if (game.FireAnimation.isAnimationFinished(CannonStatetime)) {
					fireCannon = false;
				}
			}

			game.Sprite_Box.draw(game.batch);
			game.SpriteBoxStopLeft.draw(game.batch);
			game.SpriteBoxStopRight.draw(game.batch);

			// Above 586 + YCIRCLESPACER the hero is airborne and shows the jump region.
			if (game.Sprite_HeroBox.getY() >= 586 + game.YCIRCLESPACER) {
				game.Sprite_HeroBox.setRegion(game.currentHero_Jump);
			} else {	
				// On the ground, blinkTimer runs in a cycle of about one second; the blink region
				// shows during its first 0.125 seconds and the normal region after.
				blinkTimer += delta;
				
				if (blinkTimer<0.125) {
					SetBlinkTexture();
				}else{
					game.Sprite_HeroBox.setRegion(game.currentHero);
				}
				

				if (blinkTimer>1)
					blinkTimer=0; 
			}
			game.Sprite_HeroBox.draw(game.batch);


			// Copies the box position and direction each live frame so the death branch knows
			// where and which way the box was moving at the hit.
			XBALL = BoxXPos;
			XBALLTOLEFT = BoxToLeft;
			game.XBALLTOLEFT_TEMP = BoxToLeft;

		} else {
			// After death, each pole falls under 800 per second squared until it is below 380 +
			// YCIRCLESPACER; GameOver zeroed the pole speeds, so the fall starts from rest.
			if (game.SpriteBoxStopLeft.getY() > 380 + game.YCIRCLESPACER) {
				StopPoleVelocityLeft.add(0, -800 * delta);
				StopPolePositionLeft.add(0, (StopPoleVelocityLeft.y * delta));
				game.SpriteBoxStopLeft.draw(game.batch);
			} else {				
				// Once a pole is down, a head hit ends the round: DeathScreen if anything was
				// scored, MenuScreen otherwise; a body hit waits for the box to leave the screen
				// instead.
				if (HeadShoot && game.currentScore > 0) {
					game.setScreen(new DeathScreen(game));
				}else if (HeadShoot){
					game.setScreen(new MenuScreen(game));
				}
				
			}

			if (game.SpriteBoxStopRight.getY() > 380 + game.YCIRCLESPACER) {
				StopPoleVelocityRight.add(0, -800 * delta);
				StopPolePositionRight
						.add(0, (StopPoleVelocityRight.y * delta));
				game.SpriteBoxStopRight.draw(game.batch);
			} else {				
				if (HeadShoot && game.currentScore > 0) {
					game.setScreen(new DeathScreen(game));
				}else if (HeadShoot){
					game.setScreen(new MenuScreen(game));
				}
			}
			// Flips swichTexDead every 0.1 seconds while dead.
			deltaDead -= delta;
			if (deltaDead < 0) {
				deltaDead = 0.1f;
				swichTexDead = !swichTexDead;
			}

			if (HeroDeadLeft) {
				HeroDeadXPos -= 250 * delta;
			} else {
				HeroDeadXPos += 250 * delta;
			}

			// A head hit ends as soon as every head splatter effect has completed and been freed,
			// whichever of this and the pole check comes first.
			if (HeadShoot) {
				if (game.SplatterHeadEffectPool.size > 0 ) {
					showSplatterHeadEffects(delta);
				}else{
					game.setScreen(new DeathScreen(game));
				}
				
				if (game.SplatterEffectPool.size > 0) {
					showSplatterEffects(delta);

				}
				

			} else {
				// Body hit: the hero sprite rides with the box at twice BALLSPEED, mirrored to
				// face the direction of travel and pinned to the hero's last height.
				if (XBALLTOLEFT) {
					if (!game.Sprite_HeroHit.isFlipX()) {
						game.Sprite_HeroHit.flip(true, false);
					}
					XBALL -= BALLSPEED * delta * 2;
					game.Sprite_HeroHit.setPosition(XBALL
							- game.Sprite_HeroHit.getWidth() + 60,
							game.Sprite_HeroBox.getY());
					// Overrides the x that updateMovement gave the box this frame, so the box is
					// drawn with the knocked hero rather than at BoxXPos.
					game.Sprite_Box.setX(XBALL);
				} else {
					XBALL += BALLSPEED * delta * 2;
					if (game.Sprite_HeroHit.isFlipX()) {
						game.Sprite_HeroHit.flip(true, false);
					}
					game.Sprite_HeroHit.setPosition(XBALL,
							game.Sprite_HeroBox.getY());
					game.Sprite_Box.setX(XBALL);
				}

				// Once the box passes x -200 or 1200 the round ends; with BALLSPEED 750 it moves
				// 1500 units per second, so leaving from mid-screen takes well under a second.
				if (XBALL < -200 || XBALL > 1200) {
					if (game.currentScore > 0){
						game.setScreen(new DeathScreen(game));
					}else{
						game.setScreen(new MenuScreen(game));
					} 
					
				}

				// For the first 0.075 seconds after the hit, hero and box are tinted and BALLSPEED
				// stays 0, freezing the impact; then they turn white and the box starts moving.
				Flashing += delta;
				if (Flashing > 0.075f && !flash) {
					flash = true;
					Flashing = 0;
					BALLSPEED = 750;
				}

				if (!flash) {
					game.Sprite_HeroHit.setColor(0.93333334f, 0.20392157f, 0.4f, 1f);
					game.Sprite_Box.setColor(0.93333334f, 0.20392157f, 0.4f, 1f);
				} else {
					game.Sprite_HeroHit.setColor(Color.WHITE);
					game.Sprite_Box.setColor(Color.WHITE);
				}
				game.Sprite_HeroHit.draw(game.batch);
				game.Sprite_Box.draw(game.batch);
			}
			// Cleared every dead frame, so trail effects that updateMovement keeps adding are
			// never drawn after death.
			game.DustEffectPool.clear();
			// stateTime was reset in GameOver, so the death animation plays once from its start,
			// then stops being drawn.
			currentFrameDead = game.DeadAnimation.getKeyFrame(stateTime, false);
			if (!game.DeadAnimation.isAnimationFinished(stateTime)) {
				game.batch.draw(currentFrameDead,
						game.Sprite_HeroBox.getX() - 70,
						500 + game.YCIRCLESPACER);
			}
		}

		if (game.LandingEffectPool.size > 0) {
			showLandingEffects(delta);
		}

		// Foreground overlays, scrolling waves and the sliding menu are drawn over the play field
		// in every state.
		game.batch.draw(game.TexBGBlend, 0, game.YCIRCLESPACER);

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

		game.Sprite_MenuUI.draw(game.batch);

		if (game.ConEffectPool.size > 0) {
		}

		// The score is measured first so it can be centred on x 540.
		game.glyphLayout
				.setText(game.FontLevel, game.currentScore + "");
		game.FontLevel.draw(game.batch, game.currentScore + "",
				540 - game.glyphLayout.width / 2, 460
						+ game.glyphLayout.height);

		game.batch.draw(game.TEXBlend, BLENDX, BLENDY);

		game.batch.end();

		// Debug shapes need their own ShapeRenderer pass, so they are drawn after the batch ends.
		if (game.showDebug) {
			showDebugOutlines();
		}
	}

	/**
	 * Ends the round exactly once: updateMovement calls it only while hero.dead is false, and it
	 * sets hero.dead at the end, which switches render to the death branch.
	 */
	private void GameOver() {

		// Stops both poles so that render's death branch drops them from rest.
		StopPoleVelocityLeft.set(0, 0);
		StopPoleVelocityRight.set(0, 0);

		if (BoxToLeft) {
			HeroDeadLeft = true;
		}
		Gdx.app.log("GAMEOVER!!!", "dead");
		// HeroDeadXPos starts at the hero's x and is moved 250 units per second toward the box's
		// direction by render.
		HeroDeadXPos = game.Sprite_HeroBox.getX();
		checkForNewBestscore();

		// The death count is sent before it is incremented, so the first death reports 0.
		game.myRequestHandler.trackEvent("score", game.currentScore + "");
		game.myRequestHandler.trackEvent("deaths", game.bodycount + "");
		game.bodycount++;
		
		Gdx.app.log("GAMEOVER!!!"," game.coins: "+ game.coins);
		
		// Coins picked up this round are added to the lasting total only here, at death.
		game.coins += game.currentCoins;
		Gdx.app.log("GAMEOVER!!!"," game.coins: "+ game.coins);

		if (HeadShoot) {
			game.PlayerDeath = game.PLAYERDEATH_HEAD;
			makeSplatterEffect();
		} else {
			game.PlayerDeath = game.PLAYERDEATH_LEFT;
		}

		// Freezes the box for the hit flash; render restores 750 after 0.075 seconds.
		BALLSPEED = 0;
		game.SoundJump.stop();
		game.Sound_pain.play();
		stateTime = 0f;
		hero.dead = true;

	}

	/**
	 * Records the round score as the best score only when it is strictly higher, so a tie does not
	 * set newBest.
	 */
	private void checkForNewBestscore() {
		if (game.currentScore > game.score) {
			game.newBest = true;
			game.score = game.currentScore;
		}
	}

	/**
	 * Draws each splatter effect and returns finished ones to their pool; walking from the end
	 * keeps indices valid when removeIndex shifts later items down.
	 */
	private void showSplatterEffects(float delta) {

		for (int i = game.SplatterEffectPool.size - 1; i >= 0; i--) {
			ParticleEffectPool.PooledEffect effect = game.SplatterEffectPool
					.get(i);
			effect.draw(game.batch, delta);
			if (effect.isComplete()) {
				effect.free();
				game.SplatterEffectPool.removeIndex(i);
			}
		}
	}

	/**
	 * Same draw-and-free loop for landing effects; render calls it in every state.
	 */
	private void showLandingEffects(float delta) {

		for (int i = game.LandingEffectPool.size - 1; i >= 0; i--) {
			ParticleEffectPool.PooledEffect effect = game.LandingEffectPool
					.get(i);
			effect.draw(game.batch, delta);
			if (effect.isComplete()) {
				effect.free();
				game.LandingEffectPool.removeIndex(i);
			}
		}
	}

	/**
	 * Same loop for head splatter; render treats this list becoming empty as the end of a head-hit
	 * round.
	 */
	private void showSplatterHeadEffects(float delta) {

		for (int i = game.SplatterHeadEffectPool.size - 1; i >= 0; i--) {
			ParticleEffectPool.PooledEffect effect = game.SplatterHeadEffectPool
					.get(i);
			effect.draw(game.batch, delta);
			if (effect.isComplete()) {
				effect.free();
				game.SplatterHeadEffectPool.removeIndex(i);
			}
		}
	}

	/**
	 * Same draw-and-free loop for photo effects.
	 */
	private void showPhotoEffects(float delta) {

		for (int i = game.PhotoEffectPool.size - 1; i >= 0; i--) {
			ParticleEffectPool.PooledEffect effect = game.PhotoEffectPool.get(i);
			effect.draw(game.batch, delta);
			if (effect.isComplete()) {
				effect.free();
				game.PhotoEffectPool.removeIndex(i);
			}
		}
	}

	/**
	 * Same loop for dust, pole and cannonball trail effects, all of which share the dust list.
	 */
	private void showDustEffects(float delta) {
		for (int i = game.DustEffectPool.size - 1; i >= 0; i--) {
			ParticleEffectPool.PooledEffect effect = game.DustEffectPool.get(i);
			effect.draw(game.batch, delta);
			if (effect.isComplete()) {
				effect.free();
				game.DustEffectPool.removeIndex(i);
			}
		}
	}

	/**
	 * Same draw-and-free loop for the con effect list.
	 */
	private void showConEffects(float delta) {

		for (int i = game.ConEffectPool.size - 1; i >= 0; i--) {
			ParticleEffectPool.PooledEffect effect = game.ConEffectPool.get(i);
			effect.draw(game.batch, delta);
			if (effect.isComplete()) {
				effect.free();
				game.ConEffectPool.removeIndex(i);
			}
		}
	}

	/**
	 * Outlines the collision shapes, the centre line at x 540, the pole turn points at y 295 and
	 * the menu button rectangles in magenta.
	 */
	private void showDebugOutlines() {

		game.shapeRenderer.setProjectionMatrix(game.camera.combined);
		game.shapeRenderer.setColor(Color.MAGENTA);
		game.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

		// ball splitter line
		game.shapeRenderer.line(540, 0f, 540, 1920f);

		// collision
		game.shapeRenderer.circle(CircularSawCircle.x, CircularSawCircle.y,
				CircularSawCircle.radius);
		game.shapeRenderer.circle(PlayerLeftLegCircle.x,
				PlayerLeftLegCircle.y, PlayerLeftLegCircle.radius);
		game.shapeRenderer.circle(PlayerRightLegCircle.x,
				PlayerLeftLegCircle.y, PlayerLeftLegCircle.radius);
		game.shapeRenderer.rect(newPosValueRight, 295, 5, 5);
		game.shapeRenderer.rect(game.SpriteBoxStopRight.getX(), 295, 5, 5);
		game.shapeRenderer.rect(newPosValueLeft, 295, 5, 5);
		game.shapeRenderer.rect(game.SpriteBoxStopLeft.getX(), 295, 5, 5);

		game.shapeRenderer.rect(PlayerRectangleHead.getX(),
				PlayerRectangleHead.getY(), PlayerRectangleHead.width,
				PlayerRectangleHead.height);
		
		game.shapeRenderer.rect(PlayerRectangleBody.getX(),
				PlayerRectangleBody.getY(), PlayerRectangleBody.width,
				PlayerRectangleBody.height);

		// gui

		game.shapeRenderer.rect(game.Rect_Menu_Play.x, game.Rect_Menu_Play.y,
				game.Rect_Menu_Play.width, game.Rect_Menu_Play.height);

		game.shapeRenderer.rect(game.Rect_Menu_Gift.x, game.Rect_Menu_Gift.y,
				game.Rect_Menu_Gift.width, game.Rect_Menu_Gift.height);

		game.shapeRenderer.rect(game.Rect_Menu_Banner_Button.x,
				game.Rect_Menu_Banner_Button.y,
				game.Rect_Menu_Banner_Button.width,
				game.Rect_Menu_Banner_Button.height);

		game.shapeRenderer.end();
	}

	/**
	 * C jumps straight back to the menu; a tap anywhere starts a jump, but only when the hero is
	 * alive and standing on the ground.
	 */
	private void checkInput() {

		if (Gdx.input.isKeyJustPressed(Keys.C)) {
			game.setScreen(new MenuScreen(game));
		} else if (Gdx.input.isKeyJustPressed(Keys.V)) {
		}

		// Mouse/Touch
		if (Gdx.input.justTouched()) {
			// Converts the touch from screen pixels into world coordinates through the viewport,
			// writing into the shared touchPoint.
			game.viewport.unproject(game.touchPoint.set(Gdx.input.getX(),
							Gdx.input.getY(), 0));

			Gdx.app.log("Values", "x: " + game.touchPoint.x + " y: "
					+ game.touchPoint.y);

			if (!tween && !fall && !hero.dead) {
				tween = true;
			}
			
		}

	}

	/**
	 * Puts a burst at the pole the box is about to leave: BoxToLeft still holds the old direction
	 * when this is called, and the right-side burst is flipped.
	 */
	private void makePoleEffect() {

		ParticleEffectPool.PooledEffect effect = game.EffectPool_Pole.obtain();
		if (BoxToLeft) {
			effect.setPosition(newPosValueLeft, 580);
		} else {
			effect.setPosition(newPosValueRight, 580);
			effect.flipY();
		}
		game.DustEffectPool.add(effect);
	}

	/**
	 * Landing dust appears at x 510, just left of the hero's centre, at the hero's current height.
	 */
	private void makeDustEffect() {

		ParticleEffectPool.PooledEffect effect = game.EffectPool_Dust.obtain();
		effect.setPosition(510, game.Sprite_HeroBox.getY());

		game.DustEffectPool.add(effect);
	}

	/**
	 * Places a landing effect at a fixed spot near the lower left, raised by YCIRCLESPACER.
	 */
	private void makeLandingEffect() {

		ParticleEffectPool.PooledEffect effect = game.EffectPool_Landing
				.obtain();
		effect.setPosition(100,
				game.YCIRCLESPACER + 100);

		game.LandingEffectPool.add(effect);
	}

	/**
	 * Adds a general splatter and a hero-specific head splatter at the hero's head height; a
	 * selectedHero outside 1 to 9 keeps the first hero's effect.
	 */
	private void makeSplatterEffect() {

		ParticleEffectPool.PooledEffect effect = game.EffectPool_Splatter
				.obtain();
		effect.setPosition(540, game.YCIRCLESPACER + 640);

		game.SplatterEffectPool.add(effect);

		effect = game.EffectPool_SplatterHead1.obtain();
		if (game.selectedHero == 1) {
			effect = game.EffectPool_SplatterHead1.obtain();
		} else if (game.selectedHero == 2) {
			effect = game.EffectPool_SplatterHead2.obtain();
		} else if (game.selectedHero == 3) {
			effect = game.EffectPool_SplatterHead3.obtain();
		} else if (game.selectedHero == 4) {
			effect = game.EffectPool_SplatterHead4.obtain();
		} else if (game.selectedHero == 5) {
			effect = game.EffectPool_SplatterHead5.obtain();
		} else if (game.selectedHero == 6) {
			effect = game.EffectPool_SplatterHead6.obtain();
		}else if (game.selectedHero == 7) {
			effect = game.EffectPool_SplatterHead7.obtain();
		} else if (game.selectedHero == 8) {
			effect = game.EffectPool_SplatterHead8.obtain();
		} else if (game.selectedHero == 9) {
			effect = game.EffectPool_SplatterHead9.obtain();
		}

		effect.setPosition(540, game.YCIRCLESPACER + 640);
		
		game.SplatterHeadEffectPool.add(effect);

	}

	/**
	 * Advances one frame of game logic: shared timers and waves, sprite and hit-box positions, the
	 * hit test, the jump, both poles and the box, in that order.
	 */
	private void updateMovement(float delta) {

		game.manager.update(delta);
		game.updateWaveMovement(delta);
		game.updateTimer(delta);

		game.decreaseCoins();
		game.increaseCoins();
		
			
		stateTime += delta;

		// Pole sprites follow the pole state here, so pole movement made later in this call shows
		// up on the next frame.
		game.SpriteBoxStopLeft.setX(newPosValueLeft);
		game.SpriteBoxStopLeft.setY(StopPolePositionLeft.y);

		game.SpriteBoxStopRight.setX(newPosValueRight);
		game.SpriteBoxStopRight.setY(StopPolePositionRight.y);

		// make cannonball here
		ParticleEffectPool.PooledEffect effect = game.EffectPool_Cannonball
				.obtain();
		// A fresh cannonball trail particle is added at the box every frame, giving a continuous
		// trail.
		effect.setPosition(BoxXPos + 25, 645 + game.YCIRCLESPACER);
		game.DustEffectPool.add(effect);

		game.Sprite_Box.setPosition(BoxXPos, 620 + game.YCIRCLESPACER
				+ BLENDERY);

		// The hero sprite takes position.y here, before the jump code below changes it, so the
		// jump and landing checks read the height from one frame earlier.
		game.Sprite_HeroBox.setPosition(
				540 - game.Sprite_HeroBox.getWidth() / 2, position.y);

		PlayerLeftLegCircle.setPosition(game.Sprite_HeroBox.getX() + 35,
				game.Sprite_HeroBox.getY() + 5);
		PlayerRightLegCircle.setPosition(game.Sprite_HeroBox.getX() + 50,
				game.Sprite_HeroBox.getY() + 5);

		CircularSawCircle.setPosition(
				game.Sprite_Box.getX() + game.Sprite_Box.getWidth() / 2,
				game.Sprite_Box.getY() + game.Sprite_Box.getWidth() / 2);
		// Head sits 60 units above the feet and the body covers the lower 60, both 40 wide and
		// starting 45 units right of the sprite's left edge.
		PlayerRectangleHead
				.set(game.Sprite_HeroBox.getX() + 45, game.Sprite_HeroBox.getY() + 60, 40, 60);
		PlayerRectangleBody
		.set(game.Sprite_HeroBox.getX() + 45, game.Sprite_HeroBox.getY(), 40, 60);

		if (!hero.dead) {

			// The head is tested first, so a hit touching both head and body counts as a head
			// shot; the !hero.dead guard then stops the body test from calling GameOver a second
			// time.
			collision = Intersector.overlaps(CircularSawCircle,
					PlayerRectangleHead);
			if (collision && !hero.dead) {
				HeadShoot = true;
				GameOver();
			}
			collision = Intersector.overlaps(CircularSawCircle,
					PlayerRectangleBody);
			if (collision && !hero.dead) {
				GameOver();
			}

		}

		// Tween managers advance every frame, alive or dead.
		game.managerButton.update(delta);

		managerHero.update(delta);

		managerCannonBall.update(delta);

		if (!hero.dead) {
			if (tween) {

				time += delta;

				// Rise at a steady 2000 units per second until the sprite is more than 80 units
				// above its rest height, which takes about 0.04 seconds.
				velocity.y = 2000;
				position.add(0, (velocity.y * delta));
				if (game.Sprite_HeroBox.getY() > 665 + game.YCIRCLESPACER) {

					velocity.y = -200;
					tween = false;
					fall = true;

					// Jump pitch is 0.97 plus 0 to 0.12 in steps of 0.01, so it varies between
					// 0.97 and 1.09; slow motion uses a fixed lower pitch of 0.75.
					PITCHVALUE = 0.97f + game.rnd.nextInt(13) / 100f; // pitch

					if (slowmo)
						game.SoundJump.play(1, 0.75f, 0);
					else {
						game.SoundJump.play(1, PITCHVALUE, 0);
					}
				}

			} else if (fall) {
				// Falls from -200 under 2000 per second squared; the 80 units back down take about
				// 0.2 seconds, since 200t + 1000t² = 80 gives t = 0.2.
				velocity.add(0, -2000 * delta);
				position.add(0, (velocity.y * delta));

				time += delta;
				// Snaps back to the exact rest height so repeated jumps never drift, then ends the
				// fall and allows the next tap.
				if (game.Sprite_HeroBox.getY() < 586 + game.YCIRCLESPACER) {
					velocity.y = 0;
					position.y = 585 + game.YCIRCLESPACER;
					fall = false;
					makeDustEffect();

					Gdx.app.log("TIME!!!", "time: " + time);

					time = 0;

					game.SndBoxDust.play();

				}
			}
		}

		// left spear
		if (!hero.dead) {
			// A hit pole sinks under 1200 per second squared from rest, about 0.5 seconds for 160
			// units, then turns around.
			if (newPoleLeft) {
				StopPoleVelocityLeft.add(0, -1200 * delta);
				StopPolePositionLeft.add(0, (StopPoleVelocityLeft.y * delta));
				if (game.SpriteBoxStopLeft.getY() < 380 + game.YCIRCLESPACER) {
					newPoleLeft = false;
					RisingPoleLeft = true;
					// It springs back up at a steady 1600 per second, about 0.1 seconds for the
					// 160 units.
					StopPoleVelocityLeft.y = 1600;
					hasCoinLeft = hasCoin();
					// The new left x is 1 to 301 in steps of 10, chosen while the pole is hidden.
					newPosValueLeft = (game.rnd.nextInt(31) * 10) + 1;
				}
			} else if (RisingPoleLeft) {
				// A rising pole is clamped at 540 + YCIRCLESPACER; the first time the left pole
				// arrives there, firstShoot clears and the box starts moving.
				StopPolePositionLeft.add(0, (StopPoleVelocityLeft.y * delta));
				if (game.SpriteBoxStopLeft.getY() > 540 + game.YCIRCLESPACER) {
					RisingPoleLeft = false;
					if (firstShoot) {
						game.SndBoxSaw.play();
						firstShoot = false;
					}
					StopPolePositionLeft.y = 540 + game.YCIRCLESPACER;
				}
			}

			// right spear
			if (newPoleRight) {

				StopPoleVelocityRight.add(0, -1200 * delta);
				StopPolePositionRight
						.add(0, (StopPoleVelocityRight.y * delta));
				if (game.SpriteBoxStopRight.getY() < 380 + game.YCIRCLESPACER) {
					newPoleRight = false;
					RisingPoleRight = true;
					StopPoleVelocityRight.y = 1600;
					hasCoinRight = hasCoin();
					// The new right x is 670 to 940 in steps of 10, so the two poles never
					// overlap.
					newPosValueRight = (game.rnd.nextInt(28) * 10) + 670;
				}
			} else if (RisingPoleRight) {
				StopPolePositionRight
						.add(0, (StopPoleVelocityRight.y * delta));
				if (game.SpriteBoxStopRight.getY() > 540 + game.YCIRCLESPACER) {
					RisingPoleRight = false;
					StopPolePositionRight.y = 540 + game.YCIRCLESPACER;
				}
			}

		}

		// The box moves only after the first rise, turning at each pole; a pass scores even if the
		// hero dies during the same frame, as long as hero.dead was still false.
		if (!firstShoot) {
			if (BoxToLeft) {
				BoxXPos -= BALLSPEED * delta;
				// Reaching the left pole reverses the box, starts that pole sinking and fires the
				// cannon flash; a coin on that pole is collected and starts to shrink.
				if (BoxXPos < newPosValueLeft) {
					makePoleEffect();
					BoxToLeft = false;
					StopPoleVelocityLeft.y = 0;
					newPoleLeft = true;
					fireCannon = true;
					CannonStatetime = 0;
					if (!hero.dead) {

						if (hasCoinLeft) {
							makeCoinDisapearLeft = true;
							game.currentCoins++;
							game.Sound_hit.play();

						}
						game.SndBoxSaw.play();
						game.currentScore++;

					}

				}
			} else {
				BoxXPos += BALLSPEED * delta;
				// The right turn point is 30 units past the pole's x, so the box travels further
				// before it reverses there than at the left pole.
				if (BoxXPos > newPosValueRight + 30) {
					makePoleEffect();
					BoxToLeft = true;
					StopPoleVelocityRight.y = 0;
					newPoleRight = true;
					fireCannon = true;
					CannonStatetime = 0;
					if (!hero.dead) {

						if (hasCoinRight) {
							makeCoinDisapearRight = true;
							game.currentCoins++;
							game.Sound_hit.play();
						}
						game.SndBoxSaw.play();
						game.currentScore++;

					}
				}
			}
		}
	}

	/**
	 * Shows the blink region that matches selectedHero; for any other value the sprite's region is
	 * left as it was.
	 */
	private void SetBlinkTexture() {
		if (game.selectedHero==1) {
			game.Sprite_HeroBox.setRegion(game.Tex_Hero1_Blink);
		}
		else if (game.selectedHero==2) {
			game.Sprite_HeroBox.setRegion(game.Tex_Hero2_Blink);
		}
		else if (game.selectedHero==3) {
			game.Sprite_HeroBox.setRegion(game.Tex_Hero3_Blink);
		}
		else if (game.selectedHero==4) {
			game.Sprite_HeroBox.setRegion(game.Tex_Hero4_Blink);
		}
		else if (game.selectedHero==5) {
			game.Sprite_HeroBox.setRegion(game.Tex_Hero5_Blink);
		}
		else if (game.selectedHero==6) {
			game.Sprite_HeroBox.setRegion(game.Tex_Hero6_Blink);
		}
		else if (game.selectedHero==7) {
			game.Sprite_HeroBox.setRegion(game.Tex_Hero7_Blink);
		}
		else if (game.selectedHero==8) {
			game.Sprite_HeroBox.setRegion(game.Tex_Hero8_Blink);
		}
		else if (game.selectedHero==9) {
			game.Sprite_HeroBox.setRegion(game.Tex_Hero9_Blink);
		}
	}

	/**
	 * A new pole gets a coin only from score 5 on, only while neither pole holds one, and then
	 * with a 3 in 10 chance (nextInt(10) returns 0, 1 or 2).
	 */
	private boolean hasCoin() {

		if (game.currentScore >= 5 && !hasCoinLeft && !hasCoinRight
				&& game.rnd.nextInt(10) <= 2) {

			return true;
		}
		return false;
	}

	/**
	 * Lets the viewport recompute the world size for the new window size, then refreshes the
	 * camera matrices that render uses.
	 */
	@Override
	public void resize(int width, int height) {
		game.viewport.update(width, height);
		game.camera.update();
	}

	/**
	 * Stores the sound setting and best score in the tempPrefs preferences and flushes them, so
	 * they are written out when the app is paused.
	 */
	@Override
	public void pause() {
		Gdx.app.log("GameScreen Pause Prefs", "pause:");

		// save sound setting and best score
		game.prefs = Gdx.app.getPreferences("tempPrefs");
		game.prefs.putBoolean("sound", game.SoundEnabled);

		game.prefs.putInteger("score", game.score);

		game.prefs.flush();
	}

	/**
	 * Reads back the stored sound setting and score, defaulting to true and 0, and only logs them;
	 * the game's fields are not changed.
	 */
	@Override
	public void resume() {
		game.prefs = Gdx.app.getPreferences("tempPrefs");
		Boolean snd = game.prefs.getBoolean("sound", true);

		Integer SCORE = game.prefs.getInteger("score", 0);

		Gdx.app.log("Prefs", "Sound:" + snd);
		Gdx.app.log("Prefs", "Score:" + SCORE);

	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
	}

}
