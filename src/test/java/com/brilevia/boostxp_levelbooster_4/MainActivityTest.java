/*
 * Drives MainActivity under Robolectric against the stub ads, sign-in and games classes, checking
 * clicks, increments, bonus offers, achievements and what persists from one run to the next. Each
 * test seeds the "MainActivity" preferences before start(), because the activity reads them when
 * created. It then clicks views, answers the latest dialog and reads back texts, saved values,
 * started intents and log lines. signIn() must come after the activity is built, since it first
 * takes the sign-in intent the activity launched.
 */
package com.brilevia.boostxp_levelbooster_4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The activity's own preference store, read back to check what it saved and written before a
     * start to set the starting state.
     */
    private static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    /** A run whose Mobile Ads are ready. */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second covers the stub MobileAds delay of 1000 ms, after which the activity's ad
        // loads run; without this no ad is loaded yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** A run signed in with this many clicks saved. */
    private static MainActivity startSignedIn(int clicks) {
        // apply() updates the in-memory preferences at once, so the activity created next already
        // sees the count.
        saved().edit().putInt("clicks", clicks).apply();
        MainActivity activity = start();
        signIn(activity);
        return activity;
    }

    /** The sign-in screen that the app started answers with an account. */
    private static void signIn(MainActivity activity) {
        // Takes the sign-in intent, asserting request code 1; the GoogleSignIn stub saves the
        // returned account name, so later runs start signed in.
        started(activity, 1);
        activity.onActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the test reads views or
        // dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * button is a DialogInterface.BUTTON_* constant; the latest shown dialog must be an androidx
     * AlertDialog or the cast fails.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity activity, int requestCode) {
        // Takes and removes the next recorded launch; with none it is null and the next line
        // throws, so each call stands for one expected launch.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private static List<String> logged(String tag, int level) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // type holds the Log level, so only messages logged at exactly that level are kept.
            if (item.type == level) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    private static List<String> unlockedAchievements(MainActivity activity) {
        click(activity, R.id.achievements);
        // Code 9003 and the "unlocked" extra come from the stub AchievementsClient; signed out,
        // the click starts sign-in with code 1 instead and the assert fails.
        List<String> unlocked = started(activity, 9003).getStringArrayListExtra("unlocked");
        // The stub keeps ids in a HashSet, so sorting gives a fixed order to compare against.
        Collections.sort(unlocked);
        return unlocked;
    }

    @Test
    public void startShowsProgressAndAsksToSignIn() {
        MainActivity activity = start();

        assertEquals("0", text(activity, R.id.nClicks));
        assertEquals("+ 1", text(activity, R.id.incXp));
        assertEquals("Click +2", text(activity, R.id.textInc));
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", started(activity, 1).getAction());
        assertNull(activity.gamesClient);
        // Signed out, one ad load is logged; a signed-in start logs a second.
        assertEquals(Arrays.asList("onAdLoaded"), logged("TAG", Log.ERROR));
    }

    @Test
    public void progressOfOneRunIsShownSignedInByTheNext() {
        MainActivity first = startSignedIn(0);
        click(first, R.id.oneUpButton);
        click(first, R.id.bDouble);
        answer(DialogInterface.BUTTON_POSITIVE);

        // The account saved by the GoogleSignIn stub in the first run makes this run signed in, so
        // no sign-in screen starts.
        MainActivity next = start();

        assertEquals("1", text(next, R.id.nClicks));
        // One click at increment 1 saved 1 click; the accepted bonus ad added the bonus 2 to the
        // increment, 1 + 2 = 3.
        assertEquals("+ 3", text(next, R.id.incXp));
        assertNull(shadowOf(next).getNextStartedActivityForResult());
        assertNotNull(next.gamesClient);
    }

    @Test
    public void clickAddsTheIncrementAndSavesIt() {
        saved().edit().putInt("increment", 3).apply();
        MainActivity activity = start();

        click(activity, R.id.oneUpButton);
        click(activity, R.id.oneUpButton);

        // Increment 3 per click over two clicks: 0 + 3 + 3 = 6.
        assertEquals("6", text(activity, R.id.nClicks));
        assertEquals(6, saved().getInt("clicks", 0));
    }

    @Test
    public void bonusAdRewardAddsTheBonusToTheIncrement() {
        MainActivity activity = start();

        click(activity, R.id.bDouble);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("3 - XP", text(activity, R.id.incXp));
        click(activity, R.id.bDouble);
        answer(DialogInterface.BUTTON_POSITIVE);

        // Each reward adds the bonus 2: 1 + 2 = 3, then 3 + 2 = 5. After a reward the label reads
        // "N - XP", at start "+ N".
        assertEquals("5 - XP", text(activity, R.id.incXp));
        assertEquals(5, saved().getInt("increment", 1));
    }

    @Test
    public void bonusRefusedChangesNothing() {
        MainActivity activity = start();

        click(activity, R.id.bDouble);
        answer(DialogInterface.BUTTON_NEGATIVE);

        assertEquals("+ 1", text(activity, R.id.incXp));
        assertEquals(1, saved().getInt("increment", 1));
    }

    @Test
    public void bonusWithNoAdReadyLoadsOneAgain() {
        // Makes the rewarded load after initialisation fail; the counter drops to 0, so the next
        // load is filled.
        RewardedAd.noFill = 1;
        MainActivity activity = start();

        click(activity, R.id.bDouble);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("+ 1", text(activity, R.id.incXp));
        assertTrue(logged("TAG", Log.DEBUG).contains("The rewarded ad wasn't ready yet."));
        click(activity, R.id.bDouble);
        answer(DialogInterface.BUTTON_POSITIVE);

        // The second accept finds the reloaded ad: 1 + 2 = 3.
        assertEquals("3 - XP", text(activity, R.id.incXp));
    }

    @Test
    public void signInOpensPlayGames() {
        MainActivity activity = startSignedIn(0);

        assertNotNull(activity.gamesClient);
        assertEquals(Collections.emptyList(), unlockedAchievements(activity));
    }

    @Test
    public void cancelledSignInIsLoggedAndStaysSignedOut() {
        MainActivity activity = start();
        started(activity, 1);

        // With no data the stub fails with status 12501, which the activity is expected to log as
        // a warning.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList("signInResult:failed code=12501"), logged("MainActivity", Log.WARN));
        assertNull(activity.gamesClient);
        // Still signed out, asking for achievements starts sign-in with code 1 again.
        click(activity, R.id.achievements);
        started(activity, 1);
    }

    @Test
    public void milestonesUnlockTheirAchievements() {
        MainActivity activity = startSignedIn(999);

        // The clicks reach 1000 and 1001; both the 500 and 1000 ids are expected, and sorting puts
        // the 1000 id first since '1' comes before '5'.
        click(activity, R.id.oneUpButton);
        click(activity, R.id.oneUpButton);

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(Arrays.asList("YOUR_ACHIEVEMENT_ID_1000_CLICKS", "YOUR_ACHIEVEMENT_ID_500_CLICKS"),
                unlockedAchievements(activity));
    }

    @Test
    public void milestoneSignedOutUnlocksAndOffersNothing() {
        saved().edit().putInt("clicks", 499).apply();
        MainActivity activity = start();

        click(activity, R.id.oneUpButton);
        assertNull(ShadowDialog.getLatestDialog());
        signIn(activity);

        // Signing in afterwards unlocks nothing for the milestone passed while signed out.
        assertEquals(Collections.emptyList(), unlockedAchievements(activity));
    }

    @Test
    public void bonusOfferWatchedMakesTheBonusFive() {
        MainActivity activity = startSignedIn(499);

        click(activity, R.id.oneUpButton);
        answer(DialogInterface.BUTTON_POSITIVE);

        // Watching the ad offered at 500 clicks raises the bonus from 2 to 5 and sets bonus1.
        assertEquals("Click +5", text(activity, R.id.textInc));
        assertEquals(5, saved().getInt("bonus", 2));
        assertTrue(saved().getBoolean("bonus1", false));
    }

    @Test
    public void bonusOfferRefusedIsRememberedAndNotOfferedAgain() {
        MainActivity activity = startSignedIn(499);
        click(activity, R.id.oneUpButton);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Click +2", text(activity, R.id.textInc));
        assertTrue(saved().getBoolean("bonus1", false));
        // Clears the recorded dialogs so the null check below sees only the next run.
        ShadowDialog.reset();

        // The next run starts signed in with 500 saved clicks; bonus1 alone keeps the offer away.
        click(start(), R.id.oneUpButton);

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bonusOfferAcceptedBeforeAnyAdLoadedIsOfferedAgain() {
        saved().edit().putInt("clicks", 499).apply();
        // Built without idling, so the stub MobileAds has not finished and no ad is loaded when
        // the offer is accepted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn(activity);

        click(activity, R.id.oneUpButton);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(saved().getBoolean("bonus1", false));
        // start() idles a second and lets ads load; bonus1 stayed false, so the next click offers
        // again.
        MainActivity next = start();
        click(next, R.id.oneUpButton);
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals("Click +5", text(next, R.id.textInc));
    }

    @Test
    public void latestBonusOfferWinsTheReward() {
        // With bonus1 and bonus2 already set, going from 3999 to 4000 clicks brings the later
        // offer, whose reward makes the bonus 9999.
        saved().edit().putBoolean("bonus1", true).putBoolean("bonus2", true).apply();
        MainActivity activity = startSignedIn(3999);

        click(activity, R.id.oneUpButton);
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals("Click +9999", text(activity, R.id.textInc));
    }

    @Test
    public void failedAndDismissedAdsAreLoadedAgain() {
        // The first interstitial load fails and is logged after the rewarded ad's success.
        RewardedInterstitialAd.noFill = 1;
        MainActivity activity = startSignedIn(499);
        assertEquals(Arrays.asList("onAdLoaded", "onAdFailedToLoad"), logged("TAG", Log.ERROR));

        click(activity, R.id.oneUpButton);
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals("Click +5", text(activity, R.id.textInc));
        assertEquals(Arrays.asList("onAdLoaded", "onAdFailedToLoad", "onAdLoaded"), logged("TAG", Log.ERROR));
    }
}
