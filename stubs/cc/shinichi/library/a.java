// Stand-in for the image-preview library (not served here): shows one image full screen in a Dialog.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class a {
    private Context context;
    private String url;
    private boolean closeOnClick;

    public static a l() {
        return new a();
    }

    public void F(Context context) {
        this.context = context;
    }

    public void G(String url) {
        this.url = url;
    }

    public void H(boolean closeOnClick) {
        this.closeOnClick = closeOnClick;
    }

    public void I(boolean ignored) {
    }

    public void J() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        dialog.setContentView(image);
        Glide.with(context).load(url).into(image);
        image.setOnClickListener(closeOnClick ? v -> dialog.dismiss() : null);
        dialog.show();
    }
}
