package com.xw.repo.vectorcompattextview;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int drawableAdjustTextHeight = 0x7f0400c8;

    public static final int drawableAdjustTextWidth = 0x7f0400c9;

    public static final int drawableAdjustViewHeight = 0x7f0400ca;

    public static final int drawableAdjustViewWidth = 0x7f0400cb;

    public static final int drawableBottomCompat = 0x7f0400cc;

    public static final int drawableCompatColor = 0x7f0400cd;

    public static final int drawableHeight = 0x7f0400ce;

    public static final int drawableLeftCompat = 0x7f0400cf;

    public static final int drawableRightCompat = 0x7f0400d0;

    public static final int drawableTopCompat = 0x7f0400d2;

    public static final int drawableWidth = 0x7f0400d3;

    public static final int tintDrawableInTextColor = 0x7f0402a5;
  }

  public static final class styleable {
    private styleable() {}

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.vectorcompattextview.R.attr#drawableAdjustTextHeight}
     * attribute's value can be found in the {@link #VectorCompatTextView} array.
     * @attr ref com.xw.repo.vectorcompattextview.R.styleable#VectorCompatTextView_drawableAdjustTextHeight
     */
    public static final int VectorCompatTextView_drawableAdjustTextHeight = 0;

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.vectorcompattextview.R.attr#drawableAdjustTextWidth}
     * attribute's value can be found in the {@link #VectorCompatTextView} array.
     * @attr ref com.xw.repo.vectorcompattextview.R.styleable#VectorCompatTextView_drawableAdjustTextWidth
     */
    public static final int VectorCompatTextView_drawableAdjustTextWidth = 1;

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.vectorcompattextview.R.attr#drawableAdjustViewHeight}
     * attribute's value can be found in the {@link #VectorCompatTextView} array.
     * @attr ref com.xw.repo.vectorcompattextview.R.styleable#VectorCompatTextView_drawableAdjustViewHeight
     */
    public static final int VectorCompatTextView_drawableAdjustViewHeight = 2;

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.vectorcompattextview.R.attr#drawableAdjustViewWidth}
     * attribute's value can be found in the {@link #VectorCompatTextView} array.
     * @attr ref com.xw.repo.vectorcompattextview.R.styleable#VectorCompatTextView_drawableAdjustViewWidth
     */
    public static final int VectorCompatTextView_drawableAdjustViewWidth = 3;

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.vectorcompattextview.R.attr#drawableBottomCompat}
     * attribute's value can be found in the {@link #VectorCompatTextView} array.
     * @attr ref com.xw.repo.vectorcompattextview.R.styleable#VectorCompatTextView_drawableBottomCompat
     */
    public static final int VectorCompatTextView_drawableBottomCompat = 4;

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.vectorcompattextview.R.attr#drawableCompatColor}
     * attribute's value can be found in the {@link #VectorCompatTextView} array.
     * @attr ref com.xw.repo.vectorcompattextview.R.styleable#VectorCompatTextView_drawableCompatColor
     */
    public static final int VectorCompatTextView_drawableCompatColor = 5;

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.vectorcompattextview.R.attr#drawableHeight}
     * attribute's value can be found in the {@link #VectorCompatTextView} array.
     * @attr ref com.xw.repo.vectorcompattextview.R.styleable#VectorCompatTextView_drawableHeight
     */
    public static final int VectorCompatTextView_drawableHeight = 6;

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.vectorcompattextview.R.attr#drawableLeftCompat}
     * attribute's value can be found in the {@link #VectorCompatTextView} array.
     * @attr ref com.xw.repo.vectorcompattextview.R.styleable#VectorCompatTextView_drawableLeftCompat
     */
    public static final int VectorCompatTextView_drawableLeftCompat = 7;

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.vectorcompattextview.R.attr#drawableRightCompat}
     * attribute's value can be found in the {@link #VectorCompatTextView} array.
     * @attr ref com.xw.repo.vectorcompattextview.R.styleable#VectorCompatTextView_drawableRightCompat
     */
    public static final int VectorCompatTextView_drawableRightCompat = 8;

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.vectorcompattextview.R.attr#drawableTopCompat}
     * attribute's value can be found in the {@link #VectorCompatTextView} array.
     * @attr ref com.xw.repo.vectorcompattextview.R.styleable#VectorCompatTextView_drawableTopCompat
     */
    public static final int VectorCompatTextView_drawableTopCompat = 9;

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.vectorcompattextview.R.attr#drawableWidth}
     * attribute's value can be found in the {@link #VectorCompatTextView} array.
     * @attr ref com.xw.repo.vectorcompattextview.R.styleable#VectorCompatTextView_drawableWidth
     */
    public static final int VectorCompatTextView_drawableWidth = 10;

    /** 
     * <p>This symbol is the offset where the {@link com.xw.repo.vectorcompattextview.R.attr#tintDrawableInTextColor}
     * attribute's value can be found in the {@link #VectorCompatTextView} array.
     * @attr ref com.xw.repo.vectorcompattextview.R.styleable#VectorCompatTextView_tintDrawableInTextColor
     */
    public static final int VectorCompatTextView_tintDrawableInTextColor = 11;

    /**
     * Attributes that can be used with a VectorCompatTextView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <tr><th>Attribute</th></tr>
     * <tr><td><code>{@link #VectorCompatTextView_drawableAdjustTextHeight com.xw.repo.vectorcompattextview:drawableAdjustTextHeight}</code></td></tr>
     * <tr><td><code>{@link #VectorCompatTextView_drawableAdjustTextWidth com.xw.repo.vectorcompattextview:drawableAdjustTextWidth}</code></td></tr>
     * <tr><td><code>{@link #VectorCompatTextView_drawableAdjustViewHeight com.xw.repo.vectorcompattextview:drawableAdjustViewHeight}</code></td></tr>
     * <tr><td><code>{@link #VectorCompatTextView_drawableAdjustViewWidth com.xw.repo.vectorcompattextview:drawableAdjustViewWidth}</code></td></tr>
     * <tr><td><code>{@link #VectorCompatTextView_drawableBottomCompat com.xw.repo.vectorcompattextview:drawableBottomCompat}</code></td></tr>
     * <tr><td><code>{@link #VectorCompatTextView_drawableCompatColor com.xw.repo.vectorcompattextview:drawableCompatColor}</code></td></tr>
     * <tr><td><code>{@link #VectorCompatTextView_drawableHeight com.xw.repo.vectorcompattextview:drawableHeight}</code></td></tr>
     * <tr><td><code>{@link #VectorCompatTextView_drawableLeftCompat com.xw.repo.vectorcompattextview:drawableLeftCompat}</code></td></tr>
     * <tr><td><code>{@link #VectorCompatTextView_drawableRightCompat com.xw.repo.vectorcompattextview:drawableRightCompat}</code></td></tr>
     * <tr><td><code>{@link #VectorCompatTextView_drawableTopCompat com.xw.repo.vectorcompattextview:drawableTopCompat}</code></td></tr>
     * <tr><td><code>{@link #VectorCompatTextView_drawableWidth com.xw.repo.vectorcompattextview:drawableWidth}</code></td></tr>
     * <tr><td><code>{@link #VectorCompatTextView_tintDrawableInTextColor com.xw.repo.vectorcompattextview:tintDrawableInTextColor}</code></td></tr>
     * </table>
     * @see #VectorCompatTextView_drawableAdjustTextHeight
     * @see #VectorCompatTextView_drawableAdjustTextWidth
     * @see #VectorCompatTextView_drawableAdjustViewHeight
     * @see #VectorCompatTextView_drawableAdjustViewWidth
     * @see #VectorCompatTextView_drawableBottomCompat
     * @see #VectorCompatTextView_drawableCompatColor
     * @see #VectorCompatTextView_drawableHeight
     * @see #VectorCompatTextView_drawableLeftCompat
     * @see #VectorCompatTextView_drawableRightCompat
     * @see #VectorCompatTextView_drawableTopCompat
     * @see #VectorCompatTextView_drawableWidth
     * @see #VectorCompatTextView_tintDrawableInTextColor
     */
    public static final int[] VectorCompatTextView = {
      0x7f0400c8, 0x7f0400c9, 0x7f0400ca, 0x7f0400cb,
      0x7f0400cc, 0x7f0400cd, 0x7f0400ce, 0x7f0400cf,
      0x7f0400d0, 0x7f0400d2, 0x7f0400d3, 0x7f0402a5
    };
  };
};
