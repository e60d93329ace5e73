/*
 * Connects AddKanDanDialog's annotated fields to views in its window and routes clicks on six
 * views to onViewClicked. The constructor looks each view up by id, casts it to the field's type,
 * and keeps the clickable ones so unbind can detach their listeners. unbind nulls every field and
 * listener and may run only once per binding.
 */
package cao.hs.pandamovie.xiaoxiaomovie.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.shehuan.niv.NiceImageView;

public class AddKanDanDialog_ViewBinding implements Unbinder {
  private AddKanDanDialog target;

  /**
   * Held only so unbind can remove the click listener each one carries.
   */
  private View viewImglike;
  private View viewLladdkandan;
  private View viewLlshare;
  private View viewLldelete;
  private View viewLlsuccess;
  private View viewLlcancer;

  @UiThread
  public AddKanDanDialog_ViewBinding(AddKanDanDialog target) {
    // Uses the decor view as the lookup root, so the dialog's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddKanDanDialog_ViewBinding(final AddKanDanDialog target, View source) {
    this.target = target;

    View view;
    // Fails with an IllegalStateException naming the quoted field if the id is absent or the view
    // has another type; the string only feeds that message.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", NiceImageView.class);
    view = Utils.findRequiredView(source, R.id.imglike, "field 'imglike' and method 'onViewClicked'");
    target.imglike = Utils.castView(view, R.id.imglike, "field 'imglike'", ImageView.class);
    viewImglike = view;
    // The debouncing listener ignores further clicks on any such view until the main thread has
    // handled the posted reset. So tapping llsuccess and llcancer together runs onViewClicked only
    // for the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tabxiangkan = Utils.findRequiredViewAsType(source, R.id.tabxiangkan, "field 'tabxiangkan'", RadioButton.class);
    target.tabyikan = Utils.findRequiredViewAsType(source, R.id.tabyikan, "field 'tabyikan'", RadioButton.class);
    target.rgdialog = Utils.findRequiredViewAsType(source, R.id.rgdialog, "field 'rgdialog'", RadioGroup.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", SimpleRatingBar.class);
    view = Utils.findRequiredView(source, R.id.lladdkandan, "field 'lladdkandan' and method 'onViewClicked'");
    target.lladdkandan = Utils.castView(view, R.id.lladdkandan, "field 'lladdkandan'", LinearLayout.class);
    viewLladdkandan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llshare, "field 'llshare' and method 'onViewClicked'");
    target.llshare = Utils.castView(view, R.id.llshare, "field 'llshare'", LinearLayout.class);
    viewLlshare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lldelete, "field 'lldelete' and method 'onViewClicked'");
    target.lldelete = Utils.castView(view, R.id.lldelete, "field 'lldelete'", LinearLayout.class);
    viewLldelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llsuccess, "field 'llsuccess' and method 'onViewClicked'");
    target.llsuccess = Utils.castView(view, R.id.llsuccess, "field 'llsuccess'", LinearLayout.class);
    viewLlsuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llcancer, "field 'llcancer' and method 'onViewClicked'");
    target.llcancer = Utils.castView(view, R.id.llcancer, "field 'llcancer'", LinearLayout.class);
    viewLlcancer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddKanDanDialog target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeat call fails at the check above rather than on null
    // views.
    this.target = null;

    target.img = null;
    target.imglike = null;
    target.tabxiangkan = null;
    target.tabyikan = null;
    target.rgdialog = null;
    target.ratingbar = null;
    target.lladdkandan = null;
    target.llshare = null;
    target.lldelete = null;
    target.llsuccess = null;
    target.llcancer = null;

    // Removing the listeners drops the references the views hold to the dialog through the
    // anonymous listeners.
    viewImglike.setOnClickListener(null);
    viewImglike = null;
    viewLladdkandan.setOnClickListener(null);
    viewLladdkandan = null;
    viewLlshare.setOnClickListener(null);
    viewLlshare = null;
    viewLldelete.setOnClickListener(null);
    viewLldelete = null;
    viewLlsuccess.setOnClickListener(null);
    viewLlsuccess = null;
    viewLlcancer.setOnClickListener(null);
    viewLlcancer = null;
  }
}
