/*
 * Stand-in for the book store's server: a small working HTTP server on loopback for the tests and
 * the start command. It keeps its state in memory, loaded from stubs/data/store.txt, and answers
 * the /jbook commands (gzip without Content-Encoding, TLV built with the app's own classes), book
 * files (cmd_dl, with Range), covers, banners and the CanDo purchase check. It also listens on port
 * 80 of this machine, where the addresses that GeneralCommunication.switchServers points at arrive
 * (stubs/hosts maps their names here).
 */
package storeserver;

import com.lannovio.communication.impl.TLVSerialization;
import com.lannovio.communication.object.Book;
import com.lannovio.communication.object.Category;
import com.lannovio.communication.object.Review;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StoreServer {

    static final Path DATA = Path.of("stubs", "data");

    /** A category, storefront row, author or publisher. */
    static final class Item {
        int id, parent;
        String name;
    }

    static final class StoreBook {
        long id;
        String title, language, price, owner, cover, description, md5 = "";
        int author, publisher, size, downloads, date;
        int[] categories;
        float rate;
        boolean featured;
        byte[] bytes;
    }

    static final class Account {
        String username, email, password, name;
    }

    private final Map<Integer, Item> categories = new LinkedHashMap<>();
    private final List<Item> rows = new ArrayList<>();
    private final Map<Integer, Item> authors = new LinkedHashMap<>();
    private final Map<Integer, Item> publishers = new LinkedHashMap<>();
    private final Map<Long, StoreBook> books = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<Long, List<Review>> reviews = new HashMap<>();
    private final Set<String> purchases = new HashSet<>();
    private final List<String[]> feedback = new ArrayList<>();
    private final List<String[]> banners = new ArrayList<>();
    private int minVersion, maxVersion, reviewId;
    private volatile boolean failAll, slowFiles;
    private final AtomicInteger filesSending = new AtomicInteger();
    private final List<String> ranges = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server, switched;
    private ExecutorService executor;

    public static StoreServer start() throws IOException {
        return start(0);
    }

    static StoreServer start(int port) throws IOException {
        StoreServer s = new StoreServer();
        s.load(Files.readAllLines(DATA.resolve("store.txt"), StandardCharsets.UTF_8));
        s.executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "store-server");
            t.setDaemon(true);
            return t;
        });
        s.server = s.listen(port);
        s.switched = s.listen(80);
        return s;
    }

    private HttpServer listen(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        StoreServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        switched.stop(0);
        executor.shutdownNow();
    }

    public synchronized List<String[]> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized void setVersions(int min, int max) {
        minVersion = min;
        maxVersion = max;
    }

    public synchronized void setRelatedBooks(long bookId, String md5) {
        books.get(bookId).md5 = md5;
    }

    /** The server forgets every session, as when they run out; the app learns it from cmd_py's 1020. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** Book-file parts then go out in 4 KiB pieces 50 ms apart, slow enough to pause or cancel. */
    public void slowDownloads(boolean slow) {
        slowFiles = slow;
    }

    /** How many slow book-file parts are still being sent. */
    public int filesSending() {
        return filesSending.get();
    }

    /** The parts of book files served, as "bookId:from-to", in order. */
    public synchronized List<String> ranges() {
        return new ArrayList<>(ranges);
    }

    /** Records the account's purchase: a settled payment, or what the CanDo app sold to the signed-in account. */
    public synchronized void sold(String username, String itemId) {
        if (accounts.containsKey(username))
            purchases.add(username + "/" + itemId);
    }

    public void failAll(boolean fail) {
        failAll = fail;
    }

    /* ------------------------------------------------ data file ------------------------------------------------ */

    private void load(List<String> lines) {
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#"))
                continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "versions":
                    minVersion = Integer.parseInt(f[1]);
                    maxVersion = Integer.parseInt(f[2]);
                    break;
                case "category":
                    categories.put(Integer.valueOf(f[1]), item(f[1], f[2], f[3]));
                    break;
                case "row":
                    rows.add(item(f[1], "0", f[2]));
                    break;
                case "author":
                    authors.put(Integer.valueOf(f[1]), item(f[1], "0", f[2]));
                    break;
                case "publisher":
                    publishers.put(Integer.valueOf(f[1]), item(f[1], "0", f[2]));
                    break;
                case "book": {
                    StoreBook b = new StoreBook();
                    b.id = Long.parseLong(f[1]);
                    b.title = f[2];
                    b.author = Integer.parseInt(f[3]);
                    b.publisher = Integer.parseInt(f[4]);
                    b.categories = java.util.Arrays.stream(f[5].split(",")).mapToInt(Integer::parseInt).toArray();
                    b.language = f[6];
                    b.price = f[7];
                    b.owner = f[8];
                    b.rate = Float.parseFloat(f[9]);
                    b.size = Integer.parseInt(f[10]);
                    b.cover = f[11];
                    b.featured = "1".equals(f[12]);
                    b.downloads = Integer.parseInt(f[13]);
                    b.date = Integer.parseInt(f[14]);
                    b.description = f[15];
                    b.bytes = content(b);
                    if (!priced(b))
                        b.md5 = hex(md5(b.bytes));
                    books.put(b.id, b);
                    break;
                }
                case "user": {
                    Account a = new Account();
                    a.username = f[1];
                    a.email = f[2];
                    a.password = f[3];
                    a.name = f[4];
                    accounts.put(a.username, a);
                    break;
                }
                case "review": {
                    Review r = new Review();
                    r.id = ++reviewId;
                    r.userName = f[2];
                    r.name = f[3];
                    r.rate = Float.valueOf(f[4]);
                    r.comment = f[5];
                    reviews.computeIfAbsent(Long.valueOf(f[1]), k -> new ArrayList<>()).add(r);
                    break;
                }
                case "banner":
                    banners.add(new String[]{f[1], f[2], f[3], f[4], f[5]});
                    break;
                default:
                    throw new IllegalArgumentException("store.txt: " + line);
            }
        }
    }

    private static Item item(String id, String parent, String name) {
        Item i = new Item();
        i.id = Integer.parseInt(id);
        i.parent = Integer.parseInt(parent);
        i.name = name;
        return i;
    }

    /** The book file: "Book ID: TITLE, line N" lines, cut to the book's size. */
    private static byte[] content(StoreBook b) {
        StringBuilder sb = new StringBuilder(b.size + 64);
        for (int n = 1; sb.length() < b.size; n++)
            sb.append("Book ").append(b.id).append(": ").append(b.title).append(", line ").append(n).append('\n');
        return sb.substring(0, b.size).getBytes(StandardCharsets.US_ASCII);
    }

    /* ------------------------------------------------ HTTP ------------------------------------------------ */

    private void handle(HttpExchange ex) {
        try {
            if (failAll) {
                send(ex, 500, new byte[0]);
                return;
            }
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/coverImages/")) {
                send(ex, 200, cover(path.substring("/coverImages/".length())));
            } else if (path.equals("/banners/meta.xml")) {
                send(ex, 200, metaXml().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/banners/")) {
                send(ex, 200, bannerFile(path.substring("/banners/".length())));
            } else if (path.endsWith("/in-app/is-item-valid")) {
                send(ex, 200, Boolean.toString(holds(q.get("item-id"))).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/in-app/check-purchase")) {
                send(ex, 200, checkPurchase(ex).getBytes(StandardCharsets.UTF_8));
            } else if ("cmd_dl".equals(q.get("c"))) {
                download(ex, q);
            } else {
                Object reply = q.get("c") == null ? null : command(q.get("c"), q);
                if (reply == null) {
                    send(ex, 404, new byte[0]);
                } else {
                    byte[] body = reply instanceof String ? ((String) reply).getBytes(StandardCharsets.UTF_8)
                            : new TLVSerialization().serialize(reply);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                        gz.write(body);
                    }
                    send(ex, 200, out.toByteArray());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, new byte[0]);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** A null body answers 404. */
    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        if (body == null) {
            code = 404;
            body = new byte[0];
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0)
            ex.getResponseBody().write(body);
    }

    static Map<String, String> params(String query) {
        Map<String, String> m = new HashMap<>();
        if (query == null)
            return m;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            // raw UTF-8 bytes sent unencoded arrive as ISO-8859-1 characters
            if (value.chars().anyMatch(ch -> ch > 0x7f) && value.chars().allMatch(ch -> ch <= 0xff))
                value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            try {
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException bad) {
                // a raw value with a stray '%': keep it as sent
            }
            m.put(key, value);
        }
        return m;
    }

    private synchronized byte[] cover(String name) throws IOException {
        if (!name.endsWith(".jpg"))
            return null;
        String id = name.substring(0, name.length() - 4).replaceFirst("-[nms]$", "");
        StoreBook b = id.matches("\\d{1,18}") ? books.get(Long.valueOf(id)) : null;
        return b == null ? null : Files.readAllBytes(DATA.resolve("covers").resolve(b.cover));
    }

    private synchronized byte[] bannerFile(String name) throws IOException {
        for (String[] b : banners)
            if (b[2].equals(name))
                return Files.readAllBytes(DATA.resolve("banners").resolve(name));
        return null;
    }

    private synchronized String metaXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<meta andMinVer=\"" + minVersion
                + "\" andMaxVer=\"" + maxVersion + "\">\n<banners>\n");
        for (String[] b : banners) {
            sb.append("<banner type=\"").append(xml(b[0])).append("\" action=\"").append(xml(b[1])).append("\" file=\"")
                    .append(xml(b[2])).append("\" extra=\"").append(xml(b[3])).append('"');
            if (!b[4].isEmpty())
                sb.append(" publisher=\"").append(xml(b[4])).append('"');
            sb.append("/>\n");
        }
        return sb.append("</banners>\n</meta>\n").toString();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** CanDo: "true" when the account whose session is the JSESSIONID cookie bought item-id. */
    private synchronized String checkPurchase(HttpExchange ex) throws IOException {
        Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        String token = cookie == null ? null : cookie.replaceAll(".*JSESSIONID=([^;]*).*", "$1");
        Account a = account(token);
        return a != null && purchases.contains(a.username + "/" + form.get("item-id")) ? "true" : "false";
    }

    private void download(HttpExchange ex, Map<String, String> q) throws Exception {
        byte[] data;
        synchronized (this) {
            StoreBook b = number(q.get("p1")) ? books.get(Long.valueOf(q.get("p1"))) : null;
            if (b == null) {
                send(ex, 404, null);
                return;
            }
            data = b.bytes;
            if (priced(b)) {
                Account a = account(q.get("s"));
                if (a == null || !purchases.contains(a.username + "/" + b.id)) {
                    send(ex, 403, new byte[0]);
                    return;
                }
                String did = q.get("did") == null ? "" : q.get("did");
                byte[] id = ByteBuffer.allocate(8).putLong(b.id).array();
                byte[] key = md5(ByteBuffer.allocate(8 + did.getBytes(StandardCharsets.UTF_8).length).put(id)
                        .put(did.getBytes(StandardCharsets.UTF_8)).array());
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
                data = cipher.doFinal(data);
            }
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        // Only the single forms bytes=first- and bytes=first-last are honoured here. Any other
        // Range header, such as the suffix form bytes=-500 or a list of ranges, gets the whole
        // file with 200. HTTP defines the suffix form as the last 500 bytes and a list as several
        // parts, though it also lets a server ignore Range and answer with the full body this way.
        if (range == null || !range.matches("bytes=\\d+-\\d*")) {
            send(ex, 200, data);
            return;
        }
        String[] ab = range.substring(6).split("-", -1);
        long from = Long.parseLong(ab[0]), to = ab[1].isEmpty() ? data.length - 1 : Math.min(Long.parseLong(ab[1]), data.length - 1);
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(ex, 416, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        byte[] part = new byte[(int) (to - from + 1)];
        System.arraycopy(data, (int) from, part, 0, part.length);
        synchronized (this) {
            ranges.add(q.get("p1") + ":" + from + "-" + to);
        }
        if (!slowFiles) {
            send(ex, 206, part);
            return;
        }
        filesSending.incrementAndGet();
        try {
            ex.sendResponseHeaders(206, part.length);
            for (int i = 0; i < part.length; i += 4096) {
                ex.getResponseBody().write(part, i, Math.min(4096, part.length - i));
                ex.getResponseBody().flush();
                Thread.sleep(50);
            }
        } catch (IOException | InterruptedException gone) {
            // the app stopped reading (a pause or a cancel), or the server stops
        } finally {
            filesSending.decrementAndGet();
        }
    }

    /* ------------------------------------------------ commands ------------------------------------------------ */

    /** The reply before gzip: a String, a List or a Book; null answers 404. */
    private synchronized Object command(String c, Map<String, String> q) {
        String p1 = q.getOrDefault("p1", ""), p2 = q.getOrDefault("p2", ""), p3 = q.getOrDefault("p3", "");
        Account account = account(q.get("s"));
        switch (c) {
            case "cmd_ct": {
                ArrayList<Category> list = new ArrayList<>();
                for (Item i : rows)
                    list.add(category(i.id, i.name, null, null));
                return list;
            }
            case "cmd_ci": {
                ArrayList<Category> list = new ArrayList<>();
                for (Item i : categories.values())
                    list.add(category(i.id, i.name, i.parent, (int) books.values().stream().filter(b -> inCategory(b, i.id)).count()));
                return list;
            }
            case "cmd_ai":
                return counts(authors, b -> b.author);
            case "cmd_pi":
                return counts(publishers, b -> b.publisher);
            case "cmd_bi": {
                int kind = number(p1) ? Integer.parseInt(p1) : -1, filter = number(q.get("p4")) ? Integer.parseInt(q.get("p4")) : -1;
                List<StoreBook> list = new ArrayList<>(books.values());
                if (kind == 1)
                    list.removeIf(b -> !b.featured);
                else if (kind == 2)
                    list.sort(Comparator.comparingInt((StoreBook b) -> b.date).reversed());
                else if (kind == 3)
                    list.sort(Comparator.comparingDouble((StoreBook b) -> b.rate).reversed());
                else if (kind == 4)
                    list.sort(Comparator.comparingInt((StoreBook b) -> b.downloads).reversed());
                else if (kind == 5)
                    list.removeIf(b -> !priced(b));
                else if (kind == 6)
                    list.removeIf(b -> b.author != filter);
                else if (kind == 7)
                    list.removeIf(b -> b.publisher != filter);
                else
                    list.removeIf(b -> !inCategory(b, kind));
                return books(page(list, number(p2) ? Integer.parseInt(p2) : 0, number(p3) ? Integer.parseInt(p3) : 0));
            }
            case "cmd_gb": {
                StoreBook b = number(p1) ? books.get(Long.valueOf(p1)) : null;
                return b == null ? null : book(b);
            }
            case "cmd_sc": {
                String[] words = p1.toLowerCase().split("[\\s+]+");
                List<StoreBook> list = books.values().stream().filter(b -> {
                    String text = (b.title + " " + authors.get(b.author).name).toLowerCase();
                    for (String w : words)
                        if (!text.contains(w))
                            return false;
                    return true;
                }).collect(Collectors.toList());
                return books(page(list, number(p2) ? Integer.parseInt(p2) - 1 : 0, number(p3) ? Integer.parseInt(p3) : 0));
            }
            case "cmd_gc": {
                List<Review> list = number(p1) ? reviews.getOrDefault(Long.valueOf(p1), List.of()) : List.of();
                return new ArrayList<>(page(list, number(p2) ? Integer.parseInt(p2) : 0, number(p3) ? Integer.parseInt(p3) : 0));
            }
            case "cmd_ac": {
                if (account == null || !holds(p1) || p2.isEmpty())
                    return "failure";
                Review r = new Review();
                r.id = ++reviewId;
                r.comment = p2;
                try {
                    r.rate = Float.valueOf(p3);
                } catch (NumberFormatException e) {
                    return "failure";
                }
                r.name = account.name;
                r.userName = account.username;
                reviews.computeIfAbsent(Long.valueOf(p1), k -> new ArrayList<>()).add(0, r);
                return "success";
            }
            case "cmd_au":
                for (Account a : accounts.values())
                    if ((a.username.equals(p1) || a.email.equalsIgnoreCase(p1)) && a.password.equals(p2))
                        return newSession(a);
                return "failure";
            case "cmd_rg": {
                String email = q.getOrDefault("p4", ""), name = q.getOrDefault("p5", "");
                if (p1.isEmpty() || p3.isEmpty() || email.isEmpty() || name.isEmpty())
                    return "failure";
                for (Account a : accounts.values())
                    if (a.username.equals(p1) || a.email.equalsIgnoreCase(email))
                        return "2001";
                Account a = new Account();
                a.username = p1;
                a.password = p3;
                a.email = email;
                a.name = name;
                accounts.put(a.username, a);
                return newSession(a);
            }
            case "cmd_an":
                return account == null ? "" : account.name;
            case "cmd_anc":
                if (account == null || p1.isEmpty())
                    return "failure";
                account.name = p1;
                return "success";
            case "cmd_apc":
                if (account == null || !account.password.equals(p1) || p2.isEmpty())
                    return "failure";
                account.password = p2;
                return "success";
            case "cmd_nb": {
                long last = number(p1) ? Long.parseLong(p1) : 0;
                return books.values().stream().filter(b -> b.id > last).count() + ","
                        + books.keySet().stream().mapToLong(Long::longValue).max().orElse(0);
            }
            case "cmd_fb":
                if (p1.isEmpty())
                    return "failure";
                feedback.add(new String[]{p1, p2});
                return "success";
            case "cmd_py":
                if (account == null)
                    return "1020";
                if (!holds(p1) || !p1.equals(productId(p2)))
                    return "1";
                sold(account.username, p1);
                return "success";
            case "cmd_pyi":
                return account != null && purchases.contains(account.username + "/" + p1) ? "success" : "1";
            default:
                return null;
        }
    }

    private synchronized boolean holds(String bookId) {
        return number(bookId) && books.containsKey(Long.valueOf(bookId));
    }

    /** The item of the purchase data that cmd_py is sent in Base64 (its '+' arrive as spaces). */
    private static String productId(String purchaseData) {
        try {
            String json = new String(Base64.getDecoder().decode(purchaseData.replace(' ', '+')), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\"productId\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
            return m.find() ? m.group(1) : null;
        } catch (IllegalArgumentException notBase64) {
            return null;
        }
    }

    private Account account(String session) {
        String user = session == null ? null : sessions.get(session);
        return user == null ? null : accounts.get(user);
    }

    private String newSession(Account a) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 20)
            sb.append(chars.charAt(random.nextInt(chars.length())));
        sessions.put(sb.toString(), a.username);
        return sb.toString();
    }

    private String counts(Map<Integer, Item> items, java.util.function.ToIntFunction<StoreBook> of) {
        return items.values().stream().map(i -> i.id + "," + i.name + "," + books.values().stream().filter(b -> of.applyAsInt(b) == i.id).count())
                .collect(Collectors.joining("/"));
    }

    /** True when the book is in the category or one of its descendants. */
    private boolean inCategory(StoreBook b, int category) {
        for (int c : b.categories)
            for (Item i = categories.get(c); i != null; i = categories.get(i.parent))
                if (i.id == category)
                    return true;
        return false;
    }

    private static <T> List<T> page(List<T> list, int first, int count) {
        first = Math.max(first, 0);
        return first >= list.size() || count <= 0 ? List.of() : list.subList(first, Math.min(list.size(), first + count));
    }

    private ArrayList<Book> books(List<StoreBook> list) {
        ArrayList<Book> out = new ArrayList<>();
        for (StoreBook b : list)
            out.add(book(b));
        return out;
    }

    private Book book(StoreBook s) {
        Book b = new Book();
        b.id = s.id;
        b.title = s.title;
        b.authors = authors.get(s.author).name;
        b.publishers = publishers.get(s.publisher).name;
        b.language = s.language;
        b.price = s.price;
        b.owner = s.owner;
        b.relatedBooks = s.md5;
        b.categories = java.util.Arrays.stream(s.categories).mapToObj(c -> categories.get(c).name).collect(Collectors.joining(", "));
        b.rate = half(s.rate);
        b.size = s.size;
        b.description = s.description;
        return b;
    }

    private static Category category(int id, String name, Integer parent, Integer count) {
        Category c = new Category();
        c.id = (short) id;
        c.name = name;
        c.parent = parent == null ? null : (short) (int) parent;
        c.count = count == null ? null : (short) (int) count;
        return c;
    }

    private static boolean priced(StoreBook b) {
        return !"0".equals(b.price);
    }

    private static boolean number(String s) {
        return s != null && s.matches("-?\\d{1,18}");
    }

    /** IEEE half-float bits of a rate (normal values and 0 only). */
    private static short half(float f) {
        if (f == 0)
            return 0;
        int bits = Float.floatToIntBits(f);
        return (short) (((bits >>> 16) & 0x8000) | ((((bits >>> 23) & 0xff) - 112) << 10) | ((bits >>> 13) & 0x3ff));
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
            sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
