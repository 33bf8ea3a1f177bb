// Replacement of the auction site's endpoints (host m.auction-info.example) and of the invest/lecture
// API, which can't be reached here: a small server on the JDK's HTTP server that answers from
// site-data.tsv beside it, and each item's imgurl with placeholder.png beside it. The payment endpoint is a billing stand-in: it keeps what it was sent and
// always answers unpaid. Run alone: java stubs/server/sitestub/SiteServer.java [port] (port 80 by default).
package sitestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Loads site-data.tsv once at start, each line that is not blank and not starting with # becoming
 * a row of key=value fields in the table named by its first field, then serves every path from one
 * handler bound to 127.0.0.1. The handler decodes the raw query, or the body when there is no
 * query, into parameters. It answers a path equal to an item's imgurl with the placeholder image,
 * and otherwise routes by path to the search, clustering, payment and lecture answers, most built
 * as JSON text by json(); unknown paths get 404. Tables and payments live only in memory, so added
 * investments and recorded payments are gone after a restart.
 */
public class SiteServer {
    public static final Path DATA = Paths.get("stubs/server/site-data.tsv");
    public static final Path PLACEHOLDER = DATA.resolveSibling("placeholder.png");

    /** What the payment endpoint was sent, one map of form fields a request. */
    public static final List<Map<String, String>> payments = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("site replacement listening");
    }

    public static HttpServer start(int port) throws IOException {
        SiteServer site = new SiteServer();
        for (String line : Files.readAllLines(DATA, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] fields = line.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < fields.length; i++) {
                int eq = fields[i].indexOf('=');
                row.put(fields[i].substring(0, eq), fields[i].substring(eq + 1));
            }
            site.table(fields[0]).add(row);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", site::handle);
        server.start();
        return server;
    }

    private List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = form(query != null ? query : body);
        String path = exchange.getRequestURI().getPath();
        for (Map<String, String> item : table("item")) {
            if (path.equals(item.get("imgurl"))) {
                send(exchange, 200, "image/png", Files.readAllBytes(PLACEHOLDER));
                return;
            }
        }
        String answer;
        switch (path) {
            case "/android/aj_android_new3.php": answer = json(filtered(p)); break;
            case "/android/aj_android_zoom3_0p01.php": answer = cells(p, 0.01); break;
            case "/android/aj_android_zoom3_1p00.php": answer = cells(p, 1.0); break;
            case "/android/mypage/pay_proc_api.php": payments.add(p); answer = "fail"; break;
            case "/admin/lecture/m-room-enter.php": answer = enter(p); break;
            case "/admin/lecture/m-meet-info.php": answer = "{\"strategy\":" + json(strategies(p)) + "}"; break;
            case "/admin/lecture/m-invest.php": answer = invest(p); break;
            case "/admin/lecture/m-invest-insert.php": answer = investInsert(p); break;
            default: answer = null;
        }
        send(exchange, answer != null ? 200 : 404, "application/json; charset=utf-8",
                (answer != null ? answer : "not found").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static double num(Map<String, String> row, String key) {
        return Double.parseDouble(row.get(key));
    }

    private List<Map<String, String>> inBounds(Map<String, String> p) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> item : table("item")) {
            double y = num(item, "y"), x = num(item, "x");
            if (y >= num(p, "lat_bottom") && y <= num(p, "lat_top") && x >= num(p, "lng_left") && x <= num(p, "lng_right")) {
                found.add(item);
            }
        }
        return found;
    }

    /** The items inside the bounds that the search's filter keeps: kind, min in min2..max2, failbid in min4..max4. */
    private List<Map<String, String>> filtered(Map<String, String> p) {
        List<String> kinds = Arrays.asList(p.get("kind").split(","));
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> item : inBounds(p)) {
            if ((kinds.contains("0") || kinds.contains(item.get("tcode")))
                    && num(item, "min") >= num(p, "min2") && num(item, "min") <= num(p, "max2")
                    && num(item, "failbid") >= num(p, "min4") && num(item, "failbid") <= num(p, "max4")) {
                found.add(item);
            }
        }
        return found;
    }

    private String cells(Map<String, String> p, double size) {
        Map<String, List<Map<String, String>>> cells = new TreeMap<>();
        for (Map<String, String> item : filtered(p)) {
            String cell = Math.floor(num(item, "y") / size) + "," + Math.floor(num(item, "x") / size);
            cells.computeIfAbsent(cell, k -> new ArrayList<>()).add(item);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (List<Map<String, String>> members : cells.values()) {
            double x = 0, y = 0;
            for (Map<String, String> item : members) {
                x += num(item, "x");
                y += num(item, "y");
            }
            Map<String, String> first = members.get(0);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cnt", members.size());
            row.put("x", x / members.size());
            row.put("y", y / members.size());
            row.put("city", first.get("city"));
            row.put("gugun", first.get("gugun"));
            row.put("citygugun", first.get("city") + " " + first.get("gugun"));
            rows.add(row);
        }
        return json(rows);
    }

    private String enter(Map<String, String> p) {
        List<Map<String, String>> users = new ArrayList<>();
        for (Map<String, String> user : table("user")) {
            if (user.get("userId").equals(p.get("userId"))) users.add(user);
        }
        return "{\"enter\":" + json(users) + "}";
    }

    private List<Map<String, String>> strategies(Map<String, String> p) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> strategy : table("strategy")) {
            if (strategy.get("streamId").equals(p.get("streamId"))) found.add(strategy);
        }
        return found;
    }

    private String invest(Map<String, String> p) {
        Map<String, Object> row = new LinkedHashMap<>();
        List<Map<String, String>> found = strategies(p);
        if (found.isEmpty()) {
            row.put("result_code", 0);
            row.put("result_msg", "no strategy for this stream");
        } else {
            Map<String, String> strategy = found.get(0);
            long total = 0;
            for (Map<String, String> invest : table("invest")) {
                if (invest.get("userId").equals(p.get("userId")) && invest.get("gongtuId").equals(strategy.get("gongtu_Id"))) {
                    total += Long.parseLong(invest.get("cost"));
                }
            }
            row.put("strategyName", strategy.get("strategyName"));
            row.put("gongtu_Contract", strategy.get("contract_Url"));
            row.put("Address", strategy.get("Address"));
            row.put("use_What", strategy.get("Use"));
            row.put("invest_Total", String.valueOf(total));
            row.put("result_code", 1);
            row.put("result_msg", "ok");
        }
        return "{\"invest\":" + json(Collections.singletonList(row)) + "}";
    }

    private String investInsert(Map<String, String> p) {
        Map<String, Object> row = new LinkedHashMap<>();
        try {
            Long.parseLong(p.get("cost"));
            Map<String, String> invest = new LinkedHashMap<>();
            invest.put("userId", p.get("userId"));
            invest.put("gongtuId", p.get("gongtuId"));
            invest.put("cost", p.get("cost"));
            table("invest").add(invest);
            row.put("result_code", 1);
            row.put("result_msg", "ok");
        } catch (NumberFormatException e) {
            row.put("result_code", 0);
            row.put("result_msg", "cost is not a number");
        }
        return "{\"invest_input\":" + json(Collections.singletonList(row)) + "}";
    }

    /** Strings are quoted, numbers written as they are. */
    private static String json(List<? extends Map<String, ?>> rows) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, ?> row : rows) {
            out.append(out.length() > 1 ? ",{" : "{");
            String sep = "";
            for (Map.Entry<String, ?> e : row.entrySet()) {
                out.append(sep).append(quote(e.getKey())).append(':');
                out.append(e.getValue() instanceof Number ? e.getValue().toString() : quote(String.valueOf(e.getValue())));
                sep = ",";
            }
            out.append('}');
        }
        return out.append(']').toString();
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
