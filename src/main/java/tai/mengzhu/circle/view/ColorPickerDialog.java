/*
 * Shows a dialog with a color wheel, a saturation/value bar and an optional opacity bar. It holds
 * a working color that starts at the initial color, follows every picker change and is passed to
 * the listener when the confirm button is pressed. Title and opacity visibility are fixed at
 * construction, while the initial color and listener are set through chained setters before the
 * view is created.
 */
package tai.mengzhu.circle.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.qmi.aio.yuedu.oop.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class ColorPickerDialog extends DialogFragment {

    private TextView titleView;
    private SVBar svBar;
    private OpacityBar opacityBar;
    private ColorPicker colorPicker;
    private QMUIAlphaImageButton sureButton;
    /**
     * Blue unless setInitialColor is called; setupPicker reads it only when the view is created,
     * so later calls do not move the wheel.
     */
    private int color = Color.BLUE;
    private final String title;
    /**
     * Defaults to true through the shorter constructors.
     */
    private final boolean showOpacity;
    private OnColorSelectedListener listener;

    public ColorPickerDialog() {
        this("颜色选择");
    }

    public ColorPickerDialog(String title) {
        this(title, true);
    }

    public ColorPickerDialog(String title, boolean showOpacity) {
        this.title = title;
        this.showOpacity = showOpacity;
    }

    /**
     * Needs bindViews to have run first, since it uses the bound fields; the opacity bar is
     * attached even when hidden.
     */
    private void setupPicker() {
        titleView.setText(title);
        colorPicker.addSVBar(svBar);
        colorPicker.addOpacityBar(opacityBar);
        colorPicker.setColor(color);
    }

    private void bindListeners() {
        colorPicker.setOnColorChangedListener(this::onColorChanged);
        sureButton.setOnClickListener(this::onSureClick);
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.dialog_color_picker_title);
        sureButton = view.findViewById(R.id.dialog_color_picker_sure);
        colorPicker = view.findViewById(R.id.dialog_color_picker_colorPicker);
        svBar = view.findViewById(R.id.dialog_color_picker_svbar);
        opacityBar = view.findViewById(R.id.dialog_color_picker_opacity);
        if (!showOpacity) {
            view.findViewById(R.id.dialog_color_picker_tv_opacity).setVisibility(View.GONE);
            opacityBar.setVisibility(View.GONE);
        }
    }

    /**
     * Tracks each change so the confirm button reports the latest value.
     */
    private void onColorChanged(int color) {
        this.color = color;
    }

    /**
     * Calls the listener set through setOnColorSelectedListener and then closes the dialog.
     */
    private void onSureClick(View view) {
        this.listener.onColorSelected(this.color);
        this.dismiss();
    }

    public ColorPickerDialog setInitialColor(int color) {
        this.color = color;
        return this;
    }

    public ColorPickerDialog setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound, then configured with title and color, then given listeners.
        View view = inflater.inflate(R.layout.dialog_color_picker, container, false);
        bindViews(view);
        setupPicker();
        bindListeners();
        return view;
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
