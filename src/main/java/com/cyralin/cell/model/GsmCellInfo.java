/*
 * Holds one GSM cell's operator codes, area code and cell id; type tag 0 makes the collector place
 * it in the gsmCell slot.
 */
package com.cyralin.cell.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GsmCellInfo implements CellInfo {
    public String mcc;
    public String mnc;
    public int lac;
    public int cid;


    @Override
    public int getType() {
        return 0;
    }

    @Override
    public JSONObject toJson(){
        JSONObject result = new JSONObject();
        try {
            // mcc and mnc are null when the operator string was too short, and org.json's put with
            // a null value removes the key, so those keys are then absent.
            result.put("mcc", mcc);
            result.put("mnc", mnc);
            result.put("lac", lac);
            result.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
