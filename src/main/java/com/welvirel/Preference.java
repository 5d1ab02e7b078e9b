/*
 * A settings screen that builds its preference list from R.xml.preference; the options menu and
 * the analog clock both open it.
 */
package com.welvirel;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Preference extends PreferenceActivity
{

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Shows the settings that Welvirel reads from the default shared preferences.
		addPreferencesFromResource(R.xml.preference);
	}
}
