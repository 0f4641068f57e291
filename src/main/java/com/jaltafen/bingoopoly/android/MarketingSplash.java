package com.jaltafen.bingoopoly.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class MarketingSplash extends Activity{
	
	/**
	 * Store id of the promoted app, not this package; both the market and the web link use it.
	 */
	private static final String applicationId = "com.bingoopolyII.android";
	private static final String googlePlayURI = "https://play.google.com/store/apps/details?id="+applicationId;
	public static final String GOOGLE_PLAY_CLIENT_PACKAGE = "com.android.vending";
	
	/**
	 * -this activity notifies users about the new version and passes on to the Splash activity or to the market.
	 * -it also checks whether Google Play is installed. If it is, the user goes directly to the Google Play market.
	 * If not, the user's browser is opened on the Google Play website.
 	 * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.new_version);
    }
    
    /**
     * onClick event for skipping the download and continue with the rest of the game.     
     * */
    public void skipDownload(View b){
                Intent intent = new Intent(MarketingSplash.this, Splash.class);
 	             startActivity(intent);    
                 finish();
    }
    
    /**
     * onClick event for download the updated version     
     * */
    public void downloadNow(View b){
    	try
    	{
    	    
    		Intent intent;    		
    		// With the Play Store client installed, the market scheme opens it directly; otherwise
    		// the web page opens in a browser.
    		if(isApplicationInstalled(GOOGLE_PLAY_CLIENT_PACKAGE))    					
    			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationId));    		    	
    		else
    			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayURI));
    		
    		// Keeps any flags already set and adds FLAG_ACTIVITY_NEW_TASK.
    		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK); 
    		startActivity(intent);
    		finish();
        }
        catch (Exception e)
        {
        	// Any failure to open the store continues into the game, as if the download were
        	// skipped.
        	skipDownload(b);      	
        }
    }

    /**
     * determines if a package name is installed or not
     * @param packageName package name of the application to check for
     * @return true is the application exists, false otherwise    
     * */
	private boolean isApplicationInstalled(String packageName) {
		boolean app_installed = false;
		try {
			// A missing package raises NameNotFoundException, which leaves the result false.
			ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, 0);
			if (info != null) app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {}
		return app_installed;
	}    
}
