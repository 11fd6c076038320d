/** Stand-in for the gamecore library's GcmEncryptResult: a formatted request body. */
package com.transsion.gamecore.bean;

public class GcmEncryptResult {
    public String requestFormat;
}
