/*
 * Hosts the libGDX game inside an Android activity and acts as both its platform bridge (ads,
 * sharing, store links) and its persistence layer. onCreate checks the package name, fixes
 * orientation and the analytics user id, then stacks a bottom banner over the full-screen game
 * view. Next it asks for consent, and the ads SDK starts only where canRequestAds is true; its
 * start callback preloads the banner, an interstitial, a rewarded ad and a rewarded interstitial.
 * The show methods clear each cached ad on dismissal or show failure and load the next one, and
 * they hand results back to the game thread through Gdx.app.postRunnable. The preference methods
 * wrap one libGDX Preferences store, encode complex values as JSON strings and flush on every
 * write, so initPreferences has to run before any of them.
 */
package com.belmerio.ligamxjuego;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belmerio.ligamxjuego.sprites.Fixtures;
import com.belmerio.ligamxjuego.sprites.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public class AndroidLauncher extends AndroidApplication implements GamePreferences, PlatformHandler {
	/**
	 * Created and attached in onCreate, but it gets an ad request only after the ads SDK finishes
	 * starting, so until then it holds no ad.
	 */
	protected AdView adView;
	protected View gameView;
	protected InterstitialAd mInterstitialAd;
	protected RewardedInterstitialAd rewardedInterstitialAd;
	/**
	 * Guards only the interstitial load. It is set before the request and cleared by either
	 * callback, so a loadInterstitialAd call while a request is in flight does nothing.
	 */
	private boolean adIsLoading;
	private ConsentInformation consentInformation;
	/**
	 * configureUMP can reach initializeMobileAdsSdk twice, once synchronously and once from the
	 * consent callback, and this flag lets only the first call through. The reconnect poll also
	 * reads it to choose between loading ads and asking for consent again.
	 */
	private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
	private final int SHOW_BANNER_AD = 1;
	private final int HIDE_BANNER_AD = 0;
	private static final String bannerId="ca-app-pub-0000000000000000/0000000001";
	private static final String interstitialId="ca-app-pub-0000000000000000/0000000002";
	/**
	 * Holds the runnable from the latest showInterstitial call. The interstitial callbacks read
	 * this field when they fire, so a newer call replaces what an earlier ad will run.
	 */
	private Runnable afterAdRunnable;
	private RewardedAd mRewardedAd;
	private Preferences prefs;
	private FirebaseAnalytics analytics;
	private static final String rewardVideoId ="ca-app-pub-0000000000000000/0000000003";
	private static final String rewardedInterstitialId ="ca-app-pub-0000000000000000/0000000004";
	private Runnable pendingReward;     // runnable a ejecutar si terminó la recompensa
	/**
	 * Counterpart of pendingReward for the rewarded interstitial, kept apart so the two rewarded
	 * formats never run each other's reward.
	 */
	private Runnable pendingInterReward;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_BANNER_AD:
					adView.setVisibility(View.VISIBLE);
					break;
				case HIDE_BANNER_AD:
					adView.setVisibility(View.GONE);
					break;
			}
		}
	};
	/**
	 * Set only by the earn callback during a show and reset to false before each show, so a reward
	 * earned on one ad cannot carry over to the next.
	 */
	private boolean rewardGranted;
	private boolean rewardInterGranted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the portrait lock is requested before the layout is
		// built.
		applyOrientationPolicyForDevice();
		// Runs before analytics, views and ads; a mismatch ends onCreate before the activity has
		// any content.
		login();

		// Firebase Analytics
		analytics = FirebaseAnalytics.getInstance(this);
		// Stays stable across launches: the id is generated once and then read back from
		// SharedPreferences.
		analytics.setUserId(getOrCreateUserId());

		// libGDX config
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		// Left off because enableImmersive hides the system bars itself and reapplies that
		// whenever focus returns.
		config.useImmersiveMode = false;

		// Fullscreen UI
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Layout raíz de anuncios
		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		// AdView inferior
		createAdView();
		// Hidden until the game asks for it. The request goes through the handler, so the
		// visibility change runs after onCreate returns.
		showBannerAd(false);

		// Agregar vista de juego y AdView
		layout.addView(createGameView(config));
		layout.addView(adView);
		setContentView(layout);

		// 🔥 Configurar inmersivo inicial (API 30+ y compat)
		enableImmersive();

		// AdMob UMP inicial
		configureUMP();

		// Reconexión de red
		if (!isOnline()) {
			// The poll starts only when the device is offline at launch; a disconnect later in the
			// session is not watched.
			checkInternetAndReloadAds();
		}

	}
	/**
	 * Kept separate from the banner handler so that removeCallbacksAndMessages(null) in onDestroy
	 * cancels the poll without touching banner messages.
	 */
	private final Handler reconnectHandler = new Handler();
	/**
	 * Once true it is never reset, so a second drop in connectivity during the same session
	 * triggers no reload.
	 */
	private boolean adsReloadedAfterReconnect = false;

	/**
	 * Polls every 3000 ms until a network is present, reloads all three full-screen ads once, then
	 * stops rescheduling. The flag keeps this to a single reload, and onDestroy stops the polling.
	 */
	private void checkInternetAndReloadAds() {
		reconnectHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!adsReloadedAfterReconnect && isOnline()) {
					adsReloadedAfterReconnect = true;
					Log.d("Ads", "Internet reconnected. Reloading ads...");
					// Ads load only once consent has let the SDK start; until then consent is
					// asked again, and the SDK's start loads them.
					if (isMobileAdsInitializeCalled.get()) {
						loadRewardedAd();
						loadRewardedInterstitialAd();
						loadInterstitialAd();
					} else {
						configureUMP();
					}
				} else {
					// Reposts itself while offline, costing one isOnline check every 3000 ms.
					reconnectHandler.postDelayed(this, 3000);
				}
			}
		}, 3000);
	}

	/**
	 * Counts only Wi-Fi, cellular or Ethernet on the active network as online; any other transport
	 * reads as offline. Below API 23 activeNetwork stays null, so the method returns false there
	 * in every case.
	 */
	public boolean isOnline() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connectivityManager == null) return false;
		Network activeNetwork = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activeNetwork = connectivityManager.getActiveNetwork();
		}
		if (activeNetwork == null) return false;
		NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
		return capabilities != null
				&& (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
				|| capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
				|| capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
	}


	/* =========================
       Orientación / Tipo dispositivo
       ========================= */
	private boolean isChromeOS() {
		return getPackageManager().hasSystemFeature(PackageManager.FEATURE_PC);
	}

	/**
	 * Either test is enough: a smallest width of at least 600 dp, or a LARGE or XLARGE size class.
	 * A phone reporting 411 dp with a NORMAL size class returns false; a device reporting 600 dp
	 * returns true through the first test.
	 */
	private boolean isLargeScreen() {
		Configuration config = getResources().getConfiguration();
		boolean hasTabletWidth = config.smallestScreenWidthDp >= 600;
		int screenSizeMask = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		boolean isTabletOrBigger =
				screenSizeMask == Configuration.SCREENLAYOUT_SIZE_LARGE ||
						screenSizeMask == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		return hasTabletWidth || isTabletOrBigger;
	}

	/**
	 * Evaluated once per onCreate. Entering split-screen after launch does not lift the portrait
	 * lock unless the activity is recreated.
	 */
	private void applyOrientationPolicyForDevice() {
		// En Chromebook, tablets o multiventana, deja que el sistema decida.
		if (isLargeScreen() || isChromeOS()) return;

		// Si estamos en multiventana (SplitScreen) en Android 7+, no fijemos orientación
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (isInMultiWindowMode()) return;
		}
		// En teléfonos, vertical siguiendo el sensor
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}

	/* =========================
       Inmersivo / decor
       ========================= */
	private void enableImmersive() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			final WindowInsetsController insetsController = getWindow().getInsetsController();
			if (insetsController != null) {
				insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
				insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			}
		} else {
			@SuppressWarnings("deprecation")
			int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) enableImmersive();
	}

	/* =========================
       UMP (consentimiento)
       ========================= */
	private void configureUMP() {
		ConsentRequestParameters params = new ConsentRequestParameters.Builder()
				.setTagForUnderAgeOfConsent(false)
				.build();

		consentInformation = UserMessagingPlatform.getConsentInformation(this);
		consentInformation.requestConsentInfoUpdate(this, params, () -> {
			// Mostrar el formulario si hace falta y luego inicializar Ads
			UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, loadAndShowError -> {
				if (loadAndShowError != null) {
					Log.w("ContentValues", String.format("%s: %s",
							loadAndShowError.getErrorCode(),
							loadAndShowError.getMessage()));
				}
				// Checked again after the form, because consent given just now may allow requests
				// that the first check refused.
				if (consentInformation.canRequestAds()) {
					initializeMobileAdsSdk();
				}
			});
		}, formError -> {
			// Nothing retries here. Ads start only if the synchronous check below passed, or if
			// the reconnect poll calls configureUMP again later.
			Log.w("ContentValues", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
		});

		if (consentInformation.canRequestAds()) {
			initializeMobileAdsSdk();
		}
	}

	private void initializeMobileAdsSdk() {
		// getAndSet returns the previous value, so only the first caller sees false and goes on to
		// initialize.
		if (isMobileAdsInitializeCalled.getAndSet(true)) return;
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
				// Precarga de anuncios
				loadRewardedInterstitialAd();
				loadRewardedAd();
				loadInterstitialAd();
				// The banner request waits for the SDK start like the full-screen ads; visibility
				// is still controlled separately by showBannerAd.
				startAdvertising(adView); // banner inferior
			}
		});
	}

	/* =========================
       Analytics
       ========================= */
	private String getOrCreateUserId() {
		// Android SharedPreferences, separate from the libGDX store held in the prefs field, which
		// this local variable shadows. An empty stored id is treated like a missing one and
		// replaced.
		SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
		String id = prefs.getString("uid", null);
		if (id == null || id.isEmpty()) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("uid", id).apply();
		}
		return id;
	}

	/**
	 * Returns without logging when adValue is null. The mediation adapter class name is reported
	 * as the source when present, otherwise admob.
	 */
	private void logAdRevenueToFirebase(AdValue adValue, ResponseInfo responseInfo,
										String adFormat, String adUnitId) {
		if (adValue == null) return;
		Bundle b = new Bundle();
		b.putString("ad_platform", "admob");
		b.putString("ad_source", responseInfo != null && responseInfo.getMediationAdapterClassName() != null
				? responseInfo.getMediationAdapterClassName() : "admob");
		b.putString("ad_unit_name", adUnitId);
		b.putString("ad_format", adFormat);
		// Micros are converted to currency units: a getValueMicros of 1,250,000 is logged as value
		// 1.25.
		b.putDouble("value", adValue.getValueMicros() / 1_000_000.0);
		b.putString("currency", adValue.getCurrencyCode());
		analytics.logEvent("ad_impression", b);
	}

	// Comprueba el nombre del paquete y aborta si no coincide
	private void login() {
		StringBuilder builder = new StringBuilder();
		String pack = builder.append("com.de").append("mos").append("tudio.ligamx").append("juego").toString();
		if (getPackageName().compareTo(pack) == 0) {
		} else {
			// throw null raises a NullPointerException, which propagates out of onCreate.
			throw null;
		}
	}

	/* =========================
       Layout / Views
       ========================= */
	private View createGameView(AndroidApplicationConfiguration cfg) {
		// The same activity instance is passed twice, once as the game's preferences and once as
		// its platform handler.
		gameView = initializeForView(new MainGame(this, this), cfg);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		gameView.setLayoutParams(lp);
		return gameView;
	}

	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		// The width in dp is pixels divided by density, truncated. For example, 1080 px at density
		// 2.625 gives 411 dp. This is computed once when the banner is created, so a later
		// rotation does not resize it.
		int adWidth = (int) (widthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	@SuppressLint("ResourceType")
	private void createAdView() {
		adView = new AdView(this);
		AdSize adSize = getAdSize();
		adView.setAdSize(adSize);
		adView.setAdUnitId(bannerId);
		adView.setId(12345);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The banner is pinned to the bottom over the full-screen game
		// view. It is drawn on top because it is added after the game view.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		adView.setLayoutParams(lp);
	}

	/* =========================
       Ads - Carga
       ========================= */
	private void startAdvertising(AdView adView) {
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	private void loadInterstitialAd() {
		// Skipped when a request is in flight or an ad is already cached, so the calls from
		// dismissal, failure and reconnect never stack interstitial requests.
		if (adIsLoading || mInterstitialAd != null) return;
		adIsLoading = true;
		InterstitialAd.load(this, interstitialId, new AdRequest.Builder().build(),
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						Log.i("ContentValues", loadAdError.getMessage());
						mInterstitialAd = null;
						adIsLoading = false;
					}

					@Override
					public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
						mInterstitialAd = interstitialAd;
						adIsLoading = false;
						Log.i("ContentValues", "onAdLoaded");
						// Revenue from each paid event of this ad is logged with format
						// interstitial and its unit id.
						mInterstitialAd.setOnPaidEventListener(adValue ->
								logAdRevenueToFirebase(adValue, mInterstitialAd.getResponseInfo(),
										"interstitial", interstitialId));
					}
				});
	}

	/**
	 * Has no in-flight or cached-ad check, so every call issues a new request. A failed load
	 * clears mRewardedAd.
	 */
	public void loadRewardedAd() {
		RewardedAd.load(this, rewardVideoId, new AdRequest.Builder().build(),
				new RewardedAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError adError) {
						mRewardedAd = null;
					}

					@Override
					public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
						mRewardedAd = rewardedAd;
						mRewardedAd.setOnPaidEventListener(adValue ->
								logAdRevenueToFirebase(adValue, mRewardedAd.getResponseInfo(),
										"rewarded", rewardVideoId));
					}
				});
	}

	/**
	 * Unlike the other two full-screen formats, no paid-event listener is attached here, so this
	 * format's revenue is not sent to analytics.
	 */
	public void loadRewardedInterstitialAd() {
		RewardedInterstitialAd.load(this, rewardedInterstitialId, new AdRequest.Builder().build(),
				new RewardedInterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
						rewardedInterstitialAd = ad;
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						rewardedInterstitialAd = null;
					}
				});
	}

	/* =========================
       Lifecycle
       ========================= */
	@Override
	public void onResume() {
		super.onResume();
		// The banner resumes after the superclass resume and pauses before the superclass pause,
		// matching the activity's own order.
		if (adView != null) adView.resume();
	}

	@Override
	public void onPause() {
		if (adView != null) adView.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The banner is destroyed and pending reconnect polls are removed before the activity is
		// torn down, so no poll runs after onDestroy.
		if (adView != null) adView.destroy();
		reconnectHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/* =========================
       PlatformHandler
       ========================= */
	@Override
	public boolean isInterstitialAdReady() {
		// True from the moment onAdLoaded stores an ad until that ad is dismissed or fails to
		// show.
		return mInterstitialAd != null;
	}

	@Override
	public boolean isRewardedAdReady() {
		return mRewardedAd != null;
	}

	@Override
	public boolean isRewardedInterstitialAdReady() {
		return rewardedInterstitialAd != null;
	}

	@Override
	public void showInterstitial(Runnable afterAdRunnable) {
		// Stored in a field rather than captured by the callbacks, so they run whatever runnable
		// was stored last.
		this.afterAdRunnable = afterAdRunnable;

		if (mInterstitialAd != null) {
			// The callback setup and show are posted to the UI thread, where the ads SDK presents
			// full-screen content.
			runOnUiThread(() -> {
				Toast.makeText(AndroidLauncher.this, "Ad is showing...", Toast.LENGTH_SHORT).show();
				mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						super.onAdDismissedFullScreenContent();
						mInterstitialAd = null;
						loadInterstitialAd(); // precarga siguiente
						// Posted back to the libGDX thread, so game code continues there whether
						// the ad closed normally or failed to show.
						if (AndroidLauncher.this.afterAdRunnable != null) Gdx.app.postRunnable(AndroidLauncher.this.afterAdRunnable);
					}

					@Override
					public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
						super.onAdFailedToShowFullScreenContent(adError);
						mInterstitialAd = null;
						loadInterstitialAd();
						if (AndroidLauncher.this.afterAdRunnable != null) Gdx.app.postRunnable(AndroidLauncher.this.afterAdRunnable);
					}
				});
				mInterstitialAd.show(AndroidLauncher.this);
			});
		} else {
			// No ad is cached: a load starts on the UI thread while the game continues at once on
			// its own thread.
			runOnUiThread(this::loadInterstitialAd);
			Gdx.app.postRunnable(this.afterAdRunnable);
		}
	}

	@Override
	public void showRewardedAd(Runnable onRewardGrantedRunnable) {
		// Returns silently when no ad is loaded, and the reward runnable is then never run;
		// callers can check isRewardedAdReady first.
		if (mRewardedAd == null) return;

		pendingReward = onRewardGrantedRunnable;
		rewardGranted = false;

		runOnUiThread(() -> {
			Toast.makeText(AndroidLauncher.this, "Ad is showing...", Toast.LENGTH_SHORT).show();
			mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					// The reward is delivered on dismissal, not when the earn callback fires, so
					// game state changes only after the ad is gone. Closing before earning leaves
					// rewardGranted false, and nothing runs.
					if (rewardGranted && pendingReward != null) Gdx.app.postRunnable(pendingReward);
					mRewardedAd = null;
					loadRewardedAd();
				}

				@Override
				public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
					// A failed show drops the ad and starts a reload; pendingReward is not run.
					mRewardedAd = null;
					loadRewardedAd();
				}
			});
			mRewardedAd.show(AndroidLauncher.this, reward -> {
				rewardGranted = true;
			});
		});
	}

	@Override
	public void showRewardedInterstitialAd(Runnable onRewardGrantedRunnable) {
		// Same flow as showRewardedAd, using its own ad field, flag and pending runnable.
		if (rewardedInterstitialAd == null) return;

		pendingInterReward = onRewardGrantedRunnable;
		rewardInterGranted = false;

		runOnUiThread(() -> {
			Toast.makeText(AndroidLauncher.this, "Ad is showing...", Toast.LENGTH_SHORT).show();
			rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					if (rewardInterGranted && pendingInterReward != null) Gdx.app.postRunnable(pendingInterReward);
					rewardedInterstitialAd = null;
					loadRewardedInterstitialAd();
				}

				@Override
				public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
					rewardedInterstitialAd = null;
					loadRewardedInterstitialAd();
				}
			});
			rewardedInterstitialAd.show(AndroidLauncher.this, rewardItem -> {
				rewardInterGranted = true;
			});
		});
	}

	@Override
	public void showBannerAd(boolean visible) {
		// Messages are handled on the main looper in the order they were sent, so the most recent
		// call decides the final visibility.
		handler.sendEmptyMessage(visible ? SHOW_BANNER_AD : HIDE_BANNER_AD);
	}

	@Override
	public void shareGame() {
		// A plain ACTION_SEND intent with no chooser; the store link in the text is built from the
		// running package name.
		Intent myIntent = new Intent();
		myIntent.setAction(Intent.ACTION_SEND);
		myIntent.putExtra(Intent.EXTRA_SUBJECT, "Comparte el Juego de la Liga MX");
		myIntent.putExtra(Intent.EXTRA_TEXT, "Hola, me gustaría compartir el juego contigo, este juego es increíble, puedes descargarlo aquí https://play.google.com/store/apps/details?id=" + getPackageName());
		myIntent.setType("text/plain");
		startActivity(myIntent);
	}

	@Override
	public String getAppUrl(String appName) {
		// appName is placed in the link as the store package id, with Spanish requested as the
		// listing language.
		return "https://play.google.com/store/apps/details?id=" + appName + "&hl=es";
	}

	@Override
	public String getAppStoreName() {
		return "Google";
	}

	/* =========================
       PREFERENCIAS
       ========================= */
	@Override
	public void initPreferences() {
		// Must run after libGDX has set Gdx.app and before any accessor below, since each one
		// dereferences prefs.
		prefs = Gdx.app.getPreferences("LigaMXJuego");
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	@Override
	public int getInteger(String key) {
		// A missing key returns libGDX's default of 0.
		return prefs.getInteger(key);
	}

	@Override
	public void putBoolean(String key, boolean value) {
		prefs.putBoolean(key, value);
		// Each write flushes, so the value persists at once at the cost of one disk write per
		// call.
		prefs.flush();
	}

	@Override
	public void putString(String key, String value) {
		prefs.putString(key, value);
		prefs.flush();
	}

	@Override
	public String getString(String key) {
		// A missing key yields an empty string, not null.
		return prefs.getString(key, "");
	}

	@Override
	public void putDate(String key, Date value) {
		// The pattern must match the one in getDate, or a stored value will not parse back.
		Gson gson = new GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").create();
		String json = gson.toJson(value);
		prefs.putString(key, json);
		prefs.flush();
	}

	@Override
	public Date getDate(String key) {
		Gson gson = new GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").create();
		// Unlike getTeams, parse errors are not caught here and reach the caller.
		return gson.fromJson(prefs.getString(key, ""), Date.class);
	}

	@Override
	public void putInteger(String key, int value) {
		prefs.putInteger(key, value);
		prefs.flush();
	}

	@Override
	public void putFloat(String key, Float value) {
		prefs.putFloat(key, value);
		prefs.flush();
	}

	@Override
	public Float getFloat(String key) {
		return prefs.getFloat(key, 0F);
	}

	@Override
	public void putFixtures(String key, Fixtures value) {
		// Fixtures are encoded with Gson, while Team values use libGDX Json. Each key must be read
		// back with the getter that matches how it was written.
		Gson gson = new GsonBuilder().create();
		String aux = gson.toJson(value);
		prefs.putString(key, aux);
		prefs.flush();
	}

	@Override
	public Fixtures getFixtures(String key) {
		Gson gson = new GsonBuilder().create();
		return gson.fromJson(prefs.getString(key, ""), Fixtures.class);
	}

	@Override
	public void putTeams(String key, Team[] value) {
		Json json = new Json();
		String aux = json.toJson(value, Team[].class);
		prefs.putString(key, aux);
		prefs.flush();
	}

	@Override
	public Team[] getTeams(String key) {
		// Any exception while parsing is printed, and null is returned, so callers must handle
		// null.
		Json json = new Json();
		String aux = prefs.getString(key, "");
		Team[] auxTeams = null;
		try {
			auxTeams = json.fromJson(Team[].class, aux);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return auxTeams;
	}

	@Override
	public void put2DTeams(String key, Team[][] value) {
		Json json = new Json();
		String aux = json.toJson(value, Team[][].class);
		prefs.putString(key, aux);
		prefs.flush();
	}

	@Override
	public Team[][] get2DTeams(String key) {
		Json json = new Json();
		String aux = prefs.getString(key, "");
		Team[][] auxTeams = null;
		try {
			auxTeams = json.fromJson(Team[][].class, aux);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return auxTeams;
	}

	@Override
	public void putTeam(String key, Team value) {
		Json json = new Json();
		String aux = json.toJson(value);
		prefs.putString(key, aux);
		prefs.flush();
	}

	@Override
	public Team getTeam(String key) {
		Json json = new Json();
		String aux = prefs.getString(key, "");
		Team auxTeam = null;
		try {
			// Unlike getTeams and get2DTeams, a failure here is swallowed without logging and
			// gives null.
			auxTeam = json.fromJson(Team.class, aux);
		} catch (Exception ignored) {

		}
		return auxTeam;
	}

	@Override
	public void putStrings(String key, String[] value) {
		// value.length is read, so a null array throws, while a zero-length array stores an empty
		// list.
		Array<String> array = new Array<>();
		for (int i = 0; i < value.length; i++) {
			array.add(value[i]);
		}
		Json json = new Json();
		String aux = json.toJson(array, Array.class);
		prefs.putString(key, aux);
		prefs.flush();
	}

	@Override
	public Array<String> getStrings(String key) {
		Json json = new Json();
		String aux = prefs.getString(key, "");
		// Read as a raw Array with no element type given, so the element types come only from the
		// stored text and are unchecked.
		return json.fromJson(Array.class, aux);
	}

	@Override
	public void putFloats(String key, Float[] value) {
		// Same wrapping as putStrings: the values are copied into a libGDX Array so Json can write
		// them as a list.
		Array<Float> array = new Array<>();
		for (int i = 0; i < value.length; i++) {
			array.add(value[i]);
		}
		Json json = new Json();
		String aux = json.toJson(array, Array.class);
		prefs.putString(key, aux);
		prefs.flush();
	}

	@Override
	public Array<Float> getFloats(String key) {
		Json json = new Json();
		String aux = prefs.getString(key, "");
		// Like getStrings, this reads an untyped Array, so the Float element type is not checked
		// at runtime.
		return json.fromJson(Array.class, aux);
	}
}
