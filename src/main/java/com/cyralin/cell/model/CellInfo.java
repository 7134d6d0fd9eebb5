package com.cyralin.cell.model;

import org.json.JSONObject;

/**
 * A base-station cell as read by CellInfoCollector: 0 marks GSM, 1 CDMA.
 */
public interface CellInfo {
    int getType();

    JSONObject toJson();
}
