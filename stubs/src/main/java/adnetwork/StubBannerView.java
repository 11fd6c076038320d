package adnetwork;

import android.content.Context;
import android.view.View;

/**
 * Common part of the banner stand-ins: a solid 320x50 dp block in the network's colour that loads
 * as StubAd does.
 */
public abstract class StubBannerView extends View {

    protected StubBannerView(Context context, int color) {
        super(context);
        setBackgroundColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec),
                resolveSize((int) (50 * density), heightMeasureSpec));
    }

    protected void request(String unitId) {
        new StubAd(unitId) {
            @Override
            protected void onFilled() {
                StubBannerView.this.onFilled();
            }

            @Override
            protected void onNoFill(int code, String message) {
                StubBannerView.this.onNoFill(code, message);
            }
        }.request();
    }

    public void destroy() {
        // Only hides the view; nothing is released, and later loads still run.
        setVisibility(GONE);
    }

    protected abstract void onFilled();

    protected abstract void onNoFill(int code, String message);
}
