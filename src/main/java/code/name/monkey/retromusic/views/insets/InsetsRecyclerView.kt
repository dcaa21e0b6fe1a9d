/*
 * A RecyclerView subclass adding no behaviour; its @JvmOverloads constructor lets layouts inflate
 * it with attributes.
 */
package code.name.monkey.retromusic.views.insets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class InsetsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs)
