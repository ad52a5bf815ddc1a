/*
 * Runs a single-screen clicker that counts XP taps, keeps its counters in activity-private
 * SharedPreferences, and links progress to Play Games sign-in, achievements and AdMob ads.
 * onCreate restores clicks, increment and bonus, reuses the last account or starts sign-in, loads
 * a banner, and loads both reward ad kinds once MobileAds initialization completes. Each tap adds
 * increment to clicks and, when signed in, runs checkAchievements. That method unlocks
 * achievements at 500-click steps, and at 500, 2000 and 4000 it offers a dialog whose rewarded
 * interstitial leads to onUserEarnedReward raising bonus. The multiplier button shows a rewarded
 * ad whose reward adds bonus to increment, so bonus sets how fast increment grows.
 */
package com.brilevia.boostxp_levelbooster_4;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * The activity itself is the reward listener passed to each rewarded interstitial show call in
 * checkAchievements, so one onUserEarnedReward handles all three bonus offers.
 */
public class MainActivity extends AppCompatActivity implements OnUserEarnedRewardListener {

    /**
     * Activity-private preferences from getPreferences, holding clicks, increment, bonus and the
     * bonus1, bonus2 and bonus3 flags across launches.
     */
    SharedPreferences sharedPref;
    /**
     * One editor is shared by every write, and each put is followed by apply, which saves
     * asynchronously.
     */
    SharedPreferences.Editor editor;
    /**
     * Running XP total shown in nClicks; it grows by increment per tap and is compared against the
     * thresholds in checkAchievements.
     */
    int clicks;
    /**
     * Amount added per tap; it starts at 1 and grows by bonus each time the multiplier ad pays its
     * reward.
     */
    int increment;
    /**
     * Amount added to increment per rewarded multiplier ad; it defaults to 2 and is raised to 5,
     * 10 or 9999 by onUserEarnedReward.
     */
    int bonus;
    /**
     * Set by loadInterstitialAd when a load succeeds and null until then; the bonus dialogs fall
     * back to requesting a load when it is null.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Null while no rewarded ad is ready: it is cleared on load failure and as soon as an ad
     * starts showing.
     */
    private RewardedAd rewardedAd;
    /**
     * Set after sign-in so Play Games popups appear over this activity's content view.
     */
    GamesClient gamesClient;
    /**
     * One flag per threshold, with index 0 for 500 up to index 9 for 5000, so each unlock is
     * requested once per activity instance; the flags are not persisted.
     */
    boolean[] checkA = new boolean[10];
    /**
     * Non-null once signed in; the tap listener runs checkAchievements only while this is set.
     */
    GoogleSignInAccount account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //building the client to access the gamesClient after the sign in
        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(Games.SCOPE_GAMES_LITE)
                        .requestEmail()
                        .build();
        // Used both for sign-in at launch and for sign-in from the achievements button; results
        // arrive in onActivityResult under request code 1.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        //using the client to sign in
        account = GoogleSignIn.getLastSignedInAccount(this);
        // A cached account skips the sign-in screen; otherwise account is filled in later by
        // handleSignInResult.
        if(account!=null) {
            gamesClient = Games.getGamesClient(this, account);
            gamesClient.setViewForPopups(findViewById(android.R.id.content));
        } else {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 1);
        }

        //initialize the banner ad
        AdView adView = findViewById(R.id.adView);
        // The banner loads right away, without waiting for the MobileAds initialization callback
        // below.
        AdRequest bannerAdRequest = new AdRequest.Builder().build();
        adView.loadAd(bannerAdRequest);

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // Reward ads are requested only after the SDK reports initialization, so rewardedAd
            // and rewardedInterstitialAd stay null until then and the dialogs must handle that
            // case.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Load an ad.
                loadInterstitialAd();
                // Load Rewarded ad
                loadRewardAd(adRequest);
            }
        });

        //loading sharedPreferences
        sharedPref = getPreferences(Context.MODE_PRIVATE);
        // Defaults apply on a first launch: 0 clicks, increment 1, bonus 2.
        editor = sharedPref.edit();
        clicks = sharedPref.getInt("clicks", 0);
        increment = sharedPref.getInt("increment", 1);
        bonus = sharedPref.getInt("bonus", 2);

        //getting the views
        TextView nClicks = findViewById(R.id.nClicks);
        TextView incXp = findViewById(R.id.incXp);
        TextView textInc = findViewById(R.id.textInc);
        ImageButton oneUpButton = findViewById(R.id.oneUpButton);
        ImageButton bDouble = findViewById(R.id.bDouble);
        ImageButton achievements = findViewById(R.id.achievements);

        //initializing text views
        textInc.setText("Click +" + bonus);
        nClicks.setText(clicks + "");
        // The label formats differ: at start it reads "+ 1", while a rewarded multiplier rewrites
        // it in the form "3 - XP".
        incXp.setText("+ " + increment);

        //adding listener for +1 button
        oneUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: clicks 498 with increment 3 becomes 501, so the checkAchievements call
                // on this same tap can unlock the 500 achievement and offer the first bonus.
                clicks += increment;
                nClicks.setText(clicks + "");
                editor.putInt("clicks", clicks);
                editor.apply();
                // Taps made before sign-in are not checked, but the next signed-in tap catches up
                // because every threshold test uses >=.
                if(account!=null) {
                    checkAchievements();
                }
            }
        });

        //adding listener for multiplier button
        bDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both buttons; the negative case does nothing.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // If no ad is ready, the tap earns nothing: a new load starts and
                                // the user must press the button again once the ad arrives.
                                if(rewardedAd!=null){
                                    rewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                            // Example: increment 1 and bonus 2 give 3; after the
                                            // first bonus upgrade sets bonus to 5, the next reward
                                            // turns 3 into 8.
                                            increment += bonus;
                                            editor.putInt("increment", increment);
                                            editor.apply();
                                            incXp.setText(increment + " - XP");
                                            // The next ad is requested here as well as in the
                                            // dismiss callback of loadRewardAd, so two loads may
                                            // run; each success assigns rewardedAd, so the last to
                                            // finish is kept.
                                            loadRewardAd(adRequest);
                                        }
                                    });
                                } else {
                                    loadRewardAd(adRequest);
                                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                                }
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                // Not cancelable, so the dialog can only close through Yes or No.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage("An advertisement will be shown to get the bonus.\nDo you agree to watch it?").setPositiveButton("Yes", listener).
                        setNegativeButton("No", listener).setCancelable(false).setTitle("Bonus!").show();
            }
        });

        // Checks the cached account through GoogleSignIn rather than the account field, then
        // either opens the achievements screen or restarts sign-in.
        achievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //showing the achievements if signed in, otherwise signing in
                if (GoogleSignIn.getLastSignedInAccount(MainActivity.this) != null) {
                    showAchievements();
                } else {
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, 1);
                }
            }
        });

    }

    /**
     * Called from onActivityResult with the sign-in result. On success it sets account, which
     * enables achievement checks on later taps. On failure only the status code is logged and
     * account keeps its previous value.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            account = completedTask.getResult(ApiException.class);
            // now you can use the client
            gamesClient = Games.getGamesClient(this, account);
            gamesClient.setViewForPopups(findViewById(android.R.id.content));
        } catch (ApiException e) {
            Log.w("MainActivity", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is sign-in; results from the achievements screen under RC_ACHIEVEMENT_UI
        // fall through and are ignored.
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    //loading Rewarded Interstitial ad
    public void loadInterstitialAd(){

        // Loads the ad that pays the achievement bonuses; its reward reaches onUserEarnedReward
        // because checkAchievements passes the activity as the listener.
        RewardedInterstitialAd.load(this, "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID",
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback(){
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                        MainActivity.this.rewardedInterstitialAd = ad;
                        Log.e("TAG", "onAdLoaded");

                        MainActivity.this.rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                        {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.i("TAG", "onAdFailedToShowFullScreenContent");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i("TAG", "onAdShowedFullScreenContent");
                            }

                            // Dismissal triggers a reload, so a later bonus dialog finds a newly
                            // loaded ad in rewardedInterstitialAd.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Code to be executed when fullscreen content stops showing.
                                loadInterstitialAd();
                                Log.i("TAG", "onAdDismissedFullScreenContent");
                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load immediately requests another, with no delay or retry
                        // limit, so loading repeats until one succeeds.
                        loadInterstitialAd();
                        Log.e("TAG", "onAdFailedToLoad");
                    }
                });
    }

    //loading rewarded ad
    public void loadRewardAd(final AdRequest adRequest){

        // Takes the AdRequest built in onCreate, and the dismiss callback passes the same object
        // on, so every reload reuses that request.
        RewardedAd.load(MainActivity.this, "YOUR_REWARDED_AD_UNIT_ID",
                adRequest, new RewardedAdLoadCallback(){

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("TAG", loadAdError.getMessage());
                        // Leaving rewardedAd null makes the next Yes in the multiplier dialog
                        // start another load instead of showing an ad.
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "Ad was shown.");
                                // Cleared as soon as showing starts, so the same ad cannot be
                                // shown twice; the reward and dismiss callbacks then load a
                                // replacement.
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("TAG", "Ad failed to show.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                MainActivity.this.loadRewardAd(adRequest);
                                Log.d("TAG", "Ad was dismissed.");
                            }
                        });
                        Log.d("TAG", "onAdFailedToLoad");
                    }
                }
        );
    }

    /**
     * Request code for the achievements screen; onActivityResult does not act on it.
     */
    private static final int RC_ACHIEVEMENT_UI = 9003;

    private void showAchievements() {
        // The account is resolved again here rather than taken from the field; the intent launches
        // only on success, and no failure listener is attached.
        Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    }
                });
    }

    /**
     * Every threshold is tested independently, so a jump from 1900 to 4100 clicks unlocks the 2000
     * to 4000 achievements in one call and can open the second and third bonus dialogs at once.
     */
    private void checkAchievements(){
        // Once bonus1 is saved, this whole block, including its unlock call, is skipped on later
        // launches; checkA[0] prevents repeats within this instance.
        if(clicks >= 500 && !checkA[0] && !sharedPref.getBoolean("bonus1", false)){
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("YOUR_ACHIEVEMENT_ID_500_CLICKS");
            checkA[0]=true;
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            // Yes with no ad loaded saves nothing and only starts a load; since
                            // checkA[0] is already set, the offer returns only after the activity
                            // is recreated.
                            if(rewardedInterstitialAd != null) {
                                // The flag is saved before show, so it is already set when
                                // onUserEarnedReward reads it.
                                editor.putBoolean("bonus1", true);
                                editor.apply();
                                rewardedInterstitialAd.show(MainActivity.this, MainActivity.this);
                            } else
                                loadInterstitialAd();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            // Declining saves the same flag as accepting, so the offer is not
                            // shown again on later launches; the bonus itself is applied only
                            // through onUserEarnedReward.
                            editor.putBoolean("bonus1", true);
                            editor.apply();
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("The \"Click +2\" button will become \"Click +5\".\n\n" +
                    "Reach 2000 Clicks to get another bonus!\n\n" +
                    "An advertisement will be shown to get the bonus.\nDo you agree to watch it?").setPositiveButton("Yes", listener).
                    setNegativeButton("No", listener).setCancelable(false).setTitle("Bonus!").show();
        }
        // Plain thresholds have no persisted flag, so after each activity restart their unlock is
        // requested again on the first signed-in tap.
        if(clicks >= 1000 && !checkA[1]){
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("YOUR_ACHIEVEMENT_ID_1000_CLICKS");
            checkA[1]=true;
        }
        if(clicks >= 1500 && !checkA[2]){
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("YOUR_ACHIEVEMENT_ID_1500_CLICKS");
            checkA[2]=true;
        }
        // Second bonus offer, guarded and answered like the 500 block but with its own bonus2
        // flag.
        if(clicks >= 2000 && !checkA[3] && !sharedPref.getBoolean("bonus2", false)){
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("YOUR_ACHIEVEMENT_ID_2000_CLICKS");
            checkA[3]=true;
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            if(rewardedInterstitialAd != null) {
                                editor.putBoolean("bonus2", true);
                                editor.apply();
                                rewardedInterstitialAd.show(MainActivity.this, MainActivity.this);
                            } else
                                loadInterstitialAd();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            editor.putBoolean("bonus2", true);
                            editor.apply();
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("The \"Click +5\" button will become \"Click +10\".\n\n" +
                    "Reach 4000 Clicks to get another bonus!\n\n" +
                    "An advertisement will be shown to get the bonus.\nDo you agree to watch it?").setPositiveButton("Yes", listener).
                    setNegativeButton("No", listener).setCancelable(false).setTitle("Bonus!").show();
        }
        if(clicks >= 2500 && !checkA[4]){
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("YOUR_ACHIEVEMENT_ID_2500_CLICKS");
            checkA[4]=true;
        }
        if(clicks >= 3000 && !checkA[5]){
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("YOUR_ACHIEVEMENT_ID_3000_CLICKS");
            checkA[5]=true;
        }
        if(clicks >= 3500 && !checkA[6]){
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("YOUR_ACHIEVEMENT_ID_3500_CLICKS");
            checkA[6]=true;
        }
        // Third offer; its bonus3 flag is the one onUserEarnedReward checks first when setting
        // bonus to 9999.
        if(clicks >= 4000 && !checkA[7] && !sharedPref.getBoolean("bonus3", false)){
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("YOUR_ACHIEVEMENT_ID_4000_CLICKS");
            checkA[7]=true;
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            if(rewardedInterstitialAd != null) {
                                editor.putBoolean("bonus3", true);
                                editor.apply();
                                rewardedInterstitialAd.show(MainActivity.this, MainActivity.this);
                            } else
                                loadInterstitialAd();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            editor.putBoolean("bonus3", true);
                            editor.apply();
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("The \"Click +10\" button will become \"Click +9999\".\n\n" +
                    "Reach 5000 Clicks to get all the XP points!\n\n" +
                    "An advertisement will be shown to get the bonus.\nDo you agree to watch it?").setPositiveButton("Yes", listener).
                    setNegativeButton("No", listener).setCancelable(false).setTitle("Bonus!").show();
        }
        if(clicks >= 4500 && !checkA[8]){
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("YOUR_ACHIEVEMENT_ID_4500_CLICKS");
            checkA[8]=true;
        }
        if(clicks >= 5000 && !checkA[9]){
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock("YOUR_ACHIEVEMENT_ID_5000_CLICKS");
            checkA[9]=true;
        }
    }

    //Reward user for the achievements
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        // Picks the highest bonus flag that is set, not necessarily the one just offered: with
        // bonus1 and bonus2 saved, bonus becomes 10. With no flag set, bonus is unchanged and
        // nothing is written.
        TextView incText = findViewById(R.id.textInc);
        boolean bonus1Earned = sharedPref.getBoolean("bonus1", false);
        boolean bonus2Earned = sharedPref.getBoolean("bonus2", false);
        boolean bonus3Earned = sharedPref.getBoolean("bonus3", false);
        // Flags are checked from highest down, so a saved bonus3 gives 9999 whatever the other
        // flags hold.
        if (bonus3Earned) {
            bonus = 9999;
            incText.setText("Click +" + bonus);
            editor.putInt("bonus", bonus);
            editor.apply();
        } else if(bonus2Earned){
            bonus = 10;
            incText.setText("Click +" + bonus);
            editor.putInt("bonus", bonus);
            editor.apply();
        } else if(bonus1Earned){
            bonus = 5;
            incText.setText("Click +" + bonus);
            editor.putInt("bonus", bonus);
            editor.apply();
        }
    }
}
