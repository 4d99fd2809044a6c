/*
 * Hosts PrefsFragment as the whole content view and gives it a reference to this activity. On back
 * press it removes the fragment's preference listener before leaving, and SendResult ends the
 * activity with RESULT_OK.
 */
package erl.datascope.heatcalc;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;


public class PreferencesActivity extends BaseActivity
{
  private PreferenceFragment _fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    try
    {
      // Assigned before super.onCreate, so TAG is already set while the base class's onCreate
      // runs.
      TAG = "PA";
      super.onCreate(savedInstanceState);

      PrefsFragment fragment = new PrefsFragment();
      fragment._activity = this;
      _fragment = fragment;
      getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
    catch (Exception e)
    {
      HandleError(e, "onCreate");
    }
  }

  @Override
  public void onBackPressed()
  {
    try
    {
      // With no fragment the back press is swallowed and the activity stays open.
      if (_fragment != null)
      {
        ((PrefsFragment) _fragment).CleanUp();
        super.onBackPressed();
      }
    }
    catch (Exception e)
    {
      HandleError(e, "onBackPressed");
    }
  }


  private boolean _samplesAdded = false;

  public void SetSameplesAdded(boolean samplesAdded)
  {
    _samplesAdded = samplesAdded;
  }

  /**
   * Finishes with RESULT_OK and an empty intent.
   */
  protected void SendResult()
  {
    try
    {
      Intent intent = new Intent();

      setResult(RESULT_OK, intent);
      finish();
    }
    catch (Exception e)
    {
      HandleError(e, "SendResult");
    }
  }
}
