package at.grabner.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the CircleProgressView library, which is not served here: a plain view holding the
 * values it is given (it draws no ring).
 */
public class CircleProgressView extends View {
    private float maxValue = 100f;
    private float value;
    private String text;
    private boolean showTextWhileSpinning;
    private boolean autoTextSize = true;

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setShowTextWhileSpinning(boolean showTextWhileSpinning) {
        this.showTextWhileSpinning = showTextWhileSpinning;
    }

    public void setAutoTextSize(boolean autoTextSize) {
        this.autoTextSize = autoTextSize;
    }
}
