// Replacement for the app's backend, which can't be had: (endpoints being written).
package replacement.server;

final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register(Server s) {
    }
}
