package com.galdalio.ajmalalrasayel;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ViewAnimator shadow counts the shown child apart from the real one, so
 * TextSwitcher.setText would always write to the same child. This shadow, named in
 * robolectric.properties, lets ViewAnimator run as it is.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
