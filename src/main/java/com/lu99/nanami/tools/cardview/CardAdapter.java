/*
 * Exposes a card count, each position's CardView and a base elevation.
 */
package com.lu99.nanami.tools.cardview;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
