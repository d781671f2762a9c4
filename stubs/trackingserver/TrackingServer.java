/*
 * Small working replacement of the tracking server (/api/api.php) that the app talks to, which
 * cannot be reached here. Every answer is computed from the seed data beside this file
 * (seed.json): two servers with their users and devices; each device's history of fixes over the
 * last days (drives along its route at its schedule, stops between), the alerts raised from it,
 * its services and the command templates. Sessions, read alerts, sent commands, templates,
 * passwords and settings are kept while it runs. It listens on loopback, HTTP on port 80 and
 * HTTPS on 443; the app's host names reach it through a hosts file given to the JVM
 * (-Djdk.net.hosts.file). The times of each answer, and the dates a request sends, are in the time
 * zone of the session's user. Start it alone (after mvn -B test-compile) with:
 *   java -cp "target/classes:$(mvn -q dependency:build-classpath -Dmdep.outputFile=/dev/stdout)" \
 *       trackingserver.TrackingServer stubs/trackingserver/seed.json target/tls/server.p12
 */
package trackingserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TrackingServer {

    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern DATE = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?$");
    private static final int PAGE = 25;

    /** A position report of a device. */
    static final class Fix {
        final long time;
        final double lat, lng;
        final int speed, angle;

        Fix(long time, double lat, double lng, int speed, int angle) {
            this.time = time;
            this.lat = lat;
            this.lng = lng;
            this.speed = speed;
            this.angle = angle;
        }
    }

    static final class Device {
        String imei, name, protocol, sim, mode;
        int speed, altitude;
        long odometer;
        double[][] route;
        JsonObject services;
        Double temperature;
        final List<Fix> history = new ArrayList<>();
    }

    static final class Alert {
        int id;
        String imei, type, desc;
        Fix fix;
    }

    static final class User {
        String id, username, password, timezone, notify;
        List<String> devices = new ArrayList<>();
    }

    static final class Server {
        String key;
        final Map<String, User> users = new LinkedHashMap<>();
        final Map<String, Device> devices = new LinkedHashMap<>();
        final List<Alert> alerts = new ArrayList<>();
        final List<JsonObject> templates = new ArrayList<>();
        final List<String> sentCommands = new ArrayList<>();
        int nextTemplateId = 1;
    }

    static final class Session {
        final Server server;
        final User user;

        Session(Server server, User user) {
            this.server = server;
            this.user = user;
        }
    }

    private final JsonObject seed;
    /** The seed's zone, in which the devices keep their daily schedule. */
    private final ZoneId seedZone;
    /** The zone of the request's user, set by answer. */
    private ZoneId zone;
    private final long start = System.currentTimeMillis();
    private final Map<String, Server> servers = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Set<Integer> seenAlerts = new LinkedHashSet<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** The address of each request, with its scheme, as a server's access log keeps them. */
    public final List<String> accessLog = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private HttpsServer https;

    public TrackingServer(String seedFile) throws IOException {
        try (InputStream in = new FileInputStream(seedFile)) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        seedZone = ZoneId.of(seed.get("timezone").getAsString());
        zone = seedZone;
        load();
    }

    /** Back to the seed: read alerts, templates, passwords, settings and sessions as at the start. */
    public synchronized void reset() {
        servers.clear();
        sessions.clear();
        seenAlerts.clear();
        accessLog.clear();
        load();
    }

    private void load() {
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("servers").entrySet()) {
            JsonObject s = e.getValue().getAsJsonObject();
            Server server = new Server();
            server.key = s.get("key").getAsString();
            for (JsonElement u : s.getAsJsonArray("users")) {
                JsonObject o = u.getAsJsonObject();
                User user = new User();
                user.id = o.get("user_id").getAsString();
                user.username = o.get("username").getAsString();
                user.password = o.get("password").getAsString();
                user.timezone = o.get("timezone").getAsString();
                user.notify = o.get("notify").getAsString();
                for (JsonElement d : o.getAsJsonArray("devices")) user.devices.add(d.getAsString());
                server.users.put(user.username, user);
            }
            for (JsonElement d : s.getAsJsonArray("devices")) {
                JsonObject o = d.getAsJsonObject();
                Device device = new Device();
                device.imei = o.get("imei").getAsString();
                device.name = o.get("name").getAsString();
                device.protocol = o.get("protocol").getAsString();
                device.sim = o.get("sim").getAsString();
                device.mode = o.get("mode").getAsString();
                device.speed = o.get("speed").getAsInt();
                device.odometer = o.get("odometer").getAsLong();
                device.altitude = o.get("altitude").getAsInt();
                device.services = o.getAsJsonObject("services");
                device.temperature = o.has("temperature_c") ? o.get("temperature_c").getAsDouble() : null;
                device.route = gson.fromJson(o.get("route"), double[][].class);
                buildHistory(device);
                server.devices.put(device.imei, device);
            }
            buildAlerts(server);
            for (JsonElement t : seed.getAsJsonArray("templates")) {
                JsonObject template = t.getAsJsonObject().deepCopy();
                template.addProperty("cmd_id", String.valueOf(server.nextTemplateId++));
                template.addProperty("user_id", "0");
                server.templates.add(template);
            }
            servers.put(e.getKey(), server);
        }
    }

    // ---------------------------------------------------------------- the data

    private JsonObject historySettings() {
        return seed.getAsJsonObject("history");
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int bearing(double lat1, double lng1, double lat2, double lng2) {
        double y = Math.sin(Math.toRadians(lng2 - lng1)) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2))
                - Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lng2 - lng1));
        return (int) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    static double routeLength(double[][] route) {
        double total = 0;
        for (int i = 1; i < route.length; i++) total += km(route[i - 1][0], route[i - 1][1], route[i][0], route[i][1]);
        return total;
    }

    /** The point at the given distance along the route, and the heading there. */
    static double[] along(double[][] route, double distance) {
        for (int i = 1; i < route.length; i++) {
            double leg = km(route[i - 1][0], route[i - 1][1], route[i][0], route[i][1]);
            if (distance <= leg || i == route.length - 1) {
                double f = leg == 0 ? 1 : Math.min(1, distance / leg);
                return new double[]{route[i - 1][0] + (route[i][0] - route[i - 1][0]) * f,
                        route[i - 1][1] + (route[i][1] - route[i - 1][1]) * f,
                        bearing(route[i - 1][0], route[i - 1][1], route[i][0], route[i][1])};
            }
            distance -= leg;
        }
        return new double[]{route[0][0], route[0][1], 0};
    }

    private static double[][] reversed(double[][] route) {
        double[][] back = new double[route.length][];
        for (int i = 0; i < route.length; i++) back[i] = route[route.length - 1 - i];
        return back;
    }

    /**
     * Each day, a drive along the route at the first drive hour and back at the second, a fix a
     * step; while parked, a fix every ten minutes. An inactive device stopped reporting three days
     * ago.
     */
    private void buildHistory(Device d) {
        JsonObject h = historySettings();
        int days = h.get("days").getAsInt();
        int step = h.get("fix_seconds").getAsInt();
        JsonArray hours = h.getAsJsonArray("drive_hours");
        long end = d.mode.equals("inactive") ? start - 3 * 86400_000L : start;
        LocalDate firstDay = Instant.ofEpochMilli(start).atZone(seedZone).toLocalDate().minusDays(days);
        long t = firstDay.atStartOfDay(seedZone).toInstant().toEpochMilli();
        double[] at = d.route[0];
        int leg = 0;
        List<Long> departures = new ArrayList<>();
        for (LocalDate day = firstDay; !day.isAfter(firstDay.plusDays(days)); day = day.plusDays(1)) {
            for (JsonElement hour : hours) departures.add(day.atTime(hour.getAsInt(), 0).atZone(seedZone).toInstant().toEpochMilli());
        }
        for (long departure : departures) {
            for (; t < departure && t < end; t += 600_000L) d.history.add(new Fix(t, at[0], at[1], 0, 0));
            t = departure;
            if (t >= end) break;
            double[][] route = leg++ % 2 == 0 ? d.route : reversed(d.route);
            double length = routeLength(route), done = 0;
            for (int i = 0; done < length && t < end; i++, t += step * 1000L) {
                int speed = Math.max(5, d.speed + (int) Math.round(35 * Math.sin(i / 4.0)));
                double[] p = along(route, done);
                d.history.add(new Fix(t, p[0], p[1], speed, (int) p[2]));
                done += speed * step / 3600.0;
            }
            at = route[route.length - 1];
        }
        for (; t < end; t += 600_000L) d.history.add(new Fix(t, at[0], at[1], 0, 0));
        // The odometer: the seed's reading plus the km driven in the history.
        double driven = 0;
        for (int i = 1; i < d.history.size(); i++) {
            Fix a = d.history.get(i - 1), b = d.history.get(i);
            driven += km(a.lat, a.lng, b.lat, b.lng);
        }
        d.odometer += Math.round(driven);
    }

    /** An "ignition on" alert at each departure and an "overspeed" alert at each run above the limit. */
    private void buildAlerts(Server server) {
        int limit = historySettings().get("overspeed_alert_kmh").getAsInt();
        List<Alert> all = new ArrayList<>();
        for (Device d : server.devices.values()) {
            Fix previous = null;
            for (Fix f : d.history) {
                if (f.speed > 0 && (previous == null || previous.speed == 0)) all.add(alert(d, f, "ignition_on", "Ignition on"));
                if (f.speed > limit && (previous == null || previous.speed <= limit)) all.add(alert(d, f, "overspeed", "Overspeed"));
                previous = f;
            }
        }
        Collections.sort(all, (a, b) -> Long.compare(a.fix.time, b.fix.time));
        for (Alert a : all) {
            a.id = server.alerts.size() + 1 + 1000 * (servers.size() + 1);
            server.alerts.add(a);
        }
    }

    private static Alert alert(Device d, Fix f, String type, String desc) {
        Alert a = new Alert();
        a.imei = d.imei;
        a.type = type;
        a.desc = desc;
        a.fix = f;
        return a;
    }

    /** The device's position now: a moving device goes on along its route, to and fro. */
    Fix live(Device d) {
        long now = System.currentTimeMillis();
        if (d.mode.equals("moving")) {
            double length = routeLength(d.route);
            double travelled = d.speed * (now / 1000.0) / 3600.0 % (2 * length);
            double[] p = travelled <= length ? along(d.route, travelled) : along(reversed(d.route), travelled - length);
            return new Fix(now, p[0], p[1], d.speed, (int) p[2]);
        }
        Fix last = d.history.get(d.history.size() - 1);
        return d.mode.equals("inactive") ? last : new Fix(now - 120_000L, last.lat, last.lng, 0, last.angle);
    }

    /** Status codes as the app reads them: 2 moving, 0 stopped, 4 idle (engine on), 3 inactive, 1 no GPS fix. */
    int status(Device d, Fix f) {
        if (System.currentTimeMillis() - f.time > 86400_000L) return 3;
        if (d.mode.equals("nofix")) return 1;
        if (f.speed >= 5) return 2;
        return d.mode.equals("idle") ? 4 : 0;
    }

    static String duration(long seconds) {
        long d = seconds / 86400, h = seconds % 86400 / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        if (d > 0) return d + " d " + h + " h";
        if (h > 0) return h + " h " + m + " min";
        if (m > 0) return m + " min " + (s > 0 ? s + " s" : "");
        return s + " s";
    }

    private String time(long millis) {
        return FMT.format(Instant.ofEpochMilli(millis).atZone(zone));
    }

    /** Parses the app's dates: yyyy-MM-dd, with an optional H:m[:s], fields not zero-padded. */
    Long parseDate(String text) {
        if (text == null) return null;
        Matcher m = DATE.matcher(text.trim());
        if (!m.matches()) return null;
        LocalDateTime t = LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        return t.atZone(zone).toInstant().toEpochMilli();
    }

    private List<Fix> between(Device d, Long from, Long to) {
        List<Fix> out = new ArrayList<>();
        if (from == null || to == null) return out;
        for (Fix f : d.history) if (f.time >= from && f.time < to) out.add(f);
        return out;
    }

    private String address(double lat, double lng) {
        String best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonElement p : seed.getAsJsonArray("places")) {
            JsonObject o = p.getAsJsonObject();
            double k = km(lat, lng, o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
            if (k < bestKm) {
                bestKm = k;
                best = o.get("name").getAsString();
            }
        }
        if (best == null || Double.isNaN(bestKm)) return "";
        return bestKm < 0.5 ? best : String.format("%.1f km from %s", bestKm, best);
    }

    private int unseen(Server server, User user) {
        int n = 0;
        for (Alert a : server.alerts) if (user.devices.contains(a.imei) && !seenAlerts.contains(a.id)) n++;
        return n;
    }

    private List<Alert> alertsOf(Server server, User user, String imei) {
        List<Alert> out = new ArrayList<>();
        for (Alert a : server.alerts) {
            if (user.devices.contains(a.imei) && (imei == null || imei.isEmpty() || imei.equals(a.imei))) out.add(a);
        }
        Collections.reverse(out);
        return out;
    }

    /** The commands sent to devices through OBJECT_CMD_GPRS on a server ("imei command" each). */
    public List<String> sentCommands(String serverId) {
        return new ArrayList<>(servers.get(serverId).sentCommands);
    }

    /** The command templates of a server, each field as text. */
    public List<Map<String, String>> templates(String serverId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonObject t : servers.get(serverId).templates) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : t.entrySet()) fields.put(e.getKey(), e.getValue().getAsString());
            out.add(fields);
        }
        return out;
    }

    // ---------------------------------------------------------------- the commands

    private static JsonObject status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    /** Answers one request; the body is JSON, or HTML for the graph pages. */
    String answer(String host, Map<String, String> q) {
        String api = q.get("api");
        String cmd = q.get("cmd") == null ? "" : q.get("cmd");
        if ("server".equals(api)) return gson.toJson(login(host, q, cmd));
        Session session = sessions.get(q.get("key"));
        String name = cmd.split(",", 2)[0];
        if (session == null) {
            JsonObject o = status(401, "Invalid API key");
            o.add("result", new JsonArray());
            o.addProperty("alert_count", 0);
            o.addProperty("stats", 401);
            return gson.toJson(o);
        }
        Server server = session.server;
        User user = session.user;
        zone = ZoneId.of(user.timezone);
        switch (name) {
            case "OBJECT_GET_LOCATIONS":
                return gson.toJson(locations(server, user));
            case "GET_ADDRESS": {
                String[] p = cmd.split(",");
                JsonObject o = new JsonObject();
                o.addProperty("name", p.length < 3 ? "" : address(Double.parseDouble(p[1]), Double.parseDouble(p[2])));
                return gson.toJson(o);
            }
            case "USER_GET_OBJECTS":
                return gson.toJson(objects(server, user));
            case "GET_ALERTS":
                return gson.toJson(alerts(server, user, q));
            case "UPDATE_ALERTS":
                return gson.toJson(readAlerts(server, user, q));
            case "UPDATE_USER_SETTINGS": {
                if (q.get("timezone") != null && !q.get("timezone").isEmpty()) user.timezone = ZoneId.of(q.get("timezone")).getId();
                String notify = q.get("is_notification_enabled");
                if ("Y".equals(notify) || "N".equals(notify)) user.notify = notify;
                return gson.toJson(status(200, "Settings saved"));
            }
            case "CHANGE_PASSWORD": {
                if (!user.password.equals(q.get("old_password"))) return gson.toJson(status(401, "Wrong old password"));
                String next = q.get("new_password");
                if (next == null || next.isEmpty()) return gson.toJson(status(400, "Empty new password"));
                user.password = next;
                return gson.toJson(status(200, "Password changed"));
            }
            case "GET_PROTOCOLS": {
                String protocol = cmd.contains(",") ? cmd.substring(cmd.indexOf(',') + 1) : "";
                JsonArray list = new JsonArray();
                for (JsonObject t : server.templates) if (t.get("protocol").getAsString().equals(protocol)) list.add(t);
                JsonObject o = status(list.size() == 0 ? 404 : 200, list.size() == 0 ? "No commands for protocol " + protocol : "");
                o.add("result", list);
                return gson.toJson(o);
            }
            case "OBJECT_CMD_GPRS":
                return gson.toJson(sendCommand(server, user, cmd));
            case "LOAD_TEMPLATE_ALL": {
                JsonObject o = status(200, "");
                JsonArray list = new JsonArray();
                for (JsonObject t : server.templates) list.add(t);
                o.add("result", list);
                return gson.toJson(o);
            }
            case "SAVE_UPDATE_CMD_TEMPLATE":
                return gson.toJson(saveTemplate(server, q));
            case "DELETE_SELECTED_CMD_TEMPLATES": {
                Set<String> ids = new LinkedHashSet<>();
                Collections.addAll(ids, String.valueOf(q.get("cmd_id")).split(","));
                boolean removed = server.templates.removeIf(t -> ids.contains(t.get("cmd_id").getAsString()));
                return gson.toJson(removed ? status(200, "Deleted") : status(404, "No such template"));
            }
            case "GET_OBJECT_HISTORY":
                return gson.toJson(history(server, user, q));
            case "GET_REPORTS":
                return reports(server, user, q);
            default:
                return gson.toJson(status(400, "Unknown command " + name));
        }
    }

    private JsonObject login(String host, Map<String, String> q, String cmd) {
        Server server = servers.get(host.startsWith("s2.") ? "2" : "1");
        JsonObject o;
        String[] parts = cmd.split(",", 3);
        if (!server.key.equals(q.get("key"))) return status(401, "Invalid API key");
        if (!parts[0].equals("GET_USER_API_KEY_CUSTOM") || parts.length < 3) return status(400, "Unknown command " + parts[0]);
        User user = server.users.get(parts[1]);
        if (user == null || !user.password.equals(parts[2])) return status(401, "Wrong username or password");
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, new Session(server, user));
        o = status(200, "Login successful");
        o.addProperty("key", key);
        o.addProperty("user_id", user.id);
        int count = 0;
        for (Alert a : server.alerts) if (user.devices.contains(a.imei)) count++;
        o.addProperty("total", (count + PAGE - 1) / PAGE);
        o.addProperty("timezone", user.timezone);
        o.addProperty("count_alerts", unseen(server, user));
        o.addProperty("is_notification_enabled", user.notify);
        return o;
    }

    private JsonObject locations(Server server, User user) {
        JsonObject o = status(200, "");
        o.addProperty("alert_count", unseen(server, user));
        JsonArray list = new JsonArray();
        for (String imei : user.devices) {
            Device d = server.devices.get(imei);
            Fix f = live(d);
            int st = status(d, f);
            JsonObject r = new JsonObject();
            r.addProperty("imei", d.imei);
            r.addProperty("name", d.name);
            r.addProperty("loc_valid", st == 1 ? "0" : "1");
            r.addProperty("dt_server", time(f.time));
            r.addProperty("dt_tracker", time(f.time));
            r.addProperty("lat", f.lat);
            r.addProperty("lng", f.lng);
            r.addProperty("angle", f.angle);
            r.addProperty("altitude", String.valueOf(d.altitude));
            r.addProperty("speed", f.speed);
            r.addProperty("status", st);
            long since = f.time;
            if (st == 2) {
                double length = routeLength(d.route);
                double leg = d.speed * (f.time / 1000.0) / 3600.0 % length;
                since = f.time - (long) (leg / d.speed * 3_600_000L);
            } else {
                for (int i = d.history.size() - 1; i >= 0 && d.history.get(i).speed == 0; i--) since = d.history.get(i).time;
            }
            r.addProperty("ststr", duration(Math.max(0, (System.currentTimeMillis() - since) / 1000)));
            int count = 0;
            for (Alert a : server.alerts) if (a.imei.equals(d.imei) && !seenAlerts.contains(a.id)) count++;
            r.addProperty("alert_count", count);
            r.addProperty("active", st == 3 ? "false" : "true");
            r.addProperty("sim_number", d.sim);
            r.addProperty("odometer", String.valueOf(d.odometer));
            JsonObject params = new JsonObject();
            params.addProperty("acc", st == 2 || st == 4 ? "1" : "0");
            r.add("params", params);
            list.add(r);
        }
        o.add("result", list);
        return o;
    }

    private JsonObject objects(Server server, User user) {
        JsonObject o = status(200, "");
        JsonArray list = new JsonArray();
        for (String imei : user.devices) {
            Device d = server.devices.get(imei);
            Fix f = live(d);
            JsonObject r = new JsonObject();
            r.addProperty("imei", d.imei);
            r.addProperty("name", d.name);
            r.addProperty("protocol", d.protocol);
            r.addProperty("sim_number", d.sim);
            r.addProperty("dt_tracker", time(f.time));
            r.addProperty("speed", String.valueOf(f.speed));
            list.add(r);
        }
        o.add("result", list);
        return o;
    }

    private JsonObject alertJson(Server server, Alert a) {
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(a.id));
        r.addProperty("imei", a.imei);
        r.addProperty("name", server.devices.get(a.imei).name);
        r.addProperty("dt_tracker", time(a.fix.time));
        r.addProperty("lat", String.valueOf(a.fix.lat));
        r.addProperty("lng", String.valueOf(a.fix.lng));
        r.addProperty("altitude", String.valueOf(server.devices.get(a.imei).altitude));
        r.addProperty("angle", String.valueOf(a.fix.angle));
        r.addProperty("speed", String.valueOf(a.fix.speed));
        r.addProperty("type", a.type);
        r.addProperty("event_desc", a.desc);
        r.addProperty("is_seen", seenAlerts.contains(a.id) ? "1" : "0");
        return r;
    }

    private JsonObject alerts(Server server, User user, Map<String, String> q) {
        List<Alert> all = alertsOf(server, user, q.get("imei"));
        int limit = q.get("limit") == null ? PAGE : Integer.parseInt(q.get("limit"));
        int page = q.get("page") == null ? 1 : Integer.parseInt(q.get("page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) list.add(alertJson(server, all.get(i)));
        JsonObject o = status(list.size() == 0 ? 204 : 200, list.size() == 0 ? "No alerts" : "");
        o.addProperty("total", (all.size() + limit - 1) / limit);
        o.addProperty("records", all.size());
        o.addProperty("page", String.valueOf(page));
        o.add("result", list);
        return o;
    }

    private JsonObject readAlerts(Server server, User user, Map<String, String> q) {
        for (String id : String.valueOf(q.get("alert_ids")).split(",")) {
            for (Alert a : server.alerts) {
                if (String.valueOf(a.id).equals(id.trim()) && user.devices.contains(a.imei)) seenAlerts.add(a.id);
            }
        }
        JsonObject o = status(200, "");
        o.addProperty("stats", 200);
        o.addProperty("total", (alertsOf(server, user, null).size() + PAGE - 1) / PAGE);
        o.addProperty("alert_count", unseen(server, user));
        return o;
    }

    private JsonObject sendCommand(Server server, User user, String cmd) {
        String[] p = cmd.split(",", 5);
        if (p.length < 5 || !user.devices.contains(p[1])) return status(404, "Unknown object");
        String text = p[4];
        if (text.startsWith("\"") && text.endsWith("\"") && text.length() >= 2) text = text.substring(1, text.length() - 1);
        try {
            text = URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        server.sentCommands.add(p[1] + " " + text);
        JsonObject o = status(200, "Command " + p[2] + " sent to " + server.devices.get(p[1]).name);
        o.addProperty("result", server.sentCommands.size());
        return o;
    }

    private JsonObject saveTemplate(Server server, Map<String, String> q) {
        String[] fields = {"protocol", "gateway", "type", "cmd_"};
        for (String f : fields) if (q.get(f) == null || q.get(f).isEmpty()) return status(400, "Missing " + f);
        JsonObject t = null;
        if (q.get("cmd_id") != null) {
            for (JsonObject o : server.templates) if (o.get("cmd_id").getAsString().equals(q.get("cmd_id"))) t = o;
            if (t == null) return status(404, "No such template");
        } else {
            t = new JsonObject();
            t.addProperty("cmd_id", String.valueOf(server.nextTemplateId++));
            t.addProperty("user_id", "0");
            server.templates.add(t);
        }
        t.addProperty("name", q.get("name") == null ? "" : q.get("name"));
        t.addProperty("protocol", q.get("protocol"));
        t.addProperty("gateway", q.get("gateway"));
        t.addProperty("type", q.get("type"));
        t.addProperty("cmd", q.get("cmd_"));
        return status(200, "Saved");
    }

    /** The device's fixes in the period split into stops of at least minStop minutes and the drives between. */
    private JsonObject history(Server server, User user, Map<String, String> q) {
        Device d = user.devices.contains(q.get("imei")) ? server.devices.get(q.get("imei")) : null;
        if (d == null) return status(404, "Unknown object");
        List<Fix> route = between(d, parseDate(q.get("dtf")), parseDate(q.get("dtt")));
        long minStop;
        try {
            minStop = Long.parseLong(String.valueOf(q.get("min_stop_duration")).trim()) * 60;
        } catch (NumberFormatException e) {
            minStop = 60;
        }
        // stop runs: [first, last] indexes of zero-speed fixes lasting minStop or more
        List<int[]> stops = new ArrayList<>();
        for (int i = 0; i < route.size(); ) {
            if (route.get(i).speed > 0) {
                i++;
                continue;
            }
            int j = i;
            while (j + 1 < route.size() && route.get(j + 1).speed == 0) j++;
            long end = j + 1 < route.size() ? route.get(j + 1).time : route.get(j).time;
            if ((end - route.get(i).time) / 1000 >= minStop) stops.add(new int[]{i, j});
            i = j + 1;
        }
        List<int[]> drives = new ArrayList<>();
        int from = 0;
        int[] stopBefore = null;
        List<int[]> stopBefores = new ArrayList<>();
        for (int k = 0; k <= stops.size(); k++) {
            int to = k < stops.size() ? stops.get(k)[0] - 1 : route.size() - 1;
            int first = from, last = to;
            while (first <= last && route.get(first).speed == 0) first++;
            if (first <= last) {
                drives.add(new int[]{first, last});
                stopBefores.add(stopBefore);
            }
            if (k < stops.size()) {
                stopBefore = stops.get(k);
                from = stops.get(k)[1] + 1;
            }
        }
        if (route.size() < 4 || drives.isEmpty()) return status(404, "No data for this period");
        JsonObject r = new JsonObject();
        r.addProperty("name", d.name);
        double total = 0;
        long drivesTime = 0, stopsTime = 0;
        int top = 0, speedSum = 0, moving = 0;
        JsonArray drivesJson = new JsonArray();
        for (int k = 0; k < drives.size(); k++) {
            int[] dr = drives.get(k);
            double length = 0;
            int dTop = 0, dSum = 0;
            for (int i = dr[0]; i <= dr[1]; i++) {
                Fix f = route.get(i);
                if (i > dr[0]) length += km(route.get(i - 1).lat, route.get(i - 1).lng, f.lat, f.lng);
                dTop = Math.max(dTop, f.speed);
                dSum += f.speed;
            }
            long secs = (route.get(dr[1]).time - route.get(dr[0]).time) / 1000;
            int[] before = stopBefores.get(k);
            int startS = before == null ? dr[0] : before[0];
            long diff = (route.get(dr[0]).time - route.get(startS).time) / 1000;
            JsonObject j = new JsonObject();
            j.addProperty("id_start_s", startS);
            j.addProperty("id_start", dr[0]);
            j.addProperty("id_end", dr[1]);
            j.addProperty("dt_start_s", time(route.get(startS).time));
            j.addProperty("dt_start", time(route.get(dr[0]).time));
            j.addProperty("dt_end", time(route.get(dr[1]).time));
            j.addProperty("moving_duration", duration(secs));
            j.addProperty("route_length", String.format(java.util.Locale.ROOT, "%.1f", length));
            j.addProperty("avg_speed", dSum / (dr[1] - dr[0] + 1));
            j.addProperty("top_speed", dTop);
            j.addProperty("engine_work", secs);
            JsonObject diffJson = new JsonObject();
            diffJson.addProperty("hours", diff / 3600);
            diffJson.addProperty("minutes", diff % 3600 / 60);
            diffJson.addProperty("seconds", diff % 60);
            j.add("diff", diffJson);
            drivesJson.add(j);
            total += length;
            drivesTime += secs;
            top = Math.max(top, dTop);
            speedSum += dSum;
            moving += dr[1] - dr[0] + 1;
        }
        JsonArray stopsJson = new JsonArray();
        for (int[] s : stops) {
            Fix a = route.get(s[0]);
            long end = s[1] + 1 < route.size() ? route.get(s[1] + 1).time : route.get(s[1]).time;
            stopsTime += (end - a.time) / 1000;
            JsonObject j = new JsonObject();
            j.addProperty("id_start", s[0]);
            j.addProperty("id_end", s[1]);
            j.addProperty("stop_start", time(a.time));
            j.addProperty("stop_end", time(end));
            j.addProperty("stop_duration", duration((end - a.time) / 1000));
            j.addProperty("stop_lat", a.lat);
            j.addProperty("stop_lng", a.lng);
            j.addProperty("stop_altitude", String.valueOf(d.altitude));
            j.addProperty("stop_angle", String.valueOf(a.angle));
            j.add("stop_params", new JsonObject());
            stopsJson.add(j);
        }
        JsonArray routeJson = new JsonArray();
        for (Fix f : route) {
            JsonObject j = new JsonObject();
            j.addProperty("dt_tracker", time(f.time));
            j.addProperty("lat", String.valueOf(f.lat));
            j.addProperty("lng", String.valueOf(f.lng));
            j.addProperty("altitude", String.valueOf(d.altitude));
            j.addProperty("angle", String.valueOf(f.angle));
            j.addProperty("speed", f.speed);
            j.add("params", new JsonObject());
            routeJson.add(j);
        }
        JsonArray events = new JsonArray();
        long t0 = route.get(0).time, t1 = route.get(route.size() - 1).time;
        for (Alert a : server.alerts) {
            if (a.imei.equals(d.imei) && a.fix.time >= t0 && a.fix.time <= t1) {
                JsonObject j = new JsonObject();
                j.addProperty("dt_tracker", time(a.fix.time));
                j.addProperty("lat", String.valueOf(a.fix.lat));
                j.addProperty("lng", String.valueOf(a.fix.lng));
                j.addProperty("event_desc", a.desc);
                j.addProperty("altitude", String.valueOf(d.altitude));
                j.addProperty("angle", String.valueOf(a.fix.angle));
                j.addProperty("speed", String.valueOf(a.fix.speed));
                events.add(j);
            }
        }
        // A device in idle mode keeps its engine running while it stands.
        long idle = 0;
        if (d.mode.equals("idle")) {
            for (int i = 1; i < route.size(); i++) {
                if (route.get(i - 1).speed == 0) idle += (route.get(i).time - route.get(i - 1).time) / 1000;
            }
        }
        double perKm = historySettings().get("fuel_l_per_100km").getAsDouble() / 100;
        r.addProperty("route_length", Math.round(total * 10) / 10.0);
        r.addProperty("top_speed", top);
        r.addProperty("avg_speed", moving == 0 ? 0 : speedSum / moving);
        r.addProperty("drives_duration", duration(drivesTime));
        r.addProperty("drives_duration_time", drivesTime);
        r.addProperty("stops_duration", duration(stopsTime));
        r.addProperty("stops_duration_time", stopsTime);
        r.addProperty("engine_work", duration(drivesTime + idle));
        r.addProperty("engine_work_time", drivesTime + idle);
        r.addProperty("engine_idle", duration(idle));
        r.addProperty("engine_idle_time", idle);
        r.addProperty("fuel_consumption", Math.round(total * perKm * 10) / 10.0);
        r.add("route", routeJson);
        r.add("stops", stopsJson);
        r.add("drives", drivesJson);
        r.add("events", events);
        JsonObject o = status(200, "");
        o.add("result", r);
        return o;
    }

    private String reports(Server server, User user, Map<String, String> q) {
        String type = q.get("type");
        List<Device> devices = new ArrayList<>();
        for (String imei : String.valueOf(q.get("imei")).split(",")) {
            if (user.devices.contains(imei.trim())) devices.add(server.devices.get(imei.trim()));
        }
        Long from = parseDate(q.get("dtf")), to = parseDate(q.get("dtt"));
        if (devices.isEmpty()) return gson.toJson(status(404, "No object chosen"));
        if (from == null || to == null) return gson.toJson(status(400, "Wrong period"));
        if ("speed".equals(type) || "fuel_graph".equals(type) || "temperature".equals(type)) return graph(type, devices, from, to);
        JsonArray list = new JsonArray();
        double perKm = historySettings().get("fuel_l_per_100km").getAsDouble() / 100;
        double price = historySettings().get("fuel_price").getAsDouble();
        if (type == null || type.isEmpty()) {
            int limit;
            try {
                limit = Integer.parseInt(String.valueOf(q.get("speed_limit")).trim());
            } catch (NumberFormatException e) {
                return gson.toJson(status(400, "Wrong speed limit"));
            }
            int step = historySettings().get("fix_seconds").getAsInt();
            for (Device d : devices) {
                List<Fix> fixes = between(d, from, to);
                for (int i = 0; i < fixes.size(); i++) {
                    if (fixes.get(i).speed <= limit) continue;
                    int j = i, top = 0, sum = 0;
                    while (j < fixes.size() && fixes.get(j).speed > limit) {
                        top = Math.max(top, fixes.get(j).speed);
                        sum += fixes.get(j++).speed;
                    }
                    JsonObject r = new JsonObject();
                    r.addProperty("imei", d.imei);
                    r.addProperty("name", d.name);
                    r.addProperty("top_speed", top);
                    r.addProperty("avg", Math.round((float) sum / (j - i)));
                    r.addProperty("overspeed_start", time(fixes.get(i).time));
                    r.addProperty("overspeed_end", time(fixes.get(j - 1).time));
                    r.addProperty("overspeed_duration", duration((fixes.get(j - 1).time - fixes.get(i).time) / 1000 + step));
                    r.addProperty("overspeed_lat", String.valueOf(fixes.get(i).lat));
                    r.addProperty("overspeed_lng", String.valueOf(fixes.get(i).lng));
                    list.add(r);
                    i = j;
                }
            }
        } else if ("distance_report".equals(type)) {
            for (Device d : devices) {
                JsonArray data = new JsonArray();
                double totalKm = 0;
                Map<LocalDate, List<Fix>> days = new LinkedHashMap<>();
                for (Fix f : between(d, from, to)) {
                    days.computeIfAbsent(Instant.ofEpochMilli(f.time).atZone(zone).toLocalDate(), k -> new ArrayList<>()).add(f);
                }
                for (Map.Entry<LocalDate, List<Fix>> e : days.entrySet()) {
                    List<Fix> fixes = e.getValue();
                    double length = 0;
                    Fix firstMove = null, lastMove = null;
                    for (int i = 0; i < fixes.size(); i++) {
                        if (i > 0) length += km(fixes.get(i - 1).lat, fixes.get(i - 1).lng, fixes.get(i).lat, fixes.get(i).lng);
                        if (fixes.get(i).speed > 0) {
                            if (firstMove == null) firstMove = fixes.get(i);
                            lastMove = fixes.get(i);
                        }
                    }
                    if (firstMove == null) continue;
                    totalKm += length;
                    JsonObject r = new JsonObject();
                    r.addProperty("time", e.getKey().toString());
                    r.addProperty("start", time(firstMove.time));
                    r.addProperty("end", time(lastMove.time));
                    r.addProperty("route_length", String.format(java.util.Locale.ROOT, "%.1f", length));
                    r.addProperty("fule_consumption", Math.round(length * perKm * 100) / 100.0);
                    r.addProperty("fuel_cost", Math.round(length * perKm * price * 100) / 100.0);
                    r.addProperty("imei", d.imei);
                    r.addProperty("name", d.name);
                    data.add(r);
                }
                if (data.size() == 0) continue;
                JsonObject g = new JsonObject();
                JsonObject periods = new JsonObject();
                periods.addProperty("name", d.name);
                periods.addProperty("start", time(from));
                periods.addProperty("end", time(to));
                g.add("periods", periods);
                JsonObject totals = new JsonObject();
                totals.addProperty("total_route_length", String.format(java.util.Locale.ROOT, "%.1f", totalKm));
                totals.addProperty("total_fuel_consumption", String.format(java.util.Locale.ROOT, "%.2f", totalKm * perKm));
                totals.addProperty("total_fuel_cost", Math.round(totalKm * perKm * price * 100) / 100.0);
                g.add("total_records", totals);
                g.add("data", data);
                list.add(g);
            }
        } else if ("services".equals(type)) {
            for (Device d : devices) {
                JsonObject g = new JsonObject();
                g.addProperty("imei", d.imei);
                g.addProperty("name", d.name);
                JsonObject period = new JsonObject();
                period.addProperty("from", time(from));
                period.addProperty("end", time(to));
                g.add("period", period);
                JsonArray data = new JsonArray();
                long odometer = d.odometer;
                for (JsonElement s : seed.getAsJsonArray("services")) {
                    JsonObject service = s.getAsJsonObject();
                    long interval = service.get("interval_km").getAsLong();
                    long last = odometer - odometer % interval;
                    JsonObject done = d.services.getAsJsonObject(service.get("name").getAsString());
                    boolean due = odometer - last > interval * 9 / 10;
                    JsonObject r = new JsonObject();
                    r.addProperty("name", service.get("name").getAsString());
                    r.addProperty("status", due ? "Expired" : "OK");
                    r.addProperty("status_status", due ? 1 : 0);
                    r.addProperty("last_service_km", String.valueOf(last));
                    r.addProperty("last_service_hour", done.get("engine_hours").getAsString());
                    r.addProperty("days_last", done.get("days_ago").getAsString());
                    data.add(r);
                }
                g.add("data", data);
                list.add(g);
            }
        } else if ("events".equals(type)) {
            for (Device d : devices) {
                JsonArray data = new JsonArray();
                int moves = 0;
                for (Alert a : server.alerts) {
                    if (!a.imei.equals(d.imei) || a.fix.time < from || a.fix.time >= to) continue;
                    if (a.type.equals("ignition_on")) moves++;
                    JsonObject r = new JsonObject();
                    r.addProperty("dt_tracker", time(a.fix.time));
                    r.addProperty("driver_name", "");
                    r.addProperty("event_desc", a.desc);
                    JsonObject position = new JsonObject();
                    position.addProperty("lat", String.valueOf(a.fix.lat));
                    position.addProperty("lng", String.valueOf(a.fix.lng));
                    position.addProperty("address", address(a.fix.lat, a.fix.lng));
                    r.add("event_position", position);
                    data.add(r);
                }
                if (data.size() == 0) continue;
                JsonObject g = new JsonObject();
                g.addProperty("name", d.name);
                g.addProperty("imei", d.imei);
                JsonObject periods = new JsonObject();
                periods.addProperty("from", time(from));
                periods.addProperty("end", time(to));
                g.add("periods", periods);
                JsonObject totals = new JsonObject();
                totals.addProperty("Move", moves);
                g.add("total_events", totals);
                g.add("data", data);
                list.add(g);
            }
        } else {
            return gson.toJson(dailyReport(devices, from, to, perKm, price));
        }
        JsonObject o = status(list.size() == 0 ? 404 : 200, list.size() == 0 ? "No data for this period" : "");
        o.add("result", list);
        return gson.toJson(o);
    }

    private JsonObject dailyReport(List<Device> devices, long from, long to, double perKm, double price) {
        JsonArray data = new JsonArray();
        double totalKm = 0;
        int limit = historySettings().get("overspeed_alert_kmh").getAsInt();
        for (Device d : devices) {
            List<Fix> fixes = between(d, from, to);
            if (fixes.isEmpty()) continue;
            double length = 0;
            int top = 0, sum = 0, moving = 0, stopsCount = 0, overs = 0;
            long moveTime = 0, stopTime = 0;
            Fix firstMove = null, lastMove = null;
            for (int i = 0; i < fixes.size(); i++) {
                Fix f = fixes.get(i);
                if (i > 0) {
                    Fix p = fixes.get(i - 1);
                    length += km(p.lat, p.lng, f.lat, f.lng);
                    if (p.speed > 0) moveTime += (f.time - p.time) / 1000;
                    else stopTime += (f.time - p.time) / 1000;
                    if (p.speed > 0 && f.speed == 0) stopsCount++;
                    if (f.speed > limit && p.speed <= limit) overs++;
                }
                if (f.speed > 0) {
                    if (firstMove == null) firstMove = f;
                    lastMove = f;
                    top = Math.max(top, f.speed);
                    sum += f.speed;
                    moving++;
                }
            }
            if (firstMove == null) continue;
            totalKm += length;
            Fix last = fixes.get(fixes.size() - 1);
            JsonObject r = new JsonObject();
            r.addProperty("name", d.name);
            r.addProperty("imei", d.imei);
            r.addProperty("dt_tracker", time(last.time));
            r.addProperty("odometer", String.valueOf(d.odometer));
            r.addProperty("speed", last.speed);
            r.addProperty("angle", String.valueOf(last.angle));
            r.addProperty("stop_count", stopsCount);
            r.addProperty("top_speed", top);
            r.addProperty("overspeed_count", overs);
            r.addProperty("avg_speed", sum / moving);
            r.add("params", new JsonObject());
            r.addProperty("lat", String.valueOf(last.lat));
            r.addProperty("lng", String.valueOf(last.lng));
            r.addProperty("altitude", String.valueOf(d.altitude));
            r.addProperty("route_length", String.format(java.util.Locale.ROOT, "%.1f", length));
            r.addProperty("move_duration", duration(moveTime));
            r.addProperty("route_start", time(firstMove.time));
            r.addProperty("route_end", time(lastMove.time));
            r.addProperty("stop_duration", duration(stopTime));
            r.addProperty("fuel_consumption", Math.round(length * perKm * 100) / 100.0);
            r.addProperty("fuel_cost", Math.round(length * perKm * price * 100) / 100.0);
            data.add(r);
        }
        if (data.size() == 0) return status(404, "No data for this period");
        JsonObject total = new JsonObject();
        total.addProperty("total_route_length", Math.round(totalKm * 10) / 10.0);
        total.addProperty("total_fuel_consumption", Math.round(totalKm * perKm * 100) / 100.0);
        total.addProperty("total_fuel_cost", Math.round(totalKm * perKm * price * 100) / 100.0);
        JsonObject result = new JsonObject();
        result.add("total", total);
        result.add("data", data);
        JsonObject o = status(200, "");
        o.add("result", result);
        return o;
    }

    /** A page with, for each device, its values over the period as a line and as a table. */
    private String graph(String type, List<Device> devices, long from, long to) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(type).append("</title></head><body>");
        double perKm = historySettings().get("fuel_l_per_100km").getAsDouble() / 100;
        for (Device d : devices) {
            List<Fix> fixes = between(d, from, to);
            html.append("<h3>").append(d.name).append("</h3>");
            if (type.equals("temperature") && d.temperature == null) {
                html.append("<p>No temperature sensor</p>");
                continue;
            }
            if (fixes.isEmpty()) {
                html.append("<p>No data</p>");
                continue;
            }
            double[] values = new double[fixes.size()];
            double fuel = 60;
            for (int i = 0; i < fixes.size(); i++) {
                Fix f = fixes.get(i);
                if (i > 0) fuel -= km(fixes.get(i - 1).lat, fixes.get(i - 1).lng, f.lat, f.lng) * perKm;
                if (fuel < 10) fuel = 60;
                values[i] = type.equals("speed") ? f.speed
                        : type.equals("fuel_graph") ? Math.round(fuel * 10) / 10.0
                        : d.temperature;
            }
            double max = 1, min = 0;
            for (double v : values) {
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
            html.append("<svg width=\"600\" height=\"200\"><polyline fill=\"none\" stroke=\"blue\" points=\"");
            for (int i = 0; i < values.length; i++) {
                html.append(String.format(java.util.Locale.ROOT, "%.1f,%.1f ", 600.0 * i / Math.max(1, values.length - 1), 200 - 190 * (values[i] - min) / (max - min)));
            }
            html.append("\"/></svg><table>");
            for (int i = 0; i < fixes.size(); i += Math.max(1, fixes.size() / 50)) {
                html.append("<tr><td>").append(time(fixes.get(i).time)).append("</td><td>").append(values[i]).append("</td></tr>");
            }
            html.append("</table>");
        }
        return html.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- HTTP

    static Map<String, String> parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return into;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return into;
    }

    private void handle(HttpExchange exchange) throws IOException {
        accessLog.add((exchange instanceof HttpsExchange ? "https://" : "http://") + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI());
        Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery(), new LinkedHashMap<>());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        parseQuery(new String(body.toByteArray(), StandardCharsets.UTF_8), q);
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
        String answer;
        synchronized (this) {
            answer = exchange.getRequestURI().getPath().endsWith("/api/api.php") ? answer(host, q) : null;
        }
        byte[] bytes = (answer == null ? "Not found" : answer).getBytes(StandardCharsets.UTF_8);
        boolean html = answer != null && answer.startsWith("<!DOCTYPE");
        exchange.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Listens on loopback: HTTP on httpPort, and HTTPS on httpsPort with the PKCS12 key store given. */
    public void start(int httpPort, int httpsPort, String keyStore) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        if (keyStore != null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", this::handle);
            https.setExecutor(Executors.newFixedThreadPool(2));
            https.start();
        }
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
    }

    public static void main(String[] args) throws Exception {
        TrackingServer server = new TrackingServer(args.length > 0 ? args[0] : "stubs/trackingserver/seed.json");
        server.start(80, 443, args.length > 1 ? args[1] : null);
        System.out.println("Tracking server stand-in listening on " + InetAddress.getLoopbackAddress() + ":80 and :443");
    }
}
