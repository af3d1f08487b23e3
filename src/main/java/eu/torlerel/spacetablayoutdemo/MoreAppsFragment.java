/*
 * Lists three app cards built from fixed arrays and, when a card is tapped, opens its link with
 * whatever app handles it. Empty header and footer views pad the list, so each card's click
 * position is one higher than its index.
 */
package eu.torlerel.spacetablayoutdemo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zouhair.viewers.R;

import eu.torlerel.spacetablayoutdemo.wvmp.adapter.CardAdapter;
import eu.torlerel.spacetablayoutdemo.wvmp.common.FriendProfile;
import eu.torlerel.spacetablayoutdemo.wvmp.common.Utils;

public class MoreAppsFragment extends Fragment
{
	private ListView listView;
	private CardAdapter cardAdapter;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.tab_moreapps, null);

		/* Card List View Code */
		listView =  (ListView) view.findViewById(R.id.card_listView);
		// The header moves the cards down one row, so the first card sits at position 1, and the
		// click test below depends on this.
		listView.addHeaderView(new View(getActivity()));
		listView.addFooterView(new View(getActivity()));

		cardAdapter = new CardAdapter(getActivity(), R.layout.list_item_card);
		// The bound of three requires the title, link and image arrays to hold at least three
		// entries each.
		for (int index = 0; index < 3; index++)
		{
			final FriendProfile card = new FriendProfile();
			card.setName(Utils.moreAppsTitles[index]);
			card.setLink(Utils.moreAppsLinks[index]);
			card.setImage(Utils.moreAppsImages[index]);
			cardAdapter.addCard(card);
		}

		listView.setAdapter(cardAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				// Only the first card, at position 1 below the header, passes its link through
				// Utils.resolveLink; every other row opens its stored link unchanged.
				if (position == 1){
					// getAdapter returns the list's wrapping adapter, which accounts for the
					// header when mapping a position back to its card.
					final FriendProfile card = (FriendProfile) parent.getAdapter().getItem(position);
					openUrl(Utils.resolveLink(card.getLink()));
				}else {
					final FriendProfile profile = (FriendProfile) parent.getAdapter().getItem(position);
					openUrl(profile.getLink());
				}



			}
		});
		return view;
	}

	/**
	 * Hands the URL to whichever installed app handles ACTION_VIEW for it, or says that none can.
	 */
	public void openUrl(final String url){
		try {
			// Uri.parse does no checking, so a bad link only fails here when no activity claims
			// the intent.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException anfe) {
			Utils.showToast(getActivity(), "No app can open this link");
		}
	}


}
