package adnetwork;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Common part of the ad network stand-ins (no ad service is reached): a non-empty unit id fills, an
 * empty one fails, callbacks come on the main thread, a loaded ad shows once.
 */
public abstract class StubAd {
    public static final int NO_FILL = 3;
    private final String unitId;
    private boolean loaded;
    private boolean shown;

    protected StubAd(String unitId) {
        this.unitId = unitId;
    }

    public static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void request() {
        onMain(new Runnable() {
            @Override
            public void run() {
                // No ad is requested: an empty unit id always gives NO_FILL and any other always
                // fills.
                loaded = !TextUtils.isEmpty(unitId);
                if (loaded) {
                    onFilled();
                } else {
                    onNoFill(NO_FILL, "No fill for an empty unit id");
                }
            }
        });
    }

    protected boolean ready() {
        return loaded && !shown;
    }

    protected void present() {
        if (!ready()) {
            return;
        }
        shown = true;
        onMain(new Runnable() {
            @Override
            public void run() {
                onShown();
                onReward();
                onClosed();
            }
        });
    }

    protected abstract void onFilled();

    protected abstract void onNoFill(int code, String message);

    protected void onShown() {
    }

    protected void onReward() {
    }

    protected void onClosed() {
    }
}
