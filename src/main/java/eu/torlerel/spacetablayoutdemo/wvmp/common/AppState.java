package eu.torlerel.spacetablayoutdemo.wvmp.common;

import java.util.ArrayList;
import java.util.List;

/**
 * State the screens share. viewers and allProfiles are one list (the Who-viewed rows), and so are
 * profiles and strangerProfiles (the friend-request rows).
 */
public class AppState
{
    public static List<FriendProfile> visibleProfiles = new ArrayList<FriendProfile>();
    public static List<FriendProfile> allProfiles = new ArrayList<FriendProfile>();
    public static List<FriendProfile> viewers = allProfiles;
    public static List<FriendProfile> profiles = new ArrayList<FriendProfile>();
    public static List<FriendProfile> strangerProfiles = profiles;
    public static List<String> cachedFirstIds = new ArrayList<String>();
    public static List<String> cachedSecondIds = new ArrayList<String>();
    public static boolean hasUsers = true;
    public static boolean hasMoreUsers = true;
    public static boolean friendsFetched = false;
}
