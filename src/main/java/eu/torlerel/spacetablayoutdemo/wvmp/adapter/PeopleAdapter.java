/*
 * Lists profiles from a shared source list the adapter does not own. The list view only ever reads
 * a private snapshot copy, which is renewed in notifyDataSetChanged. The count and the rows
 * therefore change together, only when the adapter is notified. Each row shows a name and a
 * Glide-loaded picture, or an empty name and a lock icon, as decided by the overridable isOpen.
 */
package eu.torlerel.spacetablayoutdemo.wvmp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zouhair.viewers.R;

import eu.torlerel.spacetablayoutdemo.PagerTabsActivity;
import eu.torlerel.spacetablayoutdemo.wvmp.common.FriendProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a profile: a visible (unlocked) one shows its name and picture, a hidden one the lock.
 */
public class PeopleAdapter extends BaseAdapter
{
    /**
     * Supplies the layout inflater and the Glide context.
     */
    final PagerTabsActivity activity;
    final List<FriendProfile> source;
    /** The rows last announced: the scans fill source off the main thread, before they notify. */
    List<FriendProfile> profiles;

    public PeopleAdapter(PagerTabsActivity activity, List<FriendProfile> profiles)
    {
        this.activity = activity;
        this.source = profiles;
        // The snapshot starts as a copy, so rows added to source before the first notification do
        // not show.
        this.profiles = new ArrayList<FriendProfile>(profiles);
    }

    @Override
    public void notifyDataSetChanged()
    {
        // The snapshot is renewed before super notifies, so the list view's next getCount and
        // getView calls both see the new copy.
        profiles = new ArrayList<FriendProfile>(source);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // Counts the snapshot, never source, so the count cannot change between notifications.
        return profiles.size();
    }

    @Override
    public Object getItem(int position)
    {
        return profiles.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are only positions, so they are not stable across refreshes.
        return position;
    }

    /** Whether the row at this position shows who it is. */
    boolean isOpen(int position)
    {
        // Package-private hook; ViewerAdapter replaces it with purchase-based rules.
        return profiles.get(position).isVisible();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Recycled rows keep their old name and image until set below, so both branches overwrite
        // both views.
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.row_profile, parent, false);
        ImageView image = (ImageView) row.findViewById(R.id.row_image);
        TextView name = (TextView) row.findViewById(R.id.row_name);
        FriendProfile profile = profiles.get(position);
        if (isOpen(position)) {
            name.setText(profile.getName());
            // The lock icon shows while the picture loads.
            Glide.with(activity).load(profile.getPictureUrl()).placeholder(R.drawable.lock_icon).into(image);
        } else {
            // Clears a name a recycled row may still show.
            name.setText("");
            // Cancels any Glide load still pending on this recycled view, so a picture cannot
            // arrive after the lock has been set.
            Glide.clear(image);
            image.setImageResource(R.drawable.lock_icon);
        }
        return row;
    }
}
