// Stand-in for androidx.databinding.adapters.Converters (databinding-adapters, not served here):
// the conversion the generated bindings apply where an int colour is bound to a Drawable.
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
