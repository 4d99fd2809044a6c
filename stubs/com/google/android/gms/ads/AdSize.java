// Stand-in for the ads SDK (not rebuilt) so the app runs here: a banner as wide as asked, 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize
{
  final int widthDp;
  final int heightDp;

  private AdSize(int widthDp, int heightDp)
  {
    this.widthDp = widthDp;
    this.heightDp = heightDp;
  }

  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width)
  {
    return new AdSize(width, 50);
  }
}
