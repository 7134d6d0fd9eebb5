/*
 * Renders an EditText as a row of equal cells, one per expected character, and reports when the
 * entry is full. XML attributes are read into fields in the constructor and copied into four
 * Paints. onMeasure derives the shared cell width from the available width, the figure count and
 * the margin. onDraw then paints, for each cell, a background (highlighted for the next cell to
 * fill), the typed character centred in its cell, and a bottom line. The view watches its own
 * text: each change stores the length, schedules a redraw and notifies the listener; a full entry
 * fires completion and anything longer is trimmed.
 */
package com.melrivik.core.common.widget.vercode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melrivik.core.R;

/**
 * 验证码输入框
 */
public class VerCodeEditText extends EditText implements TextWatcher, VerCodeConfig {
    /**
     * The four paints hold the colours and stroke width read from attributes; each setter below
     * changes both the field and the matching paint, so the next onDraw uses the new value.
     */
    private Paint selectedBackgroundPaint;
    private Paint unselectedBackgroundPaint;
    private Paint selectedLinePaint;
    private Paint normalLinePaint;
    //是否可以获取焦点
    private boolean focusableInTouchMode = true;
    //记录当前字符长度
    private int textLength = 0;
    //记录每个格子宽度
    private int cellWidth = 0;
    //多少位数字
    private int figures;
    //格子间距
    private int verCodeMargin;
    //底部线条选中颜色
    private int bottomSelectedColor;
    //底部线条未选中颜色
    private int bottomNormalColor;
    //底部线条高度
    private float bottomLineHeight;
    //选中背景颜色
    private int selectedBackgroundColor;
    //记录结果回调
    private OnVerCodeChangedListener verCodeChangedListener;

    public VerCodeEditText(Context context) {
        this(context, null);
    }

    public VerCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initPaints, because the paints copy the colour and
        // line-height fields at that moment; the transparent background leaves only what onDraw
        // paints visible.
        readAttributes(attrs);
        setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent));
        initPaints();
        setFocusableInTouchMode(focusableInTouchMode);
        // Registers the view as its own TextWatcher, which keeps textLength, the redraw and the
        // listener callbacks in step with the text.
        super.addTextChangedListener(this);
    }

    /**
     * 画笔初始化
     */
    private void initPaints() {
        selectedBackgroundPaint = new Paint();
        selectedBackgroundPaint.setColor(selectedBackgroundColor);
        unselectedBackgroundPaint = new Paint();
        unselectedBackgroundPaint.setColor(getColor(android.R.color.transparent));
        selectedLinePaint = new Paint();
        normalLinePaint = new Paint();
        selectedLinePaint.setColor(bottomSelectedColor);
        normalLinePaint.setColor(bottomNormalColor);
        selectedLinePaint.setStrokeWidth(bottomLineHeight);
        normalLinePaint.setStrokeWidth(bottomLineHeight);
    }

    /**
     * 读取xml属性
     * @param attrs attrs
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.VerCodeEditText);
        // Defaults when an attribute is absent: 4 cells, 0 margin, a selected line in the current
        // text colour, a normal line and selected background in darker gray, a 5dp line and touch
        // focus enabled.
        figures = array.getInteger(R.styleable.VerCodeEditText_figures, 4);
        verCodeMargin = (int) array.getDimension(R.styleable.VerCodeEditText_verCodeMargin, 0F);
        bottomSelectedColor = array.getColor(R.styleable.VerCodeEditText_bottomLineSelectedColor, getCurrentTextColor());
        bottomNormalColor = array.getColor(R.styleable.VerCodeEditText_bottomLineNormalColor, getColor(android.R.color.darker_gray));
        bottomLineHeight = array.getDimension(R.styleable.VerCodeEditText_bottomLineHeight, dpToPx(5));
        selectedBackgroundColor = array.getColor(R.styleable.VerCodeEditText_selectedBackgroundColor, getColor(android.R.color.darker_gray));
        focusableInTouchMode = array.getBoolean(R.styleable.VerCodeEditText_focusableInTouchMode, focusableInTouchMode);
        array.recycle();
        // onDraw lays cells out from the left edge, so the direction is forced to left-to-right
        // even in right-to-left locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    /**
     * 去除光标
     * @param visible
     */
    @Override
    public final void setCursorVisible(boolean visible) {
        // The argument is ignored, so the cursor stays hidden and the highlighted cell marks the
        // input position instead; final stops subclasses from re-enabling it.
        super.setCursorVisible(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // Unless the parent fixes the width, the view claims the full screen width instead of
        // wrapping or honouring an AT_MOST limit.
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            widthSpecSize = getScreenWidth(getContext());
        }

        // Margins sit only between cells, so figures - 1 of them are removed before dividing; for
        // example 1080px, 4 figures and a 20px margin give (1080 - 60) / 4 = 255px. A figures
        // value of 0 makes this integer division throw ArithmeticException.
        cellWidth = (widthSpecSize - (figures - 1) * verCodeMargin) / figures;
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSize;

        // Without an exact height each cell is square: the height equals cellWidth, 255px in the
        // example above.
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            heightSize = cellWidth;
        } else {
            heightSize = heightSpecSize;
        }
        setMeasuredDimension(widthSpecSize, heightSize);
    }

    /**
     * 按下时获取焦点，光标移到末尾并弹出软键盘
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On press the caret is always moved to the end and the keyboard requested; returning
        // false on ACTION_DOWN means the rest of the gesture is not delivered to this view, so
        // EditText never handles the tap and cannot place the selection mid-text.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            setSelection(getText().length());
            showSoftInput2(getContext());
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textLength = getText().length();
        //切割格子
        int measuredHeight = getMeasuredHeight();
        // Padding is taken off each cell's width and off the overall height; all three drawing
        // passes below use innerWidth and innerHeight.
        int innerWidth = cellWidth - getPaddingLeft() - getPaddingRight();
        int innerHeight = measuredHeight - getPaddingTop() - getPaddingBottom();
        //绘制带颜色背景
        for (int i = 0; i < figures; i++) {
            canvas.save();
            // Cell i starts at i * (innerWidth + verCodeMargin); with innerWidth 255 and margin
            // 20, cell 2 spans 550 to 805.
            int startX = i * innerWidth + i * verCodeMargin;
            int endX = startX + innerWidth;
            // Only the cell at index textLength, the next one to fill, gets the selected
            // background; once all figures are typed textLength equals figures and no cell is
            // highlighted.
            if (i == textLength) {
                //选中则绘制其他背景
                canvas.drawRect(startX, 0, endX, innerHeight, selectedBackgroundPaint);
            } else {
                canvas.drawRect(startX, 0, endX, innerHeight, unselectedBackgroundPaint);
            }
            canvas.restore();
        }

        //绘制文本
        String text = getText().toString();
        for (int i = 0; i < text.length(); i++) {
            canvas.save();
            //计算每一个数字的起始位置中心点x坐标
            float centerX = i * innerWidth + i * verCodeMargin + innerWidth / 2, centerY;
            TextPaint textPaint = getPaint();
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(getCurrentTextColor());
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // FontMetrics.top is negative and bottom positive, so this centres the top-to-bottom
            // span of the font inside innerHeight and turns it into a baseline by subtracting top.
            centerY = (innerHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(String.valueOf(text.charAt(i)), centerX, centerY, textPaint);
            canvas.restore();
        }

        //绘制底部线
        for (int i = 0; i < figures; i++) {
            canvas.save();
            // A line is stroked about its centre, so it is raised by half its height to keep the
            // whole stroke inside innerHeight.
            float startY = innerHeight - bottomLineHeight / 2f;
            int startX = i * innerWidth + i * verCodeMargin;
            int endX = startX + innerWidth;
            // Filled cells, and always the first cell, use the selected line colour; the rest use
            // the normal colour, so with empty text only cell 0 is marked.
            if (i < textLength || i == 0) {
                canvas.drawLine(startX, startY, endX, startY, selectedLinePaint);
            } else {
                canvas.drawLine(startX, startY, endX, startY, normalLinePaint);
            }
            canvas.restore();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Each watcher callback refreshes textLength and posts a redraw; postInvalidate can also
        // be called off the UI thread.
        textLength = getText().length();
        postInvalidate();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textLength = getText().length();
        postInvalidate();
        // The listener receives the whole current text rather than s, together with the change
        // range.
        if (verCodeChangedListener != null) {
            verCodeChangedListener.onCodeChanged(getText(), start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        textLength = getText().length();
        postInvalidate();
        // Exactly figures characters fires completion. Longer text, e.g. a 6-character paste into
        // 4 cells, is cut back to figures; that delete re-enters this watcher, and the nested call
        // sees a length equal to figures and fires onCodeCompleted.
        if (getText().length() == figures) {
            if (verCodeChangedListener != null) {
                verCodeChangedListener.onCodeCompleted(getText());
            }
        } else if (getText().length() > figures) {
            getText().delete(figures, getText().length());
        }
    }

    @Override
    public void setFigures(int figures) {
        this.figures = figures;
        // cellWidth depends on figures and verCodeMargin, so both of their setters request a new
        // measure before redrawing.
        requestLayout();
        postInvalidate();
    }

    @Override
    public void setVerCodeMargin(int verCodeMargin) {
        this.verCodeMargin = verCodeMargin;
        requestLayout();
        postInvalidate();
    }

    @Override
    public void setBottomSelectedColor(@ColorRes int colorRes) {
        // The colour setters take a colour resource id and resolve it through getColor, while the
        // XML attributes arrive as resolved colours.
        this.bottomSelectedColor = getColor(colorRes);
        selectedLinePaint.setColor(bottomSelectedColor);
        postInvalidate();
    }

    @Override
    public void setBottomNormalColor(@ColorRes int colorRes) {
        this.bottomNormalColor = getColor(colorRes);
        normalLinePaint.setColor(bottomNormalColor);
        postInvalidate();
    }

    @Override
    public void setSelectedBackgroundColor(@ColorRes int colorRes) {
        this.selectedBackgroundColor = getColor(colorRes);
        selectedBackgroundPaint.setColor(selectedBackgroundColor);
        postInvalidate();
    }

    @Override
    public void setBottomLineHeight(int height) {
        // The height is in pixels and becomes the stroke width of both line paints.
        this.bottomLineHeight = height;
        selectedLinePaint.setStrokeWidth(bottomLineHeight);
        normalLinePaint.setStrokeWidth(bottomLineHeight);
        postInvalidate();
    }

    /**
     * 添加输入结果回调
     * @param listener listener
     */
    @Override
    public void setOnVerificationCodeChangedListener(OnVerCodeChangedListener listener) {
        this.verCodeChangedListener = listener;
    }

    /**
     * 获取资源文件颜色值
     * @param res 资源
     * @return 颜色值
     */
    private int getColor(@ColorRes int res) {
        return ContextCompat.getColor(getContext(), res);
    }

    /**
     * dp转px
     * @param dpValue
     * @return
     */
    private int dpToPx(int dpValue) {
        // Converts using the display density and truncates to int; for example 5dp at density 3.0
        // gives 15px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * 获取屏幕宽度
     * @param context context
     */
    static int getScreenWidth(Context context) {
        // Reads the default display's full width in pixels, which onMeasure uses as the fallback
        // width.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public void showSoftInput2(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Called from onTouchEvent right after requestFocus, with SHOW_FORCED as the flag.
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
    }
}
