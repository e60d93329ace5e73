/*
 * Shows a fixed promotion screen whose view is only the inflated promotion layout, with no data
 * loading or listeners.
 */
package cao.hs.pandamovie.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseFragment;

public class PromotionFragment extends BaseFragment {

    View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_promotion,null);
        return view;
    }
}
