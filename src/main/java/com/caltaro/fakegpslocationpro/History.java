/*
 * In-memory list of named places, backed by one JSON string in a private SharedPreferences file.
 * loadHistory replaces the list from storage and saveHistory writes the whole list back; adds and
 * reads in between touch only memory, so nothing persists until saveHistory runs.
 */
package com.caltaro.fakegpslocationpro;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The places the fake GPS was started at, kept across starts
 */
public class History {
    private final SharedPreferences preferences;
    private final ArrayList<Item> items = new ArrayList<>();

    public static class Item {
        final LatLng latLng;
        final String name;

        Item(LatLng latLng, String name) {
            this.latLng = latLng;
            this.name = name;
        }
    }

    public History(Context context) {
        preferences = context.getSharedPreferences("FakeGPSLocationPRO.history", Context.MODE_PRIVATE);
    }

    /**
     * Returns the live list, not a copy, so callers' changes go into the next save.
     */
    public ArrayList<Item> getHistory() {
        return items;
    }

    public void addToHistory(LatLng latLng, String name) {
        items.add(new Item(latLng, name));
    }

    public void loadHistory() {
        items.clear();
        try {
            JSONArray array = new JSONArray(preferences.getString("items", "[]"));
            // A malformed entry throws JSONException and ends the loop: entries before it stay
            // loaded and those after it are skipped.
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                addToHistory(new LatLng(item.getDouble("latitude"), item.getDouble("longitude")), item.getString("name"));
            }
        } catch (JSONException ignored) {
        }
    }

    public void saveHistory() {
        JSONArray array = new JSONArray();
        try {
            for (Item item : items) {
                array.put(new JSONObject().put("latitude", item.latLng.latitude)
                        .put("longitude", item.latLng.longitude).put("name", item.name));
            }
        } catch (JSONException ignored) {
        }
        preferences.edit().putString("items", array.toString()).apply();
    }
}
