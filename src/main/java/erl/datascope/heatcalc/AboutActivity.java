/*
 * Shows the app's bundled about.html page in a WebView and lets that page close the screen.
 * onCreate inflates the layout and calls Setup, which enables JavaScript, loads the page and then
 * installs a WebViewClient that intercepts link navigation. Any exception during setup is shown as
 * a long toast and logged.
 */
package erl.datascope.heatcalc;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class AboutActivity extends Activity
{
	private WebView _webView = null;
	/**
	 * Holds this activity so the anonymous WebViewClient can call finish on it.
	 */
	private Activity _me = null;
	private WebViewClient _webClient = null;
	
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
    		_me = this;
    		
	    	_webView = (WebView) findViewById(R.id.webView1);
	    	WebSettings webSettings = _webView.getSettings();
	    	webSettings.setJavaScriptEnabled(true);
	
	    	_webView.loadUrl("file:///android_asset/about.html");	
	    	
	    	SetupWebVeiwClient();
    	}
    	catch(Exception ex)
    	{
    		Toast.makeText(this, "AboutActivity.Setup: " + ex.getMessage(), Toast.LENGTH_LONG).show();
    		Log.e("AboutActivity.Setup", ex.getMessage());
    	}
    }
	
	private void SetupWebVeiwClient()
	{		
		try
		{
			_webClient = new WebViewClient()
			{
			    @Override
			    public boolean shouldOverrideUrlLoading(WebView view, String url)
			    {
			    	if (url.startsWith("file:///android_asset/close"))
			    	{
			    		_me.finish();//close activity
			    		return true;
			    	}
			    	
			        view.loadUrl(url);    			// Always load the URL into the current web view                  	   			            
			        return true;
			    }
			           
			};
			
			// Without this client, the close link would not finish the activity.
			_webView.setWebViewClient(_webClient);
		}
		catch(Exception ex)
		{
    		Toast.makeText(this, "AboutActivity.Setup: " + ex.getMessage(), Toast.LENGTH_LONG).show();
    		Log.e("AboutActivity.Setup", ex.getMessage());
		}
	}
}
