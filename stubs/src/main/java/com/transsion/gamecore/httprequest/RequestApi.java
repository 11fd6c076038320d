/** Stand-in for the gamecore library's RequestApi: the ad config request over HTTP, on the caller's thread. */
package com.transsion.gamecore.httprequest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class RequestApi {
    public interface Callback {
        void onSuccess(String data);

        void onFailure(String message);
    }

    public static void syncAdConfig(String body, Callback callback) {
        HttpURLConnection conn = null;
        int code;
        String result;
        try {
            conn = (HttpURLConnection) new URL(HostEnv.getHost() + "/ad/config/sync").openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            code = conn.getResponseCode();
            InputStream in = code == 200 ? conn.getInputStream() : conn.getErrorStream();
            result = in == null ? "" : new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            callback.onFailure(String.valueOf(e));
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailure("HTTP " + code + " " + result);
        }
    }
}
