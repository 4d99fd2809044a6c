// Stand-in for the ads SDK (not rebuilt) so the app runs here: it serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds
{
  public static void initialize(Context context, String appId)
  {
    Log.i("Ads", "initialize " + appId);
  }
}
