/*
 * Robolectric tests that drive the launcher activity the way a user would, through its views and
 * menu. They type into the four fields, click the start/pause button, and advance the paused main
 * looper's clock to run the timer. They then read back texts, enabled states and GradientDrawable
 * colours. Launch returns the controller for tests that need lifecycle steps, and Start returns
 * only the activity. Ad behaviour is checked through the messages logged under the "Ads" tag by
 * the ads classes.
 */
package erl.datascope.heatcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

/**
 * RobolectricTestRunner gives each test a fresh application with empty shared preferences, so the
 * first Start in any test counts as the app's first start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
  /** Starts the activity that the manifest's MAIN/LAUNCHER entry names, as the launcher does. */
  @SuppressWarnings("unchecked")
  static ActivityController<Activity> Launch() throws Exception
  {
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
    // The activity is resolved through the package manager, so the manifest entry itself is tested
    // rather than a fixed class, and exactly one launcher activity must match.
    List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
    assertEquals(1, found.size());
    intent.setClassName(context, found.get(0).activityInfo.name);
    // The resolved name is loaded by reflection for buildActivity, and setup takes the activity
    // through create, start, postCreate, resume and visible.
    Class<Activity> cls = (Class<Activity>) Class.forName(found.get(0).activityInfo.name);
    return Robolectric.buildActivity(cls, intent).setup();
  }

  static Activity Start() throws Exception
  {
    return Launch().get();
  }

  static String Text(Activity a, int id)
  {
    // The id must name a TextView or a subclass such as EditText or Button, or the cast fails.
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  static void Type(Activity a, int id, String text)
  {
    ((EditText) a.findViewById(id)).setText(text);
  }

  /** 20 V, 150 A and a distance of 10. */
  static void TypeInputs(Activity a)
  {
    Type(a, R.id.etVoltage, "20");
    Type(a, R.id.etAmps, "150");
    Type(a, R.id.etDistance, "10");
  }

  static int Mark(Activity a, int id)
  {
    // Reads the solid colour of the view's background, which must be a GradientDrawable. The tests
    // compare it with GREEN or RED on the button and YELLOW or TRANSPARENT on the fields.
    return ((GradientDrawable) a.findViewById(id).getBackground()).getColor().getDefaultColor();
  }

  static void Click(Activity a)
  {
    a.findViewById(R.id.btnStopStart).performClick();
  }

  static void Wait(int seconds)
  {
    // idleFor moves the paused main looper's clock forward and runs every task due within that
    // span, so the timer's delayed ticks fire without real waiting.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  static List<String> AdLog()
  {
    // The result holds only the message texts, in the order they were logged.
    return ShadowLog.getLogsForTag("Ads").stream().map(l -> l.msg).collect(Collectors.toList());
  }

  @Test
  public void StartsFromLauncherAndShowsTheMainScreen() throws Exception
  {
    Activity a = Start();
    assertTrue(a instanceof MainActivity);
    // The whole screen is printed to the run's output, but only the header, the button text and
    // colour, and the e-mail link handling are asserted.
    String screen = "Header: " + Text(a, R.id.maintext)
        + "\nFields: " + ((EditText) a.findViewById(R.id.etVoltage)).getHint()
        + " | " + ((EditText) a.findViewById(R.id.etAmps)).getHint()
        + " | " + ((EditText) a.findViewById(R.id.etDistance)).getHint()
        + " | " + ((EditText) a.findViewById(R.id.etTime)).getHint()
        + "\nButton: " + Text(a, R.id.btnStopStart)
        + "\nResult: [" + Text(a, R.id.tvResult) + "]"
        + "\nSupport: " + Text(a, R.id.btnWatchVidio)
        + "\nE-mail: " + Text(a, R.id.emailaddress);
    System.out.println(screen);
    assertEquals("Acme Weld Tools", Text(a, R.id.maintext));
    assertEquals("Start", Text(a, R.id.btnStopStart));
    assertEquals(Color.GREEN, Mark(a, R.id.btnStopStart));
    // A non-null movement method shows that link handling is set on the address text.
    assertNotNull(((TextView) a.findViewById(R.id.emailaddress)).getMovementMethod());
  }

  @Test
  public void HeatInputFollowsTheFields() throws Exception
  {
    Activity a = Start();
    TypeInputs(a);
    // With time still empty, no result is shown.
    assertEquals("", Text(a, R.id.tvResult));
    Type(a, R.id.etTime, "60");
    // 20 V × 150 A × 60 s / 10 = 18000.0. With 300 A it becomes 20 × 300 × 60 / 10 = 36000.0, so
    // every edit recomputes the result.
    assertEquals("18000.0", Text(a, R.id.tvResult));
    Type(a, R.id.etAmps, "300");
    assertEquals("36000.0", Text(a, R.id.tvResult));
  }

  @Test
  public void AnEmptyFieldIsMarkedAloneAndTheResultStays() throws Exception
  {
    Activity a = Start();
    TypeInputs(a);
    Type(a, R.id.etTime, "60");
    Type(a, R.id.etDistance, "");
    Type(a, R.id.etTime, "30");
    // Once distance is cleared, editing time marks only the empty field yellow. The result keeps
    // the last valid 18000.0 instead of using time 30.
    assertEquals(Color.YELLOW, Mark(a, R.id.etDistance));
    assertEquals(Color.TRANSPARENT, Mark(a, R.id.etVoltage));
    assertEquals(Color.TRANSPARENT, Mark(a, R.id.etAmps));
    assertEquals(Color.TRANSPARENT, Mark(a, R.id.etTime));
    assertEquals("18000.0", Text(a, R.id.tvResult));

    Type(a, R.id.etDistance, "10");
    Type(a, R.id.etTime, "abc");
    // Non-numeric text is marked the same way as an empty field, and distance, now valid again,
    // loses its mark.
    assertEquals(Color.YELLOW, Mark(a, R.id.etTime));
    assertEquals(Color.TRANSPARENT, Mark(a, R.id.etDistance));
  }

  @Test
  public void TimerCountsPausesAndNeedsTheInputs() throws Exception
  {
    Activity a = Start();
    // With every field empty, the click does not start the timer: the button stays Start and
    // voltage is marked.
    Click(a);
    assertEquals("Start", Text(a, R.id.btnStopStart));
    assertEquals(Color.YELLOW, Mark(a, R.id.etVoltage));

    TypeInputs(a);
    Click(a);
    assertEquals("Pause", Text(a, R.id.btnStopStart));
    assertEquals(Color.RED, Mark(a, R.id.btnStopStart));
    // While counting, the time field is disabled and the timer writes the elapsed seconds into it.
    // After 3 s the result is 20 × 150 × 3 / 10 = 900.0.
    assertFalse(a.findViewById(R.id.etTime).isEnabled());
    Wait(3);
    assertEquals("3", Text(a, R.id.etTime));
    assertEquals("900.0", Text(a, R.id.tvResult));

    Click(a);
    assertEquals("Start", Text(a, R.id.btnStopStart));
    assertTrue(a.findViewById(R.id.etTime).isEnabled());
    Wait(2);
    Click(a);
    Wait(2);
    // The 2 s spent paused are not counted: 3 s before the pause plus 2 s after resuming gives 5.
    assertEquals("5", Text(a, R.id.etTime));
  }

  @Test
  public void TheTimerEndsWithTheScreen() throws Exception
  {
    ActivityController<Activity> main = Launch();
    Activity a = main.get();
    TypeInputs(a);
    Click(a);
    Wait(2);
    // Tearing down the screen must stop the ticks, so three more seconds leave the field at 2.
    main.pause().stop().destroy();
    Wait(3);
    assertEquals("2", Text(a, R.id.etTime));
  }

  @Test
  public void AnEditWhilePausedUsesTheSecondsShown() throws Exception
  {
    Activity a = Start();
    TypeInputs(a);
    Click(a);
    Wait(5);
    Click(a);
    Wait(10);
    Type(a, R.id.etAmps, "300");
    assertEquals("5", Text(a, R.id.etTime));
    // The timer ran for 5 s and then 10 s passed while paused. The edit recomputes with the 5
    // shown, giving 20 × 300 × 5 / 10 = 3000.0, not with the 15 s of clock time.
    assertEquals("3000.0", Text(a, R.id.tvResult));
  }

  @Test
  public void ResetEmptiesTheScreenAndTheNextStartStarts() throws Exception
  {
    Activity a = Start();
    TypeInputs(a);
    Click(a);
    Wait(3);
    // A reset during counting must clear the four inputs and the result, remove the marks, and
    // stop the timer. A new Start then counts from zero, so 2 s shows 2.
    shadowOf(a).clickMenuItem(R.id.action_reset);
    for (int id : new int[] {R.id.etVoltage, R.id.etAmps, R.id.etDistance, R.id.etTime, R.id.tvResult})
    {
      assertEquals("", Text(a, id));
    }
    assertEquals(Color.TRANSPARENT, Mark(a, R.id.etVoltage));
    assertEquals("Start", Text(a, R.id.btnStopStart));
    assertTrue(a.findViewById(R.id.etTime).isEnabled());

    TypeInputs(a);
    Click(a);
    assertEquals("Pause", Text(a, R.id.btnStopStart));
    Wait(2);
    assertEquals("2", Text(a, R.id.etTime));
  }

  @Test
  public void AboutShowsTheVersionPageAndClosesOnItsLink() throws Exception
  {
    Activity a = Start();
    // The menu is built by hand so that, after both menu callbacks, the title of the second item
    // can be checked for the version text.
    Menu menu = new RoboMenu(a);
    a.onCreateOptionsMenu(menu);
    a.onPrepareOptionsMenu(menu);
    assertEquals("About Version 1.0.15", menu.getItem(1).getTitle().toString());

    shadowOf(a).clickMenuItem(R.id.action_version);
    Intent started = shadowOf(a).getNextStartedActivity();
    assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
    Activity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
    WebView web = (WebView) about.findViewById(R.id.webView1);
    assertEquals("file:///android_asset/about.html", shadowOf(web).getLastLoadedUrl());

    // The WebView client loads another asset link in place and keeps the screen open, while the
    // close link finishes the activity.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/whatsnew.html");
    assertEquals("file:///android_asset/whatsnew.html", shadowOf(web).getLastLoadedUrl());
    assertFalse(about.isFinishing());
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/close");
    assertTrue(about.isFinishing());
  }

  @Test
  public void ExpiredScreenShowsItsPage()
  {
    // Built directly, without an intent; only the page it loads is checked.
    Activity a = Robolectric.buildActivity(ExpiredActivity.class).setup().get();
    assertEquals("file:///android_asset/expired.html", shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl());
  }

  @Test
  public void WhatsNewOpensOnTheFirstStartOnly() throws Exception
  {
    Activity a = Start();
    // The first start opens the what's-new screen. A second Start in the same test shares its
    // preferences and starts no activity.
    Intent started = shadowOf(a).getNextStartedActivity();
    assertEquals(WhatsNewActivity.class.getName(), started.getComponent().getClassName());
    Activity whatsNew = Robolectric.buildActivity(WhatsNewActivity.class, started).setup().get();
    assertEquals("file:///android_asset/whatsnew.html", shadowOf((WebView) whatsNew.findViewById(R.id.webView1)).getLastLoadedUrl());

    assertNull(shadowOf(Start()).getNextStartedActivity());
  }

  @Test
  public void FullPageAdIsShownOncePerScreenWhenTurnedOn() throws Exception
  {
    ActivityController<Activity> main = Launch();
    // idle runs the posted load callback, after which the ad is shown. Pausing and resuming must
    // then neither load nor show again, so each message appears exactly once.
    shadowOf(Looper.getMainLooper()).idle();
    main.pause().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, AdLog().stream().filter(m -> m.equals("interstitial loadAd interstitial-ad-unit")).count());
    assertEquals(1, AdLog().stream().filter(m -> m.equals("interstitial show interstitial-ad-unit")).count());
  }

  @Test
  public void NoFullPageAdWhenTurnedOff() throws Exception
  {
    Context context = RuntimeEnvironment.getApplication();
    // commit writes at once, before Start reads the value. With the setting off, no message may
    // begin with "interstitial".
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefShowFullPageAdd", false).commit();
    Start();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(AdLog().stream().noneMatch(m -> m.startsWith("interstitial")));
  }

  @Test
  public void BannerStandsInItsContainerAsWideAsTheScreen() throws Exception
  {
    Activity a = Start();
    FrameLayout container = (FrameLayout) a.findViewById(R.id.ad_view_container);
    View banner = container.getChildAt(0);
    assertTrue(banner instanceof AdView);
    // The banner's minimum width must equal the screen width in pixels within 1, which allows for
    // rounding dp × density back to pixels.
    assertEquals(a.getResources().getDisplayMetrics().widthPixels, banner.getMinimumWidth(), 1);
    assertTrue(AdLog().contains("banner loadAd banner-ad-unit"));
  }
}
