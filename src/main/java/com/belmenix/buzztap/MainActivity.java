/*
 * Hosts the libGDX game and acts as its bridge to Google Play Games, interstitial ads and in-app
 * billing. onCreate sets up the games helper, starts the game with this activity as its callback
 * object, then creates the interstitial and the billing helper. Lifecycle and activity results are
 * passed on to the helpers. Ad calls from the game become Handler messages so the ad object is
 * used on the UI thread, and both ad calls are skipped while mAdsRemoved is true. That flag is the
 * shared state: the inventory query and the purchase listener set it, and queryAdsRemoved reads
 * it.
 */
package com.belmenix.buzztap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.belmenix.buzztap.util.IabException;
import com.belmenix.buzztap.util.IabHelper;
import com.belmenix.buzztap.util.IabResult;
import com.belmenix.buzztap.util.Inventory;
import com.belmenix.buzztap.util.Purchase;

public class MainActivity
		extends
			AndroidApplication
		implements
			GameHelper.GameHelperListener,
			GoogleInterface,
			IabInterface
{
	
	//Ad Stuff
	private InterstitialAd interstitial;	
	/**
	 * Message codes for the handler, told apart by msg.what.
	 */
	final private int SHOW_AD = 1;
	final private int NEW_AD = 0;
	
	// In-App Billing
	
	private IabHelper mHelper;
	
	//Google Play Games 
	private GameHelper gmsHelper;	
	private WordHive game;
	
    /**
     * Shows an ad only if one has finished loading, so a call before requestNewAd's load completes
     * shows nothing.
     */
    public void displayInterstitial() {
    	if (!mAdsRemoved) {
            handler.sendEmptyMessage(SHOW_AD);
    	}
    }
	
    public void requestNewAd() {
    	if (!mAdsRemoved) {
            handler.sendEmptyMessage(NEW_AD);
    	}
    }
    
    // Ad calls are posted here so they run on the UI thread
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            switch(msg.what) {
                case SHOW_AD: {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                    break;
                }
                case NEW_AD: {
                    // A fresh request is built for each load.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                    break;
                }
            }
            
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	  super.onCreate(savedInstanceState);
	    	  
	  gmsHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
	  gmsHelper.enableDebugLog(true);
	  // With this off, onStart does not connect on its own, so sign-in starts only when Login is
	  // called.
	  gmsHelper.setConnectOnStart(false);
	  // Registers this activity as the listener that receives onSignInSucceeded and
	  // onSignInFailed.
	  gmsHelper.setup(this);
	  
	  AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
	  game = new WordHive(this, this);
	  initialize(game, cfg);
	  	 
      // The handler runs on the UI thread, so an ad message queued during onCreate is handled only
      // after interstitial is assigned here.
      interstitial = new InterstitialAd(this);
      interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

      mHelper = new IabHelper(this);
	  
	}

	@Override
	protected void onStart() {
		super.onStart();
		gmsHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		gmsHelper.onStop();
	}

	@Override
	public void Login() {
		try{
		            // Login can be reached from the libGDX render thread, so the sign-in flow is
		            // posted to the UI thread.
		            runOnUiThread(new Runnable() {
		            public void run() {    	
		            	gmsHelper.beginUserInitiatedSignIn();
		            }
		        });
		    }
		    catch (Exception e) {
		    }
	}

	@Override
	public void LogOut(){
		
	}
		
	@Override
	public boolean getSignedIn() {
		return gmsHelper.isSignedIn();
	}

	@Override
	public void onSignInFailed() {
		// The profile is still saved on failure, but the connected flag is left unchanged.
		game.saveProfile();
	}

	@Override
	public void onSignInSucceeded() {
		// Records the connection in the game's preferences before persisting them.
		game.userprefs.gmsConnected = true;
		game.saveProfile();
	}

	
	
	@Override
	public void onActivityResult(int request, int response, Intent data) {
	    super.onActivityResult(request, response, data);
	    // Both helpers see every result; the billing helper returns true only for a request it
	    // started, which includes the purchase flow launched by removeAds.
	    gmsHelper.onActivityResult(request, response, data);
	    if (mHelper != null && mHelper.handleActivityResult(request, response, data)){
	    	Log.d("IAB","onActivityResult handled by IABUtil.");
	    }
	}
	
	
	
	//AchievementsBegin
	
	@Override
	public void getAchievements(){
		
		if(getSignedIn()){
			// The Play Games screen returns through onActivityResult; nothing is opened when
			// signed out.
			startActivityForResult(Games.Achievements.getAchievementsIntent(gmsHelper.getApiClient()), 106);
		}
	}
		
	@Override
	public void getLeaderBoards(){
				
		if(getSignedIn()){
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gmsHelper.getApiClient()),107);
		}
	}
	
	@Override
	public void getScoresData(){
		if(getSignedIn()){
		}else{
			
		}
	}
	
	@Override
	public void submitScore(int score) {
		if(getSignedIn()){
			// Each game mode submits to its own leaderboard, named by a string resource.
			Games.Leaderboards.submitScore(gmsHelper.getApiClient(), getString(R.string.leaderboard_arcade_high_score), score);
		}
	}
	
	@Override
	public void submitMovesScore(int score) {
		if(getSignedIn()){
			Games.Leaderboards.submitScore(gmsHelper.getApiClient(), getString(R.string.leaderboard_moves_high_score), score);
		}
	}
	
	@Override
	public void submitSurvivalScore(int score) {
		if(getSignedIn()){
			Games.Leaderboards.submitScore(gmsHelper.getApiClient(), getString(R.string.leaderboard_survival_high_score), score);
		}
	}
	
	@Override
	public void submitSurvivaltime(long time) {
		if(!getSignedIn()){
		}
	}
	
	@Override
	public void submitAchievement(Achievment achievement) {
		if(getSignedIn()){
			// Each enum value maps to its own achievement string resource; a value with no case
			// unlocks nothing.
			switch (achievement){
			case PLAY_GAME:
				Games.Achievements.unlock(gmsHelper.getApiClient(), getString(R.string.achievement_64h));
				break;
			case SET_UP:
				Games.Achievements.unlock(gmsHelper.getApiClient(), getString(R.string.achievement_set_up));
				break;
			case PLAY_A_SEQUENCE:
				Games.Achievements.unlock(gmsHelper.getApiClient(), getString(R.string.achievement_play_a_sequence));
				break;
			case THE_BIG_ONE:				
				Games.Achievements.unlock(gmsHelper.getApiClient(), getString(R.string.achievement_the_big_one));
				break;
			case BOOM:				
				Games.Achievements.unlock(gmsHelper.getApiClient(), getString(R.string.achievement_boom));
				break;
			case WILD_THING:				
				Games.Achievements.unlock(gmsHelper.getApiClient(), getString(R.string.achievement_wild_thing));
				break;
			case BOMBRADIER:				
				Games.Achievements.unlock(gmsHelper.getApiClient(), getString(R.string.achievement_bombradier));
				break;
			
			}
			
		}
	}
	
	@Override
	public void submitIncrementalAchievement(IncrementalAchievment achievement, int increment) {
		if(getSignedIn()){
			// A zero increment is never sent; MILLENIAL is the only achievement handled.
			if(increment !=0){
				switch (achievement){
				case MILLENIAL:
					Games.Achievements.incrementImmediate(gmsHelper.getApiClient(), getString(R.string.achievement_millennial), increment);
					break;
				}
			}
		}
	}
	
	//Achievements End
	//IN-APP Billing Begin

	boolean mAdsRemoved = false;
 
	/**
	 * Reached from mHelper.handleActivityResult after the flow started by removeAds; a null
	 * purchase is ignored, failures included.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	    public void onIabPurchaseFinished(IabResult result, Purchase purchase){
	        
	    	if(purchase != null){
	    		
	    		Log.d("IAB","Purchase finished: " + result + ", purchase: " + purchase);

	            // if we were disposed of in the meantime, quit.
	            if (mHelper == null) {
	            	return;
	            };

	            if (result.isFailure()) {
	            	Log.d("IAB","Purchase flow failure!");
	                return;
	            	}

	            Log.d("IAB","Purchase successful.");

	            // Only the remove-ads product changes state; it turns off both ad calls for the
	            // rest of this run.
	            if (purchase.getSku().equals(SKU_REMOVE_ADS)){
	            	Log.d("IAB","Purchase is premium upgrade. Congratulating user.");
	            	mAdsRemoved = true;
	            	} 
	    	}
	        }
	    };
	    
	    @Override
	    public void processPurchases(){
	    	
	    	try {
	    		// Synchronous query; false skips fetching item details, and only owned purchases
	    		// are checked.
	    		Inventory inventory = mHelper.queryInventory(false, null);
	            Log.d("IAB","Query inventory finished");

	            Purchase removeAdsPurchase = inventory.getPurchase(SKU_REMOVE_ADS);
	            // The flag follows ownership both ways, so a refunded purchase brings ads back.
	            if (removeAdsPurchase != null) {
	            	mAdsRemoved = true;
	            }else{
	            	mAdsRemoved = false;
	            }

	        } catch (IabException e) {
	            // On failure mAdsRemoved keeps its previous value.
	            Log.d("IAB","Error querying inventory!");
	        }

	    }
	    
	    @Override
		public boolean queryAdsRemoved(){
			return mAdsRemoved;
			
		}
		
	    @Override
		public void removeAds(){
		
			try{
				// Starts the purchase screen; its result comes back through onActivityResult and
				// ends in mPurchaseFinishedListener.
				mHelper.launchPurchaseFlow(this, 
					SKU_REMOVE_ADS, 
					RC_REQUEST,
					mPurchaseFinishedListener,
					"HANDLE_PAYLOADS");
				
			}catch(Exception exception){
				Log.d("IAB","Exception trying to launch purchase flow!");
			}
			
		}
		
	//IN-APP Billing End
	
}
