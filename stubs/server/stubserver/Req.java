package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stub backend: method, path, the fields (query string, url-encoded form or
 * multipart form), the uploaded files, and the record signed in with the Authorization token.
 */
public class Req {

    /** One file part of a multipart form. */
    public static class Upload {
        public String filename;
        public String contentType;
        public byte[] bytes;
    }

    public final String method;
    public final String path;
    public final byte[] body;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    private final HttpExchange exchange;
    JsonObject user;

    Req(HttpExchange ex) throws IOException {
        exchange = ex;
        method = ex.getRequestMethod();
        java.net.URI uri = ex.getRequestURI();
        // "//a/b" (the OSS client's path-style PUT to an IP endpoint) parses as authority "a"
        path = uri.getAuthority() != null && uri.getScheme() == null ? "/" + uri.getAuthority() + uri.getPath() : uri.getPath();
        body = readAll(ex.getRequestBody());
        parseForm(ex.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The asked page, 1 when none. */
    public int page() {
        String page = param("page");
        return page == null || page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
    }

    /** A PHP-style list field: name[0], name[1], ... */
    public List<String> list(String name) {
        List<String> values = new ArrayList<>();
        // Unlike PHP, which also takes name[]=... and keeps any index, this reads only name[0],
        // name[1], ... in order and stops at the first missing index: with name[0] and name[2]
        // sent, the list holds just the name[0] value, and name[] entries are never read.
        for (int i = 0; params.containsKey(name + "[" + i + "]"); i++) {
            values.add(params.get(name + "[" + i + "]"));
        }
        return values;
    }

    /** PHP-style rows: name[0][key]=..., name[1][key]=... as one map per index. */
    public List<Map<String, String>> rows(String name) {
        List<Map<String, String>> rows = new ArrayList<>();
        // Rows likewise stop at the first index with no name[i][...] field, where PHP would keep
        // later indices. Any deeper brackets stay in the key, so name[0][a][b] becomes the key
        // "a][b" instead of a nested array.
        for (int i = 0; ; i++) {
            String prefix = name + "[" + i + "][";
            Map<String, String> row = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().startsWith(prefix) && e.getKey().endsWith("]")) {
                    row.put(e.getKey().substring(prefix.length(), e.getKey().length() - 1), e.getValue());
                }
            }
            if (row.isEmpty()) {
                return rows;
            }
            rows.add(row);
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The record signed in with this request's token, or null. */
    public JsonObject user() {
        return user;
    }

    /** The signed-in record's franch_id, as text. */
    public String franch() {
        return Store.text(user, "franch_id");
    }

    /** The signed-in record's uid. */
    public int uid() {
        return user.get("uid").getAsInt();
    }

    /** This server as the client reached it, e.g. http://127.0.0.1:8080 */
    public String baseUrl() {
        return "http://" + header("Host");
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                Upload upload = new Upload();
                upload.filename = filename;
                upload.bytes = content;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        upload.contentType = line.substring(13).trim();
                    }
                }
                files.put(name, upload);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String attr) {
        String key = " " + attr + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) {
            key = ";" + attr + "=\"";
            i = headers.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length();
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
