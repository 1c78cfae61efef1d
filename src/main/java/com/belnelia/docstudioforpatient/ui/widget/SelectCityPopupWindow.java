/*
 * A bottom popup with three linked wheels for province, city and district, backed by an Area tree
 * parsed once from a raw JSON resource and cached for all instances. The constructor sets each
 * wheel's items and starting position top-down and only then adds change listeners. A province
 * change reloads the city wheel, which in turn reloads the district wheel. Confirm reports the
 * three selected names and codes through SelectCity; cancel dismisses.
 */
package com.belnelia.docstudioforpatient.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.widget.wheelview.OnWheelChangedListener;
import com.belnelia.docstudioforpatient.ui.widget.wheelview.OnWheelClickedListener;
import com.belnelia.docstudioforpatient.ui.widget.wheelview.WheelView;
import com.belnelia.docstudioforpatient.ui.widget.wheelview.adapters.ArrayWheelAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的省市区三级选择框。打开时停在传入的省市区上（有编码按编码找，否则按名称找，找不到停在第一项），
 * 点“确定”把选中的省市区名称和行政区划代码（如 110000/110100/110108）交给 SelectCity，关闭由调用方负责。
 * 数据在 res/raw/city_data.json：[[省名, 省代码, [[市名, 市代码, [[区县名, 区县代码], ...]], ...]], ...]
 */
public class SelectCityPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Parsed on first use and kept for the life of the process; every popup shares it.
     */
    private static List<Area> sProvinces;

    private View mMenuView;
    private WheelView wheelProvince;
    private WheelView wheelCity;
    private WheelView wheelDistrict;
    private ArrayWheelAdapter<Area> cityAdapter;
    private ArrayWheelAdapter<Area> districtAdapter;
    /**
     * Points at the shared cache, so the popup reads it but never changes it.
     */
    private List<Area> provinces;
    private SelectCity selectCity;

    public SelectCityPopupWindow(Activity context, String province, String city, String district,
                                 String provinceZipCode, String cityZipCode, String districtZipCode) {
        super(context);
        provinces = loadProvinces(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_select_city, null);
        wheelProvince = (WheelView) mMenuView.findViewById(R.id.wheel_province);
        wheelCity = (WheelView) mMenuView.findViewById(R.id.wheel_city);
        wheelDistrict = (WheelView) mMenuView.findViewById(R.id.wheel_district);
        mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        mMenuView.findViewById(R.id.btn_confirm).setOnClickListener(this);

        // 先停到传入的省市区，再挂联动监听
        wheelProvince.setViewAdapter(new ArrayWheelAdapter<>(context, provinces));
        // indexOf falls back to 0, so an unknown province starts the wheel on the first entry.
        wheelProvince.setCurrentItem(indexOf(provinces, provinceZipCode, province));
        cityAdapter = new ArrayWheelAdapter<>(context, currentProvince().children);
        wheelCity.setViewAdapter(cityAdapter);
        // Cities are searched only within the chosen province; if the province fell back to index
        // 0, the given city is usually not found there and also falls back to 0.
        wheelCity.setCurrentItem(indexOf(currentProvince().children, cityZipCode, city));
        districtAdapter = new ArrayWheelAdapter<>(context, currentCity().children);
        wheelDistrict.setViewAdapter(districtAdapter);
        wheelDistrict.setCurrentItem(indexOf(currentCity().children, districtZipCode, district));

        // If these listeners were added before the initial setCurrentItem calls, any notification
        // they fired would reset the city and district wheels to 0 and discard the incoming
        // values.
        wheelProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        wheelCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDistricts();
            }
        });
        // 点中某一项就滚到那一项
        OnWheelClickedListener scrollToClicked = new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                // Tapping an item makes it the current one on that wheel.
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        wheelProvince.addClickingListener(scrollToClicked);
        wheelCity.addClickingListener(scrollToClicked);
        wheelDistrict.addClickingListener(scrollToClicked);

        this.setContentView(mMenuView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    /**
     * Until a callback is set, confirm does nothing and does not close the popup.
     */
    public void setonClick(SelectCity selectCity) {
        this.selectCity = selectCity;
    }

    @Override
    public void onClick(View v) {
        // Confirm leaves the popup open, so the callback or the caller must dismiss it; any other
        // clicked view, which here can only be cancel, dismisses it.
        if (v.getId() == R.id.btn_confirm) {
            if (selectCity != null) {
                Area province = currentProvince();
                Area city = currentCity();
                // Reads index 0 or more of the city's children, so every city in the data needs at
                // least one district.
                Area district = city.children.get(wheelDistrict.getCurrentItem());
                selectCity.getAddress(province.name, city.name, district.name,
                        province.code, city.code, district.code);
            }
        } else {
            dismiss();
        }
    }

    private Area currentProvince() {
        return provinces.get(wheelProvince.getCurrentItem());
    }

    private Area currentCity() {
        return currentProvince().children.get(wheelCity.getCurrentItem());
    }

    /** 省变了：换城市并回到第一个城市 */
    private void updateCities() {
        // Items are swapped before the index is reset, so currentCity reads the new province's
        // first city when updateDistricts runs.
        cityAdapter.setItems(currentProvince().children);
        wheelCity.setCurrentItem(0);
        // A new province means a new city, so the district wheel must be reloaded too.
        updateDistricts();
    }

    /** 市变了：换区县并回到第一个区县 */
    private void updateDistricts() {
        districtAdapter.setItems(currentCity().children);
        // Always returns to the first district, even if the new city had one with the same name.
        wheelDistrict.setCurrentItem(0);
    }

    /**
     * 按编码找，编码为空时按名称找；找不到为 0
     */
    private static int indexOf(List<Area> areas, String code, String name) {
        for (int i = 0; i < areas.size(); i++) {
            Area area = areas.get(i);
            // A non-empty code is compared with the area code and the name is ignored; with a null
            // or empty code the name is compared instead, and the first match wins.
            if (code != null && code.length() > 0 ? code.equals(area.code) : area.name.equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Synchronized so that two first calls at the same moment parse the file only once; a read or
     * parse error becomes an IllegalStateException.
     */
    private static synchronized List<Area> loadProvinces(Context context) {
        if (sProvinces == null) {
            try {
                InputStream in = context.getResources().openRawResource(R.raw.city_data);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                // All bytes are read before decoding as UTF-8, so a multi-byte character split
                // across two 8192-byte reads is still decoded correctly.
                sProvinces = parseAreas(new JSONArray(out.toString("UTF-8")));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("city_data.json", e);
            }
        }
        return sProvinces;
    }

    /**
     * Each element is [name, code] with an optional third element holding the children in the same
     * shape; the method recurses to any depth.
     */
    private static List<Area> parseAreas(JSONArray array) throws JSONException {
        List<Area> areas = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONArray item = array.getJSONArray(i);
            Area area = new Area(item.getString(0), item.getString(1));
            // Two-element entries, such as districts, keep the default empty children list.
            if (item.length() > 2) {
                area.children = parseAreas(item.getJSONArray(2));
            }
            areas.add(area);
        }
        return areas;
    }

    /**
     * 省、市或区县：名称、行政区划代码、下一级
     */
    private static class Area {
        final String name;
        final String code;
        /**
         * Never null: leaves keep an empty list, so currentProvince().children and
         * currentCity().children are always safe to pass to an adapter.
         */
        List<Area> children = new ArrayList<>();

        Area(String name, String code) {
            this.name = name;
            this.code = code;
        }

        @Override
        public String toString() {
            // Returns only the name, which is what a wheel displays if its adapter shows items as
            // text.
            return name;
        }
    }

    /**
     * 选中结果回调
     */
    public interface SelectCity {
        /**
         * Called only from confirm, with the names and codes of the three wheels' current entries,
         * as strings.
         */
        void getAddress(String provinceName, String cityName, String districtName,
                        String provinceZip, String cityZip, String districtZip);
    }
}
