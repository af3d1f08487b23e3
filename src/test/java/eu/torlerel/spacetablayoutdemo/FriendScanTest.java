package eu.torlerel.spacetablayoutdemo;

import static org.junit.Assert.assertEquals;

import eu.torlerel.spacetablayoutdemo.wvmp.common.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendScanTest
{
    @Test
    public void scanFillsAdmireAndViewers() throws Exception
    {
        PagerTabsActivity activity = TestSupport.startMain();
        TestSupport.scan(activity, TestSupport.chatPage(30));
        assertEquals(30, AppState.visibleProfiles.size());
        assertEquals(30, AppState.viewers.size());
        assertEquals("100000000000", AppState.viewers.get(0).getId());
    }
}
