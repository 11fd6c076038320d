/** Stand-in for the gamecore library's DataParse: formats a request as plain JSON
 *  (not encrypted in this stand-in). */
package com.transsion.gamecore.util;

import com.google.gson.Gson;
import com.transsion.gamecore.bean.GcmEncryptResult;

public class DataParse {
    public static GcmEncryptResult requestFormat(Object request) {
        if (request == null) {
            return null;
        }
        try {
            GcmEncryptResult result = new GcmEncryptResult();
            result.requestFormat = new Gson().toJson(request);
            return result;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
