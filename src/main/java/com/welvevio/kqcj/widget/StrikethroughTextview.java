package com.welvevio.kqcj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可设置颜色和起始位置的划线TextView
 */

public class StrikethroughTextview extends AppCompatTextView {

    private int startIndex;//开始的字符位置
    private int endIndex;//结束的字符位置
    private int color = 0xffe64243;//线的颜色
    /**
     * Nothing is drawn until setRange passes true here.
     */
    private boolean drawEnabled = false;

    private Paint paint;//画笔
    private float startX, endX;
    /**
     * Every constructor calls this, so paint is non-null once construction ends.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);//设置线的宽度
    }

    /**
     * Reads getLayout(), which is null before the first layout pass. onDraw only calls this after
     * super.onDraw.
     */
    private void getAxis() {
        // 把画笔设置成 需要的颜色
        if (paint != null) {
            paint.setColor(color);
        }
        // 计算开始和结束字符的X位置
        Layout layout = getLayout();
        // Both indexes must lie within the text length, because getPrimaryHorizontal is given them
        // as offsets.
        startX = layout.getPrimaryHorizontal(startIndex);
        endX = layout.getPrimaryHorizontal(endIndex);
    }

    //设置划线范围、颜色以及是否绘制
    public void setRange(int startIndex,int endIndex,int color, boolean drawEnabled) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.color = color;
        this.drawEnabled = drawEnabled;
    }

    public StrikethroughTextview(Context context) {
        super(context);
        initPaint();
    }

    public StrikethroughTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    public StrikethroughTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }


    // 重写的  系统方法
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if( paint == null){
            return;
        }
        if( !drawEnabled ){
            return;
        }

        // 从开始字符位置向右侧画一条线
        getAxis();
        // The line starts at the x of startIndex and 5 px above the bottom padding. Its end is at
        // the x of endIndex and 5 px below the top padding.
        canvas.drawLine(startX , getHeight() - getPaddingBottom()-5, endX, getPaddingTop()+5, paint);
    }
}
