package eu.torlerel.spacetablayoutdemo.wvmp.common;

/**
 * One row of the profile lists, and one card of the More apps tab.
 */
public class FriendProfile
{
    private String id;
    private String name;
    private String firstName;
    private String pictureUrl;
    private int position;
    private boolean visible;
    private boolean mutual;
    private String mutualName;
    private int count;
    private String link;
    private int image;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public void setFirstName(String firstName) { this.firstName = firstName; }

    public String getPictureUrl() { return pictureUrl; }
    public void setPictureUrl(String pictureUrl) { this.pictureUrl = pictureUrl; }

    public void setPosition(int position) { this.position = position; }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setUnlocked(boolean unlocked) { setVisible(unlocked); }

    public boolean isMutual() { return mutual; }
    public void setMutual(boolean mutual) { this.mutual = mutual; }

    public String getMutualName() { return mutualName; }
    public void setMutualName(String mutualName) { this.mutualName = mutualName; }

    public void setCount(int count) { this.count = count; }

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }

    public int getImage() { return image; }
    public void setImage(int image) { this.image = image; }
}
