/*
 * Displays the bundled whatsnew.html asset in the WebView of the about layout. If finding the view
 * or loading the page throws, the message goes to a long toast and the error log, and the activity
 * stays open with its layout.
 */
package erl.datascope.heatcalc;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * Shows what this version does; BaseActivity.ShowWhatsNewActivity opens it once.
 */
public class WhatsNewActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    try
    {
      WebView webView = (WebView) findViewById(R.id.webView1);
      webView.loadUrl("file:///android_asset/whatsnew.html");
    }
    catch (Exception e)
    {
      String errmsg = e.getMessage();
      // getMessage may return null, so a fixed text is used for both the toast and Log.e.
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }
      Toast.makeText(this, "WhatsNewActivity.onCreate: " + errmsg, Toast.LENGTH_LONG).show();
      Log.e("WhatsNewActivity.onCreate", errmsg);
    }
  }
}
