package eu.torlerel.spacetablayoutdemo.wvmp.billing;

import org.json.JSONException;
import org.json.JSONObject;

/** One in-app purchase, parsed from the purchase data JSON. */
public class Purchase {
    private final String sku;
    private final String payload;

    public Purchase(String json, String signature) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.sku = o.getString("productId");
        this.payload = o.optString("developerPayload");
    }

    public String getSku() {
        return sku;
    }

    public String getPayload() {
        return payload;
    }
}
