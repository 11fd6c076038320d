/** Stand-in for the gamecore library's ChannelHelper: the app's distribution channel. */
package com.transsion.gamecore.apihelper;

import android.os.Bundle;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.track.TrackerChannel;

public class ChannelHelper {
    public static String getChannel(TrackerChannel tracker) {
        String channel = GameCoreInitializer.get().channel;
        if (tracker != null) {
            Bundle b = new Bundle();
            b.putString("action", "channel");
            b.putString("channel", channel);
            tracker.track(b);
        }
        return channel;
    }
}
