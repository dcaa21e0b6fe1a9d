// Stands in for androidx.cardview.widget.CardView's delegate CardView$1 (package-private), as R8 renamed it (o.a$a); o.a_2 only holds it.
package o;

import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class a_2 {

    private a_2() {
    }

    /** The delegate of a real CardView: holds the card's background and sets the card's padding. */
    public static class a implements b_2 {
        // CardView.setPadding is a no-op; CardView's own delegate pads the card through this
        // accessor of FrameLayout.setPadding.
        private static final Method SUPER_SET_PADDING;

        static {
            try {
                SUPER_SET_PADDING = CardView.class.getDeclaredMethod(
                        "access$001", CardView.class, int.class, int.class, int.class, int.class);
                SUPER_SET_PADDING.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The card background (mCardBackground). */
        public Drawable a;

        /** The card this delegate works for. */
        public final CardView this$0;

        public a(CardView cardView, Drawable background) {
            this$0 = cardView;
            a = background;
            cardView.setBackground(background);
        }

        /** setShadowPadding: the card's padding becomes the shadow padding plus its content padding. */
        public void a(int left, int top, int right, int bottom) {
            try {
                SUPER_SET_PADDING.invoke(null, this$0,
                        left + this$0.getContentPaddingLeft(),
                        top + this$0.getContentPaddingTop(),
                        right + this$0.getContentPaddingRight(),
                        bottom + this$0.getContentPaddingBottom());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
    }
}
