/** Stand-in for the gamecore library's HostEnv: the "gamecore.host" system property, no built-in address. */
package com.transsion.gamecore.httprequest;

public class HostEnv {
    public static String getHost() {
        return System.getProperty("gamecore.host");
    }
}
