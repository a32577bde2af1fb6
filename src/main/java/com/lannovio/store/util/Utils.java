/*
 * Static helpers for the store app: checking connectivity, fetching cover and banner images into
 * the app cache, deriving per-book keys, picking image sizes from the screen, turning wire objects
 * into model objects, and formatting sizes, prices, hex and half-precision numbers. The image
 * fetchers call isOnline before any network access and return null rather than throw. The
 * display-size helpers cast their Context to Activity, so they must be given one. int2Float and
 * float2Int convert between a 16-bit half-precision value carried in an int and a float;
 * convertBook relies on int2Float for ratings.
 */
package com.lannovio.store.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.lannovio.Constants;
import com.lannovio.R;
import com.lannovio.store.NoInternetActivity;
import com.lannovio.store.model.Book;
import com.lannovio.store.model.Review;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class Utils {

    /**
     * The #.## pattern prints at most two fraction digits and drops trailing zeros, so 1.50 is
     * shown as 1.5.
     */
    private static final DecimalFormat format = new DecimalFormat("#.##");

    /**
     * Counts only Wi-Fi and mobile connections that are not roaming. Any other network type, a
     * missing active network or a missing service all fall through to false.
     */
    public static boolean isOnline(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null) {
                int netType = netInfo.getType();
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    return netInfo.isConnectedOrConnecting();
                } else if (netType == ConnectivityManager.TYPE_MOBILE
                        && netInfo.isRoaming()) {
                    return false;
                } else if (netType == ConnectivityManager.TYPE_MOBILE
                        && !netInfo.isRoaming()) {
                    return netInfo.isConnectedOrConnecting();
                }
            }
        }
        return false;
    }

    /**
     * Picks the largest unit the size reaches, each 1024 times the last. For example, 1536 gives
     * 1536/1024 = 1.5, shown as "1.5KB". Values below 1024, negative ones included, are printed as
     * raw bytes.
     */
    public static String shortFileSize(long fileS) {
        return fileS < 1024L ? fileS + "B" : fileS < 1048576L ? format
                .format((double) fileS / 1024) + "KB"
                : fileS < 1073741824L ? format.format((double) fileS / 1048576L)
                        + "MB" : fileS < 1099511627776L ? format
                        .format((double) fileS / 1073741824L) + "GB" : format
                        .format((double) fileS / 1099511627776L) + "TB";
    }

    /**
     * Returns a Uri built from the bare cache-file path, with no scheme. It returns null when
     * external storage is not mounted read-write, when the device is offline with nothing cached,
     * or when the download fails.
     */
    public static Uri getBannerImage(String fileName, Context c) {
        Uri coverUri = null;
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

        if (mExternalStorageAvailable && mExternalStorageWriteable) {
            File cacheImage = new File(c.getCacheDir(), fileName);
            // A cached banner is reused as is, with no check of its age or size.
            if (cacheImage.exists()) {
                coverUri = Uri.parse(cacheImage.toString());
            } else {
                boolean online = Utils.isOnline(c);
                if (online) {
                    try {
                        // The file name is placed in the URL as given, so it must already be a
                        // valid path segment.
                        URL imgURL = new URL(Constants.HOST + "/banners/"
                                + fileName);
                        URLConnection conn = imgURL.openConnection();
                        InputStream is = conn.getInputStream();
                        FileOutputStream fos = new FileOutputStream(cacheImage,
                                false);
                        byte[] buffer = new byte[4 * 1024];
                        int read;
                        while ((read = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, read);
                        }
                        is.close();
                        fos.close();
                        coverUri = Uri.parse(cacheImage.toString());
                    } catch (Exception ex) {
                        // A banner cut off mid-download is not kept as if it were whole.
                        cacheImage.delete();
                    }
                }
            }
        }
        return coverUri;
    }

    /**
     * Works like getBannerImage but checks no storage state. The cache name and the URL share id +
     * suffix + ".jpg", so id 42 with suffix "-n" reads or fetches 42-n.jpg.
     */
    public static Uri downloadBookImage(long id, Context c, String suffix) {
        Uri coverUri = null;

        File cacheImage = new File(c.getCacheDir(), id + suffix + ".jpg");
        if (cacheImage.exists()) {
            coverUri = Uri.parse(cacheImage.toString());
        } else {
            boolean online = Utils.isOnline(c);
            if (online) {
                try {
                    URL imgURL = new URL(Constants.HOST + "/coverImages/" + id
                            + suffix + ".jpg");

                    URLConnection conn = imgURL.openConnection();
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = new FileOutputStream(cacheImage,
                            false);
                    byte[] buffer = new byte[4 * 1024];
                    int read;
                    while ((read = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, read);
                    }
                    is.close();
                    fos.close();
                    coverUri = Uri.parse(cacheImage.toString());
                } catch (Exception ex) {
                    // A cover cut off mid-download is not kept as if it were whole.
                    cacheImage.delete();
                }
            }
        }
        return coverUri;
    }

    public static String deviceId(Context c) {
        // Reads the platform's per-device ANDROID_ID string from secure settings.
        return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Hashes the book code as 8 big-endian bytes, then the device id in the platform default
     * charset, then the user name in UTF-8, with MD5. The result is 16 bytes, which is the length
     * of an AES-128 key. A null bookCode throws NullPointerException at longValue.
     */
    public static byte[] generateAESKey(String userName, Long bookCode,
            String deviceId) throws UnsupportedEncodingException,
            NoSuchAlgorithmException {
        byte[] code1 = ByteBuffer.allocate(8).putLong(bookCode.longValue())
                .array();
        byte[] code2 = deviceId.getBytes();
        byte[] code3 = userName.getBytes("UTF-8");

        byte[] fin = ByteBuffer.allocate(code1.length + code2.length + code3.length)
                .put(code1).put(code2).put(code3).array();
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] md5 = md.digest(fin);
        return md5;
    }
    
    /**
     * The same derivation without the user name, so it yields a different key for the same book
     * and device than the three-argument form.
     */
    public static byte[] generateAESKey(Long bookCode, String deviceId) throws UnsupportedEncodingException,
            NoSuchAlgorithmException {
        byte[] code1 = ByteBuffer.allocate(8).putLong(bookCode.longValue())
                .array();
        byte[] code2 = deviceId.getBytes();

        byte[] fin = ByteBuffer.allocate(code1.length + code2.length)
                .put(code1).put(code2).array();
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] md5 = md.digest(fin);
        return md5;
    }

    public static int imageCoverHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // Uses 60% of the display height, so 1920 pixels gives 1152.
        return (int) Math.round(0.6 * metrics.heightPixels);
    }

    /**
     * Divides the screen into a 4-by-3 grid and returns the largest 3:4 size that fits one cell.
     * On a 1080x1920 screen w = 270 and h = 640, giving 240x320. On a 720x1280 screen w = 180,
     * giving 180x240. Both bounds must hold at once.
     */
    public static int[] imageSizeForGrid(Context context) {

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int w = metrics.widthPixels / 4;
        int h = metrics.heightPixels / 3;
        int finalW;
        int finalH;
        if (w >= 240 && h >= 320) {
            finalW = 240;
            finalH = 320;
        } else if (w >= 180 && h >= 240) {
            finalW = 180;
            finalH = 240;
        } else if (w >= 120 && h >= 160) {
            finalW = 120;
            finalH = 160;
        } else if (w >= 90 && h >= 120) {
            finalW = 90;
            finalH = 120;
        } else {
            finalW = 30;
            finalH = 40;
        }
        return new int[] { finalW, finalH };
    }

    /**
     * Uses the same grid and thresholds as imageSizeForGrid, so the two always return equal sizes.
     */
    public static int[] imageSize(Context context) {

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int w = metrics.widthPixels / 4;
        int h = metrics.heightPixels / 3;
        int finalW;
        int finalH;
        if (w >= 240 && h >= 320) {
            finalW = 240;
            finalH = 320;
        } else if (w >= 180 && h >= 240) {
            finalW = 180;
            finalH = 240;
        } else if (w >= 120 && h >= 160) {
            finalW = 120;
            finalH = 160;
        } else if (w >= 90 && h >= 120) {
            finalW = 90;
            finalH = 120;
        } else {
            finalW = 30;
            finalH = 40;
        }
        return new int[] { finalW, finalH };
    }

    public static int[] imageSizeForBookActivity(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // Uses fifths of the screen instead of quarter and third, so the same 1080x1920 screen
        // gives w = 216 and h = 384, which yields 180x240.
        int w = metrics.widthPixels / 5;
        int h = metrics.heightPixels / 5;
        int finalW;
        int finalH;
        if (w >= 240 && h >= 320) {
            finalW = 240;
            finalH = 320;
        } else if (w >= 180 && h >= 240) {
            finalW = 180;
            finalH = 240;
        } else if (w >= 120 && h >= 160) {
            finalW = 120;
            finalH = 160;
        } else if (w >= 90 && h >= 120) {
            finalW = 90;
            finalH = 120;
        } else {
            finalW = 30;
            finalH = 40;
        }
        return new int[] { finalW, finalH };
    }

    /**
     * Uses the same cells and thresholds as imageSizeForGrid. The two largest tiers share the
     * empty suffix, and each smaller tier gets its own. The result has the form downloadBookImage
     * places between the id and ".jpg".
     */
    public static String imageSuffix(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int w = metrics.widthPixels / 4;
        int h = metrics.heightPixels / 3;
        String finalW;
        if (w >= 240 && h >= 320) {
            finalW = "";
        } else if (w >= 180 && h >= 240) {
            finalW = "";
        } else if (w >= 120 && h >= 160) {
            finalW = "-n";
        } else if (w >= 90 && h >= 120) {
            finalW = "-m";
        } else {
            finalW = "-s";
        }
        return finalW;
    }

    /**
     * Null text fields become "" and null numbers become zero, so later code such as
     * createBookDescription never sees null from a converted book.
     */
    public static Book convertBook(com.lannovio.communication.object.Book book) {
        Book newBook = new Book();
        newBook.setTitle(book.title == null ? "" : book.title);
        newBook.setAuthors(book.authors == null ? "" : book.authors);
        newBook.setCategories(book.categories == null ? "" : book.categories);
        newBook.setLanguage(book.language == null ? "" : book.language);
        newBook.setOwner(book.owner == null ? "" : book.owner);
        newBook.setPublishers(book.publishers == null ? "" : book.publishers);
        newBook.setRelatedBooks(book.relatedBooks == null ? ""
                : book.relatedBooks);
        // rate arrives as a half-precision value in a short. For example, 0x3e00 decodes through
        // int2Float to 1.5 and is stored as "1.5".
        newBook.setRate(book.rate == null ? "0" : Float
                .toString(Utils.int2Float(book.rate.shortValue())));
        newBook.setSize(book.size == null ? 0L : book.size.longValue());
        newBook.setDescription(book.description == null ? "" : book.description);
        // The wire price is stored in the model's rights field.
        newBook.setRights(book.price == null ? "0" : book.price);
        // The hit count is reset to 0 on every conversion rather than taken from the wire object.
        newBook.setHit(0L);
        newBook.setId(book.id);
        return newBook;
    }

    /**
     * Follows the same null-to-empty or zero rule as convertBook. Unlike there, rate is already a
     * float and is copied without half-precision decoding.
     */
    public static Review convertReview(com.lannovio.communication.object.Review review) {
        Review newReview = new Review();
        newReview.setId(review.id);
        newReview.setComment(review.comment == null ? "" : review.comment);
        newReview.setMrate(review.mrate == null ? (short) 0 : review.mrate.shortValue());
        newReview.setPrate(review.prate == null ? (short) 0 : review.prate.shortValue());
        newReview.setUserName(review.userName == null ? "" : review.userName);
        newReview.setName(review.name == null ? "" : review.name);
        newReview.setRate(review.rate == null ? 0.0F : review.rate.floatValue());
        return newReview;
    }

    /**
     * Builds one "label:value" line per non-null field, joined with CRLF. An extra blank line
     * follows the title and the owner, and the description comes last with no line ending after
     * it.
     */
    public static String createBookDescription(Book b, Context context) {
        String title = context.getResources().getString(R.string.title);
        String authors = context.getResources().getString(R.string.authors);
        String publishers = context.getResources().getString(R.string.publishers);
        String owner = context.getResources().getString(R.string.owner);
        String description = context.getResources().getString(
                R.string.description);
        StringBuilder textData = new StringBuilder();
        if (b.getTitle() != null) {
            textData.append(title).append(":").append(b.getTitle())
                    .append("\r\n").append("\r\n");
        }
        if (b.getAuthors() != null) {
            textData.append(authors).append(":").append(b.getAuthors())
                    .append("\r\n");
        }
        if (b.getPublishers() != null) {
            textData.append(publishers).append(":").append(b.getPublishers())
                    .append("\r\n");
        }
        if (b.getOwner() != null) {
            textData.append(owner).append(":").append(b.getOwner())
                    .append("\r\n").append("\r\n");
        }
        if (b.getDescription() != null) {
            textData.append(description).append(":").append(b.getDescription());
        }
        return textData.toString();
    }

    /**
     * Shrinks while keeping the aspect ratio, using integer division, and never enlarges. For
     * example, 600x800 inside 400x400 first becomes 400x533, then height is capped to 400 and
     * width becomes 400*600/800 = 300.
     */
    public static int[] getScaledDimension(int o_width, int o_height,
            int bound_width, int bound_height) {
        int new_width = o_width;
        int new_height = o_height;

        // first check if we need to scale width
        if (o_width > bound_width) {
            // scale width to fit
            new_width = bound_width;
            // scale height to maintain aspect ratio
            new_height = (new_width * o_height) / o_width;
        }

        // then check if we need to scale even with the new height
        if (new_height > bound_height) {
            // scale height to fit instead
            new_height = bound_height;
            // scale width to maintain aspect ratio
            new_width = (new_height * o_width) / o_height;
        }

        return new int[] { new_width, new_height };
    }

    /**
     * Inserts a comma after every third character counted from the right, so "1234567" becomes
     * "1,234,567". The check i != 0 keeps "123" from getting a leading comma.
     */
    public static String priceString(String price) {
        if (price == null) {
            return "0" ;
        }
        StringBuilder reversePrice = new StringBuilder();
        int t = 0;
        for (int i = price.length() - 1; i >= 0; i--) {
            reversePrice.append(price.charAt(i));
            t++;
            if (t % 3 == 0 && i != 0) {
                reversePrice.append(",");
            }
        }
        return reversePrice.reverse() + "";
    }

    /**
     * Opens NoInternetActivity on top of the caller with a plain intent and no extra flags.
     */
    public static void noInternet(Context context) {
        Intent noInternet = new Intent(context, NoInternetActivity.class);
        context.startActivity(noInternet);

    }

    /**
     * Writes each byte as two lowercase hex digits. The 0xff mask turns -1 into "ff", and the
     * padding turns 0x0A into "0a".
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder buffer = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int bi = b & 0xff;
            if (bi < 0x10) {
                buffer.append('0');
            }
            buffer.append(Integer.toString(bi, 16));
        }
        return buffer.toString();
    }

    /**
     * Widens a 16-bit half-precision value held in the low bits of k into a float. The sign moves
     * from bit 15 to bit 31, the exponent is re-biased, and the mantissa moves up by 13 bits. For
     * example, 0x3e00 has e = 0x3c00 and m = 0x200; e becomes 0x1fc00, and (0x1fe00 << 13) =
     * 0x3fc00000, which is 1.5f.
     */
    public static float int2Float(int k) {
        int e = k & 0x7c00;
        int m = k & 0x03ff;
        int result;
        // An all-ones exponent (infinity or NaN) maps to the all-ones float exponent, and the
        // mantissa is kept.
        if (e == 0x7c00) {
            e = 0x3fc00;
        } else if (e != 0) {
            e += 0x1c000;
            if (m == 0 && e > 0x1c400) {
                result = ((k & 0x8000) << 16 | e << 13 | 0x03ff);
                return Float.intBitsToFloat(result);
            }
        } else if (m != 0) {
            e = 0x1c400;
            do {
                m <<= 1;
                e -= 0x400;
            } while ((m & 0x400) == 0);
            m &= 0x3ff;
        }

        result = ((k & 0x8000) << 16 | (e | m) << 13);
        return Float.intBitsToFloat(result);
    }

    /**
     * Narrows a float to half-precision bits in the low 16 bits of the result, and returns 0 for
     * null. For example, 1.0f has bits 0x3f800000; adding 0x1000 and subtracting 0x38000000 leaves
     * 0x07801000, and shifting right by 13 gives 0x3c00.
     */
    public static int float2Int(Float v) {
        if (v == null) {
            return 0;
        }
        int a = Float.floatToIntBits(v);
        int s = (a >>> 16) & 0x8000;
        // Adding 0x1000 rounds at the 13 mantissa bits that the shift will drop, before the range
        // checks run.
        int e = ((a & 0x7fffffff) + 0x1000);
        // Values that reach the half overflow range after rounding go here. Finite inputs already
        // that large become infinity, and infinity or NaN keep their top mantissa bits. Values
        // pushed over only by rounding get 0x7bff, the largest finite half.
        if (e >= 0x47800000) {
            if ((a & 0x7fffffff) >= 0x47800000) {
                if (e < 0x7f800000) {
                    s = s | 0x7c00;
                } else {
                    s = s | 0x7c00 | (a & 0x007fffff) >>> 13;
                }
            } else {
                s = s | 0x7bff;
            }
        } else if (e >= 0x38800000) {
            s = s | (e - 0x38000000) >>> 13;
        } else if (e >= 0x33000000) {
            e = (a & 0x7fffffff) >>> 23;
            s = s | (((a & 0x7fffff) | 0x800000) + (0x800000 >>> e - 102)) >>> (126 - e);
        }
        return s;
    }
}
