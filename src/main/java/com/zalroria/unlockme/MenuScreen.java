/*
 * Shows the main menu and routes the player from it to the game, the character screen, the timed
 * gift or the rate dialog. The constructor slides the logo, hero, menu UI and buttons into place
 * with tweens on the shared `game.managerButton`, starts a sleep particle effect above the hero,
 * and may bring in the rate dialog or an interstitial ad. Each `render` advances tweens, waves and
 * coin counters, reads keys and touches, moves a box back and forth, and draws the layers back to
 * front. The gift corner's state is chosen by which effect list on `game` is non-empty. Most state
 * lives on `game` and is shared with other screens.
 */
package com.zalroria.unlockme;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;

public class MenuScreen implements Screen {
    /**
     * Runs from 0 to a little past 2 seconds and then restarts; the hero shows the blink region
     * only during the first 0.125 s of each cycle.
     */
    private float blinkTimer;
    /**
     * The box starts off to the right at 1400 and moves left to the turn point -150. After that
     * first pass it turns at 1500 on the right and -300 on the left.
     */
    private float BoxXPos = 1400,
            newPosValue = -150;
    /**
     * True while the box moves left; `render` flips it and swaps the turn point whenever `BoxXPos`
     * passes `newPosValue`.
     */
    private boolean BoxToLeft = true;
    final UnlockMeGame game;
    Animation walkAnimation;
    float stateTime;

    /**
     * Hit areas in world coordinates, tested against the unprojected `game.touchPoint`.
     */
    private final Rectangle Rect_RateDialog_Yes;
    private final Rectangle Rect_RateDialog_No;
    /**
     * Set in the constructor only when `game.ShowRateDialog` is true. `render` clears it once the
     * dialog sprite has slid up to y 2200.
     */
    private boolean RateDialogIsShown;
    private final Sprite Sprite_RateDialog;
    /**
     * Set by the C key in `checkInput` and consumed in the same frame's `render`.
     */
    private boolean showScreenshot;

    public MenuScreen(final UnlockMeGame passed_game) {

        game = passed_game;
        // Empties the shared ball effect list when the menu is entered; this screen never draws
        // that list.
        game.BallEffectsPool.clear();
        stateTime = 0f;

        // The logo starts 800 units below the view and rises to y 0 in 0.6 s.
        game.Sprite_Logo.setPosition(0, -800f);

        Tween.to(game.Sprite_Logo, SpriteTween.POSITION_Y, .6f).target(0)
                .ease(Linear.INOUT).start(game.managerButton);

        // The hero box starts off screen at x -200. The tween target 540 minus half its width
        // centres it on x 540, the same centre line drawn by `showDebugOutlines`.
        game.Sprite_HeroBox.setPosition(-200, 590f + game.YCIRCLESPACER);

        Tween.to(game.Sprite_HeroBox, SpriteTween.POSITION_X, .6f)
                .target(540f - (game.Sprite_HeroBox.getWidth() / 2))
                .ease(Linear.INOUT).start(game.managerButton);

        // The menu UI's y is reused as an offset for the gift box and timer. The gift sparkle is
        // drawn only once this tween has brought it exactly to 0.
        Tween.to(game.Sprite_MenuUI, SpriteTween.POSITION_Y, .6f).target(0)
                .ease(Linear.INOUT).start(game.managerButton);


        // Two 140 by 140 buttons on one row, with "no" on the left at x 350 and "yes" on the right
        // at x 590.
        Rect_RateDialog_Yes = new Rectangle(590, 655, 140, 140);
        Rect_RateDialog_No = new Rectangle(350, 655, 140, 140);

        Sprite_RateDialog = new Sprite(game.Tex_Rate);
        // The dialog is parked at y 2000, above the view and centred on x 540, until a tween
        // brings it down.
        Sprite_RateDialog.setPosition(540f - (Sprite_RateDialog.getWidth() / 2), 2000f);

        // Without this flag the dialog stays parked and `RateDialogIsShown` stays false, so
        // touches go to the menu buttons.
        if (game.ShowRateDialog) {
            RateDialogIsShown = true;
            Tween.to(Sprite_RateDialog, SpriteTween.POSITION_Y, .6f).target(650)
                    .ease(Linear.INOUT).start(game.managerButton);
        }

        // The buttons use an elastic ease with staggered delays of 0.3 s and 0.5 s, so they settle
        // after the 0.6 s slides above.
        Tween.to(game.Sprite_Menu_Btn, SpriteTween.POSITION_X, 1.2f).delay(.3f)
                .target(400)
                .ease(Elastic.INOUT).start(game.managerButton);

        Tween.to(game.SpriteMenu_Btn_Sound, SpriteTween.POSITION_X, 1.2f).delay(.5f)
                .target(-342f)
                .ease(Elastic.INOUT).start(game.managerButton);

        Tween.to(game.SpriteMenu_Btn_Character, SpriteTween.POSITION_X, 1.2f).delay(.5f)
                .target(890f)
                .ease(Elastic.INOUT).start(game.managerButton);

        // After the list is emptied, exactly one sleep effect is placed 140 units above the hero
        // box's y, which was set from the spacer earlier.
        game.SleepEffectPool.clear();
        makeSleepEffect(520 + (game.Sprite_HeroBox.getWidth() / 2), game.Sprite_HeroBox.getY() + 140);
        // Sets the selected hero's region before the first frame, so the hero never shows a
        // texture left over from another screen.
        SetSleepTexture();

        // The flag is cleared before the ad call, so entering the menu again shows no ad until
        // something sets `CanShowAd` again.
        if (game.CanShowAd) {
            game.CanShowAd = false;
            game.AdTimer(90);
            game.myRequestHandler.showInterstitialAd(true);
            Gdx.app.log("InterstitialAd", "is showing !");
        }

        // On the first start no ad is shown, but the same `AdTimer(90)` call is made.
        if (game.firstStart) {
            game.firstStart = false;
            game.AdTimer(90);
        }

        Gdx.app.log("REWARDED", "and it is: " + game.myRequestHandler.isRewarded());

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The frame time is read from `Gdx.graphics`, not from the `delta` parameter, and is used
        // for every update below.
        float deltaTime = Gdx.graphics.getDeltaTime();
        // Shared movement and input run before anything is drawn, so a touch that calls
        // `setScreen` happens before this frame's drawing.
        updateMovement(deltaTime);
        checkInput();


        stateTime += deltaTime;

        // A watched rewarded video plays the gift-open effect and adds 40 coins, the same amount
        // as the timed gift in `canGetGift`.
        if (game.RewardedVideoWasWatched()) {
            Gdx.app.log("THANK YOU!!!", "CUNTFACE");
            makeGiftBoxOpen();
            game.increaseCoins(40);
        }

        // Tweens advance before drawing, so the logo, UI, buttons and dialog are drawn at this
        // frame's positions.
        game.managerButton.update(deltaTime);

        // The box moves 500 units a second. For example, the first leftward pass from 1400 to
        // below -150 covers 1550 units, which takes about 3.1 s.
        if (BoxToLeft) {
            BoxXPos -= 500 * deltaTime;
            if (BoxXPos < newPosValue) {
                BoxToLeft = false;
                newPosValue = 1500;
            }
        } else {
            BoxXPos += 500 * deltaTime;
            if (BoxXPos > newPosValue) {
                BoxToLeft = true;
                newPosValue = -300;
            }
        }



        // The draw order sets the layering: background and far sky, logo, mid layers, near sky,
        // trees, hero, box, effects, blend overlay, waves, menu UI, gift corner, dialog, and the
        // final blend on top.
        game.batch.setProjectionMatrix(game.camera.combined);
        game.batch.begin();

            game.batch.draw(game.TexBGNew, 0, game.YCIRCLESPACER);

            // Each scrolling layer is drawn twice, at the two x offsets held on `game`. Every
            // layer is shifted vertically by `YCIRCLESPACER`.
            game.batch.draw(game.BackgroundSky33Tex, game.BgScrollX33_1, -game.YSKYSPACER + game.YCIRCLESPACER);
            game.batch.draw(game.BackgroundSky33Tex, game.BgScrollX33_2, -game.YSKYSPACER + game.YCIRCLESPACER);

            game.Sprite_Logo.draw(game.batch);

            game.batch.draw(game.BackgroundTex2, 0, game.YCIRCLESPACER);

            game.batch.draw(game.BackgroundTex3, 0, game.YCIRCLESPACER);

            game.batch.draw(game.BackgroundSky3Tex, game.BgScrollX3_1, -game.YSKYSPACER2 + game.YCIRCLESPACER);
            game.batch.draw(game.BackgroundSky3Tex, game.BgScrollX3_2, -game.YSKYSPACER2 + game.YCIRCLESPACER);

            game.Sprite_Trees.draw(game.batch);

            // Blink cycle example: a timer of 0.1 shows blink, and 1.0 shows sleep. The reset
            // comes after the texture choice, so the frame that passes 2 still shows sleep.
            blinkTimer += deltaTime;

            if (blinkTimer < .125) {
                SetBlinkTexture();
            } else {
                SetSleepTexture();
            }

            if (blinkTimer > 2) {
                blinkTimer = 0;
            }

            game.Sprite_HeroBox.draw(game.batch);

            // Only x is set each frame; the box keeps whatever y it was given elsewhere.
            game.Sprite_Box.setX(BoxXPos);
            game.Sprite_Box.draw(game.batch);


            // Each effect list is drawn only when non-empty. The draw helpers free and remove
            // effects that have finished.
            if (game.LandingEffectPool.size > 0) {
                showLandingEffects(deltaTime);
            }

            if (game.SleepEffectPool.size > 0) {
                showSleepEffects(deltaTime);
            }

            // blend over alpha

            game.batch.draw(game.TexBGBlend, 0, game.YCIRCLESPACER);

            // One sprite is drawn at two positions by moving it before each draw, so it is left at
            // the second x.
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


            // Screenshots are one-shot, requested with the C key. The batch is flushed first so
            // the sprites drawn so far are in the frame buffer. Flipping with true gives top-down
            // row order for the PNG. The flag is reset so only one file is written per request.
            if (showScreenshot) {
                // create screenshot
                game.batch.flush();
                byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true);
                Pixmap pixmap = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
                BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
                PixmapIO.writePNG(Gdx.files.external("mypixmap.png"), pixmap);
                pixmap.dispose();
                showScreenshot = false;
            }

            // The gift corner has three states. If the open effect is playing, only it is drawn.
            // Otherwise, if the sparkle list is non-empty, the sparkle is drawn but only once the
            // menu UI sits at y 0. Otherwise the gift box icon and its countdown are drawn.
            if (game.GiftBoxOpenEffectPool.size > 0) {
                showGiftboxopenEffects(deltaTime);
            } else if (game.GiftEffectPool.size > 0) {
                if (game.Sprite_MenuUI.getY() == 0) {
                    showGiftEffects(deltaTime);
                }
            } else {
                game.batch.draw(game.Tex_Menu_Giftbox, 35, game.Sprite_MenuUI.getY() + 950);
                // timer
                game.updateTimer(deltaTime);

                // The cast binds before `%` and `/`. For example, a `GiftTimer` of 125.7 becomes
                // 125, giving 2 minutes and 5 seconds.
                game.TimerSec = ((int) game.GiftTimer % 60);
                game.TimerMin = ((int) game.GiftTimer / 60);

                // Seconds under 10 get a leading zero, so 2 minutes 5 seconds shows as "2:05".
                if (game.TimerSec < 10) {
                    game.glyphLayout.setText(game.smallFontGift, game.TimerMin + ":0" + game.TimerSec);
                    // The text is centred on x 80 using the measured layout width, and raised by
                    // its height above 910 plus the menu UI's y.
                    game.smallFontGift.draw(game.batch, game.TimerMin + ":0" + game.TimerSec, 80 - game.glyphLayout.width / 2, game.Sprite_MenuUI.getY() + 910 + game.glyphLayout.height);
                } else {
                    game.glyphLayout.setText(game.smallFontGift, game.TimerMin + ":" + game.TimerSec);
                    game.smallFontGift.draw(game.batch, game.TimerMin + ":" + game.TimerSec, 80 - game.glyphLayout.width / 2, game.Sprite_MenuUI.getY() + 910 + game.glyphLayout.height);
                }
                // Adding the sparkle makes the next frames take the sparkle branch. If that effect
                // completes while `GiftTimer` is still below zero, this branch runs again and adds
                // another.
                if (game.GiftTimer < 0) {
                    makeGiftEffect(75, 965);
                    game.GiftCanOpen = true;
                }

            }

            // Only the exit tweens in `MenuTouchCheck` target 2200; the entry tween stops at 650.
            // Reaching 2200 clears both flags, so the dialog does not return on the next menu
            // entry.
            if (RateDialogIsShown) {
                Sprite_RateDialog.draw(game.batch);
                if (Sprite_RateDialog.getY() >= 2200) {
                    RateDialogIsShown = false;
                    game.ShowRateDialog = false;
                }
            }

            // Drawn last and over everything, the dialog included. It sits at 0,0 with no spacer
            // offset, unlike the layers above.
            game.batch.draw(game.TEXBlend, 0, 0);
        game.batch.end();

        // Outlines are drawn after `batch.end()` because the shape renderer runs its own begin/end
        // pass.
        if (game.showDebug) {
            showDebugOutlines();
        }

    }


    /**
     * Maps `selectedHero` 1 to 9 to that hero's blink region. Any other value leaves the current
     * region unchanged.
     */
    private void SetBlinkTexture() {
        if (game.selectedHero == 1) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero1_Blink);
        } else if (game.selectedHero == 2) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero2_Blink);
        } else if (game.selectedHero == 3) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero3_Blink);
        } else if (game.selectedHero == 4) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero4_Blink);
        } else if (game.selectedHero == 5) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero5_Blink);
        } else if (game.selectedHero == 6) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero6_Blink);
        } else if (game.selectedHero == 7) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero7_Blink);
        } else if (game.selectedHero == 8) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero8_Blink);
        } else if (game.selectedHero == 9) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero9_Blink);
        }
    }

    /**
     * Same mapping as `SetBlinkTexture`, but for the sleep regions. It is called every frame
     * outside the blink window.
     */
    private void SetSleepTexture() {
        if (game.selectedHero == 1) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero1_Sleep);
        } else if (game.selectedHero == 2) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero2_Sleep);
        } else if (game.selectedHero == 3) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero3_Sleep);
        } else if (game.selectedHero == 4) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero4_Sleep);
        } else if (game.selectedHero == 5) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero5_Sleep);
        } else if (game.selectedHero == 6) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero6_Sleep);
        } else if (game.selectedHero == 7) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero7_Sleep);
        } else if (game.selectedHero == 8) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero8_Sleep);
        } else if (game.selectedHero == 9) {
            game.Sprite_HeroBox.setRegion(game.Tex_Hero9_Sleep);
        }
    }

    /**
     * The loop runs backwards, so `removeIndex` never skips an element. `draw` advances each
     * effect by `delta`, and finished effects go back to their pool and leave the list.
     */
    private void showLandingEffects(final float delta) {
        for (int i = game.LandingEffectPool.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = game.LandingEffectPool.get(i);
            effect.draw(game.batch, delta);
            if (effect.isComplete()) {
                effect.free();
                game.LandingEffectPool.removeIndex(i);
            }
        }
    }

    /**
     * Takes an effect from the shared pool, places it, and adds it to the list that
     * `showSleepEffects` draws.
     */
    private void makeSleepEffect(float x, float y) {
        ParticleEffectPool.PooledEffect effect = game.EffectPool_Sleep.obtain();
        effect.setPosition(x, y);
        game.SleepEffectPool.add(effect);
    }

    /**
     * Same reverse draw, free and remove loop as `showLandingEffects`, for the sleep list.
     */
    private void showSleepEffects(float delta) {
        for (int i = game.SleepEffectPool.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = game.SleepEffectPool.get(i);
            effect.draw(game.batch, delta);

            if (effect.isComplete()) {
                effect.free();
                game.SleepEffectPool.removeIndex(i);
            }

        }
    }

    /**
     * Draws the gift-open effect. When its list empties, `render` falls back to the sparkle or
     * countdown states.
     */
    private void showGiftboxopenEffects(float delta) {
        for (int i = game.GiftBoxOpenEffectPool.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = game.GiftBoxOpenEffectPool.get(i);
            effect.draw(game.batch, delta);

            if (effect.isComplete()) {
                effect.free();
                game.GiftBoxOpenEffectPool.removeIndex(i);
            }

        }
    }

    /**
     * Draws the sparkle. Once it completes and leaves the list, the countdown branch runs again.
     */
    private void showGiftEffects(float delta) {
        for (int i = game.GiftEffectPool.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = game.GiftEffectPool.get(i);
            effect.draw(game.batch, delta);


            if (effect.isComplete()) {
                effect.free();
                game.GiftEffectPool.removeIndex(i);
            }

        }
    }


    /**
     * Draws in world coordinates: a vertical line at x 540 up to y 1920, and then either the
     * dialog's hit areas or the menu's. The choice follows `game.ShowRateDialog`, not
     * `RateDialogIsShown`.
     */
    private void showDebugOutlines() {
        game.shapeRenderer.setProjectionMatrix(game.camera.combined);
        game.shapeRenderer.setColor(Color.MAGENTA);
        game.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        game.shapeRenderer.line(540, 0, 540, 1920);
        if (game.ShowRateDialog) {
            game.shapeRenderer.rect(Rect_RateDialog_Yes.x, Rect_RateDialog_Yes.y, Rect_RateDialog_Yes.width, Rect_RateDialog_Yes.height);
            game.shapeRenderer.rect(Rect_RateDialog_No.x, Rect_RateDialog_No.y, Rect_RateDialog_No.width, Rect_RateDialog_No.height);
        } else {
            game.shapeRenderer.rect(game.Rect_Menu_Play.x, game.Rect_Menu_Play.y, game.Rect_Menu_Play.width, game.Rect_Menu_Play.height);
            game.shapeRenderer.rect(game.Rect_Menu_Gift.x, game.Rect_Menu_Gift.y, game.Rect_Menu_Gift.width, game.Rect_Menu_Gift.height);
            game.shapeRenderer.rect(game.Rect_Menu_Banner_Button.x, game.Rect_Menu_Banner_Button.y, game.Rect_Menu_Banner_Button.width, game.Rect_Menu_Banner_Button.height);
            game.shapeRenderer.rect(game.Rect_Menu_Character.x, game.Rect_Menu_Character.y, game.Rect_Menu_Character.width, game.Rect_Menu_Character.height);
        }

        game.shapeRenderer.end();
    }


    /**
     * Because the keys are checked in an else-if chain, at most one key action runs per frame. The
     * up and down keys shift `YCIRCLESPACER` by 5, which moves every layer drawn with it. The hero
     * box's y was taken from the spacer only in the constructor.
     */
    private void checkInput() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.Y)) {
            game.showDebug = !game.showDebug;
        } else if (Gdx.input.isKeyJustPressed(Input.Keys.C)) {
            showScreenshot = true;
        }  else if (Gdx.input.isKeyJustPressed(Input.Keys.DPAD_UP)) {
            game.YCIRCLESPACER += 5;
            Gdx.app.log("Debug", " spacer: " + game.YCIRCLESPACER);
        }else if (Gdx.input.isKeyJustPressed(Input.Keys.DPAD_DOWN)) {
            game.YCIRCLESPACER -= 5;
            Gdx.app.log("Debug", " spacer: " + game.YCIRCLESPACER);
        }

        // Screen pixels are converted to world units through the viewport. The result goes into
        // the shared `game.touchPoint`, which `MenuTouchCheck` reads.
        if (Gdx.input.justTouched()) {
            game.viewport.unproject(game.touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            Gdx.app.log("Values", "x: " + game.touchPoint.x + " y: " + game.touchPoint.y);
            MenuTouchCheck();
        }

    }

    /**
     * Places a sparkle effect in the list that `render` checks to choose the gift corner's state.
     */
    private void makeGiftEffect(int x, int y) {
        ParticleEffectPool.PooledEffect effect = game.EffectPool_Giftbox.obtain();
        effect.setPosition(x, y);
        game.GiftEffectPool.add(effect);
    }

    /**
     * While the dialog is shown, only its two buttons respond, even during the 0.3 s exit slide.
     * Otherwise the rectangles are tested in order: play, banner, gift, character. The first match
     * wins, so overlapping areas go to the earlier one.
     */
    private void MenuTouchCheck() {

        if (RateDialogIsShown) {
            if (Rect_RateDialog_Yes.contains(game.touchPoint.x, game.touchPoint.y)) {
                Gdx.app.log("Rect_RateDialog_Yes", "Yes");
                game.Rated();

                game.myRequestHandler.showRateDialog();
                if (game.SoundEnabled) {
                    game.Sound_button.play();
                }

                Tween.to(Sprite_RateDialog, SpriteTween.POSITION_Y, .3f).target(2200)
                        .ease(Linear.INOUT).start(game.managerButton);

            } else if (Rect_RateDialog_No.contains(game.touchPoint.x, game.touchPoint.y)) {
                Gdx.app.log("Rect_RateDialog_No", "no");
                if (game.SoundEnabled) {
                    game.Sound_button.play();
                }

                Tween.to(Sprite_RateDialog, SpriteTween.POSITION_Y, .3f).target(2200)
                        .ease(Linear.INOUT).start(game.managerButton);

            }
        } else if (game.Rect_Menu_Play.contains(game.touchPoint.x, game.touchPoint.y)) {
            // The new screen is built and set before the button sound plays.
            game.setScreen(new GameScreen(game));
            if (game.SoundEnabled) {
                game.Sound_button.play();
            }
        } else if (game.Rect_Menu_Banner_Button.contains(game.touchPoint.x, game.touchPoint.y)) {
            // touches on the banner area are ignored
        } else if (game.Rect_Menu_Gift.contains(game.touchPoint.x, game.touchPoint.y)) {
            canGetGift();
        } else if (game.Rect_Menu_Character.contains(game.touchPoint.x, game.touchPoint.y)) {
            if (game.SoundEnabled) {
                game.Sound_button.play();
            }
            game.setScreen(new ScrollScreen(game));
        }
    }

    /**
     * Acts only once the countdown has set `GiftCanOpen`. Clearing the flag first means a second
     * tap cannot award the 40 coins again before the next gift time is set.
     */
    private void canGetGift() {
        if (game.GiftCanOpen) {
            game.GiftCanOpen = false;
            makeGiftBoxOpen();
            game.increaseCoins(40);

            game.setNextGiftTime();
            game.increaseGiftTime();


        }
    }

    /**
     * Clearing the sparkle list and adding the open effect makes the render branch switch to the
     * open animation. It is placed at 75, 965, the same spot as the sparkle. The win sound plays
     * only with sound enabled.
     */
    private void makeGiftBoxOpen() {
        Gdx.app.log("Special", "GIFT");
        game.GiftEffectPool.clear();
        ParticleEffectPool.PooledEffect effect = game.EffectPool_GiftBoxOpen.obtain();
        effect.setPosition(75, 965);
        game.GiftBoxOpenEffectPool.add(effect);
        if (game.SoundEnabled) {
            game.Sound_win.play();
        }
    }

    /**
     * Advances `game.manager`, a tween manager separate from `managerButton`, then the wave
     * positions and the coin counters.
     */
    private void updateMovement(float delta) {
        game.manager.update(delta);
        game.updateWaveMovement(delta);
        game.decreaseCoins();
        game.increaseCoins();
    }

    @Override
    public void resize(int width, int height) {
        // The viewport is updated first, then the camera, whose combined matrix every draw pass
        // uses.
        game.viewport.update(width, height);
        game.camera.update();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }
}
