/*
 * A TextView that loads a font from the app's assets in each of its constructors and applies it as
 * its typeface, so any layout or code that creates one gets that face without setting it itself.
 */
package biz.talriro.ischiautilissima.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class PlayFairTextView extends TextView {
    public PlayFairTextView(Context context) {
        super(context);
        Typeface typefaceFont = Typeface.createFromAsset(context.getAssets(),
                "fonts/PlayFairDisplayRegular.otf");
        this.setTypeface(typefaceFont);
    }

    public PlayFairTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor guards the asset load. It is the one used when inflating from XML,
        // and on failure it prints the trace and keeps the default typeface.
        try {
            Typeface typefaceFont = Typeface.createFromAsset(context.getAssets(),
                    "fonts/playfairdisplayregular.otf");
            this.setTypeface(typefaceFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PlayFairTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typefaceFont = Typeface.createFromAsset(context.getAssets(),
                "fonts/PlayFairDisplayRegular.otf");
        this.setTypeface(typefaceFont);
    }

    /**
     * This four-argument form needs API 21 or higher, like the TextView constructor it calls.
     */
    public PlayFairTextView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Typeface typefaceFont = Typeface.createFromAsset(context.getAssets(),
                "fonts/PlayFairDisplayRegular.otf");
        this.setTypeface(typefaceFont);
    }
}
