/*
 * Collects what the pay screens can sell. load parses the product list from the config value when
 * one is stored, or else from the bundled asset, and then checks whether WeChat is installed. The
 * no-argument constructor leaves an empty list and WeChat off until load is called; the Context
 * constructor loads at once.
 */
package app.ui.main.pay.capability;

import android.content.Context;

import java.util.ArrayList;

import app.config.ConfigManager;
import app.module.sdk.style.defaults.common.user.model.Product;
import app.module.sdk.style.defaults.common.user.model.ProductConfig;
import app.module.sdk.wechat.WeChatSdk;
import app.util.AssetJsonLoader;

/**
 * What can be bought and how: the products of the config {@code vip_config} (else the bundled vip_config.json),
 * and whether WeChat pay is there.
 */
public class PayCapability {
    public ArrayList<Product> products = new ArrayList<>();
    public boolean wechatAvailable;

    public PayCapability() {
    }

    public PayCapability(Context context) {
        load(context);
    }

    public void load(Context context) {
        ProductConfig config = new ProductConfig();
        try {
            // readText returns an empty string for a missing asset, and that string goes to parse
            // like any other text.
            config.parse(ConfigManager.contains(context, "vip_config") ? ConfigManager.getString(context, "vip_config")
                    : AssetJsonLoader.readText(context, "vip_config.json"));
        } catch (Exception e) {
            // no product list: nothing on sale
        }
        products = config.products;
        wechatAvailable = WeChatSdk.isInstalled(context);
    }

    public boolean hasProduct(String id) {
        for (Product product : products) {
            // Exact, case-sensitive match on id; the first match ends the scan, and an empty list
            // gives false.
            if (product.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** A gated position can be bought free while any VIP product is on sale. */
    public boolean isSupported(String position) {
        // The position is not consulted: a non-empty list supports every position, and an empty
        // one supports none.
        return !products.isEmpty();
    }
}
