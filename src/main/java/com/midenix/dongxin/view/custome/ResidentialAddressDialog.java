/*
 * A bottom popup with two NumberPickers, province and city, filled from an area list that Gson
 * parses from assets. A change of province refills the city column, and OK closes the popup and
 * hands the chosen pair to the listener; getStringById turns numeric ids back into a label.
 */
package com.midenix.dongxin.view.custome;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.midenix.dongxin.R;
import com.midenix.dongxin.model.IdNamePair;

import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 选择所在地区：省、市两列，数据来自 assets/area.json
 */
public class ResidentialAddressDialog extends PopupWindow {

    /**
     * One node of the parsed tree: a province holds its cities, which Gson fills from the JSON
     * arrays.
     */
    static class Area extends IdNamePair {
        Area[] cities;

        Area(String id, String name) {
            super(id, name);
        }
    }

    private Area[] provinces;
    private UserInfoDialogListener listener;

    public ResidentialAddressDialog(Activity activity) {
        super(View.inflate(activity, R.layout.residential_address_dialog, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        try {
            // An unreadable file ends construction with an unchecked exception wrapping the
            // IOException.
            provinces = new Gson().fromJson(new InputStreamReader(activity.getAssets().open("area.json"), "UTF-8"), Area[].class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        final NumberPicker provincePicker = (NumberPicker) getContentView().findViewById(R.id.address_province);
        final NumberPicker cityPicker = (NumberPicker) getContentView().findViewById(R.id.address_city);
        String[] names = new String[provinces.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces[i].getName();
        }
        provincePicker.setDisplayedValues(names);
        // Picker values are array indexes from 0 to length minus one, so a value indexes provinces
        // directly.
        provincePicker.setMaxValue(names.length - 1);
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> showCities(cityPicker, provinces[newVal]));
        showCities(cityPicker, provinces[0]);
        getContentView().findViewById(R.id.address_ok).setOnClickListener(v -> {
            dismiss();
            Area province = provinces[provincePicker.getValue()];
            listener.selectAddress(province, province.cities[cityPicker.getValue()]);
        });
    }

    private void showCities(NumberPicker cityPicker, Area province) {
        String[] names = new String[province.cities.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = province.cities[i].getName();
        }
        // Clearing the names and resetting to 0 before changing the max keeps the picker from
        // indexing the old names array with a range it no longer fits, e.g. when going from 3
        // cities to 10.
        cityPicker.setDisplayedValues(null);
        cityPicker.setValue(0);
        cityPicker.setMaxValue(names.length - 1);
        cityPicker.setDisplayedValues(names);
    }

    public void setListener(UserInfoDialogListener listener) {
        this.listener = listener;
    }

    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * "省-市"，找不到时为空
     */
    public String getStringById(int provinceId, int cityId) {
        for (Area province : provinces) {
            for (Area city : province.cities) {
                // Ids are strings in the data, so the ints are compared as decimal text, e.g. 11
                // as "11".
                if (province.getId().equals("" + provinceId) && city.getId().equals("" + cityId)) {
                    return province.getName() + "-" + city.getName();
                }
            }
        }
        return "";
    }
}
