/*
 * Preference fragment that adds nothing to the platform PreferenceFragment it extends.
 */
package com.lanberen.berubiker.Setting;

import android.preference.PreferenceFragment;

public class RubikSettingAdFragment extends PreferenceFragment {
}
