/*
 * Static volatile on/off flag shared by all threads; false until set.
 */
package com.transsion.gamead.proguard;

public class SdkFlags {
    public static volatile boolean enabled;
}
