/*
 * parse replaces the list with the products in a JSON text. id is required, while the other fields
 * fall back to empty text or false.
 */
package app.module.sdk.style.defaults.common.user.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The products on sale, read from the config {@code vip_config} or the bundled vip_config.json:
 * {@code {"products":[{"id":"vip_month","name":"…","desc":"…","price":"18","selected":true}, …]}}.
 */
public class ProductConfig {
    public final ArrayList<Product> products = new ArrayList<>();

    /** @throws JSONException (or NullPointerException for null) when the text is no product list */
    public void parse(String json) throws JSONException {
        JSONArray list = new JSONObject(json).getJSONArray("products");
        // The list is cleared only after the outer object and array have parsed, so text without
        // "products" keeps the old list. An item that fails midway leaves the list partly filled.
        products.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            Product product = new Product();
            product.id = item.getString("id");
            // optString gives "" and optBoolean gives false for a missing key, whereas a missing
            // id throws.
            product.name = item.optString("name");
            product.desc = item.optString("desc");
            product.price = item.optString("price");
            product.selected = item.optBoolean("selected");
            products.add(product);
        }
    }
}
