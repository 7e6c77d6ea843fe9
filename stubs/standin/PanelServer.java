/*
 * Stand-in for the remote licence/activation "panel" that the app reaches through ISevenApi
 * (SplashScreenActivity via PanelConfig.getPanelBaseUrl, MainActivity via
 * ApiManager.getInstanceSeven) and through PanelConfig.buildPanelUrl (note.json,
 * support_redirect.php). Data: stubs/standin/data/panel.json.
 *
 * It is an activation service that always refuses: loginMac and the playlists answer
 * success=false with a message. The splash slider, note.json (support text, player notice), the
 * update info {latestVersion, updateURL} and the file behind updateURL (/files/app.apk) come from
 * its data. Routes (GET):
 *   loginMac.php?e=(...&wifi=ID...)                  -> refusal
 *   playlists.php?device_key=ID                      -> refusal
 *   splash_slider.json                               -> {"splash_slider":[...]}
 *   update.json                                      -> {"latestVersion","updateURL"}
 *   note.json                                        -> the note, player_notice_started_at from the clock
 *   support_redirect.php?mac=ID                      -> 302 to the note's support_url
 *   files/NAME                                       -> data/panel-files/NAME
 *   images/NAME.png                                  -> a solid placeholder picture
 * "{base}" in the data stands for this server's base URL.
 */
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PanelServer extends StandInServer {

    private Map<String, Object> data;
    private Path filesDir;
    private long startedAtSec;

    private PanelServer(Path dataFile) {
        super(dataFile);
    }

    public static PanelServer start(int port) throws IOException {
        return start(port, dataDir().resolve("panel.json"));
    }

    public static PanelServer start(int port, Path dataFile) throws IOException {
        PanelServer s = new PanelServer(dataFile);
        s.bind(port);
        s.data = readData(dataFile, s.baseUrl());
        s.filesDir = dataFile.toAbsolutePath().getParent().resolve(str(s.data.get("files_dir")));
        s.startedAtSec = System.currentTimeMillis() / 1000L;
        return s;
    }

    /** Changes the version that update() reports (the app compares it with its own 1.0.26). */
    public synchronized void setLatestVersion(String version) {
        obj(data.get("update")).put("latestVersion", version);
    }

    /** Sets one field of note.json (e.g. player_notice_enabled, player_notice_text, player_notice_scope). */
    public synchronized void putNote(String key, Object value) {
        obj(data.get("note")).put(key, value);
    }

    @Override
    protected void handle(Req req) throws IOException {
        List<String> seg = req.segments;
        if (!seg.isEmpty() && seg.get(0).equals("files") && seg.size() == 2) {
            serveFile(req, seg.get(1));
            return;
        }
        if (!seg.isEmpty() && seg.get(0).equals("images") && seg.size() == 2 && seg.get(1).endsWith(".png")) {
            send(req.exchange, 200, "image/png", png(seg.get(1), 640, 360));
            return;
        }
        String last = seg.isEmpty() ? "" : seg.get(seg.size() - 1);
        if (last.equals("note.json")) {
            sendJson(req.exchange, 200, note());
            return;
        }
        if (last.equals("support_redirect.php")) {
            String mac = req.param("mac");
            String url = str(obj(data.get("note")).get("support_url"));
            if (mac == null) {
                sendJson(req.exchange, 400, fail("Parametro mac ausente."));
            } else if (url.isEmpty()) {
                sendJson(req.exchange, 404, fail("Sem contato de suporte."));
            } else {
                redirect(req.exchange, url);
            }
            return;
        }
        switch (last) {
            case "loginMac.php":
                loginMac(req);
                return;
            case "playlists.php":
                playlists(req);
                return;
            case "splash_slider.json":
                Map<String, Object> slider = new LinkedHashMap<>();
                synchronized (this) {
                    slider.put("splash_slider", copy(data.get("splash_slider")));
                }
                sendJson(req.exchange, 200, slider);
                return;
            case "update.json":
                synchronized (this) {
                    sendJson(req.exchange, 200, copy(data.get("update")));
                }
                return;
            default:
                sendJson(req.exchange, 404, fail("Rota desconhecida: " + req.path));
        }
    }

    /** Device id: the wifi= part of e. */
    private static String deviceId(Req req) {
        String e = req.param("e");
        if (e != null) {
            for (String part : e.split("&")) {
                if (part.startsWith("wifi=") && part.length() > 5) return part.substring(5).trim();
            }
        }
        return null;
    }

    private void loginMac(Req req) throws IOException {
        if (deviceId(req) == null) {
            sendJson(req.exchange, 400, fail("Identificacao do aparelho ausente."));
            return;
        }
        Map<String, Object> a = obj(data.get("activation"));
        Map<String, Object> out = fail(str(a.get("message")));
        out.put("validity_days", 0);
        sendJson(req.exchange, 200, out);
    }

    private void playlists(Req req) throws IOException {
        if (req.param("device_key") == null) {
            sendJson(req.exchange, 400, fail("Identificacao do aparelho ausente."));
            return;
        }
        Map<String, Object> out = fail(str(obj(data.get("playlists")).get("message")));
        out.put("urls", new ArrayList<>());
        sendJson(req.exchange, 200, out);
    }

    private synchronized Map<String, Object> note() {
        Map<String, Object> note = obj(copy(data.get("note")));
        Object offset = note.remove("player_notice_started_offset_sec");
        if (!note.containsKey("player_notice_started_at")) {
            note.put("player_notice_started_at", startedAtSec + num(offset, 0));
        }
        return note;
    }

    private void serveFile(Req req, String name) throws IOException {
        Path file = filesDir.resolve(name).normalize();
        if (!file.startsWith(filesDir.normalize()) || !Files.isRegularFile(file)) {
            sendJson(req.exchange, 404, fail("Arquivo nao encontrado."));
            return;
        }
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(req.exchange, 200, type, Files.readAllBytes(file));
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("message", message);
        return m;
    }
}
