/*
 * Stand-in for AndEngine (no registry serves it): a line or block of text in a font. Its size is
 * measured from the font; with word wrapping its width is the wrap width.
 */
package org.andengine.entity.text;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private final TextOptions mTextOptions;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		mCharactersMaximum = pCharactersMaximum;
		mTextOptions = pTextOptions;
		setText(pText);
	}

	public Font getFont() { return mFont; }
	public CharSequence getText() { return mText; }
	public int getCharactersMaximum() { return mCharactersMaximum; }
	public TextOptions getTextOptions() { return mTextOptions; }

	/** The text must fit the characters the Text was made for. */
	public void setText(final CharSequence pText) {
		// A text that is too long throws IllegalArgumentException here, where AndEngine throws its
		// OutOfCharactersException.
		if (pText.length() > mCharactersMaximum) {
			throw new IllegalArgumentException("Text '" + pText + "' is longer than " + mCharactersMaximum + " characters");
		}
		mText = pText;
		final List<String> lines = wrap(pText.toString());
		float widest = 0;
		for (final String line : lines) {
			widest = Math.max(widest, mFont.measureText(line));
		}
		final boolean wraps = mTextOptions.getAutoWrap() != AutoWrap.NONE;
		setSize(wraps ? mTextOptions.getAutoWrapWidth() : widest, lines.size() * mFont.getLineHeight());
	}

	/** Breaks the text at its newlines and, with word wrapping, between words that overflow. */
	private List<String> wrap(final String pText) {
		final List<String> lines = new ArrayList<String>();
		for (final String paragraph : pText.split("\n", -1)) {
			if (mTextOptions.getAutoWrap() == AutoWrap.NONE) {
				lines.add(paragraph);
				continue;
			}
			String line = "";
			for (final String word : paragraph.split(" ")) {
				final String candidate = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && mFont.measureText(candidate) > mTextOptions.getAutoWrapWidth()) {
					lines.add(line);
					line = word;
				} else {
					line = candidate;
				}
			}
			lines.add(line);
		}
		return lines;
	}
}
