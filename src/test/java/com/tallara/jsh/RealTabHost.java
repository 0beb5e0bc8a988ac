/*
 * Registers shadows for TabHost and TabHost.TabSpec that override nothing, so the framework's own
 * code runs; the empty nested Spec only carries the TabSpec annotation.
 */
package com.tallara.jsh;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost and TabSpec run under Robolectric (named in robolectric.properties):
 * Robolectric's built-in shadows keep the tab indicators out of the TabWidget, so MainActivity's
 * tabs (MyFragmentTabHost) would have no views.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
