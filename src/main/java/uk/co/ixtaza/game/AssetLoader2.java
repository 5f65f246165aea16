/*
 * Picks a screen-size bucket from pixel dimensions, loads per-bucket text assets into shared
 * static lists, and hex-encodes an MD5 digest of an asset. resolveScreenType returns the bucket
 * name and sets GameSettings.fontSize as it goes. loadCcf and loadLogo take a screen type string
 * as the folder prefix of the asset path, such as qvga/ccf.dat. Both loaders replace their list's
 * contents on every call and put in fixed lines on a read failure or a null stream, so neither
 * throws for those cases. computeMd5 likewise returns a fixed string instead of throwing.
 */
package uk.co.ixtaza.game;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Hashtable;

import uk.co.ixtaza.framework.Game;

public class AssetLoader2 {

    /**
     * Lines of the ccf.dat asset, refilled by each loadCcf call; being static, one list is shared
     * by every caller.
     */
    public static ArrayList<String> ccfLines = new ArrayList<String>();
    public static ArrayList<String> logoLines = new ArrayList<String>();
    
    /**
     * Ten fixed screen type names mapped to 32-digit hex strings, the same width computeMd5
     * returns for a full digest.
     */
    public static Hashtable<String, String> screenHashes = new Hashtable<String, String>();

    static {
	screenHashes = new Hashtable<String, String>();
	screenHashes.put("qvga", "4e4129316bd832213ff3d4f7cbdfa565");			// 320x240
	screenHashes.put("hvga", "d6c8a55ea56aeb953175221b74e0f854");			// 480x320
	screenHashes.put("wvga", "70286e8ad93e4df78b1262f4602cddb6");			// 800x480
	screenHashes.put("qhd",  "00602e395bdaa127d73d4d830dd63e28");			// 960x540
	screenHashes.put("svga", "6af5547388c1ddc7614b10641f55c1e3");                   // 800x600
	screenHashes.put("xga",  "ddad32a53b05199c38e5e2e6c0095f5d");                   // 1024x768
	screenHashes.put("wxga", "9ae3216805b3b85ec00e9b4133b86d89");            	// 1280x768
	screenHashes.put("sxga", "be7b256ceec9a2b849396c37b2d30bbf");			// 1280x1024
	screenHashes.put("small",  "cb6871cb702d850483622f7205137c8c");
	screenHashes.put("medium", "b5fac82b3319930e39f67103d26a0a97");
    }
    
    /**
     * Returns a screen type name and sets GameSettings.fontSize as a side effect. The ranges
     * overlap and the first match wins. For example, 800x500 matches wvga before svga, while
     * 800x600 reaches svga.
     */
    public static String resolveScreenType(int width, int height) {
        // NA marks that no range matched; the fallback below replaces it in every case, so the
        // method never returns NA.
        String result = "NA";
        if        ((width >= 250) && (width <  440) && (height >= 180) && (height <= 300)) {
            result = "qvga";
            GameSettings.fontSize = "xsmall";
        } else if ((width >  400) && (width <  600) && (height >= 300) && (height < 400)) {
            result = "hvga";
            GameSettings.fontSize = "small";
        } else if ((width >= 600) && (width <  900) && (height >= 400) && (height <= 500)) {
            result = "wvga";
            GameSettings.fontSize = "medium";
        } else if ((width >= 750) && (width <  850) && (height >= 500) && (height <= 650)) {
            result = "svga";
            GameSettings.fontSize = "medium";
        } else if ((width >= 880) && (width < 1000) && (height >= 400) && (height <  680)) {
            result = "qhd";
            GameSettings.fontSize = "medium";
        } else if ((width >  900) && (width < 1100) && (height >= 540) && (height <= 800)) {
            result = "xga";
            GameSettings.fontSize = "medium";
        } else if ((width >= 1100) && (width < 1300) && (height >= 700) && (height <  900)) {
            result = "wxga";
            GameSettings.fontSize = "large";
        } else if ((width >= 1100) && (width < 1300) && (height >= 900) && (height <  1100)) {
            result = "sxga";
            GameSettings.fontSize = "large";
        } else if ((width >= 1700) && (width < 2000) && (height >= 900) && (height < 1300)) {
            result = "wuxga";
            GameSettings.fontSize = "xlarge";
        } else if ((width >= 2400) && (width < 2700) && (height >= 1300) && (height < 1700)) {
            result = "wqxga";
            GameSettings.fontSize = "xlarge";
        }
        Log.d(Assets.title, "init() #1 : (deviceScreenType)=(" + result + ")");
        // The fallback picks by width alone except in the qhd case. Example: 720x600 misses wvga
        // (height over 500) and svga (width under 750), then lands on wvga here since 720 >= 720;
        // 900x700 misses qhd (height 680 or more) and xga (width not above 900), then falls to
        // xga.
        if ("NA".equalsIgnoreCase(result)) {
            if        (width >= 2400) {
                result = "wqxga";
                GameSettings.fontSize = "xlarge";
            } else if (width >= 1700) {
                result = "wuxga";
                GameSettings.fontSize = "xlarge";
            } else if (width >= 1100) {
                result = "wxga";			//  1280x768
                GameSettings.fontSize = "large";
            } else if (width >=  880 && height < 600) {
                result = "qhd";
                GameSettings.fontSize = "medium";
            } else if (width >=  900) {
                result = "xga";			//  1024x768
                GameSettings.fontSize = "medium";
            } else if (width >=  720) {
                result = "wvga";			//   800x480
                GameSettings.fontSize = "medium";
            } else if (width >=  440) {
                result = "hvga";                  //   480x320
                GameSettings.fontSize = "small";
            } else {
                result = "qvga";                  //   320x240
                GameSettings.fontSize = "xsmall";
            }
        }
        // Logs the final bucket, after any fallback, next to the first-pass value logged above.
        Log.d(Assets.title, "init() #2 : (deviceScreenType)=(" + result + ")");
	return result;
    }
    
    /**
     * Reads screenType/ccf.dat into ccfLines, one entry per line. The list is cleared first and
     * again in each catch, so lines read before a mid-file failure are dropped and only the
     * placeholder lines remain. A null stream from readAsset makes the InputStreamReader
     * constructor throw NullPointerException, which selects the second set of placeholders.
     */
    public static void loadCcf(Game game, String screenType) {
		BufferedReader buffReader = null;
		InputStream atlasIn = null;
		String line;
		Reader tmpReader = null;
		try {
			ccfLines.clear();
			atlasIn = game.getFileIO().readAsset(screenType + "/ccf.dat");
			tmpReader = new InputStreamReader(atlasIn);
			buffReader = new BufferedReader(tmpReader);
			
			while ((line = buffReader.readLine()) != null) {
				ccfLines.add(line);
			}
		} catch (IOException iox) {
			// read failure: fall back to fixed placeholder lines
			ccfLines.clear();
			ccfLines.add("AA");
			ccfLines.add("BB");
			ccfLines.add("CC");
		} catch (NullPointerException npx) {
			ccfLines.clear();
			ccfLines.add("AABB");
			ccfLines.add("CCDD");
			ccfLines.add("EEFF");
		} finally {
			// Each stream is closed in its own try so one failing close does not skip the others;
			// close errors are ignored.
			if (buffReader != null)  try { buffReader.close();        } catch (IOException iox) { }
			if (tmpReader  != null)  try { ((InputStreamReader)tmpReader).close(); } catch (IOException iox) { }
			if (atlasIn != null)  try { atlasIn.close(); } catch (IOException iox) { }
		}
	}
    
    /**
     * Same steps as loadCcf, reading screenType/logo.dat into logoLines.
     */
    public static void loadLogo(Game game, String screenType) {
		BufferedReader buffReader = null;
		InputStream atlasIn = null;
		String line;
		Reader tmpReader = null;
		try {
			// On failure, logoLines is replaced by placeholder lines, as in loadCcf.
			logoLines.clear();
			atlasIn = game.getFileIO().readAsset(screenType + "/logo.dat");
			tmpReader = new InputStreamReader(atlasIn);
			buffReader = new BufferedReader(tmpReader);
			
			while ((line = buffReader.readLine()) != null) {
				logoLines.add(line);
			}
		} catch (IOException iox) {
			// read failure: fall back to fixed placeholder lines
			logoLines.clear();
			logoLines.add("AA");
			logoLines.add("BB");
			logoLines.add("CC");
		} catch (NullPointerException npx) {
			logoLines.clear();
			logoLines.add("AABB");
			logoLines.add("CCDD");
			logoLines.add("EEFF");
		} finally {
			if (buffReader != null)  try { buffReader.close();        } catch (IOException iox) { }
			if (tmpReader  != null)  try { ((InputStreamReader)tmpReader).close(); } catch (IOException iox) { }
			if (atlasIn != null)  try { atlasIn.close(); } catch (IOException iox) { }
		}
	}
    
    /**
     * Streams the asset through an MD5 digest in 1024-byte chunks and returns the bytes as
     * lowercase hex, 32 characters on success. NoSuchAlgorithmException, IOException and a null
     * stream are swallowed and leave md null.
     */
    public static String computeMd5(Game game, String filePath) {
	// Used only when hashing fails; a successful digest replaces it with 16 bytes.
	byte[] res     = new byte[6];
	int readByteCount = -1;
	MessageDigest md   = null;
        InputStream is     = null;
        byte[]      buffer = new byte[1024];
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            is = game.getFileIO().readAsset(filePath);
            // Now stream the file through the MessageDigest class
            do {
                readByteCount = is.read(buffer);
                // read returns -1 at end of stream, which ends the loop; only positive counts feed
                // the digest.
                if (readByteCount > 0) {
                    digest.update(buffer, 0, readByteCount);
                }
            } while (readByteCount != -1);
            // only a fully read file yields a digest
            md = digest;
        } catch (NoSuchAlgorithmException nsax) {
            
        } catch (IOException iox) {
            
        } catch (NullPointerException npx) {
            
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException iox) {
                    iox.printStackTrace();
                }
            }
        }
	
	if (md != null) {
	    res = md.digest();
	} else {
	    // hashing failed: use the fixed bytes 'A'..'F'
	    for (int idx = 0; idx<res.length; idx++) {
		// Bytes 65 to 70 encode to 414243444546, so every failure returns this 12-character
		// string.
		res[idx] = (byte)(65+idx);
	    }
	}
	String s = "";
	for (int idx = 0; idx<res.length; idx++) {
	    // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, giving a
	    // zero-padded pair: byte 0x0A gives 266, then 10a, then 0a; byte -1 masks to 255, giving
	    // 1ff, then ff.
	    s += Integer.toString(((int)res[idx] & 0xff) + 0x100, 16).substring(1);
	}
	return s;
    }
    
}
