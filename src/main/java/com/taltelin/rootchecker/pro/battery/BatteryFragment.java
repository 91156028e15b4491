/*
 * Turns ACTION_BATTERY_CHANGED extras into seven labelled rows and shows them through InfoAdapter
 * in a RecyclerView. initViews builds the label tables before the first updateBatteryInfo, because
 * each update indexes them by the raw status, plug and health values. Every update builds a fresh
 * list and hands the whole list to the adapter. getHealthText keeps the last health label it
 * looked up in healthText.
 */
package com.taltelin.rootchecker.pro.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.rootchecker.pro.R;
import com.taltelin.rootchecker.pro.adapter.InfoAdapter;
import com.taltelin.rootchecker.pro.model.KeyValuePair;

import java.util.ArrayList;

/**
 * Fills the list once from the sticky battery broadcast, then rebuilds it on every
 * ACTION_BATTERY_CHANGED until onDestroy() unregisters the receiver.
 */
public class BatteryFragment extends Fragment {
    private RecyclerView recyclerView;
    private InfoAdapter adapter;
    private ArrayList<KeyValuePair> infoItems;
    private String healthText;
    private String[] statusLabels;
    String[] healthLabels;
    String[] pluggedLabels;


    public BatteryFragment() {
    }

    /**
     * Registered on the activity without a handler, so onReceive runs on the main thread and may
     * update the adapter directly.
     */
    BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBatteryInfo(intent);
        }
    };

    private void registerBatteryReceiver() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getActivity().registerReceiver(batteryReceiver, ifilter);
    }

    private void updateBatteryInfo(Intent intent) {

        // Missing extras read as -1, which the label lookups below map to slot 0.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int pluggedIndex = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int batteryPct;
        // Computed only when a battery is present and level and scale are usable: level 57 of
        // scale 100 gives 57, level 3 of scale 4 gives 75, with integer division dropping any
        // fraction. Otherwise 0% is shown.
        if (intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false) && (level >= 0) && (scale > 0)) {
            batteryPct = level * 100 / scale;
        } else {
            batteryPct = 0;

        }
        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        infoItems = new ArrayList<>();
        // Status -1 falls back to slot 0, "N/A"; status 2 shows the charging text.
        infoItems.add(new KeyValuePair(getString(R.string.status), (statusLabels[status > -1 ? status : 0]) + ""));
        // Slots follow the BatteryManager plug values: 0 on battery, 1 AC, 2 USB, 4 wireless. Slot
        // 3 is blank, as is a value past the table, such as 8 for a dock.
        infoItems.add(new KeyValuePair(getString(R.string.plugged), (pluggedIndex < pluggedLabels.length ? pluggedLabels[pluggedIndex > -1 ? pluggedIndex : 0] : "") + ""));
        infoItems.add(new KeyValuePair(getString(R.string.battery_level), batteryPct + "%"));
        infoItems.add(new KeyValuePair(getString(R.string.technology), technology));
        // Raw voltage 4123 shows as "4.123 V"; raw temperature 287 on the next line shows as "28.7
        // °C". Missing values default to 0 and show as 0.0.
        infoItems.add(new KeyValuePair(getString(R.string.voltage), (voltage / 1000.0) + " V"));
        infoItems.add(new KeyValuePair(getString(R.string.temperature), (temperature / 10.0) + " °C"));
        infoItems.add(new KeyValuePair(getString(R.string.health), getHealthText(intent) + ""));
        adapter.setItems(infoItems);

    }

    private void initViews(View fragmentView) {
        recyclerView = fragmentView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new InfoAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver returns the current sticky battery intent without registering anything,
        // so the list fills at once; registerBatteryReceiver then subscribes to later changes.
        Intent batteryStatus = getActivity().registerReceiver(null, ifilter);


        // Slots 1 to 5 follow the BatteryManager status values: unknown, charging, discharging,
        // not charging, full. Slot 0 is the fallback for a missing status.
        statusLabels = new String[]{"N/A",
                getString(R.string.unknown),
                getString(R.string.charging),
                getString(R.string.discharging),
                getString(R.string.not_charging),
                getString(R.string.full_charge)};

        pluggedLabels = new String[]{
                getString(R.string.on_battery),
                getString(R.string.ac_charger),
                getString(R.string.usb_charger),
                "",
                getString(R.string.wireless_charger)
        };

        // Slots 1 to 7 follow the BatteryManager health values, from unknown through cold; slot 0
        // is blank.
        healthLabels = new String[]{
                "",
                getString(R.string.unknown),
                getString(R.string.good),
                getString(R.string.over_heat),
                getString(R.string.dead),
                getString(R.string.over_voltage),
                getString(R.string.unknown_error),
                getString(R.string.cold)
        };
        updateBatteryInfo(batteryStatus);
        registerBatteryReceiver();



    }

    /**
     * A value outside 0 to 7, including the -1 default, throws inside the lookup, and the catch
     * returns the last label found, or an empty string if none was found yet. Health 2 and then 9
     * shows the good text both times.
     */
    private String getHealthText(Intent intent) {

        int index = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        try {
            healthText = healthLabels[index];
            return healthText;

        } catch (Exception e) {
            e.printStackTrace();
            return healthText != null ? healthText : "";
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_battery, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (batteryReceiver != null) {
            try {
                // unregisterReceiver throws when the receiver is not registered; the exception is
                // swallowed so destruction continues.
                getActivity().unregisterReceiver(batteryReceiver);
            } catch (Exception e) {

            }
        }
    }

}
