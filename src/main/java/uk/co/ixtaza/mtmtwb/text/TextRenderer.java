/*
 * Measures and draws text for the game: strings are looked up by id in a static table, measured
 * and drawn through the shared font in Assets, and numbers are drawn as digit sprites through
 * SpriteBank. Font-based calls return 0 or draw nothing until Assets.font is set. wrapText splits
 * a message at '|' breaks and word boundaries to fit a pixel width, and insertHelpSpacing pads
 * help text with blank lines for overlay images. All state is static, including the strings table,
 * which must be filled before any id-based call.
 */
package uk.co.ixtaza.mtmtwb.text;

import java.util.Vector;

import uk.co.ixtaza.framework.graphics.Graphics;
import uk.co.ixtaza.game.ScreenSetup;
import uk.co.ixtaza.game.SpriteBank;

public class TextRenderer
{
	/**
	 * Filled from outside; getText tolerates it being null, but textWidth and drawStringById index
	 * it directly.
	 */
	public static String[] strings;

	/**
	 * Scratch value overwritten by every drawNumber call.
	 */
	private static String numberText = "";

	/**
	 * The ints are copied from ScreenSetup.layout when the class initialises, so layout must be
	 * ready before first use and later changes to it are not seen. digitsWidth and drawNumber
	 * index this array by digit value, so slot d is used for digit d.
	 */
	private static int[] digitGlyphs =
	{
		ScreenSetup.layout.digit0,
		ScreenSetup.layout.digit1,
		ScreenSetup.layout.digit2,
		ScreenSetup.layout.digit3,
		ScreenSetup.layout.digit4,
		ScreenSetup.layout.digit5,
		ScreenSetup.layout.digit6,
		ScreenSetup.layout.digit7,
		ScreenSetup.layout.digit8,
		ScreenSetup.layout.digit9,
	};

	public static final String getText(int id)
	{
		if (strings == null)
		{
			return null;
		}

		// An out-of-range id, like a missing table, yields null rather than an exception.
		if (id >= 0 && id < strings.length)
		{
			return strings[id];
		}
		return null;
	}
	
	public static boolean contains(int id)
	{
		boolean found = false;
		// Linear search that stops at the first match; an empty sequence gives false.
		for (int i = 0; i < uk.co.ixtaza.game.AnimationIds.indexSequence.length; i++)
		{
			if (id == uk.co.ixtaza.game.AnimationIds.indexSequence[i])
			{
				found = true;
				break;
			}
		}
		
		return found;
	}

	public static int charWidth(char c)
	{
		if (uk.co.ixtaza.game.Assets.font != null)
		{
			return uk.co.ixtaza.game.Assets.font.getAdvance(c);
		}
		return 0;
	}

	public static int stringWidth(String str, int flags)
	{
		if (uk.co.ixtaza.game.Assets.font != null)
		{
			return uk.co.ixtaza.game.Assets.font.measureWidth(str);
		}
		return 0;
	}

	public static int lineHeight(int flags)
	{
		if (uk.co.ixtaza.game.Assets.font != null)
		{
			return uk.co.ixtaza.game.Assets.font.getLineHeight();
		}
		return 0;
	}

	public static int textWidth(int id, int flags)
	{
		int w = 0;
		// Only negative ids are filtered out; any other id is indexed straight into strings, which
		// must be loaded and long enough.
		if (id >= 0)
		{
			w = stringWidth(strings[id], flags);
		}
		return w;
	}

	public static int numberHeight()
	{
		return SpriteBank.getSpriteHeight(digitGlyphs[0]);
	}

	public static int digitsWidth(String digits)
	{
		int w = 0;
		int length = digits.length();
		for (int i = 0; i < length; ++i)
		{
			// Characters other than 0 to 9 fall outside 0..9 after subtracting '0' and add no
			// width; '-' gives -3.
			int digit = digits.charAt(i) - '0';
			if (digit >= 0 && digit < digitGlyphs.length)
			{
				w += SpriteBank.getSpriteWidth(digitGlyphs[digit]);
			}
		}
		return w;
	}

	public static void drawNumber(Graphics g, float x, float y, int number,
			boolean minDigits3, int flags)
	{
		numberText = Integer.toString(number);

		int length = numberText.length();
		// With minDigits3, exactly three digits are drawn: 7 gives index -2 and draws 0, 0, 7,
		// while 12345 gives index 2 and draws 345.
		int index = minDigits3 ? (length - 3) : 0;

		// anchor flags: 0x20 and 4 shift horizontally, 0x40, 8 and 0x10 vertically
		if ((flags & 0x20) == 0x20)
		{
			// Shifting left by half the width centres the number on x; a width of 30 moves x by
			// 15. If both 0x20 and 4 are set, x moves by one and a half widths.
			x = x - (digitsWidth(numberText) >> 1);
		}

		if ((flags & 4) == 4)
		{
			x = x - digitsWidth(numberText);
		}

		if ((flags & 0x40) == 0x40)
		{
			y = y - (numberHeight() >> 1);
		}

		if ((flags & 8) == 8)
		{
			y = y - numberHeight();
		}

		// This subtracts the same half height as 0x40, so setting both flags lifts y by a full
		// height.
		if ((flags & 0x10) == 0x10)
		{
			y = y - (numberHeight() >> 1);
		}

		// All digits are drawn in one batch bound to the texture of the 0 glyph's region, and the
		// endBatch below closes that batch.
		g.beginBatch(uk.co.ixtaza.game.Assets.tileRegions[digitGlyphs[0]].texture);

		for (; index < length; ++index)
		{
			int digit = 0;

			// A negative index arises only from minDigits3 padding, and it draws a leading zero.
			if (index < 0)
			{
				digit = 0;
			}
			else
			{
				digit = numberText.charAt(index) - '0';
			}

			// A minus sign fails this check, so a negative number is drawn without its sign.
			if (digit >= 0 && digit < digitGlyphs.length)
			{
				SpriteBank.drawSprite(g, x, y, digitGlyphs[digit], 3);
				x += SpriteBank.getSpriteWidth(digitGlyphs[digit]);
			}
		}
		g.endBatch();

	}

	public static void drawString(Graphics g, String text,
			float x, float y, int colour, int flags)
	{
		if (uk.co.ixtaza.game.Assets.font != null)
		{
			uk.co.ixtaza.game.Assets.font.drawText(g, x, y, text, colour);
		}

	}

	public static void drawStringById(Graphics g, int id,
			int x, int y, int colour, int flags)
	{
		if (id >= 0)
		{
			drawString(g, strings[id], x, y, colour, flags);
		}
	}

	/*
	* Inserts blank lines after the help placeholder lines to leave room for
	* the touch control or gamepad overlay. Gamepad placeholder lines are
	* dropped when no gamepad help is shown.
	*/
	public static Vector<String> insertHelpSpacing(Vector<String> text)
	{
		// Builds a new vector and leaves the input unchanged.
		Vector<String> spacedText = new Vector<String>();
		for (String line : text)
		{
			if (line.indexOf("###HELP_TOUCHCONTROL###") != -1)
			{
				// The cast applies to the region height before integer division: a height of 100
				// with a line height of 24 gives 4 + 1 = 5 blank lines. Without a font, lineHeight
				// returns 0 and this division throws ArithmeticException.
				int numLines = ((int) uk.co.ixtaza.game.Assets.touchHelpRegion.height / lineHeight(0)) + 1;
				spacedText.add(line);
				for (int i = 0; i < numLines; i++)
				{
					spacedText.add("");
				}
			}
			else if (line.indexOf("###HELP_GAMEPAD###") != -1)
			{
				if (uk.co.ixtaza.game.GameScreen3.visibleNavigation)
				{
					// add overlay help stuff
					int numLines = ((int) uk.co.ixtaza.game.Assets.gamepadHelpRegion.height / lineHeight(0)) + 1;
					spacedText.add(line);
					for (int i = 0; i < numLines; i++)
					{
						spacedText.add("");
					}
				}
			}
			else
			{
				spacedText.add(line);
			}
		}
		return spacedText;
	}

	public static void wrapText(Vector<String> lines, String msg, int flags, int maxWidth)
	{
		if (msg != null)
		{
			StringBuffer line;
			StringBuffer word;

			line = new StringBuffer(60);
			word = new StringBuffer(20);

			if (lines != null)
			{
				// The caller's vector is emptied first, so its earlier contents are lost; it must
				// be non-null for any line to be added below.
				lines.removeAllElements();
			}

			int lineCount = 0;
			for (int i = 0; i < msg.length(); ++i)
			{
				char c = msg.charAt(i);

				// A '|' forces a break and is never copied, while spaces and dots stay in the word
				// and also end it.
				if (c != '|')
				{
					word.append(c);
				}

				if (c == '|' || c == ' ' || c == '.'
						|| i == (msg.length() - 1))
				{
					// word now contains a word (or text that starts on a newline or as the last
					// word...)

					if ((stringWidth(line.toString(), flags) + stringWidth(word.toString().trim(),
							flags)) > maxWidth)
					{
						// this word is too large to fit, wrap it
						if (stringWidth(word.toString(), flags) > maxWidth)
						{
							// Splits a word wider than maxWidth. Characters move onto the line
							// while they fit. When the line is full and the rest of the word is
							// still too wide, the line is emitted and filling restarts; otherwise
							// the remainder is carried as the next word.
							while (word.length() > 0)
							{
								if (stringWidth(line.toString(), flags) + charWidth(word.charAt(0)) > maxWidth)
								{
									// wordwrap this character
									if (stringWidth(word.toString(), flags) > maxWidth)
									{
										lines.addElement(line.toString().trim());
										lineCount++;
										line.delete(0, line.length());
										continue;
									}
									else
									{
										break;
									}
								}

								line.append(word.charAt(0));
								word.deleteCharAt(0);
							}
						}

						// Emits the line the word did not fit on. With maxWidth 100, a line "Hello
						// " of width 60 and a word "world." of width 50 total 110, so "Hello" is
						// emitted and "world." starts the next line.
						lines.addElement(line.toString().trim());
						lineCount++;
						if ((c != '|') && (i != (msg.length() - 1)))
						{
							line.delete(0, line.length());
							line.append(word.toString());
						}
						else
						{
							// At a '|' or the final character, the overflowing word is emitted as
							// its own line instead of being carried.
							lines.addElement(word.toString().trim());
							lineCount++;
							line.delete(0, line.length());
						}
					}
					else
					{
						if ((c != '|') && (i != (msg.length() - 1)))
						{
							line.append(word.toString());
						}
						else
						{
							line.append(word.toString());
							lines.addElement(line.toString().trim());
							lineCount++;
							if (c == '|')
							{
								line.delete(0, line.length());
							}
						}
					}

					word.delete(0, word.length());
				}
			}
		}

		// Runs even when msg is null.
		System.gc();
	}

}
