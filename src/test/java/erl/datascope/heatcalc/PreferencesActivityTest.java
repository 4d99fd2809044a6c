/*
 * Opens the settings screen the way a user does, through the main screen's menu, and checks the
 * full-page-ad checkbox. It checks the checkbox's summary, the value PreferenceSettings reads
 * back, the events logged under tag "PA", and back navigation. A further test clears the
 * preferences and expects the fragment's error toast. OpenSettings first takes the what's-new
 * intent of a fresh app off the queue, so the next started intent is the settings one.
 */
package erl.datascope.heatcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import erl.datascope.heatcalc.business.PreferenceSettings;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest
{
  /** Opens the settings screen from the main screen's menu. */
  static PrefsFragment OpenSettings() throws Exception
  {
    Activity main = MainActivityTest.Start();
    shadowOf(main).getNextStartedActivity(); // the what's-new screen of the first start
    shadowOf(main).clickMenuItem(R.id.action_settings);
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(PreferencesActivity.class.getName(), started.getComponent().getClassName());
    Activity settings = Robolectric.buildActivity(PreferencesActivity.class, started).setup().get();
    // Pending fragment transactions are run so that the fragment placed in android.R.id.content
    // can be found at once.
    settings.getFragmentManager().executePendingTransactions();
    return (PrefsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
  }

  @Test
  public void TheCheckboxDecidesOnFullPageAdsLogsAndTellsItsState() throws Exception
  {
    PrefsFragment fragment = OpenSettings();
    Activity settings = fragment.getActivity();
    assertEquals("Support Heat Input Calculator", fragment.findPreference("catSupport").getTitle().toString());
    CheckBoxPreference box = (CheckBoxPreference) fragment.findPreference("prefShowFullPageAdd");
    assertEquals("Full-page ads are shown", box.getSummary().toString());

    // Each toggle writes the stored value, updates the summary and logs one event, so the two
    // toggles log exactly FullPageAddOff and then FullPageAddOn.
    box.setChecked(false);
    assertFalse(PreferenceSettings.GetShowFullPageAdd(settings));
    assertEquals("Full-page ads are not shown", box.getSummary().toString());
    box.setChecked(true);
    assertTrue(PreferenceSettings.GetShowFullPageAdd(settings));
    assertEquals("Full-page ads are shown", box.getSummary().toString());
    List<String> events = ShadowLog.getLogsForTag("PA").stream().map(l -> l.msg).collect(Collectors.toList());
    assertEquals(List.of("FullPageAddOff", "FullPageAddOn"), events);

    settings.onBackPressed();
    // Pressing back must finish the settings activity.
    assertTrue(settings.isFinishing());
  }

  @Test
  public void AnErrorToastKeepsTheFirst23CharactersOfItsTag() throws Exception
  {
    PrefsFragment fragment = OpenSettings();
    // Clearing every preference must make the fragment show an error toast. Its text begins with
    // "PrefsFragmentonSharedPr", a tag cut to its first 23 characters.
    PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().clear().commit();
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("PrefsFragmentonSharedPr: "));
  }
}
