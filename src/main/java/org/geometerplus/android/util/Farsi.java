/*
 * Turns Persian and Arabic text into presentation-form glyphs ready for left-to-right drawing, and
 * turns such glyphs back into base letters. Convert localizes digits and picks each letter's form
 * from arrStruc by looking at its neighbours through isFromTheSet1 and isFromTheSet2. It then
 * joins lam with alef and reverses the result with ArabicReverse, so digit runs keep their order.
 * ConvertToRealFarsi maps presentation forms back to base letters. The public static
 * isFarsiConversionNeeded flag and the cached typeface are shared by all callers.
 */
package org.geometerplus.android.util;

import android.content.Context;
import android.graphics.Typeface;

// Farsi / Arabic script characters: glyph joining, reversal and digit localization
public final class Farsi {
	
	/**
	 * When false, Convert returns its input untouched, with no digit localization, shaping or
	 * reversal.
	 */
	public static boolean isFarsiConversionNeeded = true;
	public static final String NumbersLatin = ".*\\d.";
	private static Typeface typeface;
	/**
	 * Loop bound for the lookup in Convert; it equals the 43 entries of arrStruc.
	 */
	private static final int N_DISTINCT_CHARACTERS = 43;
	
	/**
	 * Lam in initial or medial form followed by final alef, as Convert produces them in input
	 * order, before they are folded into the ligatures szLa and szLaStick.
	 */
	private static final String szLamAndAlef = Character.toString((char) 0xFEDF) + 
			Character.toString((char) 0xFE8E);
	
	private static final String szLamStickAndAlef = Character.toString((char) 0xFEE0) + 
			Character.toString((char) 0xFE8E);
	
	private static final String szLa = Character.toString((char) 0xFEFB);
	
	private static final String szLaStick = Character.toString((char) 0xFEFC);
	
	private static final String szLamAndAlefWoosim = Character.toString((char) 0x00E1) + 
			Character.toString((char) 0x00BB);
	
	private static final String szLamStickAndAlefWoosim = Character.toString((char) 0x0090) + 
			Character.toString((char) 0x00BB);
	
	private static final String szLaWoosim = Character.toString((char) 0x00D9);
	
	private static final String szLaStickWoosim = Character.toString((char) 0x00D9);


		/**
		 * One entry per base letter, holding its final, initial, medial and isolated forms. Entry
		 * order matters to ConvertToRealFarsi, which takes the first entry holding a glyph.
		 */
		static struc[] arrStruc =
		{
			new struc(
					'\u0630',
					'\uFEAC',
					'\uFEAB',
					'\uFEAC',
					'\uFEAB'),
			new struc(
					'\u062F',
					'\uFEAA',
					'\uFEA9',
					'\uFEAA',
					'\uFEA9'),
			new struc(
					'\u062C',
					'\uFE9E',
					'\uFE9F',
					'\uFEA0',
					'\uFE9D'),
			new struc(
					'\u062D',
					'\uFEA2',
					'\uFEA3',
					'\uFEA4',
					'\uFEA1'),
			new struc(
					'\u062E',
					'\uFEA6',
					'\uFEA7',
					'\uFEA8',
					'\uFEA5'),
			new struc(
					'\u0647',
					'\uFEEA',
					'\uFEEB',
					'\uFEEC',
					'\uFEE9'),
			new struc(
					'\u0639',
					'\uFECA',
					'\uFECB',
					'\uFECC',
					'\uFEC9'),
			new struc(
					'\u063A',
					'\uFECE',
					'\uFECF',
					'\uFED0',
					'\uFECD'),
			new struc(
					'\u0641',
					'\uFED2',
					'\uFED3',
					'\uFED4',
					'\uFED1'),
			new struc(
					'\u0642',
					'\uFED6',
					'\uFED7',
					'\uFED8',
					'\uFED5'),
			new struc(
					'\u062B',
					'\uFE9A',
					'\uFE9B',
					'\uFE9C',
					'\uFE99'),
			new struc(
					'\u0635',
					'\uFEBA',
					'\uFEBB',
					'\uFEBC',
					'\uFEB9'),
			new struc(
					'\u0636',
					'\uFEBE',
					'\uFEBF',
					'\uFEC0',
					'\uFEBD'),
			new struc(
					'\u0637',
					'\uFEC2',
					'\uFEC3',
					'\uFEC4',
					'\uFEC1'),
			new struc(
					'\u0643',
					'\uFEDA',
					'\uFEDB',
					'\uFEDC',
					'\uFED9'),
			new struc(
					'\u0645',
					'\uFEE2',
					'\uFEE3',
					'\uFEE4',
					'\uFEE1'),
			new struc(
					'\u0646',
					'\uFEE6',
					'\uFEE7',
					'\uFEE8',
					'\uFEE5'),
			new struc(
					'\u062A',
					'\uFE96',
					'\uFE97',
					'\uFE98',
					'\uFE95'),
			new struc(
					'\u0627',
					'\uFE8E',
					'\uFE8D',
					'\uFE8E',
					'\uFE8D'),
			new struc(
					'\u0644',
					'\uFEDE',
					'\uFEDF',
					'\uFEE0',
					'\uFEDD'),
			new struc(
					'\u0628',
					'\uFE90',
					'\uFE91',
					'\uFE92',
					'\uFE8F'),
			new struc(
					'\u064A',
					'\uFEF2',
					'\uFEF3',
					'\uFEF4',
					'\uFEF1'),
			new struc(
					'\u0633',
					'\uFEB2',
					'\uFEB3',
					'\uFEB4',
					'\uFEB1'),
			new struc(
					'\u0634',
					'\uFEB6',
					'\uFEB7',
					'\uFEB8',
					'\uFEB5'),
			new struc(
					'\u0638',
					'\uFEC6',
					'\uFEC7',
					'\uFEC8',
					'\uFEC5'),
			new struc(
					'\u0632',
					'\uFEB0',
					'\uFEAF',
					'\uFEB0',
					'\uFEAF'),
			new struc(
					'\u0648',
					'\uFEEE',
					'\uFEED',
					'\uFEEE',
					'\uFEED'),
			new struc(
					'\u0629',
					'\uFE94',
					'\uFE93',
					'\uFE93',
					'\uFE93'),
			new struc(
					'\u0649',
					'\uFEF0',
					'\uFEEF',
					'\uFEF0',
					'\uFEEF'),
			new struc(
					'\u0631',
					'\uFEAE',
					'\uFEAD',
					'\uFEAE',
					'\uFEAD'),
			new struc(
					'\u0624',
					'\uFE86',
					'\uFE85',
					'\uFE86',
					'\uFE85'),
			new struc(
					'\u0621',
					'\uFE80',
					'\uFE80',
					'\uFE80',
					'\uFE80'),
			new struc(
					'\u0626',
					'\uFE8A',
					'\uFE8B',
					'\uFE8C',
					'\uFE89'),
			new struc(
					'\u0623',
					'\uFE84',
					'\uFE83',
					'\uFE84',
					'\uFE83'),
			new struc(
					'\u0622',
					'\uFE82',
					'\uFE81',
					'\uFE82',
					'\uFE81'),
			new struc(
					'\u0625',
					'\uFE88',
					'\uFE87',
					'\uFE88',
					'\uFE87'),
			new struc(
					'\u067E',
					'\uFB57',
					'\uFB58',
					'\uFB59',
					'\uFB56'),
			new struc(
					'\u0686',
					'\uFB7B',
					'\uFB7C',
					'\uFB7D',
					'\uFB7A'),
			new struc(
					'\u0698',
					'\uFB8B',
					'\uFB8A',
					'\uFB8B',
					'\uFB8A'),
			new struc(
					'\u06A9',
					'\uFB8F',
					'\uFB90',
					'\uFB91',
					'\uFB8E'),
			new struc(
					'\u06AF',
					'\uFB93',
					'\uFB94',
					'\uFB95',
					'\uFB92'),
			new struc(
					'\u06CC',
					'\uFBFD',
					'\uFEF3',
					'\uFEF4',
					'\uFBFC'),
			new struc(
					'\u06C0',
					'\uFBA5',
					'\uFBA4',
					'\uFBA5',
					'\uFBA4')
		};
		
		private static final class struc {
			    public char character;
			    public char endGlyph;
			    public char iniGlyph;
			    public char midGlyph;
			    public char isoGlyph;
			    /**
			     * Presentation forms of one character.
			     * @param Character the base character.
			     * @param EndGlyph of the character.
			     * @param IniGlyph of the character
			     * @param MidGlyph of the character
			     * @param IsoGlyph of the character
			     */
			    public struc(char Character, char EndGlyph, char IniGlyph, char MidGlyph, char IsoGlyph) {
			        this.character = Character;
			        this.endGlyph = EndGlyph;
			        this.iniGlyph = IniGlyph;
			        this.midGlyph = MidGlyph;
			        this.isoGlyph = IsoGlyph;
			    }
		}
		/**
		 * Recognizes the text is Arabic or not
		 * @return Returns true if text is Arabic
		 */
		public static boolean isArabic(String str)
		{
			// Returns true on the first character in the Unicode ARABIC block and false for an
			// empty string; presentation-form glyphs lie in other blocks and alone do not count.
			for (int index=0; index < str.length(); index++)
		        if (Character.UnicodeBlock.ARABIC.equals(Character.UnicodeBlock.of(str.codePointAt(index))))
		            return true; // at least one Arabic character found
		    return false;
		}
		 
		 /**
		 * 
		 * @param s - Original text
		 * @return Returns the text with digits correctly reversed 
		 */
		public static final String ArabicReverse(String s)
		{
			// The whole string is reversed, then each run of digits (ASCII or Persian) is reversed
			// back so numbers keep their order. Example: "ab 12/3" becomes "3/21 ba", then "12/3 ba".
			try
			{
				String Out = "";
				s = MakeReverse(s);
				char[] chs = s.toCharArray();
				String rev;
		
				int i = 0;
				while (i < s.length())
				{
					// A run starts only at an ASCII or Persian digit; a slash is absorbed only
					// inside a run, so a leading slash is copied as a single character.
					if (((chs[i] >= '0') && (chs[i] <= '9')) || ((chs[i] >= '\u06F0') && (chs[i] <= '\u06F9')))
					{
					// Reverse the digit run back to its original order
						rev = "";
						for ( ;( i < s.length() ) && (((chs[i] >= '0') && (chs[i] <= '9'))
								|| ((chs[i] >= '\u06F0') && (chs[i] <= '\u06F9')) || chs[i] == '/'); i++) rev += chs[i];
						rev = MakeReverse(rev);
						Out += rev;
					}
					else
					{
						Out += chs[i];
						i++;
					}
				}
				s = Out;
			}
			catch (Exception e)
			{
				
			}
			return s;
		}
		
		/**
		 * Letters listed here make the next letter join to them: Convert uses this set for
		 * LinkBefore and, together with the second set, for LinkAfter.
		 */
		private static final boolean isFromTheSet1(char ch){
			char[] theSet1 =
			{
					'\u062C',
					'\u062D',
					'\u062E',
					'\u0647',
					'\u0639',
					'\u063A',
					'\u0641',
					'\u0642',
					'\u062B',
					'\u0635',
					'\u0636',
					'\u0637',
					'\u0643',
					'\u0645',
					'\u0646',
					'\u062A',
					'\u0644',
					'\u0628',
					'\u064A',
					'\u0633',
					'\u0634',
					'\u0638',
					'\u067E',
					'\u0686',
					'\u06A9',
					'\u06AF',
					'\u06CC',
					'\u0626'
			};
			
			// The bound must match the 28 entries above.
			for (int i = 0; i < 28; i++) {
				if (ch == theSet1[i]) return true;
			}
			return false;
			
		}
		
		/**
		 * Letters that accept a join from the previous letter but, being absent from the first
		 * set, never make the next letter join them; after alef, for example, the next letter
		 * takes its initial or isolated form.
		 */
		private static final boolean isFromTheSet2(char ch){
			char[] theSet2 =
			{
					'\u0627',
					'\u0623',
					'\u0625',
					'\u0622',
					'\u062F',
					'\u0630',
					'\u0631',
					'\u0632',
					'\u0648',
					'\u0624',
					'\u0629',
					'\u0649',
					'\u0698',
					'\u06C0'
			};
			
			for (int i = 0; i < 14; i++) {
				if (ch == theSet2[i]) return true;
			}
			return false;
			
		} 
		
		/**
		 * Reverses the text one char at a time; an empty string yields an empty string.
		 */
		private static final String MakeReverse(String text)
		{
			String Result = "";
			char[] Ctext = text.toCharArray();
			for (int i = (text.length() - 1); i >= 0; i--)
			{
				Result += Ctext[i];
			}
			return Result;
		}
		
		/**
		 * Each character is matched against all four forms of every entry and the first hit wins,
		 * so U+FEF3, listed for both U+064A and U+06CC, becomes U+064A. Characters not in the
		 * table are copied as they are. Afterwards the two lam-alef ligatures are split into lam
		 * and alef.
		 */
		public static final String ConvertToRealFarsi(String In)
		{
			StringBuilder strBuilder = new StringBuilder("");
			String strOut;
			boolean found = false;
			char[] chIn = In.toCharArray();
			for (int i = 0; i < In.length(); i++)
			{
				found = false;
				for (int j = 0; j < arrStruc.length; j++)
				{
					if ((chIn[i] == arrStruc[j].midGlyph) || (chIn[i] == arrStruc[j].iniGlyph)
							|| (chIn[i] == arrStruc[j].endGlyph) || (chIn[i] == arrStruc[j].isoGlyph))
					{
						strBuilder.append(arrStruc[j].character);
						found = true;
						break;
					}
				}
				if (!found) strBuilder.append(chIn[i]);
			}
			strOut = strBuilder.toString();
			//Handle Lam & Alefs
			strOut = strOut.replace(szLa, "\u0644\u0627");
			strOut = strOut.replace(szLaStick, "\u0644\u0627");

			return strOut;
		}

		/**
		 * Convert has already reversed the text, so this second reversal brings the shaped glyphs
		 * back to input order while digit runs stay in order; when the conversion flag is off, the
		 * input is only reversed.
		 */
		public static final String ConvertForDrawOnBitmap(String In) {
			return ArabicReverse(Convert(In));
		}

		/**
		 * Steps: localize digits, pick each letter's form from its input neighbours, join lam-alef,
		 * reverse for drawing, then turn zero-width non-joiners into spaces. Any exception yields "". Example:
		 * U+0628 U+0628 shapes to FE91 FE90 and is returned as FE90 FE91.
		 */
		public static final String Convert(String In)
		{
			if(!isFarsiConversionNeeded)
				return In;
			
			try {
				
				// Digits are U+06F0–U+06F9 from here on; ArabicReverse keeps their runs in order.
				In = localizeDigits(In);
				
				//Destination
				String Out;
				Out = In;
				char[] chOut = Out.toCharArray();
				
				char[] chIn = In.toCharArray();
				
				int idx;
				boolean LinkAfter;
				boolean LinkBefore;
				for (int i = 0; i < In.length(); i++)
				{
					char ch = chIn[i];
	    			// Only base Arabic letters and the listed Persian ones are shaped; everything
	    			// else, including digits and spaces, is copied as it is.
	    			if (((ch >= 0x621) && ( ch <= 0x64a))||(ch == 0x67e)|| (ch == 0x686)||(ch == 0x698)||(ch == 0x6A9)||(ch == 0x6AF)||
	    					(ch == 0x6CC)||(ch == 0x6C0))
					{
						// A character in range but absent from arrStruc leaves idx at
						// N_DISTINCT_CHARACTERS and is copied unchanged below.
						for (idx = 0; idx < N_DISTINCT_CHARACTERS; idx++) // look up the character's glyph forms
							if (arrStruc[idx].character == chIn[i]) break;
	
						// The next character decides whether this letter joins forward: any letter
						// from either set does, while the end of the string, a space or hamza does
						// not.
						if (i == In.length() - 1)
							LinkAfter = false;
						else if (isFromTheSet1(chIn[i + 1]) || isFromTheSet2(chIn[i + 1]))
							LinkAfter = true;
						else LinkAfter = false;
		
						// Only a previous letter from the first set joins back, so a letter after
						// U+0627, U+062F or U+0648 starts a new join.
						if (i == 0) LinkBefore = false;
						else LinkBefore = isFromTheSet1(chIn[i - 1]);
	
						if (idx < N_DISTINCT_CHARACTERS)
						{
							// Example: in U+0628 U+0627, U+0628 has no join before and one after,
							// so it takes initial U+FE91; U+0627 has a join before and none after,
							// so it takes final U+FE8E.
							if (LinkBefore && LinkAfter) chOut[i] = arrStruc[idx].midGlyph;
							if (LinkBefore && !LinkAfter) chOut[i] = arrStruc[idx].endGlyph;
							if (!LinkBefore && LinkAfter) chOut[i] = arrStruc[idx].iniGlyph;
							if (!LinkBefore && !LinkAfter) chOut[i] = arrStruc[idx].isoGlyph;
						}
						else chOut[i] = chIn[i];
					}
					else
					{
						chOut[i] = chIn[i];
					}
				}
				String Out1 = "";
				// One output char per input char, then lam and alef become the lam-alef ligature.
				for (int j = 0; j < chOut.length; j++)
				{
					Out1 += chOut[j];
				}
				// Done before reversing, because the lam and alef pairs are matched in input
				// order.
				Out1 = Out1.replace(szLamAndAlef, szLa).replace(szLamStickAndAlef, szLaStick);
				
				Out1 = ArabicReverse(Out1);
				In = Out1.replace('\u200c', ' ');
				
			} catch (Exception e) {
				In = "";
			}
			return In;
		}

		public static String localizeDigits(long num) {
			// Turns the number into a string by concatenation, then replaces its digits; a minus
			// sign is kept.
			return localizeDigits(num + "");
		}
		
		public static String localizeDigits(int num, String format) {
			// The format is applied first: 7 with "%02d" gives "07", which then becomes U+06F0
			// U+06F7.
			return localizeDigits(String.format(format, num));
		}
		public static String localizeDigits(String s) {

			final int length = s.length();

			// 0x6F0 - 0x30 = 0x6C0, so '5' (0x35) becomes 0x6F5; only ASCII 0–9 are shifted, and
			// all other characters pass through.
			final int offsetToLocalizedDigits = 0x6F0 - '0'; // Farsi or
			// Persian
			char ch;

			StringBuilder result = new StringBuilder(length);

			for (int i = 0; i < length; i++) {
				ch = s.charAt(i);
				if (ch >= '0' && ch <= '9')
					ch += offsetToLocalizedDigits;
				result.append(ch);
			}

			return result.toString();
		}
		
		public static final Typeface GetFarsiFont(Context act){
			// Loaded from assets on the first call and kept in a static field; later calls ignore
			// their context.
			if(typeface == null)
				typeface = Typeface.createFromAsset(act.getAssets(), "fonts/DroidNaskh.ttf");
			return typeface;
		}
};
