/*
 * Runs the end-of-round screen. The constructor picks a photo texture by how the player died,
 * builds the hero sprites, and tweens the photo and death menu into place on the shared game's
 * button tween manager. Each render frame reads input first, then advances tweens, waves, timers
 * and coin counters, then draws everything in one batch: background, photo with hero, score, gift
 * countdown or READY, coins, body count and particle effects. After the batch ends, a pending
 * share tap captures the framebuffer to a PNG and opens sharing. Tapping play tweens both sprites
 * away, and a new MenuScreen replaces this one once the photo reaches y 1600.
 */
package com.zalroria.unlockme;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DeathScreen implements Screen
{

    /**
     * Shared game object: this screen reads and changes its sprites, effect lists, timers and
     * counters rather than owning them.
     */
    final UnlockMeGame game;

    /**
     * Hit areas in world units (x, y, width, height); here they are drawn as magenta outlines when
     * debug output is on.
     */
    private final Rectangle Rect_Menu_Home;
    private final Rectangle Rect_Menu_Share;


    /**
     * Confetti template loaded from particle/con1; the pool below hands out copies of it, and
     * dispose releases it.
     */
    private final ParticleEffect bombEffecCon;
    /**
     * The pool starts empty and keeps at most one freed effect for reuse.
     */
    private final ParticleEffectPool EffectPool_Confetti;
    /**
     * Live confetti effects; showConfetti draws them and releases each one once it completes.
     */
    private final Array<ParticleEffectPool.PooledEffect> ConEffectPool;

    private Sprite Sprite_HeroBoxHead,Sprite_HeroHit,Sprite_Box;

    /**
     * stateTime accumulates frame time; tempTimer counts toward the 0.25 s blink of the movie
     * icon.
     */
    private float stateTime,tempTimer;
    /**
     * Played latches the slap sound to a single play; shareScreenshot is a request set by a tap
     * and consumed after the batch ends; changeMenu records that play was tapped; movie picks the
     * movie icon frame.
     */
    private boolean Played,shareScreenshot, changeMenu, movie,switchScreen;
    /**
     * Height of the photo above its resting y of 600, so items placed with it follow the photo's
     * tween.
     */
    private float YSpacer;
    /**
     * Seconds since the first render, gating the slap sound (0.1 s), the movie icon (0.9 s) and
     * the gift effects (1.2 s).
     */
    private float PhotoScoreDelay;

    public DeathScreen(final UnlockMeGame passed_game)
    {
        game = passed_game;

        Rect_Menu_Home = new Rectangle(0,830,190,190);
        Rect_Menu_Share = new Rectangle( 900,830,190,190);

        // Parks the character selection sprite at y -1600; the switchScreen check in render waits
        // for that same y.
        game.Sprite_Menu_Char_Selection.setPosition(0, -1600);

         // Empties the game's ball and confetti effect lists left over from play, so they are not
         // drawn on this screen.
         game.BallEffectsPool.clear();
         game.ConEffectPool.clear();

        // A head death shows the head photo; every other PlayerDeath value shows the body photo.
        if(game.PlayerDeath == game.PLAYERDEATH_HEAD)
        {
            game.Sprite_Photo.setTexture(game.Tex_PhotoHead);
        }
        else
        {
            game.Sprite_Photo.setTexture(game.Tex_PhotoBody);
        }

       // Both sprites tween their y: the photo moves to 600 and the death menu to 0, with the menu
       // starting 0.3 seconds after the photo.
       Tween.to(game.Sprite_Photo, SpriteTween.POSITION_Y, 0.6f).delay(0.3f).target(600f).ease(Linear.INOUT).start(game.managerButton);
       Tween.to(game.Sprite_Menu_Death, SpriteTween.POSITION_Y, 0.6f).delay(0.6f).target(0).ease(Linear.INOUT).start(game.managerButton);

        bombEffecCon = new ParticleEffect();
        // The second handle is the folder where the effect's images are looked up, here the empty
        // internal path.
        bombEffecCon.load(Gdx.files.internal("particle/con1"), Gdx.files.internal(""));
        EffectPool_Confetti = new ParticleEffectPool(bombEffecCon, 0, 1);
        ConEffectPool = new Array<ParticleEffectPool.PooledEffect>();


        // selectedHero must be 1 to 9; no other value assigns the head sprite, and the setOrigin
        // call below needs it.
        if(game.selectedHero == 1)
        {
            Sprite_HeroBoxHead = game.atlasChars.createSprite("hero1");
        }
        else if(game.selectedHero == 2)
        {
            Sprite_HeroBoxHead = game.atlasChars.createSprite("hero2");
        }
        else if(game.selectedHero == 3)
        {
            Sprite_HeroBoxHead = game.atlasChars.createSprite("hero3");
        }
        else if(game.selectedHero == 4)
        {
            Sprite_HeroBoxHead = game.atlasChars.createSprite("hero4");
        }
        else if(game.selectedHero == 5)
        {
            Sprite_HeroBoxHead = game.atlasChars.createSprite("hero5");
        }
        else if(game.selectedHero == 6)
        {
            Sprite_HeroBoxHead = game.atlasChars.createSprite("hero6");
        }
        else if(game.selectedHero == 7)
        {
            Sprite_HeroBoxHead = game.atlasChars.createSprite("hero7");
        }
        else if(game.selectedHero == 8)
        {
            Sprite_HeroBoxHead = game.atlasChars.createSprite("hero8");
        }
        else if(game.selectedHero == 9)
        {
            Sprite_HeroBoxHead = game.atlasChars.createSprite("hero9");
        }

        // Origin sits at half the shared hero box width, on the bottom edge, so the 1.4 scale and
        // the 45 degree tilt pivot there.
        Sprite_HeroBoxHead.setOrigin(game.Sprite_HeroBox.getWidth() / 2.0f, 0.0f);


        Sprite_HeroBoxHead.setScale(1.4f, 1.4f);

        // Hit pose comes from the game's current hit region, scaled 1.5 times.
        Sprite_HeroHit = new Sprite(game.currentHero_Hit);
            Sprite_HeroHit.setScale(1.5f, 1.5f);

        // Mirrors the hit pose when the ball went left; render then puts the box on the right of
        // centre instead of the left.
        if(game.XBALLTOLEFT_TEMP)
        {
            Sprite_HeroHit.flip(true,false);
        }

            Sprite_Box = new Sprite(game.Box);
            Sprite_Box.setScale(2f, 2f);


        // Tilts the head sprite 45 degrees one way or the other, chosen at random once per death.
        if(game.rnd.nextBoolean() )
        {
            Sprite_HeroBoxHead.setRotation(45.0f);
        }
        else {
            Sprite_HeroBoxHead.setRotation(-45.0f);
        }


    }

    @Override
    public void show()
    {

    }


    @Override
    public void render(final float delta)
    {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Timing uses Gdx.graphics.getDeltaTime() rather than the delta parameter.
        final float deltaTime = Gdx.graphics.getDeltaTime();

        // Input runs before the tween update, so a tap's tweens and share flag act on this same
        // frame.
        checkInput(deltaTime);

        if (switchScreen == true  )
        {
            if( game.Sprite_Menu_Char_Selection.getY() <= -1600)
            {
                game.setScreen(new MenuScreen(game));
            }
        }

        // Advances the tweens before drawing, so the sprite y values read below are this frame's.
        updateMovement(deltaTime);
        stateTime +=deltaTime;

        // Example: with the photo tweening through y 900, YSpacer is 300; once it rests at 600,
        // YSpacer is 0.
        YSpacer = game.Sprite_Photo.getY() - 600;



        game.batch.setProjectionMatrix(game.camera.combined);
        game.batch.begin();

        // Layers are drawn back to front; each is shifted up by YCIRCLESPACER, and the sky strips
        // also down by their own spacer.
        game.batch.draw(game.TexBGNew, 0, game.YCIRCLESPACER);

        // Two copies at separate scroll x values tile the scrolling sky strip.
        game.batch.draw(game.BackgroundSky33Tex, game.BgScrollX33_1, -game.YSKYSPACER + game.YCIRCLESPACER);
        game.batch.draw(game.BackgroundSky33Tex, game.BgScrollX33_2, -game.YSKYSPACER + game.YCIRCLESPACER);



        game.batch.draw(game.BackgroundTex2, 0,  game.YCIRCLESPACER);
        game.batch.draw(game.BackgroundTex3, 0,  game.YCIRCLESPACER);

        game.batch.draw(game.BackgroundSky3Tex, game.BgScrollX3_1, -game.YSKYSPACER2 + game.YCIRCLESPACER);
        game.batch.draw(game.BackgroundSky3Tex, game.BgScrollX3_2,- game.YSKYSPACER2 + game.YCIRCLESPACER);

        game.Sprite_Trees.draw(game.batch);

        // Landing effects started during play keep running here until they finish.
        if (game.LandingEffectPool.size > 0)
        {
            showLandingEffects(deltaTime);
        }

        game.batch.draw(game.TexBGBlend, 0,  game.YCIRCLESPACER);


        // WAVE 0

        game.SpriteWave0.setX(game.BgScroll);
        // One sprite per wave is moved and drawn twice per frame to tile the strip.
        game.SpriteWave0.draw(game.batch);
        game.SpriteWave0.setX(game.BgScroll2);
        game.SpriteWave0.draw(game.batch);


        // WAVE 1

        game.SpriteWave1.setX(game.BgScrollX);
        game.SpriteWave1.draw(game.batch);
        game.SpriteWave1.setX(game.BgScrollX2);
        game.SpriteWave1.draw(game.batch);


        // WAVE 2

        game.SpriteWave2.setX(game.BgScrollX2_1);
        game.SpriteWave2.draw(game.batch);

        game.SpriteWave2.setX(game.BgScrollX2_2);
        game.SpriteWave2.draw(game.batch);






        // The photo is drawn before the hero, so the hero appears on top of it.
        game.Sprite_Photo.draw(game.batch);

                if(game.PlayerDeath == game.PLAYERDEATH_HEAD)
                {
                    // Centred on x 540; y tracks the photo at 340 above it plus half the sprite
                    // height.
                    Sprite_HeroBoxHead.setPosition(540 - (Sprite_HeroBoxHead.getWidth()/2)   , 340 + game.Sprite_Photo.getY() + Sprite_HeroBoxHead.getHeight()/2);
                    Sprite_HeroBoxHead.draw(game.batch);

                }
                else
                {

                    // Adds YSpacer on top of the photo y, so this pose moves twice as fast as the
                    // photo while tweening and settles at 800 plus half its height once the photo
                    // rests at 600.
                    Sprite_HeroHit.setPosition(540 - (Sprite_HeroHit.getWidth()/2)  , YSpacer + 200 + game.Sprite_Photo.getY() + Sprite_HeroHit.getHeight()/2);
                    if(game.XBALLTOLEFT_TEMP == false   )
                    {
                        // Ball went right: the box sits left of centre, 40 units clear of x 540;
                        // otherwise it sits to the right, opposite the mirrored hit pose.
                        Sprite_Box.setPosition(540 - Sprite_Box.getWidth() - 40 , YSpacer + 320 + game.Sprite_Photo.getY() + Sprite_Box.getHeight()/2 );
                    }
                    else
                    {
                        Sprite_Box.setPosition(Sprite_Box.getWidth() + 540 , YSpacer + 320 + game.Sprite_Photo.getY() + Sprite_Box.getHeight()/2 );
                    }

                    Sprite_HeroHit.draw(game.batch);
                    Sprite_Box.draw(game.batch);

                    if (game.newBest)
                    {
                        // The new-best sign is centred on x 540, at 55 percent of the hit sprite's
                        // height above its y.
                        game.batch.draw(game.TexSign, 540 - game.TexSign.getWidth()/2,  Sprite_HeroHit.getY() + Sprite_HeroHit.getHeight()*0.55f);
                    }
                }



            // PHOTO


            PhotoScoreDelay += deltaTime;

            // Played latches, so the slap plays once, 0.1 s after rendering starts, and does not
            // check SoundEnabled the way the win sound does.
            if(PhotoScoreDelay > 0.1f)
            {
                if(Played == false)
                {
                    Played = true;

                    game.Sound_slap.play();


                }
            }



            // The death menu is drawn over the photo and hero.
            game.Sprite_Menu_Death.draw(game.batch);

        Gdx.app.log("Sprite_Menu_Death", " game.Sprite_Photo.getY(): " + game.Sprite_Photo.getY());

        // The text is measured first so the score can be centred on x 540.
        game.glyphLayout.setText(game.FontPhoto, "SCORE: " + game.currentScore);
            game.FontPhoto.draw(game.batch, "SCORE: " + game.currentScore, 540 - game.glyphLayout.width / 2, game.Sprite_Photo.getY() + 55 + game.glyphLayout.height);


            // A waiting gift effect means the gift is ready. Otherwise a negative GiftTimer also
            // shows READY, and a timer of zero or more shows a countdown.
            if(game.GiftEffectPool.size > 0 )
            {
                if(PhotoScoreDelay > 1.2f)
                {
                    showGiftEffects(deltaTime);
                }

                game.glyphLayout.setText( game.smallFont,  "READY");
                game.smallFont.draw(game.batch, "READY", 365, game.Sprite_Photo.getY() + 175 + game.glyphLayout.height);

                Gdx.app.log("Sprite_Menu_Death", "ready : " + game.Sprite_Photo.getY() + "175" + game.glyphLayout.height);
            }
            else
            {
                if(game.GiftTimer < 0 )
                {

                    game.glyphLayout.setText( game.smallFont,  "READY");
                    game.smallFont.draw(game.batch, "READY", 365, game.Sprite_Photo.getY() + 175 + game.glyphLayout.height);

                    Gdx.app.log("Sprite_Menu_Death", "ready : " + game.Sprite_Photo.getY() + "175" + game.glyphLayout.height);
                }
                else
                {
                    // The cast applies before % and /. Example: a GiftTimer of 125.7 becomes 125,
                    // giving TimerSec 5 and TimerMin 2, which is drawn as 2:05.
                    game.TimerSec = (int) game.GiftTimer % 60;
                    game.TimerMin = (int) game.GiftTimer / 60;

                    if(game.TimerSec < 10)
                    {
                        game.glyphLayout.setText( game.smallFont, game.TimerMin + ":0" + game.TimerSec );
                        game.smallFont.draw(game.batch, game.TimerMin + ":0" + game.TimerSec, 365, game.Sprite_Photo.getY() + 175 + game.glyphLayout.height);
                    }
                    else
                    {
                        game.glyphLayout.setText( game.smallFont, game.TimerMin + ":" + game.TimerSec );
                        game.smallFont.draw(game.batch, game.TimerMin + ":" + game.TimerSec, 365, game.Sprite_Photo.getY() + 175 + game.glyphLayout.height);
                    }
                }

                // Flips movie every 0.25 s so the two icon textures alternate; this blink only
                // runs while no gift effect is waiting.
                tempTimer += deltaTime;

                if (tempTimer > 0.25f)
                {
                    movie = !movie;
                    tempTimer = 0;
                }

                // The movie icon appears after 0.9 s at YSpacer + 900, so it follows the photo's
                // tween.
                if(PhotoScoreDelay > 0.9f)
                {
                    if (movie == true)
                    {
                        game.batch.draw(game.Tex_Movie_1, 10, YSpacer + 900);
                    }
                    else
                    {
                        game.batch.draw(game.Tex_Movie_2, 10, YSpacer + 900);
                    }
                }


            }




            // The coin count shares the row of the gift text, at x 555.
            game.glyphLayout.setText( game.smallFont, "" +game.coins);
            game.smallFont.draw(game.batch, "" +game.coins, 555, game.Sprite_Photo.getY() + 175 + game.glyphLayout.height);

        // Pads the body count to three digits: 7 becomes 007, 42 becomes 042, and 100 or more is
        // drawn as it is.
        if(game.bodycount < 10)
        {
            game.glyphLayout.setText( game.smallFont, "00" +game.bodycount);
            game.smallFont.draw(game.batch, "00" +game.bodycount, 690, game.Sprite_Photo.getY() + 175 + game.glyphLayout.height);
        }
        else
            if(game.bodycount < 100)
        {
            game.glyphLayout.setText( game.smallFont, "0" +game.bodycount);
            game.smallFont.draw(game.batch, "0" +game.bodycount, 690, game.Sprite_Photo.getY() + 175 + game.glyphLayout.height);
        }
        else
            {
            game.glyphLayout.setText( game.smallFont, "" +game.bodycount);
            game.smallFont.draw(game.batch, "" +game.bodycount, 690,  game.Sprite_Photo.getY() +175 + game.glyphLayout.height);
            }


                // Confetti and gift-open effects are drawn after the text, so they cover it.
                if (ConEffectPool.size > 0)
                {
                    showConfetti(deltaTime);
                }

            if (game.GiftBoxOpenEffectPool.size > 0) {
                showGiftboxopenEffects(deltaTime);
            }

        // The TEXBlend overlay is drawn last, over everything in the batch.
        game.batch.draw(game.TEXBlend, 0, 0);

        game.batch.end();


        // Runs after batch.end() so the captured frame holds everything drawn this frame. The flag
        // is cleared first, so one tap saves and shares once and a throw in the handler is not
        // retried.
        if(shareScreenshot  == true)
        {
            shareScreenshot = false;

            try
            {
                // The platform handler supplies the target file; showShare runs only if saving did
                // not throw.
                FileHandle fh = game.myRequestHandler.GetFileHandle();
                saveScreenshot(fh);
                game.myRequestHandler.showShare();
            }
            catch (Exception  e )
            {
                Gdx.app.log("Exception", "e: " +e.toString() );
            }


        }

        // Leaves only after play was tapped and the photo tween reached 1600, so the exit
        // animation finishes before the menu appears.
        if( (game.Sprite_Photo.getY() >= 1600) && (changeMenu == true)   )
        {
            game.setScreen(new MenuScreen(game));
        }

        // Outlines are drawn after batch.end(), because the shape renderer needs its own begin and
        // end.
        if (game.showDebug)
        {
            showDebugOutlines();
        }

    }

    /**
     * Writes the whole screen as a PNG to the given handle. A failure is logged and rethrown, so
     * the caller does not share a missing file; the pixmap is freed either way.
     */
    public static void saveScreenshot(FileHandle fh) {
        Pixmap pixmap = null;
        try
        {
            // Flip the pixmap upside down
            pixmap = getScreenshot(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
            PixmapIO.writePNG(fh, pixmap);
        }
        catch (Exception e)
        {
            Gdx.app.log("Exception", "e: " + e.toString());
            throw e;
        }
        finally
        {
            if (pixmap != null)
            {
                pixmap.dispose();
            }
        }
    }

    /**
     * Reads the framebuffer region, whose rows come bottom row first. When yDown is set, it
     * reverses the row order in place so that row 0 is the top row of the image.
     */
    private static Pixmap getScreenshot(int x, int y, int w, int h, boolean yDown) {
        Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(x, y, w, h);

        if (yDown) {
            // Flip the pixmap upside down
            ByteBuffer pixels = pixmap.getPixels();
            // Assumes 4 bytes per pixel. Example: w 1080 and h 1920 give 4320 bytes per line and
            // 8,294,400 bytes in all.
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
     * Walks the list backwards so that removeIndex does not skip the next effect; finished effects
     * go back to their pool.
     */
    private void showLandingEffects(final float deltaTime)
    {
        for (int i = game.LandingEffectPool.size - 1; i >= 0; --i)
        {
            final ParticleEffectPool.PooledEffect effect = game.LandingEffectPool.get(i);
            effect.draw(game.batch, deltaTime);
            if (effect.isComplete()) {
                effect.free();
                game.LandingEffectPool.removeIndex(i);
            }

        }
    }

    /**
     * Works like showLandingEffects on the game's head splatter list.
     */
    private void showSplatterHeadEffects(final float deltaTime)
    {
        for (int i = game.SplatterHeadEffectPool.size - 1; i >= 0; --i)
        {
            final ParticleEffectPool.PooledEffect effect = game.SplatterHeadEffectPool.get(i);
            effect.draw(game.batch, deltaTime);
            if (effect.isComplete()) {
                effect.free();
                game.SplatterHeadEffectPool.removeIndex(i);
            }

        }
    }

    /**
     * Draws waiting gift effects; render calls it only after 1.2 s.
     */
    private void showGiftEffects(final float deltaTime)
    {
        for (int i = game.GiftEffectPool.size - 1; i >= 0; --i)
        {
            final ParticleEffectPool.PooledEffect effect = game.GiftEffectPool.get(i);
            effect.draw(game.batch, deltaTime);
            if (effect.isComplete()) {
                effect.free();
                game.GiftEffectPool.removeIndex(i);
            }

        }
    }


    /**
     * Uses this screen's own confetti list rather than the game's.
     */
    private void showConfetti(final float deltaTime)
    {
        for (int i = ConEffectPool.size - 1; i >= 0; --i)
        {
            final ParticleEffectPool.PooledEffect effect = ConEffectPool.get(i);

            effect.draw(game.batch, deltaTime);
            if (effect.isComplete()) {
                effect.free();
                ConEffectPool.removeIndex(i);
            }
        }
    }

    /**
     * Clears the waiting gift effects and starts the box-open effect at (75, 965) with the win
     * sound; the caller adds the coins.
     */
    private void makeGiftBoxOpen()
    {

        Gdx.app.log("Special", "GIFT");

        game.GiftEffectPool.clear();

        ParticleEffectPool.PooledEffect effect = game.EffectPool_GiftBoxOpen.obtain();
        effect.setPosition(75 , 965);
        game.GiftBoxOpenEffectPool.add(effect);

        if (game.SoundEnabled)
        {
            game.Sound_win.play();
        }

    }

	private void updateMovement(final float deltaTime)
    {


        // After a rewarded video, opens the gift and grants 40 coins; unlike the tap path, this
        // leaves GiftCanOpen and the gift times unchanged.
        if(  game.RewardedVideoWasWatched()  )
        {
            Gdx.app.log("THANK YOU!!!","CUNTFACE");
            makeGiftBoxOpen();
            game.increaseCoins(40);
        }

        // The photo and menu tweens run on managerButton; both managers advance every frame.
        game.managerButton.update(deltaTime);
        game.manager.update(deltaTime);

        game.updateWaveMovement(deltaTime);
        game.updateTimer(deltaTime);
        game.decreaseCoins();
        game.increaseCoins();

    }

    /**
     * Uses the camera's combined matrix, so the outlines line up with the world-unit rectangles.
     */
    private void showDebugOutlines()
    {
        game.shapeRenderer.setProjectionMatrix(game.camera.combined);
        game.shapeRenderer.setColor(Color.MAGENTA);
        game.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        game.shapeRenderer.rect(Rect_Menu_Home.getX(), Rect_Menu_Home.getY(), Rect_Menu_Home.getWidth(), Rect_Menu_Home.getHeight());
        game.shapeRenderer.rect(Rect_Menu_Share.getX(), Rect_Menu_Share.getY(), Rect_Menu_Share.getWidth(), Rect_Menu_Share.getHeight());

        game.shapeRenderer.end();
    }

    private void checkInput(final float deltaTime)
    {
        if (Gdx.input.justTouched())
        {
            // unproject turns screen pixels into world units in place in touchPoint, which
            // MenuTouchCheck then reads.
            game.viewport.unproject(game.touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            Gdx.app.log("Values", "x: " + game.touchPoint.x + " y: " + game.touchPoint.y);

            MenuTouchCheck();
        }
    }


    /**
     * Rectangles are tested in order, and only the first one that contains the touch acts.
     */
    private void MenuTouchCheck()
    {
        if (game.Rect_Menu_Play.contains(game.touchPoint.x, game.touchPoint.y))
        {
            // changeMenu lets render switch screens once the photo reaches 1600; the photo tweens
            // up and the menu down over 0.3 s.
            changeMenu = true;

            Tween.to(game.Sprite_Photo, SpriteTween.POSITION_Y, 0.3f) .target(1600f).ease(Linear.INOUT).start(game.managerButton);
            Tween.to(game.Sprite_Menu_Death, SpriteTween.POSITION_Y, 0.3f) .target(-1600).ease(Linear.INOUT).start(game.managerButton);
        }
        else  if (game.Rect_Menu_Banner_Button.contains(game.touchPoint.x, game.touchPoint.y))
        {
            // touches on the banner area are ignored
        }
        else  if (game.Rect_Menu_Gift.contains(game.touchPoint.x, game.touchPoint.y))
        {
            // With a gift waiting and GiftCanOpen set, the gift opens once: the flag is cleared,
            // 40 coins are added and the next gift time is set. With no gift waiting, a rewarded
            // ad is requested instead, and updateMovement handles its completion.
            if (game.GiftEffectPool.size > 0 )
            {
                if(game.GiftCanOpen)
                {
                    game.GiftCanOpen = false;
                    game.GiftEffectPool.clear();

                    ParticleEffectPool.PooledEffect effect = game.EffectPool_GiftBoxOpen.obtain();
                    effect.setPosition(75 , 965);
                    game.GiftBoxOpenEffectPool.add(effect);

                    if (game.SoundEnabled)
                    {
                        game.Sound_win.play();
                    }

                    game. increaseCoins(40);
                    game.setNextGiftTime();
                    game.increaseGiftTime();
                }
            }
            else
            {
                 game.myRequestHandler.showRewardAd(true);
                Gdx.app.log("UnityAds", "show!");

            }



        }
        else  if (game.Rect_Menu_Character.contains(game.touchPoint.x, game.touchPoint.y))
        {
            Gdx.app.log("Share", "share !");
            // Only sets the flag; the capture happens after batch.end() in this frame's render.
            shareScreenshot = true;

        }

    }

    private void showGiftboxopenEffects(final float deltaTime)
    {
        for (int i = game.GiftBoxOpenEffectPool.size - 1; i >= 0; --i)
        {
            final ParticleEffectPool.PooledEffect effect = game.GiftBoxOpenEffectPool.get(i);

            effect.draw(game.batch, deltaTime);
            if (effect.isComplete()) {
                effect.free();
                game.GiftBoxOpenEffectPool.removeIndex(i);
            }

        }
    }

    @Override
    public void resize(final int width, final int height)
    {
        // Refits the shared viewport to the new window size and refreshes the camera it uses.
        game.viewport.update(width,height);
        game.camera.update();
    }

    @Override
    public void pause()
    {

    }
    @Override
    public void resume()
    {

    }
    @Override
    public void hide()
    {
        // A new death screen is built for every death, so this one is done once it is left.
        dispose();
    }

    @Override
    public void dispose()
    {
        // Only the confetti template belongs to this screen; the shared assets stay with the game.
        bombEffecCon.dispose();
    }
}
