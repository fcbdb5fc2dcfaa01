/*
 * An ImageView whose measured height follows its measured width. A fixed ratio read from the ratio
 * layout attribute is used first, then the drawable's own aspect, then normal ImageView measuring.
 * The constructor sets ratio once, and onMeasure reads it on every pass.
 */
package biz.talriro.ischiautilissima.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import biz.talriro.ischiautilissima.R;

public class ResizableImageView extends ImageView {
    /**
     * Height-to-width factor; 0 means unset, which skips the fixed-ratio branch in onMeasure.
     */
    float ratio=0;

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray=getContext().obtainStyledAttributes(attrs,R.styleable.ResizableImageView);
        String ratioString=typedArray.getString(R.styleable.ResizableImageView_ratio);
        // The value is copied out before recycle, because the TypedArray must not be read after
        // recycling.
        typedArray.recycle();

        if(ratioString!=null) {
            // A non-numeric attribute string makes Float.valueOf throw, which fails inflation.
            ratio=Float.valueOf(ratioString);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if(ratio>0 && View.MeasureSpec.getSize(widthMeasureSpec)>0) {
            int width=View.MeasureSpec.getSize(widthMeasureSpec);
            // The cast truncates: ratio 0.5 with width 301 gives 150.5, measured as 150.
            int height=(int) (ratio*width);

            setMeasuredDimension(width,height);
        } else if (d != null) {
            // ceil not round
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 100 with a drawable 3 wide and 2 high gives 66.67, rounded up to 67.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            // With no usable ratio and no drawable, default ImageView sizing applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
