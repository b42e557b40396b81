package PswKeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A PIN box: a digit field drawn as one cell per digit. When all cells are filled, the listener
 * gets the code.
 */
public class PayPwdEditText extends AppCompatEditText {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int length = 6;
    private float lineWidth = 1;
    private int lineColor;
    private int textColor;
    private OnTextFinishListener listener;

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setLongClickable(false);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getTextSize());
        textColor = getCurrentTextColor();
    }

    /**
     * @param bgResId    background drawable
     * @param length     number of digits
     * @param lineWidth  width (px) of the lines between the cells
     * @param lineColor  colour resource of those lines
     * @param textColor  colour resource of the digits
     * @param textSizeSp size of the digits
     */
    public void initStyle(int bgResId, int length, float lineWidth, int lineColor, int textColor, int textSizeSp) {
        setBackgroundResource(bgResId);
        this.length = length;
        this.lineWidth = lineWidth;
        this.lineColor = ContextCompat.getColor(getContext(), lineColor);
        this.textColor = ContextCompat.getColor(getContext(), textColor);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics()));
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        invalidate();
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (listener != null && text.length() == length) {
            listener.onFinish(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) length;
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        for (int i = 1; i < length; i++) {
            canvas.drawLine(cell * i, 0, cell * i, getHeight(), paint);
        }
        paint.setColor(textColor);
        CharSequence text = getText();
        float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < text.length(); i++) {
            canvas.drawText(text, i, i + 1, cell * i + cell / 2, y, paint);
        }
    }

    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
