package com.xw.repo.widget;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int bounceDelay = 0x7f04004d;

    public static final int damping = 0x7f0400ba;

    public static final int incrementalDamping = 0x7f04012d;

    public static final int scrollOrientation = 0x7f0401e1;

    public static final int triggerOverScrollThreshold = 0x7f0402bf;
  }

  public static final class id {
    private id() {}

    public static final int horizontal = 0x7f0a00b8;

    public static final int vertical = 0x7f0a028d;
  }

  public static final class styleable {
    private styleable() {}

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.widget.R.attr#bounceDelay}
     * attribute's value can be found in the {@link #BounceScrollView} array.
     * @attr ref com.xw.repo.widget.R.styleable#BounceScrollView_bounceDelay
     */
    public static final int BounceScrollView_bounceDelay = 0;

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.widget.R.attr#damping}
     * attribute's value can be found in the {@link #BounceScrollView} array.
     * @attr ref com.xw.repo.widget.R.styleable#BounceScrollView_damping
     */
    public static final int BounceScrollView_damping = 1;

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.widget.R.attr#incrementalDamping}
     * attribute's value can be found in the {@link #BounceScrollView} array.
     * @attr ref com.xw.repo.widget.R.styleable#BounceScrollView_incrementalDamping
     */
    public static final int BounceScrollView_incrementalDamping = 2;

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.widget.R.attr#scrollOrientation}
     * attribute's value can be found in the {@link #BounceScrollView} array.
     * @attr ref com.xw.repo.widget.R.styleable#BounceScrollView_scrollOrientation
     */
    public static final int BounceScrollView_scrollOrientation = 3;

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.widget.R.attr#triggerOverScrollThreshold}
     * attribute's value can be found in the {@link #BounceScrollView} array.
     * @attr ref com.xw.repo.widget.R.styleable#BounceScrollView_triggerOverScrollThreshold
     */
    public static final int BounceScrollView_triggerOverScrollThreshold = 4;

    /**
     * Attributes that can be used with a BounceScrollView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <tr><th>Attribute</th></tr>
     * <tr><td><code>{@link #BounceScrollView_bounceDelay com.xw.repo.widget:bounceDelay}</code></td></tr>
     * <tr><td><code>{@link #BounceScrollView_damping com.xw.repo.widget:damping}</code></td></tr>
     * <tr><td><code>{@link #BounceScrollView_incrementalDamping com.xw.repo.widget:incrementalDamping}</code></td></tr>
     * <tr><td><code>{@link #BounceScrollView_scrollOrientation com.xw.repo.widget:scrollOrientation}</code></td></tr>
     * <tr><td><code>{@link #BounceScrollView_triggerOverScrollThreshold com.xw.repo.widget:triggerOverScrollThreshold}</code></td></tr>
     * </table>
     * @see #BounceScrollView_bounceDelay
     * @see #BounceScrollView_damping
     * @see #BounceScrollView_incrementalDamping
     * @see #BounceScrollView_scrollOrientation
     * @see #BounceScrollView_triggerOverScrollThreshold
     */
    public static final int[] BounceScrollView = {
      0x7f04004d, 0x7f0400ba, 0x7f04012d, 0x7f0401e1,
      0x7f0402bf
    };
  };
};
