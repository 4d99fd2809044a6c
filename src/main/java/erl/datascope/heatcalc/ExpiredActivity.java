/*
 * Shows the bundled expired.html page, with JavaScript enabled, in the WebView of the layout
 * shared with the about screen. No WebViewClient is installed, so links on this page cannot close
 * the activity the way they can on the about screen. Setup errors are shown as a long toast and
 * logged.
 */
package erl.datascope.heatcalc;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

public class ExpiredActivity extends Activity
{
	private WebView _webView = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)    
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
   
        Setup();
    }

    private void Setup()
    {
    	try
    	{
	    	_webView = (WebView) findViewById(R.id.webView1);
	    	WebSettings webSettings = _webView.getSettings();
	    	webSettings.setJavaScriptEnabled(true);
	
	    	_webView.loadUrl("file:///android_asset/expired.html");	
    	}
    	catch(Exception ex)
    	{
    		Toast.makeText(this, "ExpiredActivity.Setup: " + ex.getMessage(), Toast.LENGTH_LONG).show();
    		Log.e("ExpiredActivity.Setup", ex.getMessage());
    	}
    }
	
}
