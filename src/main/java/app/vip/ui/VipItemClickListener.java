/*
 * Relays a tap on a row to the shared VipItemListener with the product captured at construction,
 * so that listener alone decides what selecting means.
 */
package app.vip.ui;

import android.view.View;

import app.module.sdk.style.defaults.common.user.model.Product;

public final class VipItemClickListener implements View.OnClickListener {
    public final VipListAdapter.VipItemListener listener;
    public final Product product;

    public VipItemClickListener(VipListAdapter.VipItemListener listener, Product product) {
        this.listener = listener;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        listener.onItemSelected(product);
    }
}
