/*
 * Shows saved palettes as rows, each an image and five colour swatches. setData replaces the rows
 * and redraws them all, and a tap on a row or on its image goes to the OnItemListener.
 * HomeColorListActivity also calls bindColors on its own view, with hex true so the codes are
 * printed as well.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.R;
import tai.mengzhu.circle.entity.Tab4Model;

public class Tab4Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Tab4Model> data = new ArrayList<>();
    private OnItemListener listener;

    public void setData(List<Tab4Model> data) {
        // Copies the list, so later edits to the caller's list show only after another setData.
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    public static void bindColors(View root, Tab4Model model, boolean hex) {
        int[] ids = {R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5};
        String[] colors = {model.color1, model.color2, model.color3, model.color4, model.color5};
        for (int i = 0; i < ids.length; i++) {
            TextView swatch = root.findViewById(ids[i]);
            // Color.parseColor takes #RRGGBB or #AARRGGBB and throws for anything else, so one bad
            // stored colour stops the whole bind.
            swatch.setBackgroundColor(Color.parseColor(colors[i]));
            if (hex) {
                swatch.setText(colors[i]);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(com.qmi.aio.yuedu.oop.R.layout.item_tab4, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Tab4Model model = data.get(position);
        ImageView img = holder.itemView.findViewById(R.id.img);
        Glide.with(img).load(model.img).into(img);
        bindColors(holder.itemView, model, false);
        // The listener is read only when a tap happens, so a tap before setOnItemListener throws
        // NullPointerException.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(model));
        img.setOnClickListener(v -> listener.onImageClick(model.img));
    }

    public interface OnItemListener {
        void onItemClick(Tab4Model model);

        void onImageClick(String img);
    }
}
