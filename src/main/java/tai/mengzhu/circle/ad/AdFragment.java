/*
 * Base for fragments that inflates the subclass's layout, calls onInitView once the view exists
 * and keeps the attached Context for the ad helpers. showAd goes straight on to the subclass's
 * openColorList.
 */
package tai.mengzhu.circle.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import tai.mengzhu.circle.R;

/** Stands in for the ad network: a placeholder banner, and an interstitial that closes at once. */
public abstract class AdFragment extends Fragment {
    /**
     * Null until onAttach, so showBannerAd must not run before the fragment is attached.
     */
    protected Context context;

    protected abstract int getLayoutId();

    protected void onInitView() {
    }

    protected abstract void openColorList();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here: the fragment manager adds the returned view to the container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onInitView();
    }

    protected void showBannerAd(FrameLayout container) {
        TextView banner = new TextView(context);
        banner.setText(R.string.ad);
        banner.setBackgroundColor(0xFFCCCCCC);
        container.addView(banner);
    }

    protected void showAd() {
        openColorList();
    }
}
