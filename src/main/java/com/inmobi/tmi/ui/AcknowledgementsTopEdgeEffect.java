/*
 * Replaces the top overscroll glow of the acknowledgements scroll view with one that never draws;
 * AcknowledgementsFragment installs it by reflection.
 */
package com.inmobi.tmi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

/**
 * An overscroll effect glow that does nothing.
 */
final class AcknowledgementsTopEdgeEffect extends EdgeEffect {

	final AcknowledgementsFragment fragment;

	AcknowledgementsTopEdgeEffect(AcknowledgementsFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final boolean draw(Canvas canvas) {
		// False means no further frame is needed, so no glow is scheduled.
		return false;
	}
}
