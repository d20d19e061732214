/* Stand-in for AndEngine (no registry serves it): a typeface at a size, which measures text. No glyphs are drawn. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final Paint mPaint = new Paint();

	public Font(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	/** Glyphs would go to the texture here; nothing is drawn, so there is nothing to load. */
	public void load() {
	}

	public float measureText(final String pText) {
		return mPaint.measureText(pText);
	}

	/** The height of one line: the text size, as the font's metrics give no more here. */
	public float getLineHeight() {
		final Paint.FontMetrics metrics = mPaint.getFontMetrics();
		return Math.max(metrics.descent - metrics.ascent, mPaint.getTextSize());
	}
}
