/*
 * Styles a fast-scroll popup TextView. It applies the MD2 popup style, then sets the background
 * and text colors given at construction.
 */
package app.garmetra.support;

import android.content.Context;
import android.widget.TextView;

import androidx.core.util.Consumer;

import me.zhanghai.android.fastscroll.PopupStyles;

import x4.BackgroundDrawable;

public final class TextViewStyler implements Consumer {
    public final Context context;
    public final int backgroundColor;
    public final int textColor;

    public TextViewStyler(int backgroundColor, int textColor, Context context) {
        this.context = context;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public final void accept(Object obj) {
        TextView textView = (TextView) obj;
        // The base style is applied first so that the background and text color set after it are
        // not overwritten.
        PopupStyles.MD2.accept(textView);
        textView.setBackground(new BackgroundDrawable(this.context, this.backgroundColor));
        textView.setTextColor(this.textColor);
    }
}
