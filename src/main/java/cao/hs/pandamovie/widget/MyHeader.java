/*
 * Pull-to-refresh header for SmartRefreshLayout: a vertical LinearLayout holding the inflated
 * view_mheader layout, with a text label and an image that runs a frame animation. The refresh
 * layout drives it through RefreshHeader callbacks. onMoving scales the label with the pull and
 * shows the first frame, onStateChanged sets the label text, onStartAnimator runs the animation,
 * and onFinish stops it, shows the result and asks for a 300 ms delay. Both constructors do the
 * same setup, and the img_loading image must hold an AnimationDrawable.
 */
package cao.hs.pandamovie.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cao.hs.pandamovie.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MyHeader extends LinearLayout implements RefreshHeader {
    TextView mHeaderText;
    ImageView mProgressView;

    AnimationDrawable drawable;
    public MyHeader(Context context) {
        super(context);

        //头部布局转化xml
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflated without a parent, so the root's layout_* attributes in the XML are not applied
        // and addView gives it this layout's default parameters.
        addView(LayoutInflater.from(context).inflate(R.layout.view_mheader,null));

        //widget初始化
        mHeaderText = (TextView) findViewById(R.id.tv_title);
        mProgressView = (ImageView) findViewById(R.id.img_loading);

        // The cast throws unless img_loading's drawable is an AnimationDrawable; onMoving,
        // onStartAnimator and onFinish all use this object.
        drawable = ( AnimationDrawable) mProgressView.getDrawable();
    }

    public MyHeader(Context context,AttributeSet attrs) {
        super(context,attrs);

        //头部布局转化xml
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(LayoutInflater.from(context).inflate(R.layout.view_mheader,null));

        //widget初始化
        mHeaderText = (TextView) findViewById(R.id.tv_title);
        mProgressView = (ImageView) findViewById(R.id.img_loading);
        drawable = ( AnimationDrawable) mProgressView.getDrawable();

    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void setPrimaryColors(int... colors) {
        //设置主题颜色
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        //刷新初始化
    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // While idle, frame 0 is shown, so a new pull does not start from frame 10, which onFinish
        // leaves selected.
        if(!drawable.isRunning()){
            drawable.selectDrawable(0);
        }
        //手指拖动中
        if(percent<1){//未到达刷新高度时按比例缩放文字
            mHeaderText.setScaleX(percent);
            mHeaderText.setScaleY(percent);
        }

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;//是否支持水平拖动
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        //水平拖动
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        //手指释放

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
        // The guard keeps a second call from restarting an animation that is already running.
        if(!drawable.isRunning()){
            drawable.start();
        }
        //启动动画
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        drawable.stop();
        // Shows frame index 10 as the finished image, so the animation list needs at least 11
        // frames.
        drawable.selectDrawable(10);
        if (success) {
            mHeaderText.setText("刷新完成");
        } else {
            mHeaderText.setText("刷新失败");
        }
        // The layout waits this many milliseconds, with the result text visible, before it closes
        // the header.
        return 300;//延迟的时间
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // None shares the pull text so the label resets once the header is idle again; states
            // not listed, such as the finish state, keep the text set in onFinish.
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("下拉开始刷新");
                break;
            case Refreshing:
                mHeaderText.setText("正在刷新");
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("释放立即刷新");
                break;
            default:
                break;
        }
    }
}
