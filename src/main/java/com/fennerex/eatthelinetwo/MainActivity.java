/*
 * Hosts the libGDX game view and answers the game's platform calls: food, scores, flags and
 * purchases kept in SharedPreferences, Play Games leaderboards and achievements, analytics events,
 * interstitial ads, rating prompts and screenshot sharing. onCreate must run first, because it
 * builds the tracker, the GameHelper and the interstitial that later methods use without null
 * checks. Work that touches views or ads is wrapped in small Runnables and posted with
 * runOnUiThread, since the game calls in from its own thread. State is split over four preference
 * files: myPrefsKey for food, best score and play count, features for 0/1 flags, levels for bought
 * items, and powerups for power-up levels.
 */
package com.fennerex.eatthelinetwo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.pay.Transaction;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.obrobex.game.GameContext;
import com.obrobex.game.PlatformServices;
import app.rate.AppRater;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AndroidApplication implements
        PlatformServices, GameHelper.GameHelperListener {

    protected Handler handler;
    /**
     * Package-private so the ad Runnables and listener in this package can check and load it; it
     * stays null until the end of onCreate.
     */
    InterstitialAd interstitialAd;

    /**
     * Protected so SignInRunnable can start sign-in; created in onCreate, then driven by onStart,
     * onStop and onActivityResult.
     */
    protected GameHelper gameHelper;
    /**
     * Null until getTracker builds it in onCreate; onResume and both trackAction methods use it
     * directly.
     */
    private Tracker mTracker = null;
    /**
     * Gates every debug log in this class; it starts false, so those branches are skipped.
     */
    private boolean debugMode = false;


    @Override
    public void onCreate(Bundle savedInstanceState)
	{

        if(debugMode) {
            Log.d("ONCREATE", "ONCREATE1");
        }

        super.onCreate(savedInstanceState);

        PackageManager pm = this.getPackageManager();

        // A bonus is granted when the named package is installed; a flag makes it one-time, and a
        // missing package throws and is ignored.
        try {
            pm.getPackageInfo("com.example.obrobex", 1);

            // check if user has already received bonus
            if (getFlag("receivedetlbonus") == 0) {
                // getFood reads 25 when no food is stored, so on a first launch this stores 25 +
                // 150 = 175.
                setFood(getFood() + 150);
                // set flag to show user has already received bonus
                setFlag("receivedetlbonus");
            }
        }
        catch (PackageManager.NameNotFoundException e) {
        }

        try {
            // Same pattern with its own flag, so the bonuses stack: a first launch with both
            // packages installed ends at 25 + 150 + 100 = 275.
            pm.getPackageInfo("com.example.threeplusone", 1);

            // check if user has already received bonus
            if ((getFlag("receive31bonus") == 0)) {
                setFood(getFood() + 100);
                // set flag to show user has already received bonus
                setFlag("receive31bonus");
            }
        }
        catch (PackageManager.NameNotFoundException e) {
        }

        // for google analytics reports
        GoogleAnalytics.getInstance(this).getLogger().setLogLevel(0);
        // Queued hits are dispatched every 120 seconds.
        GoogleAnalytics.getInstance(this).setLocalDispatchPeriod(120);
        // Assigned here so later code can use mTracker without checking for null.
        mTracker = getTracker();
        mTracker.setScreenName("Home");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // for avoiding screen sleeping
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // define AndroidApplicationConfiguration instance
        final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        // Created only when not yet set; setup must follow before onStart hands the helper
        // lifecycle events.
        if (gameHelper == null) {
            gameHelper = new GameHelper(this, 1);
            gameHelper.enableDebugLog(true);
        }

        gameHelper.setup(this);

        handler = new Handler();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(
                displayMetrics);

        RelativeLayout layout = new RelativeLayout(this);

        // Do the stuff that initialize() would do for you
        View gameView = initializeForView(new GameContext(this), config);

        layout.addView(gameView);

        setContentView(layout);

        // rate counter
        int rateCount = 5;
        // Before the rate dialog has been shown, AppRater waits for 10 events; once onRoundEnd
        // sets shownrate, later launches start with 5.
        if (getFlag("shownrate") == 0) {
            rateCount = 10;
        }
        // rate counter
        AppRater.getInstance(this).withoutInstallDays().withoutLaunchLimit()
                .withOneDayRemind().withDialogEnabled()
                .withEventsDisabled().withEventTimes(rateCount).recordLaunch();

        /* prepare interstitial */
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        // The listener reloads after each close, so an ad is usually ready for the next
        // showInterstitialAd.
        interstitialAd.setAdListener(new InterstitialAdListener(this));
    }

    @Override
    public void onStart() {

        if(debugMode) {
            Log.d("ONSTART", "ONSTART1");
        }
        super.onStart();
        // Relies on the helper having been created and set up in onCreate.
        gameHelper.onStart(this);
    }

    @Override
    public void onStop() {
        if(debugMode) {
            Log.d("ONSTOP", "ONSTOP1");
        }
        super.onStop();

        gameHelper.onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }



    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        if(debugMode) {
            Log.d("ONRESUME", "ONRESUME1");
        }

        super.onResume();
        // Each return to the foreground counts as another Home view; on a fresh launch onResume
        // follows onCreate, so both send one.
        mTracker.setScreenName("Home");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * Builds the tracker lazily and returns the same instance afterwards; synchronized so two
     * threads cannot both see null and each create one.
     */
    private synchronized Tracker getTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            mTracker = analytics.newTracker("YOUR_TRACKING_ID");
        }
        return mTracker;
    }


    /**
     * Any exception while posting is swallowed, so a failed prompt simply does nothing visible.
     */
    private void showSignInPrompt() {
        try {
            runOnUiThread(new SignInRunnable(this));
        } catch (Exception e){}
    }

    /**
     * Request code 9002 is shared with showAchievements; onActivityResult forwards every result to
     * the helper whatever the code.
     */
    @Override
    public final void showLeaderboard() {
        if (gameHelper.isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                            gameHelper.getApiClient(),
                            "YOUR_LEADERBOARD_ID"), 9002
            );
        }
        else {
            // Signed-out players get the sign-in flow instead and must open the leaderboard again
            // afterwards.
            showSignInPrompt();
        }
    }

    @Override
    public final void showAchievements() {
        if (gameHelper.isSignedIn()) {

            startActivityForResult(Games.Achievements.getAchievementsIntent(
                            gameHelper.getApiClient()), 9002
            );
        }
        else {
            showSignInPrompt();
        }
    }

    /**
     * Overwrites the stored balance; commit writes synchronously. Storing 0 reads back as 25
     * through getFood.
     */
    @Override
    public final void setFood(int food) {
        SharedPreferences prefs = getSharedPreferences(
                "myPrefsKey", Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("food", food);
        editor.commit();
    }

    /**
     * The local best only rises: with 40 stored, a score of 30 leaves 40. While signed in, the
     * leaderboard receives every score, not only new bests.
     */
    @Override
    public final void submitScore(int score) {
        SharedPreferences prefs = getSharedPreferences(
                "myPrefsKey", Context.MODE_PRIVATE
        );
        int best = prefs.getInt("key", 0);
        if (score > best) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("key", score);
            edit.commit();
        }

        if (gameHelper.isSignedIn()) {
            Games.Leaderboards.submitScore(gameHelper.getApiClient(),
                    "YOUR_LEADERBOARD_ID", score);
        }
    }

    @Override
    public final int getBestScore() {
        SharedPreferences prefs = getSharedPreferences(
                "myPrefsKey", Context.MODE_PRIVATE
        );
        return prefs.getInt("key", 0);
    }

    /**
     * Increments and persists the count before returning it, so the first call returns 1 and each
     * call counts one game.
     */
    @Override
    public final int countGamePlayed() {
        SharedPreferences prefs = getSharedPreferences(
                "myPrefsKey", Context.MODE_PRIVATE
        );
        int gamesPlayed = prefs.getInt("times", 0);
        SharedPreferences.Editor edits = prefs.edit();
        edits.putInt("times", ++gamesPlayed);
        edits.commit();
        return gamesPlayed;
    }

    /**
     * Returns 1 once buyItem has stored the id in levels, otherwise 0.
     */
    @Override
    public final int getItemBought(String iD) {
        SharedPreferences prefs = getSharedPreferences(
                "levels", Context.MODE_PRIVATE
        );
        return prefs.getInt(iD, 0);
    }

    /**
     * A stored 0 and a missing key both read as 25, so this never returns 0; spending down to
     * exactly 0 shows 25 again.
     */
    @Override
    public final int getFood() {
        SharedPreferences prefs = getSharedPreferences(
                "myPrefsKey", Context.MODE_PRIVATE
        );
        int best = prefs.getInt("food", 0);
        if (best == 0) {
            return 25;
        }
        return best;
    }



    /**
     * Maps six known ids to string resources; any other id returns the second argument as given,
     * so it serves as fallback text.
     */
    @Override
    public final String getLocalizedString
            (String iD, String context) {
        if (iD == "buy_text") {
            context = getString(R.string.buy_text);
        } else if (iD == "buy_food_text") {
            context = getString(R.string.buy_food_text);
        } else if (iD == "buy_cash_text") {
            context = getString(R.string.buy_cash_text);
        } else if (iD == "buy_cancel_text") {
            context = getString(R.string.buy_cancel_text);
        } else if (iD == "donation_text") {
            context = getString(R.string.donation_text);
        } else if (iD == "remove_ads") {
            context = getString(R.string.remove_ads);
        }
        return context;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        gameHelper.onActivityResult(requestCode, resultCode);
    }

    /**
     * Marks the item bought with 1; repeated calls leave it at 1.
     */
    @Override
    public final void buyItem(String iD) {
        SharedPreferences prefs = getSharedPreferences(
                "levels", Context.MODE_PRIVATE
        );
        SharedPreferences.Editor medit = prefs.edit();
        medit.putInt(iD, 1);
        medit.commit();
    }


    @Override
    public final void onRoundEnd() {

        // An ad is considered only when AppRater showed no prompt now and its event threshold is
        // reached; the event count is then reset, so the next ad waits for another full threshold.
        if (!AppRater.rateIfNeeded(this) && AppRater.checkEventThreshold()) {
            int noAds = getFlag("noads");
            if (noAds == 0) {
                try {
                    // That Runnable calls showInterstitialAd, which checks noads again and posts
                    // one more Runnable.
                    runOnUiThread(new ShowInterstitialIfNoAdsRunnable(this));

                } catch (Exception e) {
                }
            }
            AppRater.setEventCount(this, 0);
        }

        // show rate dialog more frequently after first time shown
        AppRater.setEventTimes(5);
        // Set at every round end, so from the next launch onCreate also starts AppRater at 5.
        setFlag("shownrate");

    }

    //Google Analytics stuff
    @Override
    public final void trackAction(String action, Map<String, String> params) {
        // Only the Theme_Name entry of params is sent, as the label; a map without it, like the
        // Feature_Name maps from handlePurchase, yields an event with no label.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction(action)
                .setLabel(params.get("Theme_Name"))
                .build());
    }

    /**
     * Stores under the power-up name in powerups; getPowerUpLevels reads back only slow, flat,
     * mouth and magnet. level must not be null, since it is unboxed for putInt.
     */
    @Override
    public final void setPowerUpLevel(String powerUp, Integer level) {
        SharedPreferences powerup = getSharedPreferences(
                "powerups", Context.MODE_PRIVATE
        );
        SharedPreferences.Editor medit3 = powerup.edit();
        medit3.putInt(powerUp, level);
        medit3.commit();
    }

    @Override
    public final Boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, as in airplane mode, counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    // true only when online and the package is not installed
    @Override
    public final Boolean isPackageMissing(String pack) {
        Boolean missing;
        // Offline this returns false even for an uninstalled package; getPackageInfo throwing
        // while connected is the only path to true.
        if (isConnected()) {
            PackageManager pm = getPackageManager();
            try {
                pm.getPackageInfo(pack, 1);
                missing = false;
            } catch (PackageManager.NameNotFoundException e) {
                missing = true;
            }
        } else {
            missing = false;
        }
        return missing;
    }

    // true when the feature flag of the item is set
    @Override
    public final Boolean isUnlocked(String iD) {
        // Flags never set read 0, so unknown ids are locked.
        return getFlag(iD) == 1;
    }

    /**
     * Tries the market scheme first and falls back to the web store page when no app handles
     * market links.
     */
    @Override
    public final void openStorePage(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public final void trackAction(String action) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction(action)
                .build());
    }

    @Override
    public final void saveScreenshot(String message,
                                     Pixmap pixmap) {

        try {
            // The path is always screenshots/screenshot.png under the app's files directory, so
            // each share overwrites the previous one.
            File dir = new File(this.getFilesDir(), "screenshots");
            File file = new File(dir, "screenshot.png");

            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws and the failure Runnable runs instead.
            Uri screenshotUri = FileProvider.getUriForFile(this, "com.me.eatthelinetwo.fileprovider", file);

            PixmapIO.writePNG(Gdx.files.getFileHandle(file.getAbsolutePath(), Files.FileType.Absolute), pixmap); // this keeps the alpha
            // Disposed here on success, so callers must not use the pixmap after this call.
            pixmap.dispose();


            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, message + " https://play.google.com/store/apps/details?id=com.example.eatthelinetwo");
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            // temp permission for receiving app to read this file
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A chooser lets the user pick the receiving app every time.
            startActivity(Intent.createChooser(intent, "Eat the Line 2 - Share score"));
        } catch (Exception e) {
            // called on the game's thread: a toast needs the UI thread
            runOnUiThread(new ScreenshotFailedRunnable(this));
        }

    }

    /**
     * Flags are only ever written as 1, and no method in this class clears them, so bonuses and
     * purchases stay granted.
     */
    @Override
    public final void setFlag(String key) {

        if(debugMode) {
            logEvent("Enable feature " + key + " value " + 1);
        }

        SharedPreferences preference_feature = getSharedPreferences(
                "features", Context.MODE_PRIVATE
        );

        SharedPreferences.Editor editFeature = preference_feature.edit();
        editFeature.putInt(key, 1);
        editFeature.commit();

    }

    /**
     * Returns 0 for a key never set, so every flag starts off.
     */
    @Override
    public final int getFlag(String key) {

        SharedPreferences pref_feature = getSharedPreferences(
                "features", Context.MODE_PRIVATE
        );

        int featureValue = pref_feature.getInt(key, 0);

        if(debugMode) {
            logEvent("Get feature " + key + " value " + featureValue);
        }

        return featureValue;

    }



    /**
     * Dispatches on the product id. localmultiplayer grants its flags on every call, while each
     * coin pack is credited only while its own flag is 0, so a repeated transaction adds nothing.
     * Every branch also sets noads, which stops all later interstitials.
     */
    @Override
    public final void handlePurchase(Transaction transaction) {

        if(debugMode) {
            logEvent("Purchase transaction " + transaction.getIdentifier() + " equals " + transaction.getIdentifier().equals("localmultiplayer"));
        }


        if (transaction.getIdentifier().equals("localmultiplayer")) {


            Map<String, String> params = new HashMap<String, String>();
            params.put("Feature_Name", "local1v1");
            trackAction("featureBoughtWithCash", params);
            setFlag("local1v1");
            setFlag("noads");

            if (debugMode) {
                logEvent("Main Activity local1v1 feature " + getFlag("local1v1"));
            }

        } else if (transaction.getIdentifier().equals("400coins") && getFlag("400coins") == 0) {

            setFlag("400coins");
            setFlag("noads");
            // With no food stored, getFood gives 25, so this stores 425.
            setFood(getFood()+400);

            Map<String, String> params = new HashMap<String, String>();
            params.put("Feature_Name", "400coins");
            trackAction("featureBoughtWithCash", params);

            if (debugMode) {
                logEvent("Main Activity 400coins feature " + getFlag("400coins"));
            }

        } else if (transaction.getIdentifier().equals("650coins") && getFlag("650coins") == 0) {

            setFlag("650coins");
            setFlag("noads");
            // This pack credits 700 food, not 650.
            setFood(getFood()+700);

            Map<String, String> params = new HashMap<String, String>();
            params.put("Feature_Name", "650coins");
            trackAction("featureBoughtWithCash", params);

            if (debugMode) {
                logEvent("Main Activity 650coins feature " + getFlag("650coins"));
            }

        } else if (transaction.getIdentifier().equals("1000coins") && getFlag("1000coins") == 0) {

            setFlag("1000coins");
            setFlag("noads");
            setFood(getFood()+1000);

            Map<String, String> params = new HashMap<String, String>();
            params.put("Feature_Name", "1000coins");
            trackAction("featureBoughtWithCash", params);

            if (debugMode) {
                logEvent("Main Activity 1000coins feature " + getFlag("1000coins"));
            }

        }


    }


    /**
     * Does nothing once noads is 1; otherwise the UI-thread Runnable shows a loaded ad or starts a
     * load, and posting errors are swallowed.
     */
    public final void showInterstitialAd() {
        //Activate interstitial ad only if client hasn't bought noads(Remove Ads)
        int noAds = getFlag("noads");

        if (noAds == 0) {

            try {

                runOnUiThread(new ShowInterstitialRunnable(this));

            } catch (Exception e) {
            }
        }
    }

    /**
     * Resuming play shows the rate dialog through AppRater.
     */
    @Override
    public final void resumeGame() {
        AppRater.showRateDialog(this);
    }

    @Override
    public final void unlockAchievement(String achievementId) {
        // Unlocks while signed out are dropped, not queued, and no sign-in prompt appears.
        if (gameHelper.isSignedIn()) {
            Games.Achievements.unlock(gameHelper.getApiClient(), achievementId);
        }
    }

    @Override
    public final void onSignInFailed() {
        System.out.println("Sign in failed");
    }

    @Override
    public final void onSignInSucceeded() {
        System.out.println("Sign in succeeded");
    }

    /**
     * The tag serves as both log tag and message; nothing is logged while debugMode is false.
     */
    @Override
    public final void logEvent(String tag) {
        if(debugMode) {
            Log.d(tag, tag);
        }

    }

    /**
     * Reads the four known power-ups and includes only nonzero levels; with none upgraded the map
     * is empty, so callers must treat a missing key as level 0.
     */
    @Override
    public final HashMap<String, Integer> getPowerUpLevels() {
        String[] keys = {"slow", "flat", "mouth", "magnet"};
        HashMap<String, Integer> scores = new HashMap<String, Integer>();

        SharedPreferences prefs = getSharedPreferences(
                "powerups", Context.MODE_PRIVATE);

        for (String key: keys) {
            int score = prefs.getInt(key, 0);

            if (score != 0) {
                scores.put(key, score);
            }
        }

        return scores;

    }

    /**
     * Called by InterstitialAdListener after each close; once noads is set nothing loads, so a
     * closed ad is not replaced.
     */
    @Override
    public final void loadInterstitialAd() {

        int noAds = getFlag("noads");
        if (noAds == 0) {
            try {
                runOnUiThread(new LoadInterstitialRunnable(this));
            } catch (Exception e) {
            }

        }
    }

}
