package cao.hs.pandamovie.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments: context is the host activity, set on attach (before onCreateView);
 * view is the root view that subclasses inflate in onCreateView.
 */
public class BaseFragment extends Fragment {
    public Context context;
    public View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
    }
}
