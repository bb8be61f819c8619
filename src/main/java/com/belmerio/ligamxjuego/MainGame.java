/*
 * Bootstraps the game: create sets up a fit viewport and camera and a shared sprite batch, queues
 * every sound, music, texture and atlas file on an asset manager, generates all bitmap fonts up
 * front, then shows the loading screen. Each render frame advances the asset manager by one step.
 * On the first frame it reports everything loaded, it takes the atlas, makes two music tracks loop
 * and fades from the current screen into the splash screen. Other classes reach the batch, camera,
 * fonts, atlas, preferences and platform handler through the public fields, so those exist only
 * after create has run, and the atlas only after loading ends.
 */
package com.belmerio.ligamxjuego;

import com.belmerio.ligamxjuego.screens.FadeTransitionScreen;
import com.belmerio.ligamxjuego.screens.LoadingScreen;
import com.belmerio.ligamxjuego.screens.SplashScreen;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import physics.GameConstants;

public class MainGame extends Game
{
	public SpriteBatch batch;
	public OrthographicCamera camera;
	public Viewport viewport;
	
	/**
	 * Generated synchronously in loadAssets, so they are usable while the asset manager is still
	 * loading; every one of them is released in dispose.
	 */
	public BitmapFont fontAntonio, font1, font2, font3, font4, font5, font6, font7, font8, font9, font91, font10, font11, font12, font13, fontHud, countDownFont;
	
	public AssetManager assetManager;
	/**
	 * Set from the asset manager once loading finishes; it is null before then, and the asset
	 * manager owns and disposes it.
	 */
	public TextureAtlas textureAtlas;
	
	public GamePreferences preferences;
	public PlatformHandler requestHandler;
	
	/**
	 * Acts as a once-only flag: render runs the post-load steps only while it is 0 and raises it
	 * at once, so the splash transition happens one time even though update keeps returning true.
	 */
	private int assetsLoadedCount = 0;

	
    public MainGame(GamePreferences preferences, PlatformHandler requestHandler)
    {
    	this.preferences = preferences;
    	this.requestHandler = requestHandler;
    }
    
    /**
     * Writes these settings into the caller's parameter object before generating, so they carry
     * into the next call; settings not touched here, such as padBottom, also persist between
     * calls. Linear filtering is set both in the parameters and on the resulting texture for
     * smooth scaling.
     */
    private BitmapFont getFont(FreeTypeFontGenerator fontGenerator, FreeTypeFontParameter fontParameters, int size, 
			float borderWidth, Color borderColor, Color color) 
	{
		fontParameters.size = size;
		fontParameters.borderWidth = borderWidth;
		fontParameters.color = color;
		fontParameters.borderColor = borderColor;
		fontParameters.minFilter = TextureFilter.Linear;
		fontParameters.magFilter = TextureFilter.Linear;
		BitmapFont font = fontGenerator.generateFont(fontParameters);
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return font;
	}
	
	private void loadAssets() 
	{
		assetManager = new AssetManager();
		// load only queues each file; the real loading happens step by step through update in
		// render, and get fails for a file that has not finished loading.
		assetManager.load("referee-whistle.wav", Sound.class);
		assetManager.load("knee.wav", Sound.class);
		assetManager.load("nextButton.wav", Sound.class);
		assetManager.load("backButton.wav", Sound.class);
		assetManager.load("cheer.mp3", Music.class);
		assetManager.load("crossbar.mp3", Sound.class);
		assetManager.load("game-music.mp3", Music.class);
		assetManager.load("ressources.atlas", TextureAtlas.class);
		assetManager.load("net1.png", Texture.class);
		assetManager.load("net2.png", Texture.class);
		assetManager.load("net3.png", Texture.class);
		assetManager.load("net4.png", Texture.class);
		assetManager.load("net5.png", Texture.class);
		assetManager.load("net6.png", Texture.class);
		assetManager.load("net7.png", Texture.class);
		assetManager.load("net8.png", Texture.class);
		assetManager.load("stadium-crowd.mp3", Music.class);
		assetManager.load("Club_America.mp3", Music.class);
		assetManager.load("Monterrey.mp3", Music.class);
		assetManager.load("Tigres_UANL.mp3", Music.class);
		assetManager.load("Santos_Laguna.mp3", Music.class);
		assetManager.load("Cruz_Azul.mp3", Music.class);
		assetManager.load("Pumas_UNAM.mp3", Music.class);
		assetManager.load("Pachuca.mp3", Music.class);
		assetManager.load("Club_Leon.mp3", Music.class);
		assetManager.load("Chivas_Guadalajara.mp3", Music.class);

		
		// Fonts are generated right away from TrueType files rather than through the asset
		// manager, so they are ready before any screen is shown.
		FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("ChampionsBold.ttf"));
		FreeTypeFontParameter fontParameters = new FreeTypeFontParameter();

		// Appends accented letters and a few symbols to the default glyph set; characters outside
		// the set have no glyph in these fonts.
		fontParameters.characters += "€«»ÀàÂâÆæÇçÉéÈèÊêËëÎîÏïÔôŒœÙùÛûÜüŸÿ";
		countDownFont = getFont(fontGenerator, fontParameters, 75, 5, new Color(50f/255f, 50f/255f, 40f/255f, 1), new Color(12f/255f, 92f/255f, 0, 1));
		font1 = getFont(fontGenerator, fontParameters, 40, 2, new Color(50f/255f, 50f/255f, 40f/255f, 1), new Color(196f/255f, 197f/255f, 200f/255f, 1));
		font12 = getFont(fontGenerator, fontParameters, 26, 1.5f, new Color(144f/255f, 201f/255f, 229f/255f, 0.8f), new Color(2f/255f, 54f/255f, 144f/255f, 1));
		font2 = getFont(fontGenerator, fontParameters, 32, 1, new Color(129f/255f, 125f/255f, 133f/255f, 1), new Color(203f/255f, 195f/255f, 220f/255f, 1));
		font11 = getFont(fontGenerator, fontParameters, 28, 1, new Color(129f/255f, 125f/255f, 133f/255f, 1), new Color(203f/255f, 195f/255f, 220f/255f, 1));
		font13 = getFont(fontGenerator, fontParameters, 18, 0, new Color(101f/255f, 105f/255f, 109f/255f, 1), Color.BLACK);
		font3 = getFont(fontGenerator, fontParameters, 25, 1, new Color(197f/255f, 197f/255f, 197f/255f, 1), Color.WHITE);
		font4 = getFont(fontGenerator, fontParameters, 15, 0.5f, new Color(197f/255f, 197f/255f, 197f/255f, 1), Color.WHITE);
		// Because the parameter object is reused, every font from here on gets one pixel of bottom
		// padding; the fonts generated above have none.
		fontParameters.padBottom = 1;
		font5 = getFont(fontGenerator, fontParameters, 16, 1, new Color(197f/255f, 197f/255f, 197f/255f, 1), Color.WHITE);
		font6 = getFont(fontGenerator, fontParameters, 18, 0.5f, Color.WHITE, Color.WHITE);
		font7 = getFont(fontGenerator, fontParameters, 20, 1.5f, Color.WHITE, Color.WHITE);
		font8 = getFont(fontGenerator, fontParameters, 15, 1, new Color(129f/255f, 125f/255f, 133f/255f, 1), new Color(203f/255f, 195f/255f, 220f/255f, 1));
		font9 = getFont(fontGenerator, fontParameters, 20, 0.5f, new Color(197f/255f, 197f/255f, 197f/255f, 1), Color.WHITE);
		font91 = getFont(fontGenerator, fontParameters, 22, 0.5f, Color.WHITE, Color.WHITE);
		font10 = getFont(fontGenerator, fontParameters, 15, 1, new Color(197f/255f, 197f/255f, 197f/255f, 1), Color.WHITE);
		fontHud = getFont(fontGenerator, fontParameters, 16, 0, Color.WHITE, Color.WHITE);
		// The generator is released once its fonts exist; the fonts keep their own textures.
		fontGenerator.dispose();
		
		fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Antonio-Bold.ttf"));
		// A fresh parameter object, so the padBottom set for the first typeface does not carry
		// over.
		fontParameters = new FreeTypeFontParameter();
		fontParameters.characters += "€«»ÀàÂâÆæÇçÉéÈèÊêËëÎîÏïÔôŒœÙùÛûÜüŸÿ";
		fontAntonio = getFont(fontGenerator, fontParameters, 20, 1.5f, new Color(50f/255f, 50f/255f, 40f/255f, 1), new Color(196f/255f, 197f/255f, 200f/255f, 1));
		fontGenerator.dispose();
	}
    
	public void create()
	{
		camera = new OrthographicCamera();
		// FitViewport keeps the virtual size's aspect ratio and letterboxes the window as needed.
		viewport = new FitViewport(GameConstants.V_WIDTH, GameConstants.V_HEIGHT, camera);
		viewport.apply();
		// setToOrtho(false) sizes the camera to the window with y pointing up and centers it; the
		// next line overrides that center with a fixed position.
		camera.setToOrtho(false);
		camera.position.set(220, 391, 0);

		batch = new SpriteBatch();

		// Runs before the first render, so assetManager is non-null when render calls update.
		loadAssets();
		
		setScreen(new LoadingScreen(this));
	}
	
	public void dispose()
	{
		// Game.dispose hides the current screen first; then the fonts, the asset manager (and with
		// it every loaded asset, the atlas included) and the batch are released.
		super.dispose();
		font1.dispose();
		font2.dispose();
		font3.dispose();
		font4.dispose();
		font5.dispose();
		font13.dispose();
		font91.dispose();
		font6.dispose();
		font7.dispose();
		font8.dispose();
		font9.dispose();
		font10.dispose();
		font11.dispose();
		font12.dispose();
		fontHud.dispose();
		fontAntonio.dispose();
		countDownFont.dispose();
		assetManager.dispose();
		batch.dispose();
	}

	public void render()
	{
		// The current screen renders first, so the camera and projection updates below take effect
		// for the next frame's drawing.
		super.render();
		camera.update();
		viewport.apply();
		batch.setProjectionMatrix(camera.combined);
		
		// update loads a slice of the queue and returns true once the whole queue is done; it
		// keeps returning true on later frames.
		if (assetManager.update())
		{
			if (assetsLoadedCount == 0 && assetManager.isFinished())
			{
				assetsLoadedCount++;
				textureAtlas = assetManager.get("ressources.atlas", TextureAtlas.class);
				// Looping is set on the shared Music instances, so every later play of these
				// tracks repeats.
				assetManager.get("game-music.mp3", Music.class).setLooping(true);
				assetManager.get("stadium-crowd.mp3", Music.class).setLooping(true);
				// The screen shown at this moment is handed to the fade transition as its starting
				// point.
				setScreen(new FadeTransitionScreen(getScreen(), new SplashScreen(this)));
			}
		}
	}
	
	@Override
    public void resize(int width, int height) 
	{
		super.resize(width, height);
        // Recomputes the letterboxed viewport for the new window size.
        viewport.update(width, height);
    }
}
