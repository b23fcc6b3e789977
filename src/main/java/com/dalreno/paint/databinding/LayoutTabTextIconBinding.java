/*
 * Holds the inflated tab layout's root and its two child views, looked up once so callers read
 * fields instead of searching the view tree.
 */
package com.dalreno.paint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalreno.paint.R;

/**
 * The view binding of layout_tab_text_icon.xml (a main-screen tab: icon over title), written as AGP's viewBinding
 * would generate it.
 */
public final class LayoutTabTextIconBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView imageview;

    public final TextView textview;

    private LayoutTabTextIconBinding(LinearLayout rootView, ImageView imageview, TextView textview) {
        this.rootView = rootView;
        this.imageview = imageview;
        this.textview = textview;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutTabTextIconBinding inflate(LayoutInflater inflater) {
        // With no parent and no attach, the caller must add getRoot() itself, and the root's
        // layout_ attributes have no parent to build params from.
        View root = inflater.inflate(R.layout.layout_tab_text_icon, null, false);
        // The cast requires a LinearLayout root; a missing imageview or textview id leaves that
        // field null instead of failing here.
        return new LayoutTabTextIconBinding((LinearLayout) root, root.findViewById(R.id.imageview),
                root.findViewById(R.id.textview));
    }
}
