/*
 * Shows the settings from R.xml.preferences and keeps the full-page-ad checkbox summary matched to
 * its value. Each change of that checkbox is reported as a named event through the host's
 * LogCustomEvent. Every error path ends in the four-argument HandleError, which logs the error and
 * may show a toast.
 */
package erl.datascope.heatcalc;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Toast;

/**
 * Settings screen that listens to its own SharedPreferences. Setup registers the listener and
 * CleanUp removes it; the host activity calls CleanUp on back, and onDestroy calls it too.
 */
public class PrefsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
  private static final String TAG = "PrefsFragment";
  /**
   * Assigned in Setup; SetSummaries and SendShowFullPageAddEvent both depend on it.
   */
  private CheckBoxPreference chkShowFullPageAdd;

  /**
   * Set by PreferencesActivity after construction and again in onAttach; it is null-checked before
   * events are sent.
   */
  public PreferencesActivity _activity;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Preferences must be loaded before Setup, which looks up their keys.
    addPreferencesFromResource(R.xml.preferences);
    try
    {
      Setup();
    }
    catch (Exception e)
    {
      String errmsg = e.getMessage();
      Activity activity = getActivity();
      if (activity != null)
      {
        Toast.makeText(activity, "pf.onCreate: " + errmsg, Toast.LENGTH_LONG).show();
      }
      Log.e("pf.onCreate", errmsg);
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    try
    {
      // Summaries are refreshed for every changed key; only the checkbox key also sends an event.
      SetSummaries();


      switch (key)
      {
        case "prefShowFullPageAdd":
          SendShowFullPageAddEvent();
          break;
      }

    }
    catch (Exception e)
    {
      HandleError(e, "onSharedPreferenceChanged");
    }
  }

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    try
    {
      // The cast throws if the host is not a PreferencesActivity, and the error goes to
      // HandleError.
      _activity = (PreferencesActivity) context;
    }
    catch (Exception e)
    {
      HandleError(e, "onAttach");
    }
  }

  @Override
  public void onDestroy()
  {
    // Unregisters here too, even if back handling already did so.
    CleanUp();
    super.onDestroy();
  }

  private void Setup()
  {
    try
    {
      PreferenceScreen ps = getPreferenceScreen();
      SharedPreferences sp = ps.getSharedPreferences();
      sp.registerOnSharedPreferenceChangeListener(this);

      // If this key is missing from the XML the field stays null, and SetSummaries then fails into
      // HandleError.
      chkShowFullPageAdd = (CheckBoxPreference) ps.findPreference("prefShowFullPageAdd");

      PreferenceCategory catSupport = (PreferenceCategory) findPreference("catSupport");
      // Produces "Support" followed by the app name.
      String title = String.format("%s %s", "Support", getString(R.string.app_name));
      catSupport.setTitle(title);

      SetSummaries();
    }
    catch (Exception e)
    {
      HandleError(e, "Setup");
    }
  }


  private void SetSummaries()
  {
    try
    {
      chkShowFullPageAdd.setSummary(chkShowFullPageAdd.isChecked() ? "Full-page ads are shown" : "Full-page ads are not shown");
    }
    catch (Exception e)
    {
      HandleError(e, "SetSummaries");
    }
  }


  private void SendShowFullPageAddEvent()
  {
    try
    {
      // The event name follows the checkbox's current state: on gives FullPageAddOn, off gives
      // FullPageAddOff.
      boolean checked = chkShowFullPageAdd.isChecked();
      String eventname = "FullPageAddOff";
      if (checked)
      {
        eventname = "FullPageAddOn";
      }

      if (_activity != null)
      {
        _activity.LogCustomEvent(eventname);
      }
    }
    catch (Exception e)
    {
      HandleError(e, "SendShowFullPageAddEvent");
    }
  }

  public void CleanUp()
  {
    try
    {
      PreferenceScreen ps = getPreferenceScreen();
      SharedPreferences sp = ps.getSharedPreferences();
      sp.unregisterOnSharedPreferenceChangeListener(this);
    }
    catch (Exception e)
    {
      HandleError(e, "CleanUp");
    }
  }

  protected void HandleError(Exception e, String location)
  {
    HandleError(_activity, e, location, true);
  }


  private void HandleError(Exception e, String location, boolean showToast)
  {
    HandleError(_activity, e, location, showToast);
  }


  protected void HandleError(Activity activity, Exception e, String location)
  {
    HandleError(activity, e, location, true);
  }


  private void HandleError(Activity activity, Exception e, String location, boolean showToast)

  {
    // The tag is TAG plus location, cut to 23 characters, the tag length limit on older Android
    // versions; for example, "onSharedPreferenceChanged" gives PrefsFragmentonSharedPr.
    String logTag = TAG + location;
    if (logTag.length() > 23)
    {
      logTag = logTag.substring(0, 23);
    }

    String errmsg = e.getMessage();
    if (errmsg == null)
    {
      errmsg = "Unexpected Error";
    }

    Log.e(logTag, errmsg);

    e.printStackTrace();

    // A toast appears only when showToast is true and a host activity has been set.
    if ((_activity != null) && showToast)
    {
      Toast.makeText(activity, logTag + ": " + errmsg, Toast.LENGTH_LONG).show();
    }
  }
}
