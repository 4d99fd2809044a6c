// Stand-in for the ads SDK (not rebuilt) so the app runs here.
package com.google.android.gms.ads;

public abstract class AdListener
{
  public void onAdLoaded()
  {
  }

  public void onAdClosed()
  {
  }
}
