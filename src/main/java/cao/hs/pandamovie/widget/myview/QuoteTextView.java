/*
 * Adds one helper to a text view that turns HTML markup into styled text.
 */
package cao.hs.pandamovie.widget.myview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

/**
 * TextView for quoted texts such as summaries, which may come as HTML.
 */
public class QuoteTextView extends AppCompatTextView {

    public QuoteTextView(Context context) {
        super(context);
    }

    public QuoteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuoteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextWithHtml(String html) {
        // A null argument clears the view instead of reaching the HTML parser; any other string is
        // parsed, so its tags show as styling rather than as literal text.
        setText(html == null ? "" : Html.fromHtml(html));
    }
}
