/*
 * Shows a palette screen: the first stored Tab4Model fills a header image and five color swatches,
 * and the remaining models go to a RecyclerView list. On first use, when the database holds no
 * models, it loads images on a worker thread, samples five pixel colors from each, saves them and
 * rebuilds the screen after each image. Clicking a list item or the header cover records the
 * chosen model and calls showAd, and openColorList later starts HomeColorListActivity with that
 * model. Views are looked up through a per-fragment cache that is cleared when the view is
 * destroyed.
 */
package tai.mengzhu.circle.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.a;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;
import org.litepal.LitePal;

import tai.mengzhu.circle.R;
import tai.mengzhu.circle.activty.HomeColorListActivity;
import tai.mengzhu.circle.ad.AdFragment;
import tai.mengzhu.circle.adapter.Tab4Adapter;
import tai.mengzhu.circle.entity.Tab4Model;
import tai.mengzhu.circle.util.ColorUtils;
import tai.mengzhu.circle.util.ImageUrlUtils;

/**
 * fragment4
 */
public final class Tab4Frament extends AdFragment {
    /**
     * Index 0 is the header model and the rest are list rows; reassigned from the database and
     * appended to by addColorModel.
     */
    private List<Tab4Model> models = new ArrayList<>();
    /**
     * Set by an item click or a cover click and read by openColorList as the "model" extra.
     */
    private Tab4Model selectedModel;
    private Tab4Adapter adapter;
    /**
     * Created lazily by findCachedViewById, keyed by view id.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return com.qmi.aio.yuedu.oop.R.layout.fragment_tab4;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initViews();
    }

    private void initViews() {
        showBannerAd((FrameLayout) findCachedViewById(R.id.ad_container));
        // Database contents decide below whether to bind at once or to generate models first.
        models = LitePal.findAll(Tab4Model.class);
        RecyclerView ryList = (RecyclerView) findCachedViewById(R.id.list);
        ryList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Tab4Adapter();
        ryList.setAdapter(adapter);
        adapter.setOnItemListener(new Tab4Adapter.OnItemListener() {
            @Override
            public void onItemClick(Tab4Model model) {
                selectedModel = model;
                showAd();
            }

            @Override
            public void onImageClick(String img) {
                if (img != null) {
                    a preview = a.l();
                    preview.F(context);
                    preview.G(img);
                    preview.H(true);
                    preview.I(false);
                    preview.J();
                }
            }
        });
        // An empty table triggers image loading, which calls bindData itself once models exist.
        if (models == null || models.isEmpty()) {
            loadColorImages();
        } else {
            bindData();
        }
        findCachedViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against an empty list so models.get(0) cannot throw.
                if (findCachedViewById(R.id.img) != null && !models.isEmpty()) {
                    a preview = a.l();
                    preview.F(context);
                    preview.G(models.get(0).img);
                    preview.H(true);
                    preview.I(false);
                    preview.J();
                }
            }
        });
        findCachedViewById(R.id.cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models.isEmpty()) return;
                // The header model becomes the selection before the ad is shown.
                selectedModel = models.get(0);
                showAd();
            }
        });
    }

    /**
     * Expects at least one model, since the header always reads models.get(0); with five models
     * the adapter gets indices 1 to 4.
     */
    private void bindData() {
        adapter.setData(models.subList(1, models.size()));

        Tab4Model model = models.get(0);
        Glide.with(context)
                .load(model.img)
                .into((QMUIRadiusImageView2) findCachedViewById(R.id.img));
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so the
        // stored colors must be valid hex strings.
        findCachedViewById(R.id.color1)
                .setBackgroundColor(Color.parseColor(model.color1));
        findCachedViewById(R.id.color2)
                .setBackgroundColor(Color.parseColor(model.color2));
        findCachedViewById(R.id.color3)
                .setBackgroundColor(Color.parseColor(model.color3));
        findCachedViewById(R.id.color4)
                .setBackgroundColor(Color.parseColor(model.color4));
        findCachedViewById(R.id.color5)
                .setBackgroundColor(Color.parseColor(model.color5));
    }

    // Loads the images on a background thread and stores a palette for each one.
    private void loadColorImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker thread only issues the Glide requests, and each bitmap arrives later
                // through onResourceReady.
                for (String url : ImageUrlUtils.getImageUrls(66, 30)) {
                    Glide.with(requireActivity()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The new model is saved first, so the following findAll reloads the
                            // full table including it.
                            addColorModel(resource, url);
                            models = LitePal.findAll(Tab4Model.class);
                            // bindData touches views, so it is posted to the UI thread; the header
                            // and list are rebuilt once per loaded image.
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bindData();
                                }
                            });
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

                }
            }
        }).start();
    }

    @Override
    protected void openColorList() {
        // Posting to the ad container queues the launch behind work already pending on the UI
        // thread.
        findCachedViewById(R.id.ad_container).post(new Runnable() {
            @Override
            public void run() {
                // Starts HomeColorListActivity with the selected model under the key "model".
                AnkoInternals.internalStartActivity(requireActivity(), HomeColorListActivity.class,
                        new Pair[]{TuplesKt.to("model", selectedModel)});
            }
        });
    }

    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Returns null while the fragment has no view; a null lookup result is cached, so the next
     * call searches the view again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views stops a later view hierarchy from getting views of the destroyed
        // one.
        clearFindViewByIdCache();
    }

    // Picks five random pixels of the bitmap as the palette colors and saves the model.
    public final void addColorModel(Bitmap bitmap, String path) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Allocates width times height ints, one packed ARGB value per pixel, in row order.
        int[] pixelIntAry = new int[width * height];
        bitmap.getPixels(pixelIntAry, 0, width, 0, 0, width, height);
        List<Integer> pxList = new ArrayList<>();
        // For a 100x50 bitmap, 5000 pixels give sub = 1000, so the five indices are drawn from
        // [0,1000), [0,2000), up to [0,5000).
        int sub = pixelIntAry.length / 5;
        for (int i = 1; i <= 5; i++) {
            pxList.add(new Random().nextInt(sub * i));
        }
        Tab4Model model = new Tab4Model();
        model.img = path;
        int index = 0;
        for (int px : pxList) {
            index++;
            switch (index) {
                case 1:
                    // Masks split a pixel such as 0xFF336699 into red 51, green 102 and blue 153;
                    // the alpha byte is dropped.
                    model.color1 = ColorUtils.rgbToHex(
                            (pixelIntAry[px] & 0xFF0000) >> 16,
                            (pixelIntAry[px] & 0x00FF00) >> 8,
                            (pixelIntAry[px] & 0x0000FF));
                    break;
                case 2:
                    model.color2 = ColorUtils.rgbToHex(
                            (pixelIntAry[px] & 0xFF0000) >> 16,
                            (pixelIntAry[px] & 0x00FF00) >> 8,
                            (pixelIntAry[px] & 0x0000FF));
                    break;
                case 3:
                    model.color3 = ColorUtils.rgbToHex(
                            (pixelIntAry[px] & 0xFF0000) >> 16,
                            (pixelIntAry[px] & 0x00FF00) >> 8,
                            (pixelIntAry[px] & 0x0000FF));
                    break;
                case 4:
                    model.color4 = ColorUtils.rgbToHex(
                            (pixelIntAry[px] & 0xFF0000) >> 16,
                            (pixelIntAry[px] & 0x00FF00) >> 8,
                            (pixelIntAry[px] & 0x0000FF));
                    break;
                case 5:
                    model.color5 = ColorUtils.rgbToHex(
                            (pixelIntAry[px] & 0xFF0000) >> 16,
                            (pixelIntAry[px] & 0x00FF00) >> 8,
                            (pixelIntAry[px] & 0x0000FF));
                    break;
            }
        }
        // Persists the model before adding it to the in-memory list.
        model.save();
        models.add(model);
    }
}
