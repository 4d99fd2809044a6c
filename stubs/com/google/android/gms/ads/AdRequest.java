// Stand-in for the ads SDK (not rebuilt) so the app runs here: it serves no ads.
package com.google.android.gms.ads;

public class AdRequest
{
  public static class Builder
  {
    public Builder addTestDevice(String deviceId)
    {
      return this;
    }

    public AdRequest build()
    {
      return new AdRequest();
    }
  }
}
