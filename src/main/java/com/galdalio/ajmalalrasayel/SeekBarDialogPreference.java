/*
 * Maps an int range onto a seek bar's zero-based progress. Progress p stands for minimum + p ×
 * step, so the bar's top is (maximum − minimum) / step. The value lives in mValue. It is loaded,
 * or seeded with the default, when the preference is set up, and it is shown when the dialog is
 * bound. It is saved only when the dialog closes with a positive answer that the change listener
 * accepts.
 */
package com.galdalio.ajmalalrasayel;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A preference that picks a number with a seek bar in a dialog and saves it as an int.
 * minimumValue, maximumValue and stepSize bound the choice; units follows the shown value.
 */
public class SeekBarDialogPreference extends DialogPreference {
	private final int mMinimum;
	private final int mMaximum;
	private final int mStep;
	private final String mUnits;
	private int mValue;
	private SeekBar mSeekBar;

	public SeekBarDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes default to 0 to 100 in steps of 1. A missing units string becomes empty, so
		// the label never reads "null".
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarDialogPreference);
		mMinimum = a.getInt(R.styleable.SeekBarDialogPreference_minimumValue, 0);
		mMaximum = a.getInt(R.styleable.SeekBarDialogPreference_maximumValue, 100);
		mStep = a.getInt(R.styleable.SeekBarDialogPreference_stepSize, 1);
		String units = a.getString(R.styleable.SeekBarDialogPreference_units);
		mUnits = units == null ? "" : units;
		a.recycle();
		mValue = mMinimum;
		setDialogLayoutResource(R.layout.seekbardialogpreference_layout);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// The XML default is read as an int, with the minimum used where the attribute gives none.
		return a.getInt(index, mMinimum);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		if (restorePersistedValue) {
			// mValue is the fallback when nothing is saved yet; before this call it still holds
			// the minimum set in the constructor.
			mValue = getPersistedInt(mValue);
		} else {
			// The default is written out at once, so later reads find a saved value.
			mValue = (Integer) defaultValue;
			persistInt(mValue);
		}
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		final TextView valueText = (TextView) view.findViewById(R.id.valueText);
		mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
		// Example: minimum 8, maximum 36, step 2 gives a bar of 0..14. Integer division means the
		// top reachable value is the last whole step at or below the maximum.
		mSeekBar.setMax((mMaximum - mMinimum) / mStep);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The label follows every change, from the user or from code, using the same
				// progress-to-value mapping as the saved result.
				valueText.setText(valueOf(progress) + " " + mUnits);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// setProgress calls the listener only when the progress actually changes. When mValue is
		// the minimum, progress stays 0 and no callback comes, so the label is set directly
		// afterwards.
		mSeekBar.setProgress((mValue - mMinimum) / mStep);
		valueText.setText(mValue + " " + mUnits);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		// Read from the bar even on cancel, but kept only when positiveResult is true and the
		// change listener approves.
		int value = valueOf(mSeekBar.getProgress());
		if (positiveResult && callChangeListener(value)) {
			mValue = value;
			persistInt(value);
		}
	}

	private int valueOf(int progress) {
		return mMinimum + progress * mStep;
	}
}
