// Stand-in for QuadFlask's ColorPickerView (com.flask.colorpicker), not the real library: instead
// of a colour wheel it shows rows of colour swatches (a grey row, then pale, full and dark hues)
// under a strip that shows the picked colour; a tap on a swatch picks it.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerView extends LinearLayout {

    public enum WHEEL_TYPE {
        FLOWER
    }

    private final View preview;
    private int selectedColor;

    /**
     * @param density swatches in each row
     */
    public ColorPickerView(Context context, int density, int initialColor) {
        super(context);
        setOrientation(VERTICAL);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setPadding(size / 2, size / 2, size / 2, 0);
        preview = new View(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        setSelectedColor(initialColor);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int i = 0; i < density; i++) {
                int color = row == 0
                        ? Color.HSVToColor(new float[]{0, 0, 1 - i / (float) (density - 1)})
                        : Color.HSVToColor(new float[]{360f * i / density, row == 1 ? 0.4f : 1f, row == 3 ? 0.6f : 1f});
                View swatch = new View(context);
                swatch.setBackgroundColor(color);
                swatch.setOnClickListener(v -> setSelectedColor(color));
                line.addView(swatch, new LayoutParams(0, size, 1));
            }
            addView(line);
        }
    }

    private void setSelectedColor(int color) {
        selectedColor = color;
        preview.setBackgroundColor(color);
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
