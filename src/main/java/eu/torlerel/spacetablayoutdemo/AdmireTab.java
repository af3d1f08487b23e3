/*
 * Inflates the Admire tab and binds a PeopleAdapter to the shared AppState.visibleProfiles list.
 * Taps are sent to the hosting PagerTabsActivity. The adapter and content layout are public
 * fields, so the activity can refresh rows and reveal the content after it fills the shared list.
 */
package eu.torlerel.spacetablayoutdemo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zouhair.viewers.R;

import eu.torlerel.spacetablayoutdemo.wvmp.adapter.PeopleAdapter;
import eu.torlerel.spacetablayoutdemo.wvmp.common.AppState;
import eu.torlerel.spacetablayoutdemo.wvmp.common.FriendProfile;

/**
 * Lists AppState.visibleProfiles. The content stays hidden until PagerTabsActivity shows it after
 * the friend scan; a visible row opens the profile dialog, a hidden one the Admire store.
 */
public class AdmireTab extends Fragment
{
    /**
     * Exposed so the activity can call notifyDataSetChanged after the list is filled; until then
     * the adapter shows its constructor-time copy.
     */
    public PeopleAdapter adapter;
    public View contentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflating with a null parent means the XML root's layout parameters are not resolved
        // against container.
        View rootView = inflater.inflate(R.layout.tab_admire, null);
        // The cast requires the host to be PagerTabsActivity; any other host throws here.
        final PagerTabsActivity activity = (PagerTabsActivity) getActivity();
        contentLayout = rootView.findViewById(R.id.admire_content);
        ListView list = (ListView) rootView.findViewById(R.id.admire_list);
        // The adapter gets the shared list itself, not a copy, so later notifications pick up what
        // the scans add.
        adapter = new PeopleAdapter(activity, AppState.visibleProfiles);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the profile up in the shared list by position, not in the adapter's copy.
                FriendProfile profile = AppState.visibleProfiles.get(position);
                // A visible profile opens its dialog; a hidden one sends the user to the store
                // instead.
                if (profile.isVisible()) {
                    activity.showProfileDialog(profile);
                } else {
                    activity.showAdmireStore();
                }
            }
        });
        return rootView;
    }
}
