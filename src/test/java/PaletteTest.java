/*
 * Robolectric tests of the palette screens against a local HTTP server for
 * src/test/resources/images. save writes rows whose five colours all equal colour(n), open starts
 * MainActivity and returns its Tab4Frament, and waitFor idles the main looper while polling until
 * image loads finish. The checks read swatch backgrounds, the top-left pixel of loaded images, and
 * the dialog or intent that a tap produced.
 */
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import tai.mengzhu.circle.R;
import tai.mengzhu.circle.activty.*;
import tai.mengzhu.circle.entity.Tab4Model;
import tai.mengzhu.circle.fragment.Tab4Frament;
import tai.mengzhu.circle.util.ImageUrlUtils;
import tai.mengzhu.circle.view.ColorPickerDialog;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
    /**
     * Started only while null, so later tests in the same class loader reuse it, and nothing here
     * stops it.
     */
    private static HttpServer server;
    private Tab4Frament tab;

    @Before
    public void serve() throws Exception {
        if (server == null) {
            // Port 0 lets the system choose a free port, which the next line reads back.
            server = ImageServer.start(new File("src/test/resources/images"), 0);
        }
        // Set before every test because rowAndCoverTapsOpenTheirColorLists appends "none/" to
        // host.
        ImageUrlUtils.host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static int colour(int n) {
        // Colour of image n, e.g. 70 gives red 70, green 185 and blue 140, that is #46B98C.
        return Color.rgb(n, 255 - n, 2 * n);
    }

    private static String[] colors(Tab4Model row) {
        return new String[]{row.color1, row.color2, row.color3, row.color4, row.color5};
    }

    /** n.jpg is of colour(n); n < 0 saves a row without image. */
    private static Tab4Model save(int n) {
        Tab4Model row = new Tab4Model();
        row.img = n < 0 ? null : ImageUrlUtils.host + n + ".jpg";
        // The mask drops the alpha byte so %06X prints six digits, e.g. save(70) stores #46B98C in
        // all five fields. A negative n takes the colour of -n.
        row.color1 = row.color2 = row.color3 = row.color4 = row.color5 = String.format("#%06X", colour(Math.abs(n)) & 0xFFFFFF);
        row.save();
        return row;
    }

    static Tab4Frament open() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        return (Tab4Frament) activity.getSupportFragmentManager().getFragments().get(0);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds of 20 ms, about 30 s. Each round runs queued main-thread work, then
        // sleeps so work on other threads can progress.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static int pixel(ImageView image) throws InterruptedException {
        waitFor(() -> image.getDrawable() != null);
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static int preview() throws InterruptedException {
        return pixel((ImageView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0));
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private View view(int id) {
        return tab.findCachedViewById(id);
    }

    private RecyclerView list() {
        return (RecyclerView) view(R.id.list);
    }

    private View row(int position) {
        shadowOf(getMainLooper()).idle();
        // Idles first so the list is laid out. A position that is not laid out gives a null
        // holder, and this line throws.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String started() {
        shadowOf(getMainLooper()).idle();
        // Takes the next intent Robolectric recorded as started. It is null if none was started,
        // and the next line then throws.
        Intent intent = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(HomeColorListActivity.class.getName(), intent.getComponent().getClassName());
        return ((Tab4Model) intent.getSerializableExtra("model")).img;
    }

    @Test
    public void firstOpenSavesPaletteOfEachImageLaterOpensBindThem() throws Exception {
        tab = open();
        // 30 images give 29 list rows, because the first saved palette shows in the header while
        // the database holds all 30, the count Launch waits for.
        waitFor(() -> list().getAdapter().getItemCount() == 29);
        List<Tab4Model> rows = LitePal.findAll(Tab4Model.class);
        for (Tab4Model row : rows) {
            for (String hex : colors(row)) {
                // Takes n from the URL, e.g. .../7.jpg gives 7, and checks every saved colour
                // equals colour(n).
                assertEquals(colour(Integer.parseInt(row.img.replaceAll(".*/|\\.jpg", ""))), Color.parseColor(hex));
            }
        }
        assertEquals(Color.parseColor(rows.get(0).color5), background(view(R.id.color5)));
        // A second open must show all 29 rows at once, without waitFor, since they come from the
        // database.
        tab = open();
        assertEquals(29, list().getAdapter().getItemCount());
        assertEquals(Color.parseColor(rows.get(0).color1), background(view(R.id.color1)));
    }

    @Test
    public void imageTapsPreviewHeaderAndRowImagesOnly() throws Exception {
        // The header gets 70, list row 0 gets 71, and row 1 has no image.
        save(70);
        save(71);
        save(-72);
        tab = open();
        view(R.id.img).performClick();
        assertEquals(colour(70), preview());
        row(0).findViewById(R.id.img).performClick();
        assertEquals(colour(71), preview());
        Dialog shown = ShadowDialog.getLatestDialog();
        row(1).findViewById(R.id.img).performClick();
        // Row 1's image is null, so its tap must not open a dialog, and the latest dialog stays
        // row 0's preview.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rowAndCoverTapsOpenTheirColorLists() {
        // No file exists under this path, so every image load gets a 404.
        ImageUrlUtils.host += "none/";
        tab = open();
        view(R.id.img).performClick();
        view(R.id.cover).performClick();
        // With no rows and no images, neither tap may show a preview.
        assertNull(ShadowDialog.getLatestDialog());
        Tab4Model header = save(70);
        Tab4Model row = save(71);
        tab = open();
        row(0).performClick();
        assertEquals(row.img, started());
        view(R.id.cover).performClick();
        assertEquals(header.img, started());
    }

    @Test
    public void bannerPlaceholderShowsInAdContainer() {
        save(70);
        tab = open();
        TextView banner = (TextView) ((ViewGroup) view(R.id.ad_container)).getChildAt(0);
        assertEquals("广告", banner.getText().toString());
        assertTrue(banner.isShown());
    }

    @Test
    public void sureGivesPickedColorWithOpacityHidden() {
        int[] picked = {0};
        ColorPickerDialog dialog = new ColorPickerDialog("主色", false).setInitialColor(Color.RED)
                .setOnColorSelectedListener(color -> picked[0] = color);
        dialog.show(Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager(), null);
        shadowOf(getMainLooper()).idle();
        View view = dialog.requireView();
        assertEquals("主色", ((TextView) view.findViewById(R.id.dialog_color_picker_title)).getText().toString());
        // The false given to the constructor is what hides the opacity bar and its label.
        assertFalse(view.findViewById(R.id.dialog_color_picker_opacity).isShown());
        assertFalse(view.findViewById(R.id.dialog_color_picker_tv_opacity).isShown());
        ColorPicker picker = view.findViewById(R.id.dialog_color_picker_colorPicker);
        assertEquals(Color.RED, picker.getColor());
        picker.setColor(Color.GREEN);
        // Sure must report the picker's current colour, not the initial one, and must close the
        // dialog.
        view.findViewById(R.id.dialog_color_picker_sure).performClick();
        assertEquals(Color.GREEN, picked[0]);
        assertFalse(dialog.getDialog().isShowing());
    }

    @Test
    public void colorListShowsImageAndHexSwatches() throws Exception {
        Tab4Model model = save(80);
        // Makes color3 differ from the other four, so a swatch bound to the wrong field fails. The
        // model is not saved again and reaches the activity only through the extra.
        model.color3 = "#0A0B0C";
        Activity activity = Robolectric.buildActivity(HomeColorListActivity.class,
                new Intent().putExtra("model", model)).setup().get();
        int[] ids = {R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5};
        for (int i = 0; i < 5; i++) {
            TextView swatch = activity.findViewById(ids[i]);
            assertEquals(colors(model)[i], swatch.getText().toString());
            assertEquals(Color.parseColor(colors(model)[i]), background(swatch));
        }
        assertEquals(colour(80), pixel(activity.findViewById(R.id.img)));
    }

    @Test
    public void paletteDropsAlphaAndPadsHex() {
        Bitmap bitmap = Bitmap.createBitmap(5, 1, Bitmap.Config.ARGB_8888);
        // Alpha 0x80 must be dropped and each channel padded to two digits.
        bitmap.eraseColor(0x800A0B0C);
        // Saves a row for this bitmap with image "x" directly, with no server or looper involved.
        new Tab4Frament().addColorModel(bitmap, "x");
        for (String hex : colors(LitePal.findAll(Tab4Model.class).get(0))) {
            assertEquals("#0A0B0C", hex);
        }
    }
}
