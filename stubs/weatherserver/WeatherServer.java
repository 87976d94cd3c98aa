/*
 * Stand-in for the weather server that the app names (http://weather.example), which can't be had
 * here. A small HTTP server on 127.0.0.1 that answers from its own data file (cities.csv beside
 * this file): weather by city id, the city nearest to a location, city search by keyword in pages,
 * and the continent / country / state / city lists that the city pickers browse.
 */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class WeatherServer {
    public static final int PAGE_SIZE = 3;

    private static final class City {
        String id, name, state, country, continent;
        double lat, lng, curr, high, low;
        int type;
    }

    private final List<City> cities = new ArrayList<>();
    private final HttpServer server;

    public WeatherServer(File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.trim().isEmpty()) {
                continue;
            }
            String[] f = line.split(",");
            City c = new City();
            c.id = f[0];
            c.name = f[1];
            c.state = f[2];
            c.country = f[3];
            c.continent = f[4];
            c.lat = Double.parseDouble(f[5]);
            c.lng = Double.parseDouble(f[6]);
            c.curr = Double.parseDouble(f[7]);
            c.high = Double.parseDouble(f[8]);
            c.low = Double.parseDouble(f[9]);
            c.type = Integer.parseInt(f[10]);
            cities.add(c);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/goweatherex/", this::handle);
    }

    /** Reads stubs/weatherserver/cities.csv from the project folder. */
    public static WeatherServer startDefault() throws IOException {
        WeatherServer s = new WeatherServer(new File("stubs/weatherserver/cities.csv"));
        s.server.start();
        return s;
    }

    /** Base address to give the app, e.g. http://127.0.0.1:40123 */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath().substring("/goweatherex/".length());
        String body;
        switch (path) {
            case "weather":
                body = weather(q.get("cityid"));
                break;
            case "locate":
                body = locate(q);
                break;
            case "search":
                body = search(q.getOrDefault("keyword", ""), q.getOrDefault("page", "1"));
                break;
            case "guide/continent":
                body = names(c -> c.continent, c -> true, null);
                break;
            case "guide/country":
                body = names(c -> c.country, c -> idOf(c2 -> c2.continent, c.continent).equals(q.get("continentid")), null);
                break;
            case "guide/state":
                body = names(c -> c.state, c -> idOf(c2 -> c2.country, c.country).equals(q.get("countryid")), null);
                break;
            case "guide/cities":
                body = names(null, c -> idOf(c2 -> c2.state, c.state).equals(q.get("stateid")), q.get("alphabet"));
                break;
            default:
                body = null;
        }
        byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String weather(String id) {
        for (City c : cities) {
            if (c.id.equals(id)) {
                return "{\"cityid\":" + str(c.id) + ",\"cityname\":" + str(c.name) + ",\"type\":" + c.type
                        + ",\"curr\":" + c.curr + ",\"high\":" + c.high + ",\"low\":" + c.low + "}";
            }
        }
        return null;
    }

    private String locate(Map<String, String> q) {
        try {
            double lat = Double.parseDouble(q.get("lat"));
            double lng = Double.parseDouble(q.get("lng"));
            City best = null;
            double bestDistance = Double.MAX_VALUE;
            for (City c : cities) {
                double d = (c.lat - lat) * (c.lat - lat) + (c.lng - lng) * (c.lng - lng);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = c;
                }
            }
            return best == null ? null : city(best);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String search(String keyword, String pageText) {
        List<City> found = new ArrayList<>();
        for (City c : cities) {
            if (!keyword.isEmpty() && c.name.toLowerCase().contains(keyword.toLowerCase())) {
                found.add(c);
            }
        }
        if (found.isEmpty()) {
            return null;
        }
        int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int page = Math.max(1, Math.min(pages, Integer.parseInt(pageText)));
        StringBuilder b = new StringBuilder("{\"page\":" + page + ",\"pages\":" + pages + ",\"cities\":[");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            b.append(i > (page - 1) * PAGE_SIZE ? "," : "").append(city(found.get(i)));
        }
        return b.append("]}").toString();
    }

    private interface Field {
        String of(City c);
    }

    private interface Filter {
        boolean keep(City c);
    }

    /** Id of a continent, country or state: its place among the distinct values, from 1. */
    private String idOf(Field field, String value) {
        List<String> seen = new ArrayList<>();
        for (City c : cities) {
            if (!seen.contains(field.of(c))) {
                seen.add(field.of(c));
            }
        }
        return String.valueOf(seen.indexOf(value) + 1);
    }

    /**
     * The distinct values of a field (with their ids) among the cities kept, or, with no field, the
     * cities themselves, filtered by first letter; "letters" lists the first letters there are.
     */
    private String names(Field field, Filter filter, String letter) {
        Map<String, String> items = new LinkedHashMap<>();
        TreeSet<String> letters = new TreeSet<>();
        for (City c : cities) {
            if (!filter.keep(c)) {
                continue;
            }
            String name = field == null ? c.name : field.of(c);
            letters.add(name.substring(0, 1).toUpperCase());
            if (letter == null || name.toUpperCase().startsWith(letter.toUpperCase())) {
                items.put(name, field == null ? c.id : idOf(field, name));
            }
        }
        if (items.isEmpty()) {
            return null;
        }
        StringBuilder b = new StringBuilder("{\"letters\":" + str(String.join("", letters)) + ",\"items\":[");
        String sep = "";
        for (Map.Entry<String, String> e : items.entrySet()) {
            b.append(sep).append("{\"id\":").append(str(e.getValue())).append(",\"name\":").append(str(e.getKey())).append('}');
            sep = ",";
        }
        return b.append("]}").toString();
    }

    private static String city(City c) {
        return "{\"id\":" + str(c.id) + ",\"name\":" + str(c.name) + ",\"state\":" + str(c.state)
                + ",\"country\":" + str(c.country) + "}";
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** Runs the stand-in on its own until stopped; prints its address. */
    public static void main(String[] args) throws Exception {
        System.out.println(startDefault().address());
        Thread.currentThread().join();
    }
}
