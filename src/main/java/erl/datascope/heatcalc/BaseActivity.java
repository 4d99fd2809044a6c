package erl.datascope.heatcalc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import erl.datascope.heatcalc.business.PreferenceSettings;

public abstract class BaseActivity extends Activity
{
	public String TAG = "BaseActivity";	
    public static final boolean DEBUG = false;
        
    private static final String loadRewardedVideoAdEvent = "loadRewardedVideoAd";
    private static final String onRewardedVideoAdLoadedEvent = "onRewardedVideoAdLoaded";
    private static final String onRewardedVideoAdFailedToLoadEvent = "onRewardedVideoAdFailedToLoad";


    public final static String FullPageAddOn = "FullPageAddOn";
    public final static String FullPageAddOff = "FullPageAddOff";

    private AdView adView;
    protected boolean _fullPageAddShown = false;

    private InterstitialAd mInterstitialAd;

    protected void ShowWhatsNewActivity()
    {
    	try
		{	
    		PreferenceSettings preferences = new PreferenceSettings(this);
    		if (preferences.GetShowWhatsNew() && !preferences.GetWhatsNewOptOut())
    		{
    			// The flag is cleared and saved before the launch, so the screen appears only once
    			// until something sets the flag again.
    			preferences.SetShowWhatsNew(false);
    			preferences.SaveSettings();
            	Intent intent = new Intent(this, WhatsNewActivity.class);
             	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);	
             	// The request code identifies this result in onActivityResult.
             	startActivityForResult(intent, 789); // request code for the what's new screen
    		}
    	}
    	catch(Exception err)
    	{
    		
    	}
    }
    
    protected void ShowPreferenceActivity() 
    {
    	try
    	{
        	Intent intent = new Intent(this, PreferencesActivity.class);
        	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);	
        	startActivityForResult(intent, 797); // request code for the preferences screen
    	}
    	catch(Exception ex)
    	{
    		HandleError(ex, "ShowPreferenceActivity");
    	}
	}

    protected void HandleError(Exception ex, String titleField)
	{
		HandleError(this, ex, titleField, true);
	}

    private void HandleError(Activity activity, Exception ex, String titleField, boolean showToast)
	{		
		try
		{
			String tag = TAG + titleField;
	
			// Tags longer than 23 characters keep their first 23.
			if (tag.length() > 23)
				tag = tag.substring(0,23); //Log tags are limited in length
		
			String msg = ex.getMessage();
			// Some exceptions have no message, so a fixed text is used to keep Log.e and the toast
			// from getting null.
			if (msg == null)
				msg = "Unexpected Error";		
		
			Log.e(tag, msg);
			ex.printStackTrace();
			    
		    // DEBUG is false, so the toast depends only on showToast. The protected overload
		    // always passes true.
		    if (DEBUG || showToast) //show the message to the user
	    	{
	           	Toast.makeText(activity, tag + ": " + msg, Toast.LENGTH_LONG).show();
	        }
		}		
		catch(Exception err)
		{				
			err.printStackTrace();
		}		
	}


	/**
     * Sets up the common (AdMob) interstitial ad.
     */
    protected void SetupInterstitialAdAdMob()
    {
    	try
		{
    		// The flag is set before the request, so one activity instance asks for at most one
    		// interstitial, even if loading fails.
    		if (PreferenceSettings.GetShowFullPageAdd(this) && !_fullPageAddShown)
    		{    		
    			_fullPageAddShown = true;
    	
	    		 mInterstitialAd = new InterstitialAd(this);
	             mInterstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));
	
	             AdRequest adRequest = new AdRequest.Builder()
	                 .build();
	
	             mInterstitialAd.setAdListener(new AdListener() 
	             {
	                 @Override
	                 public void onAdLoaded() 
	                 {
	                     // The ad is shown as soon as it loads, whatever the user is doing at that
	                     // moment.
	                     ShowInterstitial();
	                 }

					@Override
					public void onAdClosed() {						
					}
	             });
	
	             mInterstitialAd.loadAd(adRequest);
    		}
		}
		catch(Exception err)
		{
    		HandleError(err, "SetupInterstitialAdAdMob");
		}		
    }

    private void ShowInterstitial() 
    {
    	try
		{
	        // Show the ad if it's ready.
	        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) 
	        {
	            mInterstitialAd.show();
	        } 
		}
		catch(Exception err)
		{
   		 	HandleError(err, "ShowInterstitial");
		}		
    }

    
	private FrameLayout adContainerView;

	protected void setupBannerAdd() {

		try {
			adContainerView = findViewById(R.id.ad_view_container);

			// Step 1 - Create an AdView and set the ad unit ID on it.
			adView = new AdView(this);
			adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
			adContainerView.addView(adView);
			// Needs adView already created and added to the container.
			loadBanner();

		} catch (Exception e) {
			HandleError(e, "SetupBannerAdd");
		}
	}

	private void loadBanner() {
		// Create an ad request.
		AdRequest adRequest =
				new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

		// Get the ad size with screen width.
		AdSize adSize = getAdSize();

		// Set the adaptive ad size to the ad view.
		adView.setAdSize(adSize);

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts pixels to density-independent units. For example, 1080 px at density 3.0 gives
		// a 360 dp ad width.
		int adWidth = (int) (widthPixels / density);

		// Step 3 - Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

    
    protected void LogEvent()
	{
	}
    
    protected void LogCustomEvent()
	{		
	}
	
    protected void LogCustomEvent(String eventName)
	{
		Log.i(TAG, eventName);
	}
		
	protected void LogCustomEvent(String eventName, Bundle params)
	{
	}
    

}
