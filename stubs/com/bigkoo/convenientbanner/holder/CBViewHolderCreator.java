/* Stand-in for ConvenientBanner (not served): makes the holders of the banner pages from a layout. */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
