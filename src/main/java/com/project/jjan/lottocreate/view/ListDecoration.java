/*
 * Paints a gray rule under each attached RecyclerView child except the last one. The rule is inset
 * by the list's left and right padding, and it is never thinner than one pixel.
 */
package com.project.jjan.lottocreate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.util.FunctionUtil;

/**
 * A thin divider drawn between the rows of a RecyclerView, none after the last row.
 */
public class ListDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();
    /**
     * Rule thickness in pixels. Math.max keeps it at one pixel even when the 1dp conversion gives
     * zero.
     */
    private int mHeight;

    public ListDecoration(Context context) {
        mPaint.setColor(context.getResources().getColor(R.color.colorGray));
        mHeight = Math.max(1, FunctionUtil.getDpToPixel(context, 1));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Stopping at getChildCount() - 1 leaves the last child without a rule, and with zero or
        // one child nothing is drawn. Each rule runs from the child's bottom down mHeight pixels:
        // a child ending at 120 with mHeight 3 gets a rule from 120 to 123.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mHeight, mPaint);
        }
    }
}
