package server.kqzc2;

import server.ReplacementServer;

/**
 * Stand-in for the kqzc v2 backend, which can't be had.
 */
public class Kqzc2Api {
    public static void register(ReplacementServer server) {
    }
}
