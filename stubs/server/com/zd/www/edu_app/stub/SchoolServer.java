// Stand-in for the school's server, which can't be had here: a small HTTP server on 127.0.0.1 that
// speaks the app's two envelopes and answers only from what the caller seeds and the app posts.
package com.zd.www.edu_app.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The school's server as the app sees it, for tests and the start. Paths are kept without their
 * leading "/", so "/dcHome/menus" and "dcHome/menus" are one path (the base URL has no path), and
 * so is "//dcHome/menus" (a base URL ending in "/" joined to a path starting with "/").
 * <ul>
 * <li>A JSON post (Retrofit, ApiService) is a DcReq and gets a DcRsp:
 * {@code {"head":<the request's head>,"rsphead":{"code":0,"prompt":""},"data":<seeded data>}}.</li>
 * <li>A form or multipart post (NetUtils, OkHttpUtils, NetApi paths) gets
 * {@code {"code":0,"msg":""}} plus the fields of the object seeded for its path (a seeded value that
 * is no object goes under "data").</li>
 * <li>A multipart post keeps each file under the path {@code <n>/<file name>} and also answers
 * {@code "isOk":true,"values":[{"path":...,"name":...}]}, as the upload code reads it; a GET or
 * post to {@code common/upload/download/<path>} serves the file back (no session needed).</li>
 * <li>An unseeded path answers code 0 with no data.</li>
 * <li>Login ({@link #LOGIN}) checks data.userName and data.password against the accounts; a wrong
 * pair gets {@link #WRONG_PASSWORD} and {@link #WRONG_PASSWORD_MESSAGE}. The ukey it answers is
 * the session: every other path, except those under dcLogin/ and domain and mobileCheckUrl (the
 * address check before login), wants it in reqhead.ukey or in the cookie zd_edu_cookie, else it
 * gets {@link #NO_SESSION} and {@link #NO_SESSION_MESSAGE}.</li>
 * <li>Pairing: a post to {@code F/addX} or {@code F/saveX} (F the folder, X any rest, maybe empty)
 * appends its record (the DcReq data, or the form fields; an object without "id" gets one) to the
 * seeded lists of folder F whose last segment contains X, ignoring case; when none does, to all
 * seeded lists of F; a post with no record appends nothing. A seeded list is a path of F not
 * itself add/save whose seeded data is an array, or an object with an array under "rows",
 * "values" or "list" (first found), or with such an object under "page": the record goes into
 * that array.</li>
 * </ul>
 */
public class SchoolServer {
    public static final String LOGIN = "dcLogin/doLogin";
    public static final String MENUS = "dcHome/menus";
    public static final String DOWNLOAD = "common/upload/download/";
    public static final int WRONG_PASSWORD = 1;
    public static final String WRONG_PASSWORD_MESSAGE = "用户名或密码错误";
    public static final int NO_SESSION = -1;
    public static final String NO_SESSION_MESSAGE = "您的登录已失效，请重新登录";

    private static final Pattern COOKIE = Pattern.compile("zd_edu_cookie=([^;]*)");
    private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, JSONObject> logins = new HashMap<>();
    private final Set<String> sessions = new HashSet<>();
    private final Map<String, Object> seeded = new LinkedHashMap<>();
    private final Map<String, Object[]> failures = new HashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1;

    /** One post the app made, in the order received. */
    public static final class Post {
        /** The path without its leading "/". */
        public final String path;
        /** The parsed DcReq of a JSON post, else null. */
        public final JSONObject json;
        /** The fields of a form or multipart post (empty for JSON). */
        public final Map<String, String> form;
        /** The paths under which this post's files are kept; read them with {@link #file}. */
        public final List<String> files;

        Post(String path, JSONObject json, Map<String, String> form, List<String> files) {
            this.path = path;
            this.json = json;
            this.form = Collections.unmodifiableMap(form);
            this.files = Collections.unmodifiableList(files);
        }

        /** The record sent: the DcReq's data, or the form fields as a JSONObject. */
        public Object data() {
            return json != null ? json.get("data") : new JSONObject(new LinkedHashMap<String, Object>(form));
        }
    }

    /** A server on 127.0.0.1 at the given port, or a free one for 0; call {@link #start}. */
    public SchoolServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
    }

    public SchoolServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** "http://127.0.0.1:PORT/", the value for SharedPreferences base_url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Adds an account. Login answers the given LoginRsp fields (e.g. type, name, area_id) plus an
     * "id" and a "ukey" that the server assigns when they are not given; returns those fields.
     */
    public synchronized JSONObject addAccount(String userName, String password, Map<String, ?> loginFields) {
        JSONObject fields = loginFields == null ? new JSONObject() : (JSONObject) copy(loginFields);
        if (!fields.containsKey("id")) {
            fields.put("id", nextId++);
        }
        if (!fields.containsKey("ukey")) {
            fields.put("ukey", "ukey-" + fields.get("id"));
        }
        passwords.put(userName, password);
        logins.put(userName, fields);
        return (JSONObject) copy(fields);
    }

    /** The menu entries that {@link #MENUS} answers. */
    public void seedMenus(Object menus) {
        seed(MENUS, menus);
    }

    /** What the path answers (any object fastjson writes; kept as a copy) and ends a {@link #fail}. */
    public synchronized void seed(String path, Object data) {
        path = strip(path);
        seeded.put(path, copy(data));
        failures.remove(path);
    }

    /** Makes the path answer this error code and prompt (msg for a form post) until seeded again. */
    public synchronized void fail(String path, int code, String message) {
        failures.put(strip(path), new Object[]{code, message});
    }

    /** Every post so far, in order. */
    public synchronized List<Post> posts() {
        return new ArrayList<>(posts);
    }

    /** The posts to one path, in order. */
    public synchronized List<Post> posts(String path) {
        List<Post> list = new ArrayList<>();
        for (Post post : posts) {
            if (post.path.equals(strip(path))) {
                list.add(post);
            }
        }
        return list;
    }

    /** An uploaded file by the path the upload answered, or null. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            // A path starting with "//" parses as an authority ("dcHome") and a path ("/menus").
            String path = strip((uri.getAuthority() == null ? "" : uri.getAuthority()) + uri.getPath());
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith(DOWNLOAD)) {
                byte[] file = file(path.substring(DOWNLOAD.length()));
                String type = URLConnection.guessContentTypeFromName(path);
                send(exchange, file == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        file == null ? new byte[0] : file);
                return;
            }
            String type = header(exchange, "Content-Type").toLowerCase(Locale.ROOT);
            String answer;
            synchronized (this) {
                Post post;
                if (type.contains("json")) {
                    post = new Post(path, JSON.parseObject(new String(body, StandardCharsets.UTF_8), Feature.OrderedField),
                            new LinkedHashMap<String, String>(), new ArrayList<String>());
                } else if (type.startsWith("multipart/")) {
                    post = multipart(path, header(exchange, "Content-Type"), body);
                } else {
                    post = new Post(path, null, form(new String(body, StandardCharsets.UTF_8)), new ArrayList<String>());
                }
                posts.add(post);
                Matcher cookie = COOKIE.matcher(header(exchange, "Cookie"));
                answer = text(answer(post, cookie.find() ? cookie.group(1) : null));
            }
            send(exchange, 200, "application/json;charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(Post post, String cookie) {
        if (post.path.equals(LOGIN)) {
            Object data = post.data();
            JSONObject req = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
            String userName = req.getString("userName");
            String password = passwords.get(userName);
            if (password == null || !password.equals(req.getString("password"))) {
                return envelope(post, WRONG_PASSWORD, WRONG_PASSWORD_MESSAGE, null);
            }
            JSONObject login = logins.get(userName);
            sessions.add(login.getString("ukey"));
            return envelope(post, 0, "", copy(login));
        }
        JSONObject reqhead = post.json == null ? null : post.json.getJSONObject("reqhead");
        String ukey = reqhead == null ? null : reqhead.getString("ukey");
        boolean open = post.path.startsWith("dcLogin/") || post.path.startsWith("domain") || post.path.equals("mobileCheckUrl");
        if (!open && !sessions.contains(ukey) && !sessions.contains(cookie)) {
            return envelope(post, NO_SESSION, NO_SESSION_MESSAGE, null);
        }
        Object[] failure = failures.get(post.path);
        if (failure != null) {
            return envelope(post, (Integer) failure[0], (String) failure[1], null);
        }
        pair(post);
        JSONObject answer = envelope(post, 0, "", copy(seeded.get(post.path)));
        if (!post.files.isEmpty()) {
            JSONArray values = new JSONArray();
            for (String file : post.files) {
                JSONObject value = new JSONObject();
                value.put("path", file);
                value.put("name", file.substring(file.indexOf('/') + 1));
                values.add(value);
            }
            answer.put("isOk", true);
            answer.put("values", values);
        }
        return answer;
    }

    private JSONObject envelope(Post post, int code, String message, Object data) {
        JSONObject answer = new JSONObject(true);
        if (post.json != null) {
            JSONObject head = new JSONObject(true);
            head.put("code", code);
            head.put("prompt", message);
            answer.put("head", post.json.get("head"));
            answer.put("rsphead", head);
            answer.put("data", data);
        } else {
            answer.put("code", code);
            answer.put("msg", message);
            if (data instanceof JSONObject) {
                answer.putAll((JSONObject) data);
            } else if (data != null) {
                answer.put("data", data);
            }
        }
        return answer;
    }

    private void pair(Post post) {
        int slash = post.path.lastIndexOf('/');
        String folder = post.path.substring(0, slash + 1);
        String rest = rest(post.path.substring(slash + 1));
        if (rest == null || post.data() == null) {
            return;
        }
        List<JSONArray> all = new ArrayList<>();
        List<JSONArray> named = new ArrayList<>();
        for (Map.Entry<String, Object> entry : seeded.entrySet()) {
            String path = entry.getKey();
            String name = path.substring(Math.min(folder.length(), path.length()));
            if (!path.startsWith(folder) || name.isEmpty() || name.contains("/") || rest(name) != null) {
                continue;
            }
            JSONArray list = list(entry.getValue());
            if (list != null) {
                all.add(list);
                if (name.toLowerCase(Locale.ROOT).contains(rest)) {
                    named.add(list);
                }
            }
        }
        Object record = copy(post.data());
        if (record instanceof JSONObject && !((JSONObject) record).containsKey("id")) {
            ((JSONObject) record).put("id", nextId++);
        }
        for (JSONArray list : named.isEmpty() ? all : named) {
            list.add(copy(record));
        }
    }

    /** The lower-cased rest of an add/save name ("" for add or save), or null for other names. */
    private static String rest(String name) {
        String rest = name.startsWith("add") ? name.substring(3) : name.startsWith("save") ? name.substring(4) : null;
        return rest == null ? null : rest.toLowerCase(Locale.ROOT);
    }

    private static JSONArray list(Object data) {
        if (data instanceof JSONArray) {
            return (JSONArray) data;
        }
        if (!(data instanceof JSONObject)) {
            return null;
        }
        JSONObject object = (JSONObject) data;
        for (String key : new String[]{"rows", "values", "list"}) {
            if (object.get(key) instanceof JSONArray) {
                return object.getJSONArray(key);
            }
        }
        return object.get("page") instanceof JSONObject ? list(object.get("page")) : null;
    }

    private Post multipart(String path, String type, byte[] body) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        int semicolon = boundary.indexOf(';');
        boundary = semicolon < 0 ? boundary : boundary.substring(0, semicolon);
        Map<String, String> form = new LinkedHashMap<>();
        List<String> kept = new ArrayList<>();
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(next, 2, next.length), 0);
        while (pos >= 0 && pos + next.length + 2 <= body.length && body[pos + next.length - 2] != '-') {
            int start = pos + next.length;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = indexOf(body, next, headEnd);
            if (headEnd < 0 || end < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
            Matcher name = NAME.matcher(head);
            Matcher fileName = FILE_NAME.matcher(head);
            if (fileName.find()) {
                String file = (nextId++) + "/" + fileName.group(1);
                files.put(file, content);
                kept.add(file);
            } else if (name.find()) {
                form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
        return new Post(path, null, form, kept);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        try {
            for (String pair : body.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    private static String strip(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static String text(Object data) {
        return JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue);
    }

    private static Object copy(Object data) {
        return data == null ? null : JSON.parse(text(data), Feature.OrderedField);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
