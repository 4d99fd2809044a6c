/*
 * Reads the two what's-new flags from the default SharedPreferences once, in the constructor, and
 * keeps them in fields. The getters and SetShowWhatsNew work only on those fields until
 * SaveSettings writes prefShowWhatsNew back. The opt-out flag is read but never written here.
 * GetShowFullPageAdd needs no instance and reads its key again on every call.
 */
package erl.datascope.heatcalc.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * The app's settings, kept in the default SharedPreferences that the settings screen writes.
 */
public class PreferenceSettings
{
  private static final String TAG = "PreferenceSettings";
  private final SharedPreferences _prefs;
  private boolean _showWhatsNew;
  private boolean _whatsNewOptOut;

  public PreferenceSettings(Context context)
  {
    _prefs = PreferenceManager.getDefaultSharedPreferences(context);
    _showWhatsNew = _prefs.getBoolean("prefShowWhatsNew", true);
    _whatsNewOptOut = _prefs.getBoolean("prefWhatsNewOptOut", false);
  }

  public boolean GetShowWhatsNew()
  {
    return _showWhatsNew;
  }

  public boolean GetWhatsNewOptOut()
  {
    return _whatsNewOptOut;
  }

  public void SetShowWhatsNew(boolean showWhatsNew)
  {
    _showWhatsNew = showWhatsNew;
  }

  public void SaveSettings()
  {
    // apply queues the write without waiting for it. Only the show flag is stored, so the saved
    // opt-out value stays as it was.
    _prefs.edit().putBoolean("prefShowWhatsNew", _showWhatsNew).apply();
  }

  /**
   * The default, true, is the one xml/preferences gives the checkbox.
   */
  public static boolean GetShowFullPageAdd(Context context)
  {
    try
    {
      return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefShowFullPageAdd", true);
    }
    catch (Exception e)
    {
      String errmsg = e.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }
      Log.e(TAG, errmsg);
    }
    // This line is reached only when the read throws, so a failed read turns full-page ads off
    // even though the stored default is true.
    return false;
  }
}
