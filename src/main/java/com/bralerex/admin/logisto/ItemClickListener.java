/*
 * Callback for a clicked or long-clicked item, reported with its position.
 */
package com.bralerex.admin.logisto;

import android.view.View;

public interface ItemClickListener
{
    void onClick(View view, int position, boolean isLongClick);
}
