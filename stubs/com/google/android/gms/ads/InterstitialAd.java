// Stand-in for the ads SDK (not rebuilt) so the app runs here: a load succeeds at once, on the main
// thread, and show only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd
{
  private String _adUnitId;
  private AdListener _listener;
  private boolean _loaded = false;

  public InterstitialAd(Context context)
  {
  }

  public void setAdUnitId(String adUnitId)
  {
    _adUnitId = adUnitId;
  }

  public void setAdListener(AdListener listener)
  {
    _listener = listener;
  }

  public void loadAd(AdRequest request)
  {
    Log.i("Ads", "interstitial loadAd " + _adUnitId);
    new Handler(Looper.getMainLooper()).post(() ->
    {
      _loaded = true;
      if (_listener != null)
      {
        _listener.onAdLoaded();
      }
    });
  }

  public boolean isLoaded()
  {
    return _loaded;
  }

  public void show()
  {
    Log.i("Ads", "interstitial show " + _adUnitId);
  }
}
