/*
 * Keeps exactly one product selected by rewriting every flag in the fragment's product list on
 * each tap.
 */
package app.vip.ui;

import app.module.sdk.style.defaults.common.user.model.Product;

/** A tapped product becomes the one selected product. */
public final class VipItemSelectHandler implements VipListAdapter.VipItemListener {
    public final VipCenterFragment fragment;

    public VipItemSelectHandler(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(Product product) {
        for (Product item : fragment.productConfig.products) {
            // Products are compared by identity, so a product object not taken from this list
            // leaves every flag false.
            item.selected = item == product;
        }
        fragment.vipAdapter.notifyDataSetChanged();
    }
}
