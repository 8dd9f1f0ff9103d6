/*
 * Settings screen: a single-choice list of map types, built in code, whose checked row mirrors the
 * mapType integer in Shared; a tap writes the new value straight away.
 */
package com.caltaro.fakegpslocationpro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;

/**
 * The settings screen: the map type
 */
public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private Shared shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared = Shared.getSharedInstance(this);
        // The list is the whole content view; no layout resource is used.
        ListView mapTypes = new ListView(this);
        mapTypes.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mapTypes.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.map_types)));
        // the list holds the map types in the order of their values, from MAP_TYPE_NORMAL on
        mapTypes.setItemChecked(shared.getIntValue("FakeGPSLocationPRO.shared.mapType", GoogleMap.MAP_TYPE_NORMAL) - GoogleMap.MAP_TYPE_NORMAL, true);
        mapTypes.setOnItemClickListener(this);
        setContentView(mapTypes);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Saved at once, with no confirm step: row 2, for example, stores 1 + 2 = 3,
        // MAP_TYPE_TERRAIN.
        shared.setIntValue("FakeGPSLocationPRO.shared.mapType", GoogleMap.MAP_TYPE_NORMAL + position);
    }
}
