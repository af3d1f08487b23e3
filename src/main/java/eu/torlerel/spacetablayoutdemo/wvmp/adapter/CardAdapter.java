/*
 * An ArrayAdapter of FriendProfile cards built from a caller-given row layout. addCard appends to
 * the adapter's own list. getView reuses or inflates a row and fills its image and title views
 * from the card at that position.
 */
package eu.torlerel.spacetablayoutdemo.wvmp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zouhair.viewers.R;

import eu.torlerel.spacetablayoutdemo.wvmp.common.FriendProfile;

/**
 * The More apps cards: each row shows the card's image and title.
 */
public class CardAdapter extends ArrayAdapter<FriendProfile>
{
    private final int layout;

    public CardAdapter(Context context, int layout)
    {
        // The layout is also passed to ArrayAdapter, but getView is overridden, so ArrayAdapter's
        // default text binding is never used.
        super(context, layout);
        this.layout = layout;
    }

    public void addCard(FriendProfile card)
    {
        // ArrayAdapter.add notifies the list by default, so the new card shows without an extra
        // call.
        add(card);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused; otherwise the layout is inflated against parent without being
        // attached, so its layout parameters apply.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        // getImage must be a drawable resource id, because it goes to setImageResource.
        FriendProfile card = getItem(position);
        ((ImageView) row.findViewById(R.id.card_image)).setImageResource(card.getImage());
        ((TextView) row.findViewById(R.id.card_title)).setText(card.getName());
        return row;
    }
}
