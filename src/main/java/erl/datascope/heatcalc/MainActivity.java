/*
 * Computes volts × amps × seconds ÷ distance from four text fields and shows it in tvResult. It
 * recomputes on each edit, and once per second while a chronometer runs. Watchers on the voltage,
 * amps and distance fields, a second watcher on the time field, and a self-reposting Handler tick
 * all call SetDisplayValues. That method validates input, takes the time from the chronometer or
 * the typed seconds, and writes the result. The Start/Pause button flips _timerRunning and starts
 * or stops both the chronometer and the tick loop. Shared flags mute the watchers while code
 * writes the time field, and stop yellow highlighting while ResetTimer clears the form.
 */
package erl.datascope.heatcalc;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;

public class MainActivity extends BaseActivity
{
  protected final  static int REQUEST_CODE_ABOUT = 799;
  private Chronometer _chronometer;
  /**
   * Created when the activity is constructed on the main thread, so it posts updateTimeElasped
   * onto the UI looper.
   */
  private Handler _timer = new Handler();
  /**
   * Milliseconds between ticks; one second matches the whole seconds that SetDisplayValues shows.
   */
  private long _timerDelay = 1000;
  /**
   * True between Start and Pause. It picks the time source in the general watcher and which branch
   * HandleStartStopButton takes next.
   */
  private Boolean _timerRunning = false;
  /**
   * Raised while code writes etTime itself, so the watchers do not recurse into SetDisplayValues;
   * SetDisplayValues also lowers it in its finally block.
   */
  private Boolean _disableTextWatcher = false;
  /**
   * True only inside ResetTimer. The watchers fire as ResetTimer empties each field, and this flag
   * keeps validation from painting those fields yellow or showing a toast.
   */
  private Boolean _clearingDisplay = false;
  /**
   * Raised only around the call from the time field's watcher, so ValidateUserInput demands a
   * nonzero time only when the user edited the time.
   */
  private Boolean _validateTime = false;
  /**
   * While this is false, ValidateExpirationDate returns true without consulting GetExpirationDays.
   */
  protected final static boolean TRIAL_VERSION = false;

  /**
   * Shared by the voltage, amps and distance fields.
   */
  private TextWatcher _tw = new TextWatcher()
  {
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count)
    {
      if (_disableTextWatcher == false)
      {
        TextView tv = (TextView) findViewById(R.id.etTime);
        // TryParseFloat gives 0 for blank or unparseable text, so no result appears until etTime
        // holds a positive number, typed or counted.
        if (TryParseFloat(tv.getText().toString()) > 0)
        {
          // While the timer runs the chronometer's elapsed seconds count; while paused, the
          // seconds shown in etTime.
          SetDisplayValues(_timerRunning);
        }
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }


  };


  /**
   * Always computes from the typed seconds, never the chronometer, and requires that time to be
   * nonzero.
   */
  private TextWatcher _twTime = new TextWatcher()
  {
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count)
    {
      if (_disableTextWatcher == false)
      {
        // The flag must be up before SetDisplayValues validates and lowered right after; otherwise
        // edits to the other fields would also be refused for an empty time.
        _validateTime = true;
        SetDisplayValues(false);
        _validateTime = false;
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
  };


  /**
   * Each tick recomputes from the chronometer and then reposts itself. The loop ends only when
   * StartTimer or StopTimer removes the callback, or when an exception skips the repost, which is
   * only logged.
   */
  private Runnable updateTimeElasped = new Runnable()
  {
    public void run()
    {
      try
      {
        SetDisplayValues(true);
        _timer.postDelayed(updateTimeElasped, _timerDelay);
      }
      catch (Exception e)
      {
        String err = e.getMessage();
        if (err == null)
        {
          err = "Unexpected Error";
        }
        Log.v("MainActivity.updateTimeElasped.run", err);

      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main1);
    // Setup looks views up by ID, so it must run after setContentView.
    Setup();
    ShowWhatsNewActivity();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }


  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    try
    {
      PackageManager pm = this.getPackageManager();
      PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
      // Appends a fixed suffix to the package's versionName; for example, versionName 2.1 gives
      // "About Version 2.1.15".
      String title = "About Version " + pi.versionName + "." + String.valueOf(15);
      // Assumes the About entry is the second item (index 1) of R.menu.main; a failure goes to
      // HandleError and the menu is still shown.
      MenuItem item = menu.getItem(1);
      item.setTitle(title);
    }
    catch (Exception e)
    {
      HandleError(e, "onPrepareOptionsMenu");
    }
    return super.onPrepareOptionsMenu(menu);
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Returns true for every item, including unknown IDs, and turns any exception into a toast.
    String errmsg = "";
    try
    {
      // Handle item selection
      switch (item.getItemId())
      {
        case R.id.action_reset:
          ResetTimer();
          break;

        case R.id.action_version:
          ShowAbout();
          break;

        case R.id.action_settings:
          ShowPreferenceActivity();
          break;

        default:
          break;
      }
    }
    catch (Exception e)
    {
      errmsg = e.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }
      Toast.makeText(this, "MainActivity.onOptionsItemSelected: " + errmsg, Toast.LENGTH_LONG).show();
    }

    return true;
  }


  @Override
  public void onResume()
  {
    super.onResume();
    try
    {
      // A failure in ad setup is routed to HandleError so that resume still completes.
      SetupInterstitialAdAdMob();
    }
    catch (Exception e)
    {
      HandleError(e, "onResume");
    }
  }

  @Override
  protected void onDestroy()
  {
    // Removes pending ticks before teardown so that updateTimeElasped is not run against a
    // destroyed activity.
    StopTimer();
    super.onDestroy();
  }


  private void Setup()
  {
    String errmsg = "";
    try
    {


      SetHeaderText("Acme Weld Tools");

      EditText et = (EditText) findViewById(R.id.etVoltage);
      et.addTextChangedListener(_tw);

      et = (EditText) findViewById(R.id.etAmps);
      et.addTextChangedListener(_tw);

      et = (EditText) findViewById(R.id.etDistance);
      et.addTextChangedListener(_tw);

      // The time field gets _twTime rather than _tw so that its edits also validate the time.
      et = (EditText) findViewById(R.id.etTime);
      et.addTextChangedListener(_twTime);


      Button b = (Button) findViewById(R.id.btnStopStart);
      GradientDrawable drawable;

      // The cast expects a shape drawable as the button background; a ClassCastException lands in
      // the catch and skips the rest of Setup.
      drawable = (GradientDrawable) b.getBackground();
      drawable.setColor(Color.GREEN);

      // make the e-mail address link clickable
      TextView tv = (TextView) findViewById(R.id.emailaddress);
      tv.setMovementMethod(LinkMovementMethod.getInstance());

      // underline the support text
      TextView spanText = (TextView) findViewById(R.id.btnWatchVidio);
      String text = getString(R.string.supportbutton);
      SpannableString spanString = new SpannableString(text);
      spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
      spanText.setText(spanString);


      // The ads SDK is initialised before setupBannerAdd is called.
      MobileAds.initialize(this, getString(R.string.banner_ad_unit_id));

      setupBannerAdd();
    }
    catch (Exception e)
    {
      errmsg = e.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }
      Toast.makeText(this, "MA.Setup: " + errmsg, Toast.LENGTH_LONG).show();
      Log.e("MA.Setup", errmsg);
    }
  }


  /**
   * When timer is true and a chronometer exists, the time is its elapsed seconds, written back
   * into etTime; otherwise it is the whole seconds typed in etTime. Example: 20 V, 150 A, 30 s and
   * distance 100 give 20·150·30/100 = 900, shown as "900.0".
   */
  private void SetDisplayValues(boolean timer)
  {
    long n = 0;
    try
    {
      // If expiry is reached, ExpiredActivity opens and nothing is computed.
      Boolean valid = ValidateExpirationDate();
      if (valid == false)
      {
        ShowExpiredActivity();
        return;
      }

      // Stops on zero or unparseable voltage, amps or distance, and on time when _validateTime is
      // set; this keeps d nonzero for the division below.
      valid = ValidateUserInput();
      if (valid == false)
      {
        return;
      }

      float hi = 0;
      float v = 0;
      float a = 0;
      float d = 0;
      float t = 0;

      EditText et = (EditText) findViewById(R.id.etTime);
      if (timer)
      {
        if (_chronometer != null)
        {
          // Integer division truncates, so 2,999 ms counts as 2 s.
          long elapsedMillis = (SystemClock.elapsedRealtime() - _chronometer.getBase());
          n = elapsedMillis / 1000;
          // Muted so that writing etTime does not trigger _twTime, which would recompute from the
          // typed time with timer false.
          _disableTextWatcher = true;
          et.setText(String.format("%s", n));
          _disableTextWatcher = false;
        }
        else
        {
          // After ResetTimer nulls the chronometer, this falls back to the typed value.
          String tempStr = et.getText().toString();
          n = TryParseLong(tempStr);
        }
      }
      else
      {
        String tempStr = et.getText().toString();
        n = TryParseLong(tempStr);
      }
      t = n;


      et = (EditText) findViewById(R.id.etVoltage);
      String tempStr = et.getText().toString();
      v = TryParseFloat(tempStr);

      et = (EditText) findViewById(R.id.etAmps);
      tempStr = et.getText().toString();
      a = TryParseFloat(tempStr);

      et = (EditText) findViewById(R.id.etDistance);
      tempStr = et.getText().toString();
      d = TryParseFloat(tempStr);

      hi = (v * a * t) / d;

      TextView tv = (TextView) findViewById(R.id.tvResult);
      tv.setText(String.format("%s", hi));
    }
    catch (Exception e)
    {
      String errmsg = e.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }
      Toast.makeText(this, "AssetListActivity.SetDisplayValues: " + errmsg, Toast.LENGTH_LONG).show();
      Log.e("AssetListActivity.SetDisplayValues", errmsg);
    }
    finally
    {
      // Re-enables the watchers even if setText threw midway.
      _disableTextWatcher = false;
    }
  }


  /**
   * Same formula as SetDisplayValues, but with the time passed in and no input checks; it returns
   * 0 if reading the fields throws.
   */
  private float GetHeatInput(long time)
  {
    String errmsg = "";
    float v = 0;
    float a = 0;
    float d = 0;
    float t = 0;
    try
    {
      EditText et = (EditText) findViewById(R.id.etVoltage);
      String tempStr = et.getText().toString();
      v = TryParseFloat(tempStr);

      et = (EditText) findViewById(R.id.etAmps);
      tempStr = et.getText().toString();
      a = TryParseFloat(tempStr);

      et = (EditText) findViewById(R.id.etDistance);
      tempStr = et.getText().toString();
      d = TryParseFloat(tempStr);


      t = time;
    }
    catch (Exception e)
    {
      errmsg = e.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }
      Toast.makeText(this, "AssetListActivity.GetHeatInput: " + errmsg, Toast.LENGTH_LONG).show();
      Log.e("AssetListActivity.GetHeatInput", errmsg);
      return 0;
    }
    return (v * a * t) / d;
  }


  private void SetHeaderText(String s)
  {
    SetHeaderText(s, false);
  }


  /**
   * With err true the header background becomes yellow; with false the background is left as it
   * is.
   */
  private void SetHeaderText(String s, boolean err)
  {
    String errmsg = "";
    try
    {
      TextView tv = (TextView) findViewById(R.id.maintext);
      tv.setText(s);

      if (err)
      {
        tv.setBackgroundResource(R.color.yellow);
      }
    }
    catch (Exception e)
    {
      errmsg = e.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }

      Toast.makeText(this, "MainActivity.SetHeaderText: " + errmsg, Toast.LENGTH_LONG).show();
      Log.e("MainActivity.SetHeaderText", errmsg);
    }
  }


  /**
   * Start checks expiry and input (time is not required, so counting may start from 0), sets
   * _timerRunning, turns the button red and locks etTime so typing cannot fight the ticks. Pause
   * undoes this and leaves the counted seconds in etTime, so the next Start resumes from them.
   */
  private void HandleStartStopButton()
  {
    try
    {
      Button b = (Button) findViewById(R.id.btnStopStart);
      Boolean valid;
      EditText et = (EditText) findViewById(R.id.etTime);

      if (_timerRunning == false)
      {
        valid = ValidateExpirationDate();
        if (valid == false)
        {
          ShowExpiredActivity();
          return;
        }

        valid = ValidateUserInput();
        if (valid == false)
        {
          return;
        }
        _timerRunning = true;
        StartTimer();

        b.setText("Pause");

        GradientDrawable drawable;
        drawable = (GradientDrawable) b.getBackground();
        drawable.setColor(Color.RED);

        et.setEnabled(false);
      }
      else
      {
        _timerRunning = false;
        StopTimer();

        b.setText("Start");

        GradientDrawable drawable;
        drawable = (GradientDrawable) b.getBackground();
        drawable.setColor(Color.GREEN);

        et.setEnabled(true);
      }
    }
    catch (Exception e)
    {
      String errmsg = e.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }
      Toast.makeText(this, "MainActivity.HandleStartStopButton: " + errmsg, Toast.LENGTH_LONG).show();
      Log.e("MainActivity.HandleStartStopButton", errmsg);
    }

  }


  /**
   * Returns true when this is not a trial or at least one whole day remains. It returns false on
   * zero or negative days, and also after an exception.
   */
  private Boolean ValidateExpirationDate()
  {
    try
    {
      if (TRIAL_VERSION == false)
      {
        return true;
      }

      long diff = GetExpirationDays();

      if (diff < 1)
      {
        return false;
      }

      return true;
    }
    catch (Exception e)
    {
      String errmsg = e.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }
      Toast.makeText(this, "MA.ValidateExpirationDa: " + errmsg, Toast.LENGTH_LONG).show();
      Log.e("MA.ValidateExpirationDa", errmsg);
    }
    return false;
  }


  /**
   * Whole days from now until a fixed date. The hour and minute are kept from now, and division
   * truncates toward zero: 36 hours left gives 1, 20 hours gives 0, and a date passed less than a
   * day ago also gives 0.
   */
  private long GetExpirationDays()
  {
    try
    {
      int yyyy = 2013;
      int month = 8;
      int day = 16;

      Calendar cal = Calendar.getInstance();
      cal.set(Calendar.DAY_OF_MONTH, day);
      // Calendar months are zero-based.
      cal.set(Calendar.MONTH, month - 1);
      cal.set(Calendar.YEAR, yyyy);


      Calendar today = Calendar.getInstance();
      long diff = cal.getTimeInMillis() - today.getTimeInMillis();
      long dayCount = diff / (24 * 60 * 60 * 1000);

      return dayCount;
    }
    catch (Exception e)
    {
      String errmsg = e.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }
      Toast.makeText(this, "MA.GetExpirationDays: " + errmsg, Toast.LENGTH_LONG).show();
      Log.e("MA.GetExpirationDays", errmsg);
    }
    return 0;
  }


  /**
   * Sets the base to now minus the typed seconds, so etTime 45 makes the chronometer read 45 s at
   * once. Pending ticks are removed before posting, so repeated starts leave a single loop.
   */
  private void StartTimer()
  {
    try
    {
      _timer.removeCallbacks(updateTimeElasped);
      _timer.postDelayed(updateTimeElasped, _timerDelay);

      long elapsedMillis = 0;

      EditText et = (EditText) findViewById(R.id.etTime);
      String tempStr = et.getText().toString();
      long t = TryParseLong(tempStr);
      elapsedMillis = t * 1000;

      if (_chronometer == null)
      {
        _chronometer = (Chronometer) findViewById(R.id.chronometer);
        _chronometer.setBase(SystemClock.elapsedRealtime());
      }

      _chronometer.setBase(SystemClock.elapsedRealtime() - (elapsedMillis));
      _chronometer.start();
    }
    catch (Exception e)
    {
      String errmsg = e.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }
      Toast.makeText(this, "AudioPlayer1.StartTimer: " + errmsg, Toast.LENGTH_LONG).show();
      Log.e("AudioPlayer1.StartTimer", errmsg);
    }
  }


  /**
   * Keeps _chronometer, so a later Start reuses it after resetting its base from etTime.
   */
  private void StopTimer()
  {
    try
    {
      _timer.removeCallbacks(updateTimeElasped);

      if (_chronometer != null)
      {
        _chronometer.stop();
      }
    }
    catch (Exception e)
    {
      String errmsg = e.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }
      Toast.makeText(this, "MainActivity.StopTimer: " + errmsg, Toast.LENGTH_LONG).show();
      Log.e("MainActivity.StopTimer", errmsg);
    }

  }


  /**
   * Voltage, amps, distance and, when _validateTime is set, time must each parse to nonzero. A
   * failing field turns yellow unless a reset is running, and a passing field turns transparent.
   * Example: voltage blank, amps 150, distance 100 makes voltage yellow and returns false. Only
   * msg's length decides the result.
   */
  private Boolean ValidateUserInput()
  {
    try
    {
      String msg = "";

      EditText et = (EditText) findViewById(R.id.etVoltage);
      String tempStr = et.getText().toString();
      float v = TryParseFloat(tempStr);
      // Negative numbers pass; only 0, blank or unparseable text fails.
      if (v == 0)
      {
        msg += "Must Enter Voltage\r\n";
        if (_clearingDisplay == false)
        {
          GradientDrawable drawable;
          drawable = (GradientDrawable) et.getBackground();
          drawable.setColor(Color.YELLOW);
        }
      }
      else
      {
        GradientDrawable drawable;
        drawable = (GradientDrawable) et.getBackground();
        drawable.setColor(Color.TRANSPARENT);
      }

      et = (EditText) findViewById(R.id.etAmps);
      tempStr = et.getText().toString();
      float a = TryParseFloat(tempStr);
      if (a == 0)
      {
        msg += "Must Enter Amps\r\n";
        if (_clearingDisplay == false)
        {
          GradientDrawable drawable;
          drawable = (GradientDrawable) et.getBackground();
          drawable.setColor(Color.YELLOW);
        }
      }
      else
      {
        GradientDrawable drawable;
        drawable = (GradientDrawable) et.getBackground();
        drawable.setColor(Color.TRANSPARENT);
      }

      et = (EditText) findViewById(R.id.etDistance);
      tempStr = et.getText().toString();
      float d = TryParseFloat(tempStr);
      if (d == 0)
      {
        msg += "Must Enter Distance\r\n";
        if (_clearingDisplay == false)
        {
          GradientDrawable drawable;
          drawable = (GradientDrawable) et.getBackground();
          drawable.setColor(Color.YELLOW);
        }
      }
      else
      {
        GradientDrawable drawable;
        drawable = (GradientDrawable) et.getBackground();
        drawable.setColor(Color.TRANSPARENT);
      }

      et = (EditText) findViewById(R.id.etTime);
      if (_validateTime == true)
      {
        tempStr = et.getText().toString();
        long t = TryParseLong(tempStr);
        if (t == 0)
        {
          msg += "Must Enter Time\r\n";
          if (_clearingDisplay == false)
          {
            GradientDrawable drawable;
            drawable = (GradientDrawable) et.getBackground();
            drawable.setColor(Color.YELLOW);
          }
        }
        else
        {
          GradientDrawable drawable;
          drawable = (GradientDrawable) et.getBackground();
          drawable.setColor(Color.TRANSPARENT);
        }
      }
      else
      {
        // When time is not being validated, the time field is made transparent so an earlier
        // yellow mark disappears.
        GradientDrawable drawable;
        drawable = (GradientDrawable) et.getBackground();
        drawable.setColor(Color.TRANSPARENT);
      }


      if (msg.length() > 0)
      {
        return false;
      }
      return true;
    }
    catch (Exception e)
    {
      String errmsg = e.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }
      if (_clearingDisplay == false)
      {
        Toast.makeText(this, "MA.ValidateUserImpute: " + errmsg, Toast.LENGTH_LONG).show();
      }
      Log.e("MA.ValidateUserImpute", errmsg);
    }
    // Reached only after an exception, which counts as invalid input.
    return false;
  }


  /**
   * Returns 0 for blank or unparseable text, so callers cannot tell "0" from bad input; forms
   * Float.parseFloat accepts, such as "1e3", parse normally.
   */
  private float TryParseFloat(String testString)
  {
    float value = 0;
    try
    {
      value = Float.parseFloat(testString);
    }
    catch (NumberFormatException nfe)
    {
      value = 0;
    }
    return value;
  }


  /**
   * A decimal such as "12.5", or a value beyond the long range, also yields 0.
   */
  private long TryParseLong(String testString)
  {
    long value = 0;
    try
    {
      value = Long.parseLong(testString);
    }
    catch (NumberFormatException nfe)
    {
      value = 0;
    }
    return value;
  }


  /**
   * _clearingDisplay goes up first because each setText("") fires the watchers, and the finally
   * block lowers it again. Nulling _chronometer makes the next StartTimer look it up again.
   * tvResult is cleared last, after the other fields' callbacks.
   */
  private void ResetTimer()
  {
    try
    {
      _clearingDisplay = true;
      StopTimer();
      _timerRunning = false;

      if (_chronometer != null)
      {
        _chronometer.stop();
        _chronometer = null;
      }

      Button b = (Button) findViewById(R.id.btnStopStart);

      b.setText("Start");

      GradientDrawable drawable;
      drawable = (GradientDrawable) b.getBackground();
      drawable.setColor(Color.GREEN);

      EditText et = (EditText) findViewById(R.id.etVoltage);
      et.setText("");
      drawable = (GradientDrawable) et.getBackground();
      drawable.setColor(Color.TRANSPARENT);

      et = (EditText) findViewById(R.id.etAmps);
      et.setText("");
      drawable = (GradientDrawable) et.getBackground();
      drawable.setColor(Color.TRANSPARENT);

      et = (EditText) findViewById(R.id.etDistance);
      et.setText("");
      drawable = (GradientDrawable) et.getBackground();
      drawable.setColor(Color.TRANSPARENT);

      et = (EditText) findViewById(R.id.etTime);
      et.setText("");
      et.setEnabled(true);
      drawable = (GradientDrawable) et.getBackground();
      drawable.setColor(Color.TRANSPARENT);

      TextView tv = (TextView) findViewById(R.id.tvResult);
      tv.setText("");
    }
    catch (Exception e)
    {
      String errmsg = e.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }
      Toast.makeText(this, "MA.ValidateUserImpute: " + errmsg, Toast.LENGTH_LONG).show();
      Log.e("MA.ValidateUserImpute", errmsg);
    }
    finally
    {
      _clearingDisplay = false;
    }
  }

  /**
   * Starts AboutActivity by explicit class name; FLAG_ACTIVITY_SINGLE_TOP avoids a second copy if
   * it is already on top.
   */
  private void ShowAbout()
  {
    try
    {
      Intent i1 = new Intent();
      i1.setClassName("erl.datascope.heatcalc", "erl.datascope.heatcalc.AboutActivity");
      i1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(i1);
    }
    catch (Exception ce)
    {
      String errmsg = ce.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }

      Toast.makeText(this, "MainActivity.ShowAbout: " + errmsg, Toast.LENGTH_LONG).show();
      Log.e("MainActivity.ShowAbout", errmsg);
    }
  }


  /**
   * Starts ExpiredActivity by class name; SINGLE_TOP keeps repeated checks from stacking copies.
   */
  private void ShowExpiredActivity()
  {
    try
    {
      Intent i1 = new Intent();
      i1.setClassName("erl.datascope.heatcalc", "erl.datascope.heatcalc.ExpiredActivity");
      i1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(i1);
    }
    catch (Exception e)
    {
      String errmsg = e.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }
      Toast.makeText(this, "MA.ShowExpiredActivity: " + errmsg, Toast.LENGTH_LONG).show();
      Log.e("MA.ShowExpiredActivity", errmsg);
    }
  }

  /**
   * A public method taking a View, so it can act as a click handler; only btnStopStart is handled
   * and other IDs do nothing.
   */
  public void myClickHandler(View view)
  {
    try
    {
      switch (view.getId()) //which button has been pressed on view
      {
        case R.id.btnStopStart:
          HandleStartStopButton();
          break;
      }
    }
    catch (Exception e)
    {
      String errmsg = e.getMessage();
      if (errmsg == null)
      {
        errmsg = "Unexpected Error";
      }
      Toast.makeText(this, "MA.myClickHandler: " + errmsg, Toast.LENGTH_LONG).show();
      Log.e("MA.myClickHandler", errmsg);
    }
  }
}
