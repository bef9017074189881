/*
 * Applies a font from the app's fonts asset folder to spanned text, for both drawing and
 * measuring, and turns on subpixel positioning. Typefaces are shared through a static cache keyed
 * by file name, so many spans for one font reuse one Typeface.
 */
package com.inmobi.tmi.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

public final class CustomTypefaceSpan extends MetricAffectingSpan {

	private Typeface typeface;
	/**
	 * Holds at most 12 fonts; past that, the least recently used is evicted and reloaded from
	 * assets when next asked for.
	 */
	private static LruCache typefaceCache = new LruCache<Object, Typeface>(12);

	public CustomTypefaceSpan(Context ctx, String typefaceName) {
		typeface = (Typeface) typefaceCache.get(typefaceName);
		if (typeface == null) {
			AssetManager am = ctx.getApplicationContext().getAssets();
			typeface = Typeface.createFromAsset(am, String.format("fonts/%s", typefaceName));
			typefaceCache.put(typefaceName, typeface);
		}
	}

	@Override
	public final void updateDrawState(TextPaint tp) {
		tp.setTypeface(typeface);
		tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	@Override
	public final void updateMeasureState(TextPaint p) {
		p.setTypeface(typeface);
		p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}
}
