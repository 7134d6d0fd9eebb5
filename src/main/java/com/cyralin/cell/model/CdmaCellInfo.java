/*
 * Holds one CDMA cell's operator codes, system, network and station ids and base-station
 * coordinates, filled by direct field writes; type tag 1 makes the collector place it in the
 * cdmaCell slot.
 */
package com.cyralin.cell.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CdmaCellInfo implements CellInfo {
    /**
     * Defaulting to "" keeps the mcc and mnc keys in the JSON even when the builder could not
     * split an operator string.
     */
    public String mcc = "";
    public String mnc = "";
    public int systemId;
    public int networkId;
    public int stationId;
    public double lng;
    public double lat;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public JSONObject toJson(){
        JSONObject result = new JSONObject();
        try {
            result.put("mcc", mcc);
            result.put("mnc", mnc);
            result.put("systemId", systemId);
            result.put("networkId", networkId);
            result.put("stationId", stationId);
            // Coordinates are written as strings via String.valueOf, so 30.0 becomes "30.0", while
            // the ids stay numeric.
            result.put("lng", String.valueOf(lng));
            result.put("lat", String.valueOf(lat));

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return result;
    }
}
