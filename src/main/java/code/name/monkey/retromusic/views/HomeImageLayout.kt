/*
 * A FrameLayout subclass adding no behaviour, usable from XML through its @JvmOverloads
 * constructors.
 */
package code.name.monkey.retromusic.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class HomeImageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
