package ad.sdk.core.base.model;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.customview.AnimSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide's app rows (icon and name); the switch form (setSwitchData) adds an off switch to each
 * row, as the system's usage-access page shows them.
 */
public class AppListAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppItem> items = new ArrayList<>();
    private boolean withSwitch;

    public AppListAdapter(Context context, List<AppItem> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setData(List<AppItem> data) {
        withSwitch = false;
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setSwitchData(List<AppItem> data) {
        withSwitch = true;
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AppItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * density);
        row.setPadding(pad, pad, pad, pad);
        AppItem item = items.get(position);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(item.getIcon(context.getResources()));
        row.addView(icon, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
        TextView name = new TextView(context);
        name.setText(item.getName());
        name.setTextColor(Color.parseColor("#333333"));
        name.setPadding(pad, 0, pad, 0);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (withSwitch) {
            AnimSwitch sw = new AnimSwitch(context);
            sw.setChecked(false);
            row.addView(sw, new LinearLayout.LayoutParams((int) (44 * density), (int) (24 * density)));
        }
        return row;
    }
}
