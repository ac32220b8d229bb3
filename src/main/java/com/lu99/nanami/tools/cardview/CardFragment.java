/*
 * Inflates a one-card layout and keeps its CardView, so a holder can reach the card through
 * getCardView. getCardView returns null until onCreateView has run.
 */
package com.lu99.nanami.tools.cardview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lu99.nanami.R;

public class CardFragment extends Fragment {

    private CardView mCardView;

    public CardFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adapter, container, false);
        mCardView = (CardView) view.findViewById(R.id.cardView);
        // The maximum is set to eight times the current elevation, so an elevation of 2 allows up
        // to 16, which lets the card be raised later within its reserved shadow space.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * CardAdapter.MAX_ELEVATION_FACTOR);
        return view;
    }

    public CardView getCardView() {
        return mCardView;
    }
}
