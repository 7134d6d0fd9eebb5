package com.pelraria.busniess.pig.bean;

import com.pelraria.business.AppContext;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The regions the address form offers: provinces and their cities, read once from the string array regions
 * ("province:city,city,...") and dropped again by release().
 */
public class RegionProviderManager {
    private static RegionProviderManager instance;
    private Map<String, List<String>> regions;

    public static synchronized RegionProviderManager getInstance() {
        if (instance == null) {
            instance = new RegionProviderManager();
        }
        return instance;
    }

    private Map<String, List<String>> regions() {
        if (regions == null) {
            regions = new LinkedHashMap<>();
            for (String line : AppContext.getContext().getResources().getStringArray(R.array.regions)) {
                String[] parts = line.split(":");
                List<String> cities = new ArrayList<>();
                for (String city : parts[1].split(",")) {
                    cities.add(city);
                }
                regions.put(parts[0], cities);
            }
        }
        return regions;
    }

    public List<String> getProvinces() {
        return new ArrayList<>(regions().keySet());
    }

    public List<String> getCities(String province) {
        return regions().get(province);
    }

    public void release() {
        regions = null;
    }
}
