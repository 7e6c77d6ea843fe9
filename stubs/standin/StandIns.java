/*
 * Stand-in helper (no outside counterpart): starts the three server stand-ins that replace the
 * app's remote servers (PanelServer: activation panel; XtreamServer: IPTV server; TmdbServer:
 * TMDB API and images) and points the app's settings at them.
 * main: fixed ports (panel 18081, xtream 18082, tmdb 18083, or the three given as arguments);
 * start(): any free ports, for tests.
 */
package standin;

import java.io.IOException;

public final class StandIns {

    public static final int PANEL_PORT = 18081;
    public static final int XTREAM_PORT = 18082;
    public static final int TMDB_PORT = 18083;

    public final PanelServer panel;
    public final XtreamServer xtream;
    public final TmdbServer tmdb;

    private StandIns(PanelServer panel, XtreamServer xtream, TmdbServer tmdb) {
        this.panel = panel;
        this.xtream = xtream;
        this.tmdb = tmdb;
    }

    /** All three on free ports (for tests). */
    public static StandIns start() throws IOException {
        return start(0, 0, 0);
    }

    public static StandIns start(int panelPort, int xtreamPort, int tmdbPort) throws IOException {
        PanelServer panel = PanelServer.start(panelPort);
        XtreamServer xtream = null;
        try {
            xtream = XtreamServer.start(xtreamPort);
            return new StandIns(panel, xtream, TmdbServer.start(tmdbPort));
        } catch (IOException | RuntimeException e) {
            panel.stop();
            if (xtream != null) xtream.stop();
            throw e;
        }
    }

    /** Sets jshtv.panel.url, jshtv.tmdb.url and jshtv.tmdb.image.url to these servers. */
    public StandIns applySystemProperties() {
        System.setProperty("jshtv.panel.url", panel.baseUrl());
        System.setProperty("jshtv.tmdb.url", tmdb.baseUrl());
        System.setProperty("jshtv.tmdb.image.url", tmdb.imageBaseUrl());
        return this;
    }

    public void stop() {
        panel.stop();
        xtream.stop();
        tmdb.stop();
    }

    public static void main(String[] args) throws Exception {
        StandIns s = args.length == 3
                ? start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]))
                : start(PANEL_PORT, XTREAM_PORT, TMDB_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("panel  " + s.panel.baseUrl());
        System.out.println("xtream " + s.xtream.baseUrl());
        System.out.println("tmdb   " + s.tmdb.baseUrl());
        System.out.println("-Djshtv.panel.url=" + s.panel.baseUrl() + " -Djshtv.tmdb.url=" + s.tmdb.baseUrl()
                + " -Djshtv.tmdb.image.url=" + s.tmdb.imageBaseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
