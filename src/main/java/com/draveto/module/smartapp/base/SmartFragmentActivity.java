/*
 * Starts the fragment named in its intent as the whole screen, giving it all of the intent's
 * extras as arguments.
 */
package com.draveto.module.smartapp.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.base.BaseActivity;

/**
 * Hosts one screen: the fragment whose class is named by {@code extra_fragment_class_name}; the intent's extras
 * are its arguments, and the fragment reads them through {@code getIntent().getExtras()} too.
 */
public class SmartFragmentActivity extends BaseActivity {
    public static final String EXTRA_FRAGMENT_CLASS_NAME = "extra_fragment_class_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // Missing extras or a missing class name close the activity at once with nothing
            // shown.
            String className = extras == null ? null : extras.getString(EXTRA_FRAGMENT_CLASS_NAME);
            if (className == null) {
                finish();
                return;
            }
            // The factory throws if the name is not a Fragment class it can construct, for example
            // one without a public no-argument constructor.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
            // The class-name entry stays in the arguments along with every other extra.
            fragment.setArguments(extras);
            // android.R.id.content is the window's content frame, so no layout is needed; making
            // the fragment the primary navigation fragment lets its child manager handle back
            // first.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
                    .setPrimaryNavigationFragment(fragment).commit();
        }
    }
}
