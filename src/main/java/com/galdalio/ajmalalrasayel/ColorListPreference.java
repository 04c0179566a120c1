/*
 * Saves the chosen entry as a packed colour int, while the list itself keeps working on "#RRGGBB"
 * strings. It converts the value both ways, on save and on load.
 */
package com.galdalio.ajmalalrasayel;

import android.content.Context;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list of colours, each entry value written "#RRGGBB", that saves the chosen colour as an int.
 */
public class ColorListPreference extends ListPreference {
	public ColorListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean persistString(String value) {
		return persistInt(Color.parseColor(value));
	}

	@Override
	protected String getPersistedString(String defaultReturnValue) {
		// With nothing saved, the caller's default string is returned, so the list falls back to
		// its default entry rather than to colour 0.
		if (!shouldPersist() || !getSharedPreferences().contains(getKey())) {
			return defaultReturnValue;
		}
		// The mask drops the alpha byte, so a saved 0xFFFF0000 comes back as "#FF0000". The lookup
		// compares strings exactly, so it only matches entry values written in upper-case hex.
		return String.format("#%06X", getPersistedInt(0) & 0xFFFFFF);
	}
}
