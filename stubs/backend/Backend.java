// Replacement for the app's PHP backend, which can't be had: a small HTTP server on the JDK's
// com.sun.net.httpserver that answers every endpoint the app posts to (form fields in, a JSON array
// whose first object holds the answer out) from its own state in memory, seeded from data.txt beside
// this file, and serves the book PDFs and covers in files/. It listens on 127.0.0.1 only.
// Run on its own: mvn -q compile && java -cp target/classes backend.Backend [port] (8080 by default).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class Backend {
    static final String CHAT_ROOM = "ChatRoom";
    static final String[] USER_TABLES = {"book_UserFavorite", "book_UserMyBook", "book_UserShow", "book_UserReadingNow", "book_UserFinish_Reading"};

    static class Section {
        String id, name, cover, info;
    }

    static class Book {
        int id, ratings;
        String section, title, series, writer, file, cover, info;
        int shows, downloads;
        double average;
    }

    static class Writer {
        String name, info, photo;
    }

    static class User {
        String key, name, email, password, avatar = "", type, regDate, payBookType, notes = "", marks = "";
        int balance, readingMinutes;
        Map<String, Set<Integer>> tables = new HashMap<>();
    }

    static class Comment {
        int id;
        String book, user, text, dateTime, replyTo;
    }

    private final Path dir;
    private final HttpServer server;
    final List<Section> sections = new ArrayList<>();
    final List<Book> books = new ArrayList<>();
    final List<Writer> writers = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private int nextCommentId = 1;

    public Backend(Path dir, int port) throws IOException {
        this.dir = dir;
        load(Files.readAllLines(dir.resolve("data.txt")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(Paths.get("stubs", "backend"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement at " + backend.url());
    }

    /** The address to put in MainActivity.mSite_link. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The notes and the bookmarks a user's app sent at its last profile load, as it sent them. */
    public synchronized String[] synced(String userKey) {
        User u = user(userKey);
        return new String[]{u.notes, u.marks};
    }

    /** Adds seed records, in data.txt's format, to the state. */
    public synchronized void load(List<String> lines) {
        for (String line : lines) {
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "section":
                    Section s = new Section();
                    s.id = f[1]; s.name = f[2]; s.cover = f[3]; s.info = f[4];
                    sections.add(s);
                    break;
                case "writer":
                    Writer w = new Writer();
                    w.name = f[1]; w.info = f[2]; w.photo = f[3];
                    writers.add(w);
                    break;
                case "book":
                    Book b = new Book();
                    b.id = Integer.parseInt(f[1]); b.section = f[2]; b.title = f[3]; b.series = f[4]; b.writer = f[5];
                    b.file = f[6]; b.cover = f[7]; b.shows = Integer.parseInt(f[8]); b.downloads = Integer.parseInt(f[9]);
                    b.ratings = Integer.parseInt(f[10]); b.average = Double.parseDouble(f[11]); b.info = f[12];
                    books.add(b);
                    break;
                case "user":
                    User u = new User();
                    u.key = f[1]; u.name = f[2]; u.email = f[3]; u.password = f[4]; u.balance = Integer.parseInt(f[5]);
                    u.type = f[6]; u.regDate = f[7]; u.payBookType = f[8]; u.readingMinutes = Integer.parseInt(f[9]);
                    users.add(u);
                    break;
                case "comment":
                    Comment c = new Comment();
                    c.id = Integer.parseInt(f[1]); c.book = f[2]; c.user = f[3]; c.text = f[4]; c.dateTime = f[5]; c.replyTo = f[6];
                    comments.add(c);
                    nextCommentId = Math.max(nextCommentId, c.id + 1);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown record: " + line);
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("files/")) {
                String name = path.substring("files/".length());
                byte[] data = avatars.containsKey(name) ? avatars.get(name) : Files.readAllBytes(dir.resolve("files").resolve(Paths.get(name).getFileName()));
                send(exchange, 200, data);
                return;
            }
            Map<String, String> in = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Map<String, Object> out = answer(path, in);
            if (out == null) {
                send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, ("[" + json(out) + "]").getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static String json(Object value) {
        if (value instanceof Map) {
            return ((Map<?, ?>) value).entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        }
        if (value instanceof List) {
            return ((List<?>) value).stream().map(Backend::json).collect(Collectors.joining(",", "[", "]"));
        }
        if (value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : String.valueOf(value).toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    // ---------------------------------------------------------------- endpoints

    private Map<String, Object> answer(String endpoint, Map<String, String> in) {
        Map<String, Object> out = new LinkedHashMap<>();
        User user = user(in.get("User_key"));
        switch (endpoint) {
            case "Get_all_novels.php": {
                out.put("TotalAllBook", books.size());
                out.put("TotalAllSection", sections.size());
                out.put("TotalWriter", books.stream().map(b -> b.writer).distinct().count());
                out.put("Total_Users", users.size());
                out.put("TotalReal_Download", books.stream().mapToInt(b -> b.downloads).sum());
                out.put("TotalAllDownload", books.stream().mapToInt(b -> b.shows).sum());
                out.put("DailyDateOnline", LocalDate.now().toString());
                out.put("PayBooksBalance", user == null ? 0 : user.balance);
                out.put("User_type", user == null ? "" : user.type);
                List<Object> sectionRows = new ArrayList<>(), newest = new ArrayList<>();
                int perSection = Integer.parseInt(in.getOrDefault("BookCountMainPage", "10"));
                for (Section s : sections) {
                    List<Book> inSection = sorted(books.stream().filter(b -> b.section.equals(s.id)).collect(Collectors.toList()), in.get("Sorting"));
                    sectionRows.add(row("id", s.id, "Section", s.name, "Section_ID", s.id, "Photo_Link", url() + "files/" + s.cover,
                            "Total_Books", inSection.size(), "Total_Download", inSection.stream().mapToInt(b -> b.shows).sum(), "Info", s.info));
                    inSection.stream().limit(perSection).forEach(b -> newest.add(bookRow(b, "id")));
                }
                out.put("All_SectionsArray", sectionRows);
                out.put("All_Last15_Book", newest);
                return out;
            }
            case "Get_All_Section.php":
            case "Get_WordSearch3.php": {
                String word = in.getOrDefault("WordSearch", "");
                String type = in.getOrDefault("SearchType", "");
                List<Book> found = sorted(books.stream().filter(b -> word.isEmpty() ? b.section.equals(in.get("Section_ID"))
                        : type.equals("SearchSeries") ? b.series.equals(in.get("Series_Title"))
                        : type.equals("SearchWriters") ? b.writer.contains(word) : b.title.contains(word)).collect(Collectors.toList()), in.get("Sorting"));
                out.put("TotalAllBook", found.size());
                out.put("TotalAllDownload", found.stream().mapToInt(b -> b.shows).sum());
                out.put("All_Sections", found.stream().skip(Integer.parseInt(in.getOrDefault("Start", "0"))).limit(99)
                        .map(b -> bookRow(b, "id")).collect(Collectors.toList()));
                return out;
            }
            case "Get_All_Series.php": {
                Map<String, List<Book>> bySeries = books.stream().filter(b -> !b.series.isEmpty())
                        .collect(Collectors.groupingBy(b -> b.series, LinkedHashMap::new, Collectors.toList()));
                out.put("SeriesList", bySeries.entrySet().stream().map(e -> row("Series", e.getKey(), "SeriesBookCount", "" + e.getValue().size(),
                        "TotalDownload", "" + e.getValue().stream().mapToInt(b -> b.shows).sum(),
                        "TotalRDownload", "" + e.getValue().stream().mapToInt(b -> b.downloads).sum(),
                        "Photo_Link", url() + "files/" + e.getValue().get(0).cover)).collect(Collectors.toList()));
                return out;
            }
            case "Get_All_Writers.php": {
                out.put("WritersList", writers.stream().map(w -> {
                    List<Book> own = books.stream().filter(b -> b.writer.equals(w.name)).collect(Collectors.toList());
                    return row("Writer", w.name, "writers_info", w.info, "WriterBookCount", "" + own.size(),
                            "TotalDownload", "" + own.stream().mapToInt(b -> b.shows).sum(), "Photo_Link", url() + "files/" + w.photo);
                }).collect(Collectors.toList()));
                return out;
            }
            case "Get_Writer_AllBook.php": {
                out.put("All_WriterBook", sorted(books.stream().filter(b -> b.writer.equals(in.get("WriterName"))).collect(Collectors.toList()), in.get("Sorting"))
                        .stream().map(b -> bookRow(b, "id")).collect(Collectors.toList()));
                return out;
            }
            case "Get_Commends.php": {
                Book book = book(in.get("Book_Id"));
                if (book == null)
                    return error(out);
                book.shows++;
                if (user != null && "1".equals(in.get("SaveLastBookShow")))
                    table(user, "book_UserShow").add(book.id);
                out.put("TotalUserBookRating", "" + book.ratings);
                out.put("AVGBookRating", book.average);
                out.put("All_Comments", comments(book.id + "", "DESC".equals(in.get("SortingComment"))));
                out.put("AllSimilarBooks", books.stream().filter(b -> b.section.equals(book.section) && b != book)
                        .limit(10).map(b -> bookRow(b, "id")).collect(Collectors.toList()));
                return out;
            }
            case "get_AllTXT_ChatRoom.php":
                out.put("All_Comments", comments(CHAT_ROOM, false));
                return out;
            case "Add_Comment.php":
            case "Add_TextChatRoom.php": {
                String bookId = endpoint.equals("Add_Comment.php") ? in.get("Book_Id") : CHAT_ROOM;
                String text = in.getOrDefault("Comment_Text", "").trim();
                if (user == null || text.isEmpty())
                    return error(out);
                String type = in.getOrDefault("Send_Comment_Type", "Comment");
                if (type.equals("Edit")) {
                    Comment own = comments.stream().filter(c -> (c.id + "").equals(in.get("Comment_id")) && c.user.equals(user.key)).findFirst().orElse(null);
                    if (own == null)
                        return error(out);
                    own.text = text;
                } else {
                    Comment c = new Comment();
                    c.id = nextCommentId++;
                    c.book = bookId;
                    c.user = user.key;
                    c.text = text;
                    c.dateTime = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
                    c.replyTo = type.equals("Replay") ? in.get("Comment_id") : "0";
                    comments.add(c);
                }
                out.put("success", "Comment_Add");
                return out;
            }
            case "Delete_Comment.php":
                out.put("success", comments.removeIf(c -> (c.id + "").equals(in.get("Comment_id"))) ? "Delete_OK" : "Try_again");
                return out;
            case "Delete_BookUserProfile.php":
                out.put("success", user != null && table(user, in.get("TableName")).remove(parseId(in.get("Book_Id"))) ? "Delete_OK" : "Try_again");
                return out;
            case "add_Real_Download_Count2.php": {
                Book book = book(in.get("Book_Id"));
                if (book == null)
                    return error(out);
                book.downloads++;
                if (user != null) {
                    user.balance = Integer.parseInt(in.getOrDefault("PayBooksBalance", "" + user.balance));
                    user.payBookType = in.getOrDefault("PayBookType", user.payBookType);
                    user.readingMinutes = Integer.parseInt(in.getOrDefault("TotalTimeReadingMinute", "" + user.readingMinutes));
                }
                out.put("success", "UPDATE_OK");
                return out;
            }
            case "Add_Book_UserReadingNow.php":
            case "Add_Book_UserFinish_Reading.php": {
                Book book = book(in.get("Book_Id"));
                String table = endpoint.equals("Add_Book_UserReadingNow.php") ? "book_UserReadingNow" : "book_UserFinish_Reading";
                out.put("success", user == null || book == null ? "Try_again" : table(user, table).add(book.id) ? "Add_OK" : "Book_Exist");
                return out;
            }
            case "get_UserProfile.php": {
                if (user == null)
                    return error(out);
                user.readingMinutes = Integer.parseInt(in.getOrDefault("TotalTimeReadingMinute", "" + user.readingMinutes));
                sync(table(user, "book_UserFavorite"), in.get("arrySync_FAV"));
                sync(table(user, "book_UserMyBook"), in.get("arrySync_MyBook"));
                user.notes = in.getOrDefault("arrySync_Nots", "");
                user.marks = in.getOrDefault("arrySync_Marks", "");
                out.put("TotalBookUserShow", table(user, "book_UserShow").size());
                out.put("All_book_UserShow", tableRows(user, "book_UserShow"));
                out.put("All_book_UserReadingNow", tableRows(user, "book_UserReadingNow"));
                out.put("All_book_UserFinish_Reading", tableRows(user, "book_UserFinish_Reading"));
                return out;
            }
            case "Get_BookUserProfile.php":
                if (user == null)
                    return error(out);
                out.put("All_Books", tableRows(user, in.get("TableName")));
                return out;
            case "LogIn_User.php": {
                User found = users.stream().filter(u -> u.email.equalsIgnoreCase(in.getOrDefault("Email", "")) && u.password.equals(in.get("PassWord"))).findFirst().orElse(null);
                if (found == null) {
                    out.put("success", "Wrong");
                } else if (found.type.contains("Block")) {
                    out.put("success", "Block");
                } else {
                    out.put("success", "LogIn_OK");
                    account(out, found);
                }
                return out;
            }
            case "Registration_User.php": {
                if (taken(null, in.get("User_name"), in.get("Email"))) {
                    out.put("success", "User_Exist");
                    return out;
                }
                User u = new User();
                u.key = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
                u.name = in.get("User_name");
                u.email = in.get("Email");
                u.password = in.get("PassWord");
                u.type = "User";
                u.regDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
                u.payBookType = "";
                storeAvatar(u, in.getOrDefault("ImagCode_Avatar", ""));
                users.add(u);
                out.put("success", "Reg_OK");
                account(out, u);
                return out;
            }
            case "UpdateUserProfile.php": {
                if (user == null) {
                    out.put("success", "Error");
                } else if (user.type.contains("Block")) {
                    out.put("success", "Block");
                } else if (taken(user, in.get("User_name"), in.get("Email"))) {
                    out.put("success", "User_Exist");
                } else {
                    user.name = in.get("User_name");
                    user.email = in.get("Email");
                    user.password = in.get("PassWord");
                    if ("YES".equals(in.get("isEditAV")))
                        storeAvatar(user, in.getOrDefault("ImagCode_Avatar", ""));
                    out.put("success", "UPDATE_OK");
                }
                out.put("Avatar_img", user == null ? "" : user.avatar);
                return out;
            }
            case "Delete_acount.php":
                out.put("success", user != null && users.remove(user) ? "UPDATE_OK" : "Error");
                return out;
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- state helpers

    private static Map<String, Object> error(Map<String, Object> out) {
        out.put("success", "Error");
        return out;
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** A book as the app reads it; idKey is "id", or "Book_Id" in the profile lists. */
    private Map<String, Object> bookRow(Book b, String idKey) {
        long size = dir.resolve("files").resolve(b.file).toFile().length();
        String sizeText = size >= 1024 * 1024 ? String.format("%.1f ميجابايت", size / 1048576.0) : (size + 1023) / 1024 + " كيلوبايت";
        return row(idKey, "" + b.id, "Series", b.series, "Title", b.title, "Info", b.info, "Link", url() + "files/" + b.file,
                "Writer", b.writer, "Section", section(b.section), "Section_ID", b.section, "Download", "" + b.shows,
                "Real_Download", "" + b.downloads, "Photo_Link", url() + "files/" + b.cover, "BookSize", "" + size, "BookSize_TXT", sizeText);
    }

    private String section(String id) {
        return sections.stream().filter(s -> s.id.equals(id)).map(s -> s.name).findFirst().orElse("");
    }

    /** Sorting 0: most shown first, 1: most downloaded first, 2: newest (highest id) first. */
    private static List<Book> sorted(List<Book> list, String sorting) {
        Comparator<Book> order = "1".equals(sorting) ? Comparator.comparingInt(b -> -b.downloads)
                : "2".equals(sorting) ? Comparator.comparingInt(b -> -b.id) : Comparator.comparingInt(b -> -b.shows);
        list.sort(order.thenComparingInt(b -> -b.id));
        return list;
    }

    private Book book(String id) {
        return books.stream().filter(b -> (b.id + "").equals(id)).findFirst().orElse(null);
    }

    private User user(String key) {
        return key == null || key.isEmpty() ? null : users.stream().filter(u -> u.key.equals(key)).findFirst().orElse(null);
    }

    private static Set<Integer> table(User user, String table) {
        if (!List.of(USER_TABLES).contains(table))
            throw new IllegalArgumentException("No table " + table);
        return user.tables.computeIfAbsent(table, t -> new LinkedHashSet<>());
    }

    private List<Object> tableRows(User user, String table) {
        return table(user, table).stream().map(id -> book(id + "")).filter(b -> b != null).map(b -> bookRow(b, "Book_Id")).collect(Collectors.toList());
    }

    /** The device's list (",5,9") replaces the stored one. */
    private static void sync(Set<Integer> table, String ids) {
        table.clear();
        for (String id : (ids == null ? "" : ids).split(","))
            if (!id.isEmpty())
                table.add(parseId(id));
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private List<Object> comments(String book, boolean newestFirst) {
        return comments.stream().filter(c -> c.book.equals(book))
                .sorted(Comparator.comparingInt((Comment c) -> newestFirst ? -c.id : c.id))
                .map(c -> {
                    User author = user(c.user);
                    return (Object) row("id", "" + c.id, "User_key", c.user, "User_name", author == null ? "" : author.name,
                            "Avatar", author == null ? "" : author.avatar, "Book_Id", c.book, "Comment_Text", c.text,
                            "DateTime", c.dateTime, "Comment_id_Repaly", c.replyTo);
                }).collect(Collectors.toList());
    }

    private boolean taken(User self, String name, String email) {
        return users.stream().anyMatch(u -> u != self && (u.name.equals(name) || u.email.equalsIgnoreCase(email)));
    }

    /** The app sends its avatar as a Base64 JPEG (with line breaks); it is kept and served in files/. */
    private void storeAvatar(User user, String base64) {
        if (base64.isEmpty())
            return;
        user.avatar = "avatar_" + user.key + ".jpg";
        avatars.put(user.avatar, Base64.getMimeDecoder().decode(base64));
    }

    private static void account(Map<String, Object> out, User u) {
        out.put("User_key", u.key);
        out.put("User_name", u.name);
        out.put("Email", u.email);
        out.put("Avatar_img", u.avatar);
        out.put("Reg_DateTime", u.regDate);
        out.put("PayBookType", u.payBookType);
        out.put("PayBooksBalance", u.balance);
        out.put("TotalTimeReadingMinute", u.readingMinutes);
    }
}
