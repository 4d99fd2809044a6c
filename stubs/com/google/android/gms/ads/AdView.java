// Stand-in for the ads SDK (not rebuilt) so the app runs here: an empty view of the ad's size.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View
{
  private String _adUnitId;

  public AdView(Context context)
  {
    super(context);
  }

  public void setAdUnitId(String adUnitId)
  {
    _adUnitId = adUnitId;
  }

  public void setAdSize(AdSize adSize)
  {
    float density = getResources().getDisplayMetrics().density;
    setMinimumWidth(Math.round(adSize.widthDp * density));
    setMinimumHeight(Math.round(adSize.heightDp * density));
  }

  public void loadAd(AdRequest request)
  {
    Log.i("Ads", "banner loadAd " + _adUnitId);
  }
}
