/*
 * Supplies the about screen's overscroll glow that never draws, so overscrolling shows nothing; it
 * only holds its fragment.
 */
package com.inmobi.tmi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

/**
 * An overscroll effect glow that does nothing.
 */
final class AboutTopEdgeEffect extends EdgeEffect {

	final AboutFragment fragment;

	AboutTopEdgeEffect(AboutFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final boolean draw(Canvas canvas) {
		// False means no further frame is needed, so no glow animation is ever scheduled.
		return false;
	}
}
