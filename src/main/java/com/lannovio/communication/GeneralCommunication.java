/*
 * A client for a book store's HTTP command endpoint. Each public method builds a GET URL from the
 * shared static BookStoreConfig.storeUrl plus a command name, positional p1..p5 parameters, device
 * token, version and language. It then reads a gzip-compressed body and returns raw text, a parsed
 * id/name/count list, or an object decoded by the TLV serializer. Failures are retried by
 * recursing with the attempt counter t increased. Most methods also flip the shared host through
 * switchServers before each retry, so a failure in one call changes the host for every later call
 * from any instance.
 */
package com.lannovio.communication;

import com.lannovio.Constants;
import com.lannovio.communication.impl.TLVSerialization;
import com.lannovio.communication.object.Book;
import com.lannovio.communication.object.Category;
import com.lannovio.communication.object.Review;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import unnamed.BookStoreConfig;

public class GeneralCommunication {

    /**
     * Default protocol version sent as "v"; the constructor always overwrites it with the caller's
     * value.
     */
    public static final int CURRENT_VERSION = 2;

    /**
     * Decodes the binary bodies of the book, book-list, category, comment and search commands,
     * always from offset 0.
     */
    Serialization serialization = new TLVSerialization();
    int version = CURRENT_VERSION;
    /**
     * Sent as the "l" parameter on every request.
     */
    String language;

    public GeneralCommunication(int version, String language) {
        this.version = version;
        this.language = language;
    }

    // Parses "id,name,count/id,name,count/..." into Category objects.
    public static List deserialize(String response) {

        // Records are split by "/" and then fields by ",". For example, "3,Poetry,12/5,Fiction,40"
        // gives two Category objects: id 3 with count 12, and id 5 with count 40. A record with
        // fewer than three fields, a non-numeric id or count, or an empty response throws. The
        // network callers catch this and retry.
        String[] authorStrings = response.split("/");
        List authorList = new ArrayList();
        for (String authorString : authorStrings) {
            Category category = new Category();
            String[] fields = authorString.split(",");
            category.id = Short.valueOf(fields[0]);
            category.name = fields[1];
            category.count = Short.valueOf(fields[2]);
            authorList.add(category);
        }
        return authorList;
    }

    /**
     * Pages through the comments of one book, 10 at a time, printing "start:id" for each review.
     * It stops at the first empty page. Every request passes t = 1, so each page gets at most two
     * attempts.
     */
    public static void main(String[] args) {
        GeneralCommunication generalCommunication = new GeneralCommunication(1, "fa");
        int start = 0;
        for (;;) {
            List list = generalCommunication.getCommentList(3152586837471397L, start, 10, "null", 1);
            for (Object o : list) {
                System.out.println(start + ":" + ((Review) o).id);
            }
            if (list.isEmpty())
                break;
            start += 10;
        }
    }

    // Toggles the store base URL between the two known hosts.
    public static void switchServers() {

        // Any value other than HOST_1, including HOST_2, switches to HOST_1, so repeated calls
        // alternate between the two hosts.
        if (BookStoreConfig.storeUrl.equals(Constants.HOST_1)) {
            BookStoreConfig.storeUrl = Constants.HOST_2;
        } else {
            BookStoreConfig.storeUrl = Constants.HOST_1;
        }
    }

    /**
     * Returns true only when the decompressed body equals "success", ignoring case. With t = 0, a
     * failing request is tried three times: t+1 is 1, then 2, then 3, and 3 > 2 rethrows wrapped
     * in RuntimeException. The host is switched before each check, so it has already flipped when
     * the final exception is thrown.
     */
    public boolean addComment(Long bookId, float rate, String comment, String deviceToken, String cookie, int t) {
        try {
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_ac&p1=" + bookId + "&p2=" + comment + "&p3=" + rate + "&did=" + deviceToken + "&s=" + cookie + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            InputStream in = con.getInputStream();
            // The body must be gzip data; otherwise the GZIPInputStream constructor throws and the
            // call takes the retry path.
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // Copies the decompressed stream into memory until read returns -1. A zero-length read
            // is skipped rather than treated as the end.
            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            // Decoded with the platform default charset; getUserName is the only method that names
            // UTF-8.
            String response = new String(data);
            if (response.equalsIgnoreCase("success")) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            switchServers();
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return addComment(bookId, rate, comment, deviceToken, cookie, t + 1);
        }
    }

    /**
     * Returns the server's raw text as is. Unlike most methods here, a failure retries on the same
     * host without calling switchServers.
     */
    public String authenticate(String name, String password, String deviceId, int t) {
        try {
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_au&p1=" + URLEncoder.encode(name, "UTF-8") + "&p2=" + URLEncoder.encode(password, "UTF-8") + "&did=" + deviceId + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            return new String(data);
        } catch (Exception ex) {
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return authenticate(name, password, deviceId, t + 1);
        }
    }

    /**
     * Disables caching so the response comes from the server. The result is true only for a
     * "success" body, and failures retry on the same host.
     */
    public boolean changePassword(String current, String newPass, String cookie, String deviceToken, int t) {
        try {
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_apc&p1=" + URLEncoder.encode(current, "UTF-8") + "&p2=" + URLEncoder.encode(newPass, "UTF-8") + "&s=" + cookie + "&did=" + deviceToken + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            con.setUseCaches(false);
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            String response = new String(data);
            if (response.equalsIgnoreCase("success")) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return changePassword(current, newPass, cookie, deviceToken, t + 1);
        }
    }

    public boolean changeUserName(String newName, String cookie, String deviceToken, int t) {
        try {
            // This uses the one-argument URLEncoder.encode, which encodes with the platform
            // default charset rather than an explicit UTF-8.
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_anc&p1=" + URLEncoder.encode(newName) + "&s=" + cookie + "&did=" + deviceToken + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            con.setUseCaches(false);
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            String response = new String(data);
            if (response.equalsIgnoreCase("success")) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return changeUserName(newName, cookie, deviceToken, t + 1);
        }
    }

    /**
     * The author list comes back as plain text and is parsed by deserialize into Category objects,
     * not by the TLV serializer.
     */
    public List getAuthorList(String deviceToken, int t) {
        try {
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_ai&did=" + deviceToken + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[4096];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            return deserialize(new String(data));
        } catch (Exception ex) {
            switchServers();
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return getAuthorList(deviceToken, t + 1);
        }
    }

    /**
     * The whole body is decoded from offset 0 and cast to Book, so a body of another type fails
     * the cast and is retried.
     */
    public Book getBook(long id, String deviceToken, int t) {
        try {
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_gb&p1=" + id + "&did=" + deviceToken + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[4096];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            return (Book) serialization.deserialize(data, 0);
        } catch (Exception ex) {
            switchServers();
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return getBook(id, deviceToken, t + 1);
        }
    }

    public List getBookList(int kind, Integer categoryId, int first, int count, String deviceToken, int t) {
        try {
            // The p4 category filter is added only when categoryId is non-null; otherwise the
            // request covers all categories of that kind. p2 and p3 carry first and count.
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_bi&p1=" + kind + "&p2=" + first + "&p3=" + count + (categoryId != null ? "&p4=" + categoryId : "") + "&did=" + deviceToken + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[4096];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            return (List) serialization.deserialize(data, 0);
        } catch (Exception ex) {
            switchServers();
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return getBookList(kind, categoryId, first, count, deviceToken, t + 1);
        }
    }

    /**
     * Uses command cmd_ci with the binary decoder, while getStoreCategoryList uses cmd_ct with
     * caches disabled.
     */
    public List getCategoryList(String deviceToken, int t) {
        try {
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_ci&did=" + deviceToken + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[4096];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            return (List) serialization.deserialize(data, 0);
        } catch (Exception ex) {
            switchServers();
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return getCategoryList(deviceToken, t + 1);
        }
    }

    /**
     * p2 and p3 carry start and end unchanged; main advances start by 10 and passes 10 as end on
     * every page.
     */
    public List getCommentList(long bookId, int start, int end, String deviceToken, int t) {
        try {
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_gc&p1=" + bookId + "&p2=" + start + "&p3=" + end + "&did=" + deviceToken + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[4096];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            return (List) serialization.deserialize(data, 0);
        } catch (Exception ex) {
            switchServers();
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return getCommentList(bookId, start, end, deviceToken, t + 1);
        }
    }

    /**
     * Parsed with the same text format as the author list, so publishers also come back as
     * Category objects.
     */
    public List getPublisherList(String deviceToken, int t) {
        try {
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_pi&did=" + deviceToken + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[4096];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            return deserialize(new String(data));
        } catch (Exception ex) {
            switchServers();
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return getPublisherList(deviceToken, t + 1);
        }
    }

    public List getStoreCategoryList(String deviceToken, int t) {
        try {
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_ct&did=" + deviceToken + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            con.setUseCaches(false);
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[4096];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            return (List) serialization.deserialize(data, 0);
        } catch (Exception ex) {
            switchServers();
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return getStoreCategoryList(deviceToken, t + 1);
        }
    }

    /**
     * The only method that decodes the body as UTF-8. It uses a no-cache connection and retries
     * without switching the host.
     */
    public String getUserName(String sessionId, String deviceToken, int t) {
        try {
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_an&s=" + sessionId + "&did=" + deviceToken + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            con.setUseCaches(false);
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            return new String(data, "UTF-8");
        } catch (Exception ex) {
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return getUserName(sessionId, deviceToken, t + 1);
        }
    }

    /**
     * Returns the comma-separated body as an array; an empty body yields a one-element array
     * holding an empty string.
     */
    public String[] newBooks(Long stamp, String deviceToken, String cookie, int t) {
        try {
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_nb&p1=" + stamp + "&did=" + deviceToken + "&s=" + cookie + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            String response = new String(data);
            return response.split(",");
        } catch (Exception ex) {
            switchServers();
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return newBooks(stamp, deviceToken, cookie, t + 1);
        }
    }

    /**
     * All four user-supplied strings are URL-encoded as UTF-8, while publisherId and the device
     * token are appended as they are.
     */
    public String register(String name, int publisherId, String password, String mail, String phone, String deviceToken, int t) {
        try {
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_rg&p1=" + URLEncoder.encode(name, "UTF-8") + "&p2=" + publisherId + "&p3=" + URLEncoder.encode(password, "UTF-8") + "&p4=" + URLEncoder.encode(mail, "UTF-8") + "&p5=" + URLEncoder.encode(phone, "UTF-8") + "&did=" + deviceToken + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            return new String(data);
        } catch (Exception ex) {
            switchServers();
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return register(name, publisherId, password, mail, phone, deviceToken, t + 1);
        }
    }

    public List searchBookList(String query, int first, int count, String deviceToken, int t) {
        try {
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_sc&p1=" + URLEncoder.encode(query, "UTF-8") + "&p2=" + first + "&p3=" + count + "&did=" + deviceToken + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            // Sets an Accept-Charset header of UTF-8 on the request; the query itself is already
            // UTF-8 URL-encoded in p1.
            con.setRequestProperty("Accept-Charset", "UTF-8");
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            return (List) serialization.deserialize(data, 0);
        } catch (Exception ex) {
            switchServers();
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return searchBookList(query, first, count, deviceToken, t + 1);
        }
    }

    public boolean sendFeedBack(String subject, String message, String deviceToken, String cookie, int t) {
        try {
            // Returns true only for a "success" body. The session value goes in "s" after the
            // version here, but parameter order does not change how the query string is read.
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_fb&p1=" + subject + "&p2=" + message + "&did=" + deviceToken + "&v=" + version + "&s=" + cookie + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[4096];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            String response = new String(data);
            if (response.equalsIgnoreCase("success")) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            switchServers();
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return sendFeedBack(subject, message, deviceToken, cookie, t + 1);
        }
    }

    /**
     * Returns the server's raw text for the payment reference; p1 to p3 carry the user id, refId
     * and refNum.
     */
    public String settlePayment(Long userId, String refId, String refNum, String deviceToken, String cookie, int t) {
        try {
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_py&p1=" + userId + "&p2=" + refId + "&p3=" + refNum + "&did=" + deviceToken + "&s=" + cookie + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            return new String(data);
        } catch (Exception ex) {
            switchServers();
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return settlePayment(userId, refId, refNum, deviceToken, cookie, t + 1);
        }
    }

    /**
     * Sends only the user id with the session and device token, and returns the raw body text.
     */
    public String verifyPayment(Long userId, String deviceToken, String cookie, int t) {
        try {
            URL url = new URL(BookStoreConfig.storeUrl + "/jbook?c=cmd_pyi&p1=" + userId + "&did=" + deviceToken + "&s=" + cookie + "&v=" + version + "&l=" + language + "&p=5");
            URLConnection con = url.openConnection();
            InputStream in = con.getInputStream();
            GZIPInputStream gzin = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((offset = gzin.read(buffer)) != -1) {
                if (offset > 0) {
                    baos.write(buffer, 0, offset);
                }
            }
            baos.close();
            byte[] data = baos.toByteArray();
            return new String(data);
        } catch (Exception ex) {
            switchServers();
            if (t + 1 > 2)
                throw new RuntimeException(ex);
            return verifyPayment(userId, deviceToken, cookie, t + 1);
        }
    }

}
