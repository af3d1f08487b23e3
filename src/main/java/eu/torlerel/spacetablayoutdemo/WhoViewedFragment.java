/*
 * Shows the shared viewer list and gates each row by its position. The first ten need tier one
 * only when the paywall is on. Rows 10 to 14 first ask for an app rating and rows 15 to 19 first
 * ask for a Facebook post, and after that both need tier two. Later ranges need tiers two to five.
 * An unmet rule opens the host's store and a met one opens a profile dialog, while a load-more
 * link grows the host's shown-user count one page at a time.
 */
package eu.torlerel.spacetablayoutdemo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnPublishListener;
import com.zouhair.viewers.R;

import eu.torlerel.spacetablayoutdemo.wvmp.PurchaseStore;
import eu.torlerel.spacetablayoutdemo.wvmp.adapter.ViewerAdapter;
import eu.torlerel.spacetablayoutdemo.wvmp.common.AppState;
import eu.torlerel.spacetablayoutdemo.wvmp.common.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class WhoViewedFragment extends Fragment
{
	public ListView viewerList;
	public ViewerAdapter viewerAdapter;

	TextView loadMoreText;
	View rootView;
	PagerTabsActivity activity;
	PurchaseStore prefs;

	SimpleFacebook facebookHelper;

	/**
	 * Passed to the publish call below. It records the share and then refreshes the list through
	 * runOnUiThread, which keeps the adapter change on the main thread.
	 */
	OnPublishListener feedCallback = new OnPublishListener(){

		@Override
		public void onComplete(String feedId) {
			handleResult(feedId);
		}

		public void handleResult(String postId)
		{
			Log.e("stalkers", "facebook call");
			prefs.setShared(true);

			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					viewerAdapter.notifyDataSetChanged();
				}
			});

		}

	};

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.layout5, null);

		prefs = new PurchaseStore(getActivity());
        facebookHelper = SimpleFacebook.getInstance(getActivity());

		// The cast requires the host to be PagerTabsActivity, whose counters, store and profile
		// dialog the handlers below use.
		activity = (PagerTabsActivity) getActivity();
		viewerList = (ListView) rootView.findViewById(R.id.player_list5);

		// The adapter is given AppState.viewers, the same list the click handler indexes by
		// position.
		viewerAdapter = new ViewerAdapter(activity, AppState.viewers);
		viewerList.setAdapter(viewerAdapter);

		loadMoreText = (TextView) rootView.findViewById(R.id.text_load_more);
		loadMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				if (Utils.isConnected(getActivity()))
				{
					// The cap is checked before a page is added, so the count can end up above 200
					// by up to one page, and the next tap then fails the check.
					if (AppState.hasMoreUsers && activity.shownUserCount < 200)
					{
						activity.shownUserCount += PagerTabsActivity.pageSize;
						viewerAdapter.notifyDataSetChanged();
						// The scroll is posted so it runs after the list has taken in the new
						// count, and it lands on the last row.
						viewerList.post(new Runnable()
						{
							@Override
							public void run()
							{
								viewerList.setSelection(viewerAdapter.getCount() - 1);
							}
						});
					}
					else
					{
						Utils.showToast(getActivity(), "No more users available");
					}
				}
				else
				{
					Utils.showToast(getActivity(), "No connectivity kindly check your internet connection and restart app");
				}
			}
		});

		viewerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int id, long l)
			{
				if (id <= 9)
				{
					if (prefs.isPaywallEnabled())
					{
						if (!prefs.hasTierOneAccess())
						{
							activity.showStalkersStore();
						}
						else
						{
							activity.showProfileDialog(AppState.viewers.get(id));
						}
					}
					else
					{
						activity.showProfileDialog(AppState.viewers.get(id));
					}
				}
				else if (id >= 10 && id <= 14)
				{
					Log.e("id", "id " + id);

					if (!prefs.isRated())
					{

						final String appPackageName = getActivity().getPackageName(); // package name of the app
						try {
							// The market scheme opens the store app, and if no app handles it, the
							// same page opens at the web address instead.
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + appPackageName)));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
						}

						// After two seconds the rating flag is set whether or not a rating was
						// left, and a new adapter is set so the rows redraw. cancel ends the
						// timer's thread after this single run.
						final Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								timer.cancel();
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										prefs.setRated(true);
										viewerAdapter = new ViewerAdapter(activity, AppState.viewers);
										viewerList.setAdapter(viewerAdapter);
									}
								});
							}

						}, 2000);
					}
					else if (!prefs.hasTierTwoAccess())
					{
						activity.showStalkersStore();
					}
					else
					{
						activity.showProfileDialog(AppState.viewers.get(id));
					}
				}
				else if (id >= 15 && id <= 19)
				{
					Log.e("id", "id " + id);


					if (!prefs.isShared())
					{
						final String appPackageName = getActivity().getPackageName(); // package name of the app
						Feed feed = new Feed.Builder()
								.setMessage("Let's check Who Viewed Me On Facebook")
								.setName("Let's check Who Viewed Me On Facebook")
								.setCaption("Let's check Who Viewed Me On Facebook")
								.setDescription("Let's check Who Viewed Me On Facebook")
								.setPicture("https://lh3.googleusercontent.com/Ye8C-FgZoonQgh2wf4usin29Nx7-OTQEAcgLHQzQZS58qTHVul87ixSWOXEivkgyG1I=w300-rw")
								.setLink("https://play.google.com/store/apps/details?id=" +appPackageName)
								.build();

						// Sharing is only marked once the publish call reports completion through
						// feedCallback.
						facebookHelper.publish(feed, true, feedCallback);

					}
					else if (!prefs.hasTierTwoAccess())
					{
						activity.showStalkersStore();
					}
					else
					{
						activity.showProfileDialog(AppState.viewers.get(id));
					}
				}
				else if (id >= 20 && id <= 24)
				{
					Log.e("id", "id " + id);

					if (!prefs.hasTierTwoAccess())
					{
						activity.showStalkersStore();
					}
					else
					{
						activity.showProfileDialog(AppState.viewers.get(id));
					}
				}
				else if (id >= 25 && id <= 49)
				{
					Log.e("id", "id " + id);

					if (!prefs.hasTierThreeAccess())
					{
						activity.showStalkersStore();
					}
					else
					{
						activity.showProfileDialog(AppState.viewers.get(id));
					}
				}
				else if (id >= 50 && id <= 99)
				{
					Log.e("id", "id " + id);

					if (!prefs.hasTierFourAccess())
					{
						activity.showStalkersStore();
					}
					else
					{
						activity.showProfileDialog(AppState.viewers.get(id));
					}
				}
				else if (id >= 100)
				{
					Log.e("id", "id " + id);

					if (!prefs.hasTierFiveAccess())
					{
						activity.showStalkersStore();
					}
					else
					{
						activity.showProfileDialog(AppState.viewers.get(id));
					}
				}
			}
		});

		return rootView;
	}



}
