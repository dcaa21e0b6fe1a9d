// Stands in for androidx.cardview.widget.CardViewDelegate (package-private in cardview 1.0.0), as R8 renamed it (o.b).
package o;

/** The delegate a card's padding is set through; LibraryHelpers.setMaxElevation and updatePadding take it and work on o.a_2.a. */
public interface b_2 {
}
