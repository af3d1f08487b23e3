package eu.torlerel.spacetablayoutdemo.wvmp.common;

import java.util.ArrayList;
import java.util.List;

/**
 * State the screens share: viewers are the Who-viewed rows, profiles the friend-request rows.
 */
public class AppState
{
    public static List<FriendProfile> visibleProfiles = new ArrayList<FriendProfile>();
    public static List<FriendProfile> viewers = new ArrayList<FriendProfile>();
    public static List<FriendProfile> profiles = new ArrayList<FriendProfile>();
    public static List<String> cachedFirstIds = new ArrayList<String>();
    public static List<String> cachedSecondIds = new ArrayList<String>();
    public static boolean hasUsers = true;
    public static boolean hasMoreUsers = true;
    public static boolean friendsFetched = false;
}
