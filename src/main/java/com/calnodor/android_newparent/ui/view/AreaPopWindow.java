/*
 * Shows a three-wheel province, city and district picker in a popup and reports the chosen names
 * to an AreaCheckListener. The constructor reads the raw area file into a nested map keyed by
 * province, then city. It fills the province wheel and calls onChanged once, so the city and
 * district wheels start filled. Turning either wheel calls onChanged to rebuild the wheels below
 * it from the map. The confirm button reports the three current items, and both buttons close the
 * popup.
 */
package com.calnodor.android_newparent.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.listener.AreaCheckListener;
import com.calnodor.android_newparent.wheelView.OnWheelChangedListener;
import com.calnodor.android_newparent.wheelView.WheelAdapter;
import com.calnodor.android_newparent.wheelView.WheelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区选择弹窗，数据来自 res/raw/area.txt（每行：省|市|区,区,...）
 */
public class AreaPopWindow extends PopupWindow implements OnWheelChangedListener, View.OnClickListener {
    /**
     * Maps province to city to district names; LinkedHashMap keeps the wheels in file order.
     */
    private Map<String, Map<String, String[]>> areas = new LinkedHashMap<>();
    private WheelView wvProvince, wvCity, wvArea;
    private AreaCheckListener listener;

    public AreaPopWindow(Activity context, AreaCheckListener listener) {
        // The popup is full width, content height and focusable.
        super(LayoutInflater.from(context).inflate(R.layout.pop_area, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.area), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // split takes a regex, so the bar is escaped. A line "P|C|a,b" gives P, C and
                // "a,b", stored as areas[P][C] = [a, b].
                String[] parts = line.split("\\|");
                // Repeated province lines merge into one entry; a repeated city under the same
                // province replaces its earlier district list.
                if (!areas.containsKey(parts[0])) areas.put(parts[0], new LinkedHashMap<String, String[]>());
                // A line with fewer than three fields throws ArrayIndexOutOfBoundsException, which
                // the catch below does not handle.
                areas.get(parts[0]).put(parts[1], parts[2].split(","));
            }
        } catch (IOException e) {
            // Read errors are only printed, keeping whatever lines were read before the error.
            e.printStackTrace();
        }
        View view = getContentView();
        wvProvince = (WheelView) view.findViewById(R.id.wheel_province);
        wvCity = (WheelView) view.findViewById(R.id.wheel_city);
        wvArea = (WheelView) view.findViewById(R.id.wheel_area);
        view.findViewById(R.id.area_sure).setOnClickListener(this);
        view.findViewById(R.id.area_cancel).setOnClickListener(this);
        wvProvince.setAdapter(new Adapter(new ArrayList<>(areas.keySet())));
        wvProvince.addChangingListener(this);
        wvCity.addChangingListener(this);
        // Needs at least one province with one city, because this reads the current item of each
        // wheel straight away.
        onChanged(wvProvince, 0, 0);
    }

    private String selected(WheelView wheel) {
        return wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The province is looked up on every call, so a city change still finds its district list
        // within the selected province.
        Map<String, String[]> cities = areas.get(selected(wvProvince));
        // Only a province change rebuilds the city wheel; a city change leaves it alone and just
        // refreshes the districts.
        if (wheel == wvProvince) {
            wvCity.setAdapter(new Adapter(new ArrayList<>(cities.keySet())));
        }
        List<String> list = new ArrayList<>();
        // Districts are copied from the stored array into a fresh list for the area wheel.
        for (String a : cities.get(selected(wvCity))) list.add(a);
        wvArea.setAdapter(new Adapter(list));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.area_sure) {
            // Names are reported in the order province, city, district.
            listener.setData(selected(wvProvince), selected(wvCity), selected(wvArea));
        }
        // Cancel and confirm both close the popup; cancel reports nothing.
        dismiss();
    }

    /**
     * Read-only wheel adapter over a fixed list of names.
     */
    private static class Adapter implements WheelAdapter {
        private final List<String> items;

        Adapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public String getItem(int index) {
            return items.get(index);
        }

        @Override
        public int getMaximumLength() {
            return -1;
        }
    }
}
