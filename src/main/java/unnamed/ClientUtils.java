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
    public static int getSdkVersion() {
        int i = 0;
        try {
            i = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException localNumberFormatException) {
            ClientLog.log("Invalid version number: " + Build.VERSION.SDK);
        }
        return i;
    }

    public static int adjustBits(int d) {
        if ((d & 0xC0) != 0)
            d |= 1;
        if ((d & 0x30) != 0)
            d |= 2;
        return d & 0xF7;
    }

    public static int encodeThreeBytes(int w, int v, int t) {
        return (w > -12) || (v > -65) || (t > -65) ? -1 : w ^ v << 8 ^ t << 16;
    }

    public static int applyMask(int value, int targetMask, int maskOne, int maskTwo, int maskThree) {
        boolean hasOne = (targetMask & maskOne) != 0;
        boolean hasSecond = (targetMask & (maskTwo | maskThree)) != 0;
        if (hasOne) {
            if (hasSecond) throw new IllegalArgumentException("bad arguments");
            return value & ~(maskTwo | maskThree);
        }
        return hasSecond ? value & (maskOne ^ 0xFFFFFFFF) : value;
    }
    public static Integer getVersionCode(Context paramContext, String paramString) {
        PackageManager localPackageManager = paramContext.getPackageManager();
        if (localPackageManager == null) {
            Log.w("Adad Client", "context.getPackageManager() is null!");
            return null;
        }
        try {
            PackageInfo localPackageInfo = localPackageManager.getPackageInfo(paramString, 0);
            return localPackageInfo != null ? localPackageInfo.versionCode : null;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }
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
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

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
    public static String urlEncode(String paramString) {
        try {
            return URLEncoder.encode(paramString, "UTF-8");
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            throw new AssertionError("URL encoding failed for: " + paramString);
        }
    }
    public static String resolveUrl(String paramString1, String paramString2) {
        try {
            URI base = new URI(paramString1);
            URI resolved = base.resolve(paramString2);
            return resolved.toString();
        } catch (URISyntaxException se) {
            Log.w("Adad Client", "Invalid URL: " + paramString2);
            return null;
        }
    }
    public static String setQueryParam(String paramString1, String paramString2,String paramString3) {
        if ((paramString2 == null) || (paramString3 == null))
            return paramString1;
        paramString3 = paramString3.trim();
        if (paramString3.length() == 0)
            return paramString1;
        try {
            paramString3 = URLEncoder.encode(paramString3, "utf-8");
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
        }
        int i = paramString1.indexOf('?', paramString1.lastIndexOf('/') + 1);
        char c;
        if (i == -1) {
            c = '?';
        } else {
            c = '&';
        }
        while (true) {
            if (i == -1) {
                return new StringBuilder(paramString1).append(c).append(paramString2).append('=').append(paramString3).toString();
            }
            int j = i + 1;
            int k = paramString1.indexOf('=', j);
            int m = paramString1.indexOf('&', j);
            if ((k != -1) && (paramString1.substring(j, k).equals(paramString2))) {
                if (m == -1)
                    m = paramString1.length();
                if (!paramString1.substring(k + 1, m).equals(paramString3))
                    paramString1 = new StringBuilder(paramString1).replace(k + 1, m, paramString3).toString();
                return paramString1;
            }
            i = m;
        }
    }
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
    public static String getPathWithoutExtension(ZLFile paramZLFile) {
        String str1 = paramZLFile.getExtension();
        String str2 = paramZLFile.getPath();
        return str2.substring(0, str2.length() - str1.length());
    }

    public static String buildLitresUrl(UrlFetcher fetcher, String paramString) {
        String str = "://robot.litres.ru/" + paramString;
        if ((hasQueryParam(str, "sid")) || (hasQueryParam(str, "pwd")))
            str = "https" + str;
        else
            str = "http" + str;
        return fetcher.fetch(str, false);
    }
    public static String toHex(byte[] paramArrayOfByte) {
        if (paramArrayOfByte == null)
            return null;
        StringBuilder localStringBuilder = new StringBuilder(2 * paramArrayOfByte.length);
        for (byte k : paramArrayOfByte) {
            int l = k & 0xFF;
            if (l < 16)
                localStringBuilder.append('0');
            localStringBuilder.append(Integer.toString(l, 16));
        }
        return localStringBuilder.toString();
    }
    public static CatalogNode insertItem(NetworkCatalog paramNetworkCatalog, CatalogEntry paramCatalogEntry, int paramInt) {
        CatalogNode localCatalogNode = null;
        int i = paramNetworkCatalog.getChildren().size();
        if (paramInt == -1)
            paramInt = i;
        else if ((paramInt < 0) || (paramInt > i))
            throw new IndexOutOfBoundsException("`position` value equals " + paramInt + " but must be in range [0; " + i + "]");
        if (paramCatalogEntry instanceof FilterItem) {
            FilterItem localFilterItem = (FilterItem)paramCatalogEntry;
            if (localFilterItem.getVisibility() != TriState.B3_FALSE)
                localCatalogNode = new NetworkCatalog(paramNetworkCatalog, localFilterItem, paramInt);
        } else if (paramCatalogEntry instanceof NetworkBookItem) {
            if (paramInt != i)
                throw new RuntimeException("Unable to insert NetworkBookItem to the middle of the catalog");
            NetworkBookItem localNetworkBookItem = (NetworkBookItem)paramCatalogEntry;
            int j = paramNetworkCatalog.item.getFlags();
            boolean bool = (j & 0x1) != 0;
            switch (j & 0xE) {
                case 2: {
                    if (localNetworkBookItem.authors.isEmpty()) {
                        localCatalogNode = new BookNode(paramNetworkCatalog, localNetworkBookItem, paramInt, bool);
                        break;
                    }
                    AuthorRef localAuthorRef = (AuthorRef)localNetworkBookItem.authors.get(0);
                    CatalogNode localPrevious;
                    if (paramInt > 0)
                        localPrevious = (CatalogNode)paramNetworkCatalog.getChildren().get(paramInt - 1);
                    else
                        localPrevious = null;
                    AuthorNode localAuthorNode = null;
                    if (localPrevious instanceof AuthorNode) {
                        localAuthorNode = (AuthorNode)localPrevious;
                        if (!localAuthorRef.equals(localAuthorNode.author))
                            localAuthorNode = null;
                    }
                    if (localAuthorNode == null)
                        localAuthorNode = new AuthorNode(paramNetworkCatalog, localAuthorRef);
                    localCatalogNode = new BookNode(localAuthorNode, localNetworkBookItem, bool);
                    break;
                }
                case 4: {
                    if (localNetworkBookItem.series == null) {
                        localCatalogNode = new BookNode(paramNetworkCatalog, localNetworkBookItem, paramInt, bool);
                        break;
                    }
                    CatalogNode localPrevious;
                    if (paramInt > 0)
                        localPrevious = (CatalogNode)paramNetworkCatalog.getChildren().get(paramInt - 1);
                    else
                        localPrevious = null;
                    SeriesNode localSeriesNode = null;
                    if (localPrevious instanceof SeriesNode) {
                        localSeriesNode = (SeriesNode)localPrevious;
                        if (!localNetworkBookItem.series.equals(localSeriesNode.series))
                            localSeriesNode = null;
                    }
                    if (localSeriesNode == null)
                        localSeriesNode = new SeriesNode(paramNetworkCatalog, localNetworkBookItem.series, paramInt, bool);
                    localCatalogNode = new BookNode(localSeriesNode, localNetworkBookItem, bool);
                    break;
                }
                case 8:
                    if ((paramInt > 0) && (localNetworkBookItem.series != null)) {
                        CatalogNode localPrevious = (CatalogNode)paramNetworkCatalog.getChildren().get(paramInt - 1);
                        if (localPrevious instanceof SeriesNode) {
                            SeriesNode localSeriesNode = (SeriesNode)localPrevious;
                            if (localNetworkBookItem.series.equals(localSeriesNode.series)) {
                                localCatalogNode = new BookNode(localSeriesNode, localNetworkBookItem, bool);
                                break;
                            }
                        } else if (localPrevious instanceof BookNode) {
                            NetworkBookItem localNetworkBookItem2 = ((BookNode)localPrevious).book;
                            if (localNetworkBookItem.series.equals(localNetworkBookItem2.series)) {
                                // Group the previous book and this one under a new series node
                                localPrevious.removeSelf();
                                SeriesNode localSeriesNode = new SeriesNode(paramNetworkCatalog, localNetworkBookItem.series, paramInt - 1, bool);
                                new BookNode(localSeriesNode, localNetworkBookItem2, bool);
                                localCatalogNode = new BookNode(localSeriesNode, localNetworkBookItem, bool);
                                break;
                            }
                        }
                    }
                    localCatalogNode = new BookNode(paramNetworkCatalog, localNetworkBookItem, paramInt, bool);
                    break;
                default:
                    localCatalogNode = new BookNode(paramNetworkCatalog, localNetworkBookItem, paramInt, bool);
                    break;
            }
        } else if (paramCatalogEntry instanceof CatalogLeaf) {
            localCatalogNode = new LeafNode(paramNetworkCatalog, (CatalogLeaf)paramCatalogEntry);
        }
        return localCatalogNode;
    }
    @SuppressLint("CommitPrefEdits")
    public static void savePreference(Context paramContext, String spName, String paramString1, String paramString2) {
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        localEditor.putString(paramString1, paramString2);
        if (Build.VERSION.SDK_INT >= 9)
        {
            localEditor.apply();
            return;
        }
        new Thread(new ApplyPrefsTask(localEditor)).start();
    }
    public static boolean isHexDigit(char paramChar) {
        return ((paramChar >= '0') && (paramChar <= '9')) || ((paramChar >= 'a') && (paramChar <= 'f')) || ((paramChar >= 'A') && (paramChar <= 'F'));
    }

    public static boolean verifySignature(PublicKey paramPublicKey, String paramString1, String paramString2) {
        boolean bool = false;
        try {
            Signature localSignature = Signature.getInstance("SHA1withRSA");
            localSignature.initVerify(paramPublicKey);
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

    public static boolean isValidUtf8(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
        return validateUtf8(paramArrayOfByte, paramInt1, paramInt2) == 0;
    }

    public static int encodeTwoBytes(int f, int e) {
        return (f > -12) || (e > -65) ? -1 : f ^ e << 8;
    }

    // Returns 0 for well-formed UTF-8, -1 for malformed input, or an encoded
    // state describing an incomplete sequence at the end of the range.
    public static int validateUtf8(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
        while ((paramInt1 < paramInt2) && (paramArrayOfByte[paramInt1] >= 0))
            paramInt1++;
        if (paramInt1 >= paramInt2)
            return 0;
        while (paramInt1 < paramInt2) {
            int i = paramInt1 + 1;
            int j = paramArrayOfByte[paramInt1];
            if (j < 0) {
                if (j < -32) {
                    if (i >= paramInt2)
                        return j;
                    if ((j < -62) || (paramArrayOfByte[i] > -65))
                        return -1;
                    paramInt1 = i + 1;
                } else if (j < -16) {
                    if (i >= -1 + paramInt2)
                        return checkTrailingBytes(paramArrayOfByte, i, paramInt2);
                    int m = i + 1;
                    int n = paramArrayOfByte[i];
                    if ((n > -65) || ((j == -32) && (n < -96)) || ((j == -19) && (n >= -96)))
                        return -1;
                    paramInt1 = m + 1;
                    if (paramArrayOfByte[m] > -65)
                        return -1;
                } else {
                    if (i >= -2 + paramInt2)
                        return checkTrailingBytes(paramArrayOfByte, i, paramInt2);
                    int k = i + 1;
                    int i1 = paramArrayOfByte[i];
                    if ((i1 > -65) || ((j << 28) + (i1 + 112) >> 30 != 0) || (paramArrayOfByte[k] > -65) || (paramArrayOfByte[(k + 1)] > -65))
                        return -1;
                    paramInt1 = k + 2;
                }
            } else
                paramInt1 = i;
        }
        return 0;
    }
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
    public static String toHexString(byte[] bytes) {
        BigInteger bi = new BigInteger(1, bytes);
        String result = bi.toString(16);
        while (result.length() < bytes.length * 2)
            result = "0" + result;
        return result;
    }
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
    public static void appendObjectInfo(Object paramObject, StringBuilder paramStringBuilder) {
        if (paramObject == null) {
            paramStringBuilder.append("null");
            return;
        }
        String str = paramObject.getClass().getSimpleName();
        if ((str == null) || (str.length() <= 0)) {
            str = paramObject.getClass().getName();
            int m = str.lastIndexOf('.');
            if (m > 0)
                str = str.substring(m + 1);
        }
        paramStringBuilder.append(str);
        paramStringBuilder.append('{');
        paramStringBuilder.append(Integer.toHexString(System.identityHashCode(paramObject)));
    }

    public static void logException(Exception e) {
        Log.e("LannoVio", e.toString());
    }

    public static int checkTrailingBytes(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
        int i = paramArrayOfByte[(paramInt1 - 1)];
        switch (paramInt2 - paramInt1) {
            default:
                throw new AssertionError();
            case 2:
                return encodeThreeBytes(i, paramArrayOfByte[paramInt1], paramArrayOfByte[(paramInt1 + 1)]);
            case 1:
                return encodeTwoBytes(i, paramArrayOfByte[paramInt1]);
            case 0:
        }
        return i > -12 ? -1 : i;
    }

    public static BannerResponse fetchBanners(int attempt) {
        while (true) {
            try {
                BannerResponse banners = new BannerResponse();
                List arrayList = new ArrayList();
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(BookStoreConfig.storeUrl + "/banners/meta" + ".xml" + "?time=" + System.currentTimeMillis());
                doc.getDocumentElement().normalize();
                banners.setMinVersion(doc.getDocumentElement().getAttribute("andMinVer"));
                banners.setLatestVersion(doc.getDocumentElement().getAttribute("andMaxVer"));
                NodeList nList = doc.getElementsByTagName("banners");
                if (nList.getLength() != 0) {
                    nList = nList.item(0).getChildNodes();
                    for (int temp = 0; temp < nList.getLength(); temp++) {
                        Node nNode = nList.item(temp);
                        if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                            Element eElement = (Element) nNode;
                            StoreItem banner = new StoreItem();
                            banner.setType(eElement.getAttribute("type"));
                            banner.setValue(eElement.getAttribute("action"));
                            banner.setCoverFile(eElement.getAttribute("file"));
                            banner.setSubject(eElement.getAttribute("extra"));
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
    public static boolean isBlank(String paramString) {
        return (paramString == null) || (paramString.trim().length() == 0);
    }

    public static boolean hasQueryParam(String paramString1, String paramString2) {
        int i = 1 + paramString1.lastIndexOf('/');
        if ((i == -1) || (i >= paramString1.length()))
            return false;
        int j = paramString1.indexOf('?', i);
        while (true) {
            if (j == -1)
                return false;
            int k = j + 1;
            if (k >= paramString1.length())
                return false;
            int m = paramString1.indexOf('=', k);
            if (m == -1)
                return false;
            if (paramString1.substring(k, m).equals(paramString2))
                return true;
            j = paramString1.indexOf('&', k);
        }
    }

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
    public static String afterLastColon(String paramString) {
        int i = paramString.lastIndexOf(':');
        if (i >= 2)
            paramString = paramString.substring(i + 1);
        return paramString;
    }

    public static String decodePercent(String paramString1) {
        if (paramString1 == null)
            return null;
        int i = 0;
        while (true) {
            int j = paramString1.indexOf('%', i);
            if ((j == -1) || (j >= -2 + paramString1.length()))
                return paramString1;
            if ((isHexDigit(paramString1.charAt(j + 1))) && (isHexDigit(paramString1.charAt(j + 2)))) {
                char decoded = '\0';
                try {
                    decoded = (char) Integer.decode("0x" + paramString1.substring(j + 1, j + 3)).intValue();
                } catch (NumberFormatException e) {
                }
                paramString1 = paramString1.substring(0, j) + decoded + paramString1.substring(j + 3);
            }
            i = j + 1;
        }
    }

    public static String extractHost(String paramString) {
        int i = paramString.indexOf("://");
        if (i != -1)
            paramString = paramString.substring(i + 3);
        int j = paramString.indexOf("/");
        if (j != -1)
            paramString = paramString.substring(0, j);
        return paramString;
    }

    @Override
    public boolean checkRange(int i, int j) {
        int z = adjustBits(i) & 0xFFFFFFF7;
        int m = applyMask(z, j, 1, 64, 128);
        m = applyMask(m, j, 2, 16, 32);
        return m == j;
    }

    @Override
    public boolean checkIndex(int i) {
        return ((adjustBits(i) & 0xFFFFFFF7) == 0);
    }
}
