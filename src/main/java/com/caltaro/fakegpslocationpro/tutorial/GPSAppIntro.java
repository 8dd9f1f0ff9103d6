/*
 * Runs the app's tutorial as an AppIntro slide sequence, choosing each slide's text and picture by
 * the device's Android version. In onCreate, a boolean launch extra is read into a field. It
 * decides whether the slide about turning on developer options is added, and where onClickSettings
 * sends the user. The first slide and the final slide are always added, so the tutorial has two or
 * three slides. The Skip button is hidden, and pressing Done closes the activity.
 */
package com.caltaro.fakegpslocationpro.tutorial;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.github.paolorotolo.appintro.AppIntro;
import com.caltaro.fakegpslocationpro.R;

public class GPSAppIntro extends AppIntro
{

	/**
	 * The caller passes true here when developer options are already on; if there are no extras or
	 * no such key, the field stays false.
	 */
	public static final String EXTRA_DEVELOPER_SETTINGS_ENABLED = "developer.settings.enabled";
	private boolean developerSettingsEnabled = false;

	/**
	 * Opens developer settings only when the flag is set; if no activity handles that action, the
	 * exception is swallowed and general settings open instead, as they do when the flag is false.
	 */
	public void onClickSettings(View view)
	{
		if (this.developerSettingsEnabled) {
			try {
			    startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), 0);
			    // Returning here keeps general settings from opening as well.
			    return;
			}
			catch (ActivityNotFoundException e) {
			}
		}
		startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The flag is read before any slide is added because it decides whether the
		// developer-options slide exists.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			this.developerSettingsEnabled = extras.getBoolean(EXTRA_DEVELOPER_SETTINGS_ENABLED, false);
		}

		setGoBackLock(true);

		// add slides here
		addSlide(SampleSlide.newInstance(R.layout.tutorial_slide1, -1, -1));

		// Read once, so both version chains below compare the same level; for example, on API 26
		// (at least N, below P) they pick the android_8_1 and android_8_2 images.
		final int sdkInt = Build.VERSION.SDK_INT;

		// the following slide should not be shown is developer settings are already enabled
		if (!this.developerSettingsEnabled)
		{
			if (sdkInt < Build.VERSION_CODES.LOLLIPOP) {
				addSlide(SampleSlide.newInstance(R.layout.tutorial_slide2, R.string.tutorial_enable_developer_Android4, R.drawable.android_4_1));
			}
			else if (sdkInt < Build.VERSION_CODES.M) {
				addSlide(SampleSlide.newInstance(R.layout.tutorial_slide2, R.string.tutorial_enable_developer_Android5, R.drawable.android_5_1));
			}
			else if (sdkInt < Build.VERSION_CODES.N) {
				addSlide(SampleSlide.newInstance(R.layout.tutorial_slide2, R.string.tutorial_enable_developer, R.drawable.android_6_1));
			}
			else if (sdkInt < Build.VERSION_CODES.P) {
				addSlide(SampleSlide.newInstance(R.layout.tutorial_slide2, R.string.tutorial_enable_developer_Android8_9, R.drawable.android_8_1));
			}
			else {
				addSlide(SampleSlide.newInstance(R.layout.tutorial_slide2, R.string.tutorial_enable_developer_Android8_9, R.drawable.android_9_1));
			}

		}

		// This slide is added whatever the flag, so it is always the last one.
		if (sdkInt < Build.VERSION_CODES.LOLLIPOP) {
			addSlide(SampleSlide.newInstance(R.layout.tutorial_slide3, R.string.tutorial_enable_developer2_Android4, R.drawable.android_4_2));
		}
		else if (sdkInt < Build.VERSION_CODES.M) {
			addSlide(SampleSlide.newInstance(R.layout.tutorial_slide3, R.string.tutorial_enable_developer2_Android5, R.drawable.android_5_2));
		}
		else if (sdkInt < Build.VERSION_CODES.N) {
			addSlide(SampleSlide.newInstance(R.layout.tutorial_slide3, R.string.tutorial_enable_developer2, R.drawable.android_6_2));
		}
		else if (sdkInt < Build.VERSION_CODES.P) {
			addSlide(SampleSlide.newInstance(R.layout.tutorial_slide3, R.string.tutorial_enable_developer2, R.drawable.android_8_2));
		}
		else {
			addSlide(SampleSlide.newInstance(R.layout.tutorial_slide3, R.string.tutorial_enable_developer2, R.drawable.android_9_2));
		}

		// Hide Skip button.
		showSkipButton(false);
		setProgressButtonEnabled(true);
	}

	@Override
	public void onDonePressed(Fragment currentFragment)
	{
		super.onDonePressed(currentFragment);
		// Closing the activity after super handles Done returns the user to whatever launched the
		// tutorial.
		finish();
	}

	@Override
	public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment)
	{
		super.onSlideChanged(oldFragment, newFragment);
	}
}
