// Replacement for the app's backend, which can't be had: (endpoints being written).
package replacement.server;

final class VersionRoutes {
    private VersionRoutes() {
    }

    static void register(Server s) {
    }
}
