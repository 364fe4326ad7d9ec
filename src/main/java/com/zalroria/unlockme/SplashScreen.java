/*
 * Loads the game's assets a step at a time while showing a splash background, a logo that drops in
 * once loading passes 10%, and a progress bar. When `assetmanager.update()` reports completion, it
 * calls `loadAssets` and switches to `MenuScreen`. The constructor also registers the `Sprite`
 * tween accessor that the menu's `SpriteTween` tweens rely on. The splash has its own
 * `TweenManager` and three textures, which are freed after the screen is hidden.
 */
package com.zalroria.unlockme;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Elastic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class SplashScreen implements Screen {

	private Texture Tex_Splash_BG;
	private Texture Tex_Splash_Logo;
	private Texture Tex_Splash_BG_Blend;
	private Sprite Sprite_Logo;
	private final TweenManager managerButton;
	private boolean aniRunning;
	private float progress;

	final UnlockMeGame game;

	public SplashScreen(final UnlockMeGame passed_game) {
		game = passed_game;
		// The asset manager is prepared before the first `render` calls `update()` on it.
		game.prepareAssetManager();

		// Both settings are global to the tween engine, so they apply to every screen's tweens on
		// `Sprite` objects.
		Tween.setCombinedAttributesLimit(4);
		Tween.registerAccessor(Sprite.class, new SpriteTween());

		managerButton = new TweenManager();

		Tex_Splash_BG = new Texture(Gdx.files.internal("gui/splash_bg.png"));
		Tex_Splash_BG.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		Tex_Splash_Logo = new Texture(Gdx.files.internal("gui/splash_logo.png"));
		Tex_Splash_Logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		Tex_Splash_BG_Blend = new Texture(Gdx.files.internal("blend.png"));
		Tex_Splash_BG_Blend.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		Sprite_Logo = new Sprite(Tex_Splash_Logo);
		// Centred on x 540 and parked at y 1600 until the drop tween runs.
		Sprite_Logo.setPosition(540f - (Sprite_Logo.getWidth() / 2), 1600f);


	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		float deltaTime = Gdx.graphics.getDeltaTime();
		managerButton.update(deltaTime);


		// Each call loads a little more and returns true only once everything is loaded.
		if (game.assetmanager.update()) { // load some, will return true if done loading

			game.switchToMenu = true;
		} else {

			progress = game.assetmanager.getProgress();

			// The `aniRunning` guard starts the 0.8 s drop to y 930 only once, however many frames
			// follow.
			if (progress > .1f) {
				if (!aniRunning) {
					aniRunning = true;
					Tween.to(Sprite_Logo, SpriteTween.POSITION_Y, .8f).target(930)
							.ease(Elastic.INOUT).start(managerButton);
				}
			}


		}

		// `switchToMenu` lives on `game`. This frame still draws the splash after `setScreen`
		// returns.
		if (game.switchToMenu) {
			game.loadAssets();
			game.setScreen(new MenuScreen(game));

		}

		game.batch.setProjectionMatrix(game.camera.combined);
		game.batch.begin();

			game.batch.draw(Tex_Splash_BG, 0,0);
			Sprite_Logo.draw(game.batch);

			game.batch.draw(Tex_Splash_BG_Blend, 0,0);

		game.batch.end();


		showProgressBar();
	}

	private void showProgressBar() {
		game.shapeRenderer.setProjectionMatrix(game.camera.combined);
		game.shapeRenderer.setColor(Color.DARK_GRAY);
		game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

		game.shapeRenderer.rect(165, 200, 750, 150);
		game.shapeRenderer.setColor(new Color(105f/255f, 206f/255f, 236f/255f, 1));
		// The inner bar is 10 plus progress times 730 wide, so 0 gives 10, 0.5 gives 375 and 1
		// gives 740. `progress` is assigned only while loading, so the bar keeps its last value.
		game.shapeRenderer.rect(175, 210, 10 + progress * 730, 130);

		game.shapeRenderer.end();
	}

	@Override
	public void resize(int width, int height) {
		game.viewport.update(width, height);
		game.camera.update();
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {
		// The splash is shown once. Its textures are freed after the frame that leaves it, which
		// still draws them.
		Gdx.app.postRunnable(this::dispose);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		Tex_Splash_BG.dispose();
		Tex_Splash_Logo.dispose();
		Tex_Splash_BG_Blend.dispose();
	}
}
