/*
 * Bottom-aligned, full-width dialog that parses the bundled city JSON once and fills the province
 * wheel. Moving the province wheel runs updateCities, which ends in updateAreas; moving the city
 * wheel runs updateAreas alone. This keeps the three name arrays in step with the wheel adapters.
 * Confirm reports the names at the wheels' current positions, and the cancel button, back key or
 * outside touch report onCancel. Malformed data is raised as IllegalStateException.
 */
package com.rennemex.nuggets.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.utils.FileUtil;
import com.rennemex.nuggets.widgets.wheel.OnWheelChangedListener;
import com.rennemex.nuggets.widgets.wheel.WheelView;
import com.rennemex.nuggets.widgets.wheel.adapter.AppAdapter;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择省市区: three wheels over the city data in res/raw/city_data
 * ([{name, city:[{name, area:[...]}]}]); the city and area wheels follow the wheel above them.
 */
public class SelectCityDialog extends Dialog implements View.OnClickListener {

    public interface SelectCityListener {
        void onCancel();

        void onSure(String province, String city, String area);
    }

    private final Activity activity;
    private final WheelView wvProvince, wvCity, wvArea;
    /**
     * Parsed root array, kept so the lower wheels can be rebuilt from the selected indices without
     * reading the resource again.
     */
    private JSONArray provinces;
    /**
     * Each array parallels its wheel's adapter: element i is the label at position i, which is how
     * onClick turns positions back into names.
     */
    private String[] provinceNames, cityNames, areaNames;
    private SelectCityListener listener;

    public SelectCityDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_city);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wvProvince = (WheelView) findViewById(R.id.wv_province);
        wvCity = (WheelView) findViewById(R.id.wv_city);
        wvArea = (WheelView) findViewById(R.id.wv_area);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // dismiss() in onClick does not fire this listener, so the cancel button reports once
        // there, while back and outside touches are reported here.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        try {
            provinces = new JSONArray(FileUtil.readRawByName(activity, R.raw.city_data));
            provinceNames = new String[provinces.length()];
            for (int i = 0; i < provinces.length(); i++) {
                provinceNames[i] = provinces.getJSONObject(i).getString("name");
            }
        } catch (JSONException e) {
            // Any missing key or wrong type aborts construction instead of leaving a wheel empty.
            throw new IllegalStateException("city_data", e);
        }
        wvProvince.setViewAdapter(new AppAdapter(activity, provinceNames, wvProvince));
        wvProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        wvCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateAreas();
            }
        });
        // Initial fill for the province wheel's starting item; through updateAreas it also fills
        // the area wheel.
        updateCities();
    }

    public void setSelectCityListener(SelectCityListener listener) {
        this.listener = listener;
    }

    private void updateCities() {
        try {
            // Cities are objects with a name, read from the currently selected province.
            JSONArray cities = provinces.getJSONObject(wvProvince.getCurrentItem()).getJSONArray("city");
            cityNames = new String[cities.length()];
            for (int i = 0; i < cities.length(); i++) {
                cityNames[i] = cities.getJSONObject(i).getString("name");
            }
        } catch (JSONException e) {
            throw new IllegalStateException("city_data", e);
        }
        // A fresh adapter replaces the old one on every province change, and the area wheel is
        // then rebuilt for the city wheel's current item.
        wvCity.setViewAdapter(new AppAdapter(activity, cityNames, wvCity));
        updateAreas();
    }

    private void updateAreas() {
        try {
            // Areas are plain strings, unlike provinces and cities, which are objects with a
            // "name" field.
            JSONArray areas = provinces.getJSONObject(wvProvince.getCurrentItem()).getJSONArray("city")
                    .getJSONObject(wvCity.getCurrentItem()).getJSONArray("area");
            areaNames = new String[areas.length()];
            for (int i = 0; i < areas.length(); i++) {
                areaNames[i] = areas.getString(i);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("city_data", e);
        }
        wvArea.setViewAdapter(new AppAdapter(activity, areaNames, wvArea));
    }

    @Override
    public void onClick(View view) {
        // The dialog closes on either button, even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        if (view.getId() == R.id.tv_sure) {
            listener.onSure(provinceNames[wvProvince.getCurrentItem()], cityNames[wvCity.getCurrentItem()],
                    areaNames[wvArea.getCurrentItem()]);
        } else {
            listener.onCancel();
        }
    }
}
