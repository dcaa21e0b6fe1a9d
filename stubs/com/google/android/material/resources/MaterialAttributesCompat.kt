// Stands in for material >= 1.9.0 MaterialAttributes#resolveTypedValueOrThrow(Context, int, String) (absent from material 1.4.0).
package com.google.android.material.resources

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

fun resolveTypedValueOrThrow(context: Context, @AttrRes attributeResId: Int, errorMessageComponent: String): TypedValue {
    return MaterialAttributes.resolve(context, attributeResId)
        ?: throw IllegalArgumentException(
            String.format(
                "%1\$s requires a value for the %2\$s attribute to be set in your app theme. " +
                    "You can either set the attribute in your theme or update your theme to inherit from " +
                    "Theme.MaterialComponents (or a descendant).",
                errorMessageComponent,
                context.resources.getResourceName(attributeResId)
            )
        )
}
