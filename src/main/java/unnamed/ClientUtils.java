/*
 * Static helpers for an Android store client: URL building and parsing, hex and MD5 digests, RSA
 * signature checks, UTF-8 validation, preference writes, catalog tree insertion and banner
 * metadata fetching, plus the PositionChecker bit checks. Most helpers stand alone. The chains
 * that matter are these: validateUtf8 hands an unfinished tail to checkTrailingBytes, which packs
 * it with encodeTwoBytes or encodeThreeBytes; checkRange and checkIndex both start from
 * adjustBits; and buildLitresUrl picks its scheme through hasQueryParam. The class has no fields,
 * so call order between helpers never matters.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.lannovio.communication.GeneralCommunication;
import com.lannovio.store.payment.Base64DecoderException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ClientUtils implements PositionChecker {
    /**
     * Parses the string form of the SDK level. If that string is not a number, it logs and returns
     * 0, so callers get 0 rather than an exception.
     */
    public static int getSdkVersion() {
        int i = 0;
        try {
            i = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException localNumberFormatException) {
            ClientLog.log("Invalid version number: " + Build.VERSION.SDK);
        }
        return i;
    }

    /**
     * Folds the high bits of the low byte into its two lowest bits: 0x80 or 0x40 sets 0x01, and
     * 0x20 or 0x10 sets 0x02. It then keeps only the low byte without 0x08. Example: 0x48 first
     * becomes 0x49, then is masked to 0x41.
     */
    public static int adjustBits(int d) {
        if ((d & 0xC0) != 0)
            d |= 1;
        if ((d & 0x30) != 0)
            d |= 2;
        return d & 0xF7;
    }

    /**
     * Packs three signed bytes into one int for the UTF-8 tail state, or returns -1 if the first
     * byte is above -12 or either later byte is above -65. Shifts bind tighter than XOR, so this
     * reads as w ^ (v << 8) ^ (t << 16).
     */
    public static int encodeThreeBytes(int w, int v, int t) {
        return (w > -12) || (v > -65) || (t > -65) ? -1 : w ^ v << 8 ^ t << 16;
    }

    /**
     * targetMask may not ask for maskOne together with maskTwo or maskThree; that combination
     * throws IllegalArgumentException. Asking for maskOne clears those two bits from value, asking
     * for either of them clears maskOne, and otherwise value is returned unchanged. Example:
     * applyMask(0x41, 0x40, 1, 64, 128) returns 0x40.
     */
    public static int applyMask(int value, int targetMask, int maskOne, int maskTwo, int maskThree) {
        boolean hasOne = (targetMask & maskOne) != 0;
        boolean hasSecond = (targetMask & (maskTwo | maskThree)) != 0;
        if (hasOne) {
            if (hasSecond) throw new IllegalArgumentException("bad arguments");
            return value & ~(maskTwo | maskThree);
        }
        return hasSecond ? value & (maskOne ^ 0xFFFFFFFF) : value;
    }
    /**
     * Returns null, not zero, when the package manager is missing, the package is not installed or
     * the info is null, so callers must unbox with care.
     */
    public static Integer getVersionCode(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            Log.w("Adad Client", "context.getPackageManager() is null!");
            return null;
        }
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo != null ? packageInfo.versionCode : null;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }
    /**
     * Reads the first column of the first row from a fixed content provider URI. Any exception, a
     * null cursor or an empty result yields null.
     */
    public static String getBazaarJaw(Context paramContext) {
        ContentResolver resolver = paramContext.getContentResolver();
        Uri uri = Uri.parse("content://com.farsitel.bazaar/info/get_jaw");
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst()))
                return cursor.getString(0);
        } catch (Exception localException) {
            Log.e("Adad Client", "Bazaar does not support jaw.", localException);
        } finally {
            // The finally block closes the cursor on every path, including the early return of the
            // value.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Streams the file in 1 KiB chunks into an MD5 digest and returns it as 32 lowercase hex
     * characters via toHex. Any exception, such as a missing file, is printed and gives null.
     */
    public static String getFileMd5(File file) {
        try {
            MessageDigest mdDigest = MessageDigest.getInstance("MD5");
            InputStream is = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1)
                mdDigest.update(buffer, 0, read);
            is.close();
            return toHex(mdDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Java always supports UTF-8, so the catch only turns the checked exception into an
     * AssertionError instead of forcing callers to handle it.
     */
    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError("URL encoding failed for: " + value);
        }
    }
    /**
     * Resolves url against baseUrl with java.net.URI rules, and logs and returns null when baseUrl
     * is not a valid URI.
     */
    public static String resolveUrl(String baseUrl, String url) {
        try {
            URI base = new URI(baseUrl);
            URI resolved = base.resolve(url);
            return resolved.toString();
        } catch (URISyntaxException se) {
            Log.w("Adad Client", "Invalid URL: " + url);
            return null;
        }
    }
    /**
     * Adds or replaces one query parameter. A null name or value, or a value that is blank after
     * trimming, returns url untouched; otherwise the value is URL-encoded before use.
     */
    public static String setQueryParam(String url, String name,String value) {
        if ((name == null) || (value == null))
            return url;
        value = value.trim();
        if (value.length() == 0)
            return url;
        try {
            value = URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        // Only a '?' after the last '/' counts as the start of the query, so a '?' inside an
        // earlier path segment is ignored.
        int i = url.indexOf('?', url.lastIndexOf('/') + 1);
        char c;
        if (i == -1) {
            c = '?';
        } else {
            c = '&';
        }
        while (true) {
            // Reached either with the initial -1, when there is no query yet and c is '?', or
            // after the last parameter, when m was -1 and c is '&'; the new pair is then appended.
            if (i == -1) {
                return new StringBuilder(url).append(c).append(name).append('=').append(value).toString();
            }
            int j = i + 1;
            int k = url.indexOf('=', j);
            int m = url.indexOf('&', j);
            if ((k != -1) && (url.substring(j, k).equals(name))) {
                // The last parameter's value runs to the end of the string.
                if (m == -1)
                    m = url.length();
                // The string is returned unchanged when the encoded value already matches.
                if (!url.substring(k + 1, m).equals(value))
                    url = new StringBuilder(url).replace(k + 1, m, value).toString();
                return url;
            }
            i = m;
        }
    }
    /**
     * Appends every map entry as key=value, URL-encoding non-blank values and leaving blank ones
     * as they are. A malformed url is logged and treated as having no query.
     */
    public static String appendParams(String url, Map params) {
        URL urlObj;
        boolean hasParam = false;
        try {
            urlObj = new URL(url);
            String query = urlObj.getQuery();
            hasParam = !isBlank(query);
        } catch (MalformedURLException e) {
            Log.w("Adad Client", "Input url is malformed: " + url, e);
        }
        StringBuilder builder = new StringBuilder();
        for (Object key : params.keySet()) {
            String value = (String)params.get(key);
            if (!isBlank(value)) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Log.e("ADAD", "UTF-8 not provided.", e);
                }
            }
            builder.append("&" + key + "=" + value);
        }
        if (!hasParam) {
            builder.replace(0, 1, "?");
        }
        return url + builder.toString();
    }
    /**
     * Drops as many characters from the end of the path as getExtension returns.
     */
    public static String getPathWithoutExtension(ZLFile file) {
        String extension = file.getExtension();
        String path = file.getPath();
        return path.substring(0, path.length() - extension.length());
    }

    /**
     * The query in path decides the scheme: https when it carries sid or pwd according to
     * hasQueryParam, otherwise http. The result of fetcher.fetch(url, false) is returned as is.
     */
    public static String buildLitresUrl(UrlFetcher fetcher, String path) {
        String str = "://robot.litres.ru/" + path;
        if ((hasQueryParam(str, "sid")) || (hasQueryParam(str, "pwd")))
            str = "https" + str;
        else
            str = "http" + str;
        return fetcher.fetch(str, false);
    }
    /**
     * Null in gives null out. Each byte is read unsigned and written as two lowercase hex digits,
     * so {10, -1} gives "0aff".
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null)
            return null;
        StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (byte k : bytes) {
            int l = k & 0xFF;
            if (l < 16)
                builder.append('0');
            builder.append(Integer.toString(l, 16));
        }
        return builder.toString();
    }
    /**
     * Builds the tree node for entry inside catalog and returns it, or null for a hidden filter or
     * an unrecognized entry type. A position of -1 means append; any other value must lie in [0,
     * child count], or IndexOutOfBoundsException is thrown.
     */
    public static CatalogNode insertItem(NetworkCatalog catalog, CatalogEntry entry, int position) {
        CatalogNode node = null;
        int i = catalog.getChildren().size();
        if (position == -1)
            position = i;
        else if ((position < 0) || (position > i))
            throw new IndexOutOfBoundsException("`position` value equals " + position + " but must be in range [0; " + i + "]");
        // A filter whose visibility is B3_FALSE gets no node at all.
        if (entry instanceof FilterItem) {
            FilterItem filter = (FilterItem)entry;
            if (filter.getVisibility() != TriState.B3_FALSE)
                node = new NetworkCatalog(catalog, filter, position);
        } else if (entry instanceof NetworkBookItem) {
            // Books may only be appended, because the grouping below inspects the child just
            // before position.
            if (position != i)
                throw new RuntimeException("Unable to insert NetworkBookItem to the middle of the catalog");
            NetworkBookItem book = (NetworkBookItem)entry;
            // Bit 0x1 of the parent item's flags becomes the boolean passed to every book and
            // series node, and bits 0x2, 0x4 and 0x8 pick the grouping. Example: flags 0x5 give
            // true with series grouping, while 0x6 matches no case and falls to the plain default.
            int j = catalog.item.getFlags();
            boolean bool = (j & 0x1) != 0;
            switch (j & 0xE) {
                // Groups by first author. An AuthorNode directly before position is reused only if
                // it has the same author; otherwise a new one is made. A book without authors is
                // placed directly in the catalog.
                case 2: {
                    if (book.authors.isEmpty()) {
                        node = new BookNode(catalog, book, position, bool);
                        break;
                    }
                    AuthorRef author = (AuthorRef)book.authors.get(0);
                    CatalogNode previous;
                    if (position > 0)
                        previous = (CatalogNode)catalog.getChildren().get(position - 1);
                    else
                        previous = null;
                    AuthorNode authorNode = null;
                    if (previous instanceof AuthorNode) {
                        authorNode = (AuthorNode)previous;
                        if (!author.equals(authorNode.author))
                            authorNode = null;
                    }
                    if (authorNode == null)
                        authorNode = new AuthorNode(catalog, author);
                    node = new BookNode(authorNode, book, bool);
                    break;
                }
                // Groups by series in the same way, reusing an adjacent SeriesNode with an equal
                // series. A book with no series is placed directly.
                case 4: {
                    if (book.series == null) {
                        node = new BookNode(catalog, book, position, bool);
                        break;
                    }
                    CatalogNode previous;
                    if (position > 0)
                        previous = (CatalogNode)catalog.getChildren().get(position - 1);
                    else
                        previous = null;
                    SeriesNode seriesNode = null;
                    if (previous instanceof SeriesNode) {
                        seriesNode = (SeriesNode)previous;
                        if (!book.series.equals(seriesNode.series))
                            seriesNode = null;
                    }
                    if (seriesNode == null)
                        seriesNode = new SeriesNode(catalog, book.series, position, bool);
                    node = new BookNode(seriesNode, book, bool);
                    break;
                }
                // Groups only when a neighbour shares the series. The book joins an adjacent
                // SeriesNode, or, if the previous child is a single book of that series, that book
                // is removed and both are put under a new SeriesNode.
                case 8:
                    if ((position > 0) && (book.series != null)) {
                        CatalogNode previous = (CatalogNode)catalog.getChildren().get(position - 1);
                        if (previous instanceof SeriesNode) {
                            SeriesNode seriesNode = (SeriesNode)previous;
                            if (book.series.equals(seriesNode.series)) {
                                node = new BookNode(seriesNode, book, bool);
                                break;
                            }
                        } else if (previous instanceof BookNode) {
                            NetworkBookItem previousBook = ((BookNode)previous).book;
                            if (book.series.equals(previousBook.series)) {
                                // Group the previous book and this one under a new series node
                                previous.removeSelf();
                                // position - 1 is the slot freed by the removed book, so the new
                                // series node takes its place.
                                SeriesNode seriesNode = new SeriesNode(catalog, book.series, position - 1, bool);
                                new BookNode(seriesNode, previousBook, bool);
                                node = new BookNode(seriesNode, book, bool);
                                break;
                            }
                        }
                    }
                    // When the book is first, has no series or finds no matching neighbour, it is
                    // placed directly in the catalog.
                    node = new BookNode(catalog, book, position, bool);
                    break;
                default:
                    node = new BookNode(catalog, book, position, bool);
                    break;
            }
        } else if (entry instanceof CatalogLeaf) {
            // Leaf entries ignore position.
            node = new LeafNode(catalog, (CatalogLeaf)entry);
        }
        return node;
    }
    /**
     * Stores one string in a private preferences file. It uses apply() on API level 9 and up, and
     * otherwise hands the editor to ApplyPrefsTask on a new thread so the caller does not wait.
     */
    @SuppressLint("CommitPrefEdits")
    public static void savePreference(Context context, String spName, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        if (Build.VERSION.SDK_INT >= 9)
        {
            editor.apply();
            return;
        }
        new Thread(new ApplyPrefsTask(editor)).start();
    }
    /**
     * Accepts ASCII hex digits only, in either case.
     */
    public static boolean isHexDigit(char c) {
        return ((c >= '0') && (c <= '9')) || ((c >= 'a') && (c <= 'f')) || ((c >= 'A') && (c <= 'F'));
    }

    /**
     * Verifies a Base64 signature (paramString2) over paramString1 with SHA1withRSA. It returns
     * true only when verify succeeds. It logs and returns false on a mismatch, a missing
     * algorithm, a bad key, a signature error or undecodable Base64.
     */
    public static boolean verifySignature(PublicKey paramPublicKey, String paramString1, String paramString2) {
        boolean bool = false;
        try {
            Signature localSignature = Signature.getInstance("SHA1withRSA");
            localSignature.initVerify(paramPublicKey);
            // getBytes() without a charset uses the platform default, so signer and verifier must
            // agree on the encoding.
            localSignature.update(paramString1.getBytes());
            if (!localSignature.verify(Base64.decode(paramString2))) {
                Log.e("IABUtil/Security", "Signature verification failed.");
                return bool;
            }
        } catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
            Log.e("IABUtil/Security", "NoSuchAlgorithmException.");
            return bool;
        } catch (InvalidKeyException localInvalidKeyException) {
            Log.e("IABUtil/Security", "Invalid key specification.");
            return bool;
        } catch (SignatureException localSignatureException) {
            Log.e("IABUtil/Security", "Signature exception.");
            return bool;
        } catch (Base64DecoderException localBase64DecoderException) {
            Log.e("IABUtil/Security", "Base64 decoding failed.");
            return bool;
        }
        bool = true;
        return bool;
    }

    /**
     * An unfinished sequence at the end also counts as invalid, since only a state of 0 passes.
     */
    public static boolean isValidUtf8(byte[] bytes, int start, int end) {
        return validateUtf8(bytes, start, end) == 0;
    }

    /**
     * Two-byte counterpart of encodeThreeBytes: returns -1 when f is above -12 or e is above -65,
     * otherwise f ^ (e << 8).
     */
    public static int encodeTwoBytes(int f, int e) {
        return (f > -12) || (e > -65) ? -1 : f ^ e << 8;
    }

    // Returns 0 for well-formed UTF-8, -1 for malformed input, or an encoded
    // state describing an incomplete sequence at the end of the range.
    public static int validateUtf8(byte[] bytes, int index, int limit) {
        // Skips the leading run of non-negative bytes; if the whole range is such bytes, it is
        // accepted at once.
        while ((index < limit) && (bytes[index] >= 0))
            index++;
        if (index >= limit)
            return 0;
        while (index < limit) {
            int i = index + 1;
            int j = bytes[index];
            if (j < 0) {
                // Bytes are signed, so every value from -128 to -1 starts or continues a
                // multi-byte sequence. A lead below -32 means two bytes: leads below -62, which
                // include stray continuation bytes, are rejected, and the second byte must be at
                // most -65. Example: {-61, -87} passes, while {-61, 65} gives -1.
                if (j < -32) {
                    // A lone lead at the end returns the lead itself as the state.
                    if (i >= limit)
                        return j;
                    if ((j < -62) || (bytes[i] > -65))
                        return -1;
                    index = i + 1;
                } else if (j < -16) {
                    if (i >= -1 + limit)
                        return checkTrailingBytes(bytes, i, limit);
                    int m = i + 1;
                    int n = bytes[i];
                    // The second byte must be at most -65. For lead -32 it also may not be below
                    // -96, and for lead -19 it may not be -96 or above.
                    if ((n > -65) || ((j == -32) && (n < -96)) || ((j == -19) && (n >= -96)))
                        return -1;
                    // index moves past all three bytes before the third byte is checked.
                    index = m + 1;
                    if (bytes[m] > -65)
                        return -1;
                } else {
                    // A lead of -16 or above starts four bytes and is handed to checkTrailingBytes
                    // when fewer than three bytes follow.
                    if (i >= -2 + limit)
                        return checkTrailingBytes(bytes, i, limit);
                    int k = i + 1;
                    int i1 = bytes[i];
                    // Rejects the sequence when any continuation byte is above -65, or when the
                    // shifted sum of the lead and second byte leaves anything in its top two bits.
                    if ((i1 > -65) || ((j << 28) + (i1 + 112) >> 30 != 0) || (bytes[k] > -65) || (bytes[(k + 1)] > -65))
                        return -1;
                    index = k + 2;
                }
            } else
                index = i;
        }
        return 0;
    }
    /**
     * Returns url as is when it is null, empty or absolute, meaning it contains "://" or starts
     * with a scheme and ':'.
     */
    public static String resolveRelativeUrl(String base, String url) {
        if ((url == null) || (url.length() == 0) || (url.contains("://")) || (url.matches("(?s)^[a-zA-Z][a-zA-Z0-9+-.]*:.*$")))
            return url;
        if (url.charAt(0) == '/') {
            int i = base.indexOf("://");
            int j = base.indexOf("/", i + 3);
            return (j == -1 ? base + url : base.substring(0, j) + url);
        }
        int k = base.lastIndexOf('/');
        while ((k > 0) && (url.startsWith("../"))) {
            k = base.lastIndexOf('/', k - 1);
            url = url.substring(3);
        }
        return base.substring(0, k + 1) + url;
    }
    /**
     * Pads on the left so the result has two hex digits per byte, since BigInteger drops leading
     * zeros. Example: {0, 15} first gives "f", which is padded to "000f".
     */
    public static String toHexString(byte[] bytes) {
        BigInteger bi = new BigInteger(1, bytes);
        String result = bi.toString(16);
        while (result.length() < bytes.length * 2)
            result = "0" + result;
        return result;
    }
    /**
     * Decodes a Base64 X.509 public key into an RSA PublicKey. Bad Base64 or a malformed key spec
     * is logged and rethrown as IllegalArgumentException.
     */
    public static PublicKey parsePublicKey(String publicKey) {
        try {
            byte[] decodedKey = Base64.decode(publicKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Log.e("IABUtil/Security", "Invalid key specification.");
            throw new IllegalArgumentException(e);
        } catch (Base64DecoderException e) {
            Log.e("IABUtil/Security", "Base64 decoding failed.");
            throw new IllegalArgumentException(e);
        }
    }
    /**
     * Writes "null" for null. Otherwise it writes the class's simple name, then '{' and the
     * identity hash in hex, such as "Foo{1b6d3586"; no closing brace is written here.
     */
    public static void appendObjectInfo(Object object, StringBuilder builder) {
        if (object == null) {
            builder.append("null");
            return;
        }
        String str = object.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the binary name is used instead, cut
        // after its last '.', which gives names like "Outer$1".
        if ((str == null) || (str.length() <= 0)) {
            str = object.getClass().getName();
            int m = str.lastIndexOf('.');
            if (m > 0)
                str = str.substring(m + 1);
        }
        builder.append(str);
        builder.append('{');
        builder.append(Integer.toHexString(System.identityHashCode(object)));
    }

    /**
     * Logs only toString(), so no stack trace reaches the log.
     */
    public static void logException(Exception e) {
        Log.e("LannoVio", e.toString());
    }

    /**
     * Packs the unfinished tail for validateUtf8. index is just past the lead byte, and limit -
     * index counts the bytes after it, which callers keep at 0, 1 or 2. With no bytes following, a
     * lead above -12 gives -1 and any other lead is returned as is.
     */
    public static int checkTrailingBytes(byte[] bytes, int index, int limit) {
        int i = bytes[(index - 1)];
        switch (limit - index) {
            default:
                throw new AssertionError();
            case 2:
                return encodeThreeBytes(i, bytes[index], bytes[(index + 1)]);
            case 1:
                return encodeTwoBytes(i, bytes[index]);
            case 0:
        }
        return i > -12 ? -1 : i;
    }

    /**
     * Loads the banner metadata XML and returns the version attributes plus the banner list. On
     * any failure it calls GeneralCommunication.switchServers() and tries again until attempt
     * passes 2. Example: starting at 0, attempts 0, 1 and 2 are made, and the third failure is
     * rethrown as RuntimeException.
     */
    public static BannerResponse fetchBanners(int attempt) {
        while (true) {
            try {
                BannerResponse banners = new BannerResponse();
                List arrayList = new ArrayList();
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // The timestamp query makes each request URL unique, and storeUrl is read again on
                // every attempt.
                Document doc = db.parse(BookStoreConfig.storeUrl + "/banners/meta" + ".xml" + "?time=" + System.currentTimeMillis());
                doc.getDocumentElement().normalize();
                banners.setMinVersion(doc.getDocumentElement().getAttribute("andMinVer"));
                banners.setLatestVersion(doc.getDocumentElement().getAttribute("andMaxVer"));
                NodeList nList = doc.getElementsByTagName("banners");
                // Without a banners element the list stays empty instead of the call failing.
                if (nList.getLength() != 0) {
                    nList = nList.item(0).getChildNodes();
                    for (int temp = 0; temp < nList.getLength(); temp++) {
                        Node nNode = nList.item(temp);
                        // Only element children become banners; whitespace text nodes are skipped.
                        if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                            Element eElement = (Element) nNode;
                            StoreItem banner = new StoreItem();
                            banner.setType(eElement.getAttribute("type"));
                            banner.setValue(eElement.getAttribute("action"));
                            banner.setCoverFile(eElement.getAttribute("file"));
                            banner.setSubject(eElement.getAttribute("extra"));
                            // A banner with a publisher list is kept only if that comma-separated
                            // list, parsed as integers, contains id 5. A banner whose attribute is
                            // missing or empty is always kept.
                            String publishers = eElement.getAttribute("publisher");
                            if (publishers != null && !publishers.equals("")) {
                                String publisherSplit[] = publishers.split(",");
                                int publisherIds[] = new int[publisherSplit.length];
                                for (int i = 0; i < publisherSplit.length; i++)
                                    publisherIds[i] = Integer.valueOf(publisherSplit[i]);
                                boolean found = false;
                                for (int publisherId : publisherIds) {
                                    if (publisherId == 5) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (found) {
                                    arrayList.add(banner);
                                }
                            } else {
                                arrayList.add(banner);
                            }
                        }
                    }
                }
                banners.setBanners(arrayList);
                return banners;
            } catch (Exception e) {
                GeneralCommunication.switchServers();
                if (attempt + 1 > 2)
                    throw new RuntimeException(e);
                attempt++;
            }
        }
    }
    /**
     * True for null, empty or whitespace-only strings.
     */
    public static boolean isBlank(String value) {
        return (value == null) || (value.trim().length() == 0);
    }

    /**
     * Checks whether name appears as a query parameter name, looking only after the last '/'. It
     * returns false when nothing follows that slash, or when no '=' follows a separator. Example:
     * "a/b?x=1&sid=2" with "sid" is true.
     */
    public static boolean hasQueryParam(String url, String name) {
        int i = 1 + url.lastIndexOf('/');
        if ((i == -1) || (i >= url.length()))
            return false;
        int j = url.indexOf('?', i);
        while (true) {
            if (j == -1)
                return false;
            int k = j + 1;
            if (k >= url.length())
                return false;
            int m = url.indexOf('=', k);
            if (m == -1)
                return false;
            if (url.substring(k, m).equals(name))
                return true;
            // Steps to the next '&' after the current name; a result of -1 ends the loop on the
            // next pass.
            j = url.indexOf('&', k);
        }
    }

    /**
     * Salts with two random bytes. The digest is MD5 over the input's default-charset bytes
     * followed by the salt's four-character hex text. The result is the salt bytes, then the 16
     * digest bytes, in hex: 36 characters, with the salt readable from the first four. Returns
     * null if MD5 is missing.
     */
    public static String hashWithSalt(String paramString) {
        try {
            byte[] arrayOfByte1 = new byte[2];
            new SecureRandom().nextBytes(arrayOfByte1);
            String str = toHexString(arrayOfByte1);
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.update(paramString.getBytes());
            localMessageDigest.update(str.getBytes());
            byte[] arrayOfByte2 = localMessageDigest.digest();
            byte[] arrayOfByte3 = new byte[arrayOfByte1.length + arrayOfByte2.length];
            System.arraycopy(arrayOfByte1, 0, arrayOfByte3, 0, arrayOfByte1.length);
            System.arraycopy(arrayOfByte2, 0, arrayOfByte3, arrayOfByte1.length, arrayOfByte2.length);
            String result = toHexString(arrayOfByte3);
            return result;
        } catch (NoSuchAlgorithmException e) {
            Log.w("Adad Client", "Can't use MD5 message digest", e);
        }
        return null;
    }
    /**
     * Keeps only what follows the last ':' when that colon is at index 2 or later. "abc:def" gives
     * "def", while "C:x" and strings without ':' are returned unchanged.
     */
    public static String afterLastColon(String value) {
        int i = value.lastIndexOf(':');
        if (i >= 2)
            value = value.substring(i + 1);
        return value;
    }

    /**
     * Replaces each %XX with the char of that value. A '%' is left alone when two hex digits do
     * not follow it or when it is among the last two characters.
     */
    public static String decodePercent(String value) {
        if (value == null)
            return null;
        int i = 0;
        while (true) {
            int j = value.indexOf('%', i);
            if ((j == -1) || (j >= -2 + value.length()))
                return value;
            if ((isHexDigit(value.charAt(j + 1))) && (isHexDigit(value.charAt(j + 2)))) {
                char decoded = '\0';
                try {
                    decoded = (char) Integer.decode("0x" + value.substring(j + 1, j + 3)).intValue();
                } catch (NumberFormatException e) {
                }
                value = value.substring(0, j) + decoded + value.substring(j + 3);
            }
            // Scanning resumes after the decoded char, so each escape is decoded only once:
            // "%2541" becomes "%41", not "A".
            i = j + 1;
        }
    }

    public static String extractHost(String url) {
        int i = url.indexOf("://");
        if (i != -1)
            url = url.substring(i + 3);
        int j = url.indexOf("/");
        if (j != -1)
            url = url.substring(0, j);
        return url;
    }

    /**
     * Runs adjustBits and then both applyMask steps on i for j, and is true when the result equals
     * j. Example: for i 0x41 and j 0x40, the first step clears 0x01 to leave 0x40 and the second
     * changes nothing, so the result is true. A j holding 0x01 together with 0x40 or 0x80 throws
     * IllegalArgumentException.
     */
    @Override
    public boolean checkRange(int i, int j) {
        int z = adjustBits(i) & 0xFFFFFFF7;
        int m = applyMask(z, j, 1, 64, 128);
        m = applyMask(m, j, 2, 16, 32);
        return m == j;
    }

    /**
     * True when the low byte of i has no bits set other than 0x08. Example: 8 and 0x108 pass,
     * while 0x40 fails.
     */
    @Override
    public boolean checkIndex(int i) {
        return ((adjustBits(i) & 0xFFFFFFF7) == 0);
    }
}
