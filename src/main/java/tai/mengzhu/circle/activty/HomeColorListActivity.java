/*
 * Shows one palette full screen: the Tab4Model from the "model" extra gives the image, loaded by
 * Glide, and five swatches that also show their hex codes.
 */
package tai.mengzhu.circle.activty;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import tai.mengzhu.circle.R;
import tai.mengzhu.circle.adapter.Tab4Adapter;
import tai.mengzhu.circle.entity.Tab4Model;

public class HomeColorListActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the list-row layout, so bindColors finds the same img and color1 to color5 ids
        // here.
        setContentView(com.qmi.aio.yuedu.oop.R.layout.item_tab4);
        Tab4Model model = (Tab4Model) getIntent().getSerializableExtra("model");
        Glide.with(this).load(model.img).into((ImageView) findViewById(R.id.img));
        Tab4Adapter.bindColors(getWindow().getDecorView(), model, true);
    }
}
