// Stand-in for Android-PickerView 4.x OptionsPickerView (not served by the registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * A bottom panel over a dimmed backdrop, added to the decor view: "取消", the title and "确定" on
 * top, a row of wheels (NumberPickers) of the options below: one, or three linked ones where the
 * second lists the options under the first's choice and the third those under the second's.
 * "确定" reports the wheels' options to the listener (0 for a wheel not shown) and closes the picker.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final FrameLayout backdrop;
    private final NumberPicker wheel;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private final TextView submit;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        backdrop = new FrameLayout(builder.context);
        backdrop.setBackgroundColor(0x60000000);
        backdrop.setClickable(true);
        backdrop.setOnClickListener(v -> {
            if (builder.outSideCancelable) {
                dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(builder.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", builder.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(builder.context);
        title.setText(builder.titleText);
        title.setGravity(Gravity.CENTER);
        submit = button("确定", builder.submitColor);
        submit.setOnClickListener(v -> returnData());
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        LinearLayout wheels = new LinearLayout(builder.context);
        wheel = wheel(wheels);
        wheel2 = wheel(wheels);
        wheel3 = wheel(wheels);
        wheel2.setVisibility(View.GONE);
        wheel3.setVisibility(View.GONE);
        panel.addView(bar);
        panel.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        backdrop.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private NumberPicker wheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(builder.context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // Below API 29 the content text size is not applied and the wheels keep the platform's
        // size, whereas the library's wheels always take it.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    builder.contentTextSize, builder.context.getResources().getDisplayMetrics()));
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        int padding = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setPicker(List<T> options) {
        setPicker(wheel, options);
    }

    /**
     * Both lists are read as given, so both must be non-null here; the library instead hides the
     * second and third wheels when their lists are null.
     */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        wheel2.setVisibility(View.VISIBLE);
        wheel3.setVisibility(View.VISIBLE);
        NumberPicker.OnValueChangeListener firstChanged = (picker, oldValue, value) -> {
            setPicker(wheel2, options2.get(value));
            setPicker(wheel3, options3.get(value).get(0));
        };
        wheel.setOnValueChangedListener(firstChanged);
        wheel2.setOnValueChangedListener((picker, oldValue, value) -> setPicker(wheel3, options3.get(wheel.getValue()).get(value)));
        setPicker(wheel, options1);
        firstChanged.onValueChange(wheel, 0, 0);
    }

    private void setPicker(NumberPicker wheel, List<T> options) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        if (options == null || options.isEmpty()) {
            wheel.setMaxValue(0);
            wheel.setDisplayedValues(new String[]{""});
            return;
        }
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(options.get(i));
        }
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup decor = builder.decorView;
        if (decor == null && builder.context instanceof Activity) {
            decor = (ViewGroup) ((Activity) builder.context).getWindow().getDecorView();
        }
        if (decor != null) {
            decor.addView(backdrop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return backdrop.getParent() != null;
    }

    public void dismiss() {
        if (backdrop.getParent() instanceof ViewGroup) {
            ((ViewGroup) backdrop.getParent()).removeView(backdrop);
        }
    }

    private void returnData() {
        if (builder.listener != null) {
            builder.listener.onOptionsSelect(wheel.getValue(), wheel2.getValue(), wheel3.getValue(), submit);
        }
        dismiss();
    }
}
