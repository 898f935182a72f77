// Stand-in for QuadFlask's ColorPickerClickListener (com.flask.colorpicker.builder), not the real
// library: receives the picked colour when the dialog's positive button is pressed.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
