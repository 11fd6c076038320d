/*
 * Static volatile state shared by all threads: the SDK state, the link state and the deep link
 * waiting to be reported.
 */
package com.transsion.gamead.proguard;

/**
 * linkState 20 means a deeplink arrived before init and waits to be reported.
 */
public class DeepLinkState {
    public static volatile int sdkState;
    public static volatile int linkState;
    public static volatile String deepLink;
}
