package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad view: a plain Android view that the game shows and hides. It loads no ads.
 */
public class AdView extends View {
    public AdView(final Context pContext, final AttributeSet pAttributeSet) {
        super(pContext, pAttributeSet);
    }
}
