/*
 * Loads the preference screen and wires each known preference key to its action on the owning
 * Settings activity. That activity must set settingsActivity before the preferences are created.
 * Keys missing from the XML are skipped by the null checks, and the version row gets a fixed
 * summary.
 */
package com.alnevik.oofbutton;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Set by Settings.onCreate before the fragment is committed. Every click listener dereferences
     * it.
     */
    public Settings settingsActivity;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);

        Preference reset = findPreference("reset");
        Preference sound_notif = findPreference("notification_sound");
        Preference restore = findPreference("restore");
        Preference loadrewarded = findPreference("watch_ad");
        Preference version = findPreference("version");

        if (reset != null) {
            reset.setOnPreferenceClickListener(preference -> {
                settingsActivity.pReset();
                // Returning true marks the click as handled, so no further handling runs.
                return true;
            });
        }

        if (sound_notif != null) {
            sound_notif.setOnPreferenceClickListener(preference -> {
                settingsActivity.pNotificationSound();
                return true;
            });
        }

        if (restore != null) {
            restore.setOnPreferenceClickListener(preference -> {
                settingsActivity.pRestore();
                return true;
            });
        }
        if (loadrewarded != null) {
            loadrewarded.setOnPreferenceClickListener(preference -> {
               settingsActivity.pLoadRewarded();
               return true;
            });
        }
        if (version != null) {
            version.setSummary("2.1.0");
        }
    }
}
