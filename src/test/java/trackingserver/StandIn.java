package trackingserver;

/**
 * The one tracking-server stand-in of a test run, started on first use on ports 80 and 443. This
 * package is loaded outside Robolectric's sandboxes (AppTestRunner), so every test class shares it.
 */
public final class StandIn {
    private static TrackingServer server;

    private StandIn() {
    }

    public static synchronized TrackingServer server() {
        if (server == null) {
            try {
                server = new TrackingServer("stubs/trackingserver/seed.json");
                server.start(80, 443, "target/tls/server.p12");
            } catch (Exception e) {
                throw new IllegalStateException("the tracking server stand-in did not start", e);
            }
        }
        return server;
    }

    /** Starts the stand-in again after a test stopped it (to take the network away). */
    public static synchronized void restart() throws Exception {
        server.start(80, 443, "target/tls/server.p12");
    }

    /** Puts the stand-in, once started, back to its seed (it starts inside a test, once the sandbox's security providers are set). */
    public static synchronized void reset() {
        if (server != null) server.reset();
    }
}
