/*
 * Mutable serializable model of one feed post, which may be a photo, a video, an album or an
 * injected advertisement. Several getters replace a null field with a default on first read and
 * write it back, so later reads and serialization see the default instead of null. Image lookups
 * prefer the item's own image_versions2 and fall back to the first usable album entry in
 * carousel_media. Identity for equals and hashCode is the trimmed id, while the natural ordering
 * is newest first by taken_at.
 */
package retro.falconapi.models.output.FalconFeed;

import java.io.Serializable;
import java.util.ArrayList;

import retro.falconapi.models.output.Containers.AlbumItemContainer;
import retro.falconapi.models.output.Containers.FalconImageContainer;
import retro.falconapi.models.output.Containers.FalconImageInfo;
import retro.falconapi.models.output.Containers.UserTagContainer;
import retro.falconapi.models.output.FalconLocationOutput;

public class FalconItemOutput implements Serializable, Comparable<FalconItemOutput>{

	
	/**
	 * Media type codes for photo, video and album posts, matched against media_type.
	 */
	public static final int PHOTO = 1;
	public static final int VIDEO = 2;
	public static final int ALBUM = 8;
	private static final long serialVersionUID = -1019466396648729078L;
	
	
	private FalconCaptionOutput caption;
	private FalconLocationOutput location;
	private String code;
	private String pk;
	private String id;
	private ArrayList<FalconCommentOutput> comments;
	private FalconImageContainer image_versions2;
	private FalconUserShortOutput user;
	private Integer media_type;
	private Long taken_at;
	private Long comment_count;
	private Long timestampFound;
	private Long like_count;
	private Double video_duration;
	private ArrayList<FalconCommentOutput> preview_comments;
	private Boolean has_liked;
	private Boolean commenting_disabled_for_viewer;
	private Boolean comments_disabled;
	private ArrayList<FalconImageInfo> video_versions;
	private Boolean comment_likes_enabled;
	
	private ArrayList<AlbumItemContainer> carousel_media;
	
	// advertisement specific
	private Integer ad_header_style;
	private Integer ad_link_type;
	private String ad_action;
	private FalconAdInfo injected;
	private Boolean can_reply;
	
	
	
	
	

	
	/**
	 * Two items are equal only when both ids are non-null and match after trimming surrounding
	 * whitespace, so " 123 " equals "123". An item with a null id never compares equal to another
	 * item.
	 */
	@Override
	public boolean equals(Object o) {
        if (o != null && o instanceof FalconItemOutput) {
        	FalconItemOutput profile = (FalconItemOutput) o;
            if (this.getId() != null && profile.getId() != null) {
                if (this.getId().trim().equals(profile.getId().trim())) {
                    return true;
                }
            }
        }
        return false;
    }

	/**
	 * Follows equals: the trimmed id, or the item itself when it has none.
	 */
	@Override
	public int hashCode() {
		return getId() != null ? getId().trim().hashCode() : System.identityHashCode(this);
	}
	
	
	

	
	public String getAd_action() {
		return ad_action;
	}
	public Integer getAd_header_style() {
		return ad_header_style;
	}
	public Integer getAd_link_type() {
		return ad_link_type;
	}
	/**
	 * Defaults a missing value to true and stores it, so the field is no longer null after this
	 * call.
	 */
	public Boolean getCan_reply() {
		if(can_reply==null){
			can_reply = true;
		}
		return can_reply;
	}
	public FalconCaptionOutput getCaption() {
		return caption;
	}
	
	
	public ArrayList<AlbumItemContainer> getCarousel_media() {
		return carousel_media;
	}
	public String getCode() {
		return code;
	}
	/**
	 * Replaces a null count with 0 and stores it, so an item with no count reads as zero comments.
	 */
	public Long getComment_count() {

		if(comment_count==null)
		{
			comment_count = 0l;
		}
		return comment_count;
	}
	public Boolean getComment_likes_enabled() {
		return comment_likes_enabled;
	}
	/**
	 * Defaults a null flag to false and stores it, in the same way as getComments_disabled.
	 */
	public Boolean getCommenting_disabled_for_viewer() {
		if(commenting_disabled_for_viewer==null){
			commenting_disabled_for_viewer = false;
		}
		return commenting_disabled_for_viewer;
	}
	public ArrayList<FalconCommentOutput> getComments() {
		return comments;
	}
	public Boolean getComments_disabled() {
		if(comments_disabled==null){
			comments_disabled = false;
		}
		return comments_disabled;
	}
	
	
	public Boolean getHas_liked() {
		return has_liked;
	}
	
	/**
	 * When image_versions2 is set, returns that container's high candidate even if it is null.
	 * Only when image_versions2 is null does it walk carousel_media in order and return the first
	 * non-null candidate from an entry that has images. Null entries and entries without images
	 * are skipped, and the method returns null when nothing is found.
	 */
	public FalconImageInfo getHighImageInfo()
	{
		if(image_versions2!=null)
			return image_versions2.getHighImageCandidate();
		else if(carousel_media!=null){
			for(AlbumItemContainer i:carousel_media)
			{
				if(i!=null && i.getImage_versions2()!=null){
					FalconImageInfo info =  i.getImage_versions2().getHighImageCandidate();
					if(info!=null){
						return info;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Follows the same precedence as getHighImageInfo, but the empty string marks a miss. A
	 * carousel entry whose url is empty is skipped, and the method ends with the empty string when
	 * no entry yields one.
	 */
	public String getHighImageUrl()
	{
		if(image_versions2!=null)
			return image_versions2.getHighImageUrl();
		else if(carousel_media!=null){
			for(AlbumItemContainer i:carousel_media)
			{
				if(i!=null && i.getImage_versions2()!=null){
					String url =  i.getImage_versions2().getHighImageUrl();
					if(!url.equals("")){
						return url;
					}
				}
			}
		}
		
		return "";
	}
	
	public String getId() {
		return id;
	}
	public FalconImageContainer getImage_versions2() {
		return image_versions2;
	}
	
	public FalconAdInfo getInjected() {
		return injected;
	}
	public Long getLike_count() {
		if(like_count==null){
			like_count = 0l;
		}
		return like_count;
	}
	
	public FalconLocationOutput getLocation() {
		return location;
	}


	
	
	
	/**
	 * Mirrors getHighImageUrl using each container's low-resolution url, with the same precedence
	 * and the same empty-string result.
	 */
	public String getLowResImageUrl()
	{
		if(image_versions2!=null)
			return image_versions2.getLowResImageUrl();
		else if(carousel_media!=null){
			for(AlbumItemContainer i:carousel_media)
			{
				if(i!=null && i.getImage_versions2()!=null){
					String url =  i.getImage_versions2().getLowResImageUrl();
					if(!url.equals("")){
						return url;
					}
				}
			}
		}
		
		return "";
	}
	
	/**
	 * An unset type becomes 0 and is stored, which matches none of PHOTO, VIDEO or ALBUM.
	 */
	public Integer getMedia_type() {
		if(media_type==null){
			media_type = 0;
		}
		return media_type;
	}
	
	public String getPk() {
		return pk;
	}
	public ArrayList<FalconCommentOutput> getPreview_comments() {
		return preview_comments;
	}
	/**
	 * Null becomes 0 and is stored. compareTo relies on this because it reads timestamps through
	 * this getter, and calling Long.compareTo on a null would fail.
	 */
	public Long getTaken_at() {
		if(taken_at==null){
			taken_at = 0l;
		}
		return taken_at;
	}
	
	public Long getTimestampFound() {
		if(timestampFound==null){
			timestampFound = 0l;
		}
		return timestampFound;
	}
	public FalconUserShortOutput getUser() {
		return user;
	}
	public UserTagContainer getUsertags() {
		return usertags;
	}
	public Double getVideo_duration() {
		return video_duration;
	}
	public ArrayList<FalconImageInfo> getVideo_versions() {
		return video_versions;
	}
	/**
	 * True when any one of the four advertisement fields is non-null. None of these getters supply
	 * defaults, so an ordinary post with no ad data returns false.
	 */
	public boolean isAdvirtesement()
	{
		return (getAd_action()!=null ||
				getAd_header_style()!=null ||
				getAd_link_type()!=null||
				getInjected()!=null);
	}
	public void setAd_action(String ad_action) {
		this.ad_action = ad_action;
	}
	public void setAd_header_style(Integer ad_header_style) {
		this.ad_header_style = ad_header_style;
	}
	public void setAd_link_type(Integer ad_link_type) {
		this.ad_link_type = ad_link_type;
	}
	public void setCan_reply(Boolean can_reply) {
		this.can_reply = can_reply;
	}
	public void setCaption(FalconCaptionOutput caption) {
		this.caption = caption;
	}
	public void setCarousel_media(ArrayList<AlbumItemContainer> carousel_media) {
		this.carousel_media = carousel_media;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setComment_count(Long comment_count) {
		this.comment_count = comment_count;
	}
	public void setComment_likes_enabled(Boolean comment_likes_enabled) {
		this.comment_likes_enabled = comment_likes_enabled;
	}
	
	public void setCommenting_disabled_for_viewer(
			Boolean commenting_disabled_for_viewer) {
		this.commenting_disabled_for_viewer = commenting_disabled_for_viewer;
	}
	public void setComments(ArrayList<FalconCommentOutput> comments) {
		this.comments = comments;
	}
	public void setComments_disabled(Boolean comments_disabled) {
		this.comments_disabled = comments_disabled;
	}
	

	public void setHas_liked(Boolean has_liked) {
		this.has_liked = has_liked;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImage_versions2(FalconImageContainer image_versions2) {
		this.image_versions2 = image_versions2;
	}
	

	
	public void setInjected(FalconAdInfo injected) {
		this.injected = injected;
	}
	
	public void setLike_count(Long like_count) {
		this.like_count = like_count;
	}
	public void setLocation(FalconLocationOutput location) {
		this.location = location;
	}
	

	public void setMedia_type(Integer media_type) {
		this.media_type = media_type;
	}
	public void setPk(String pk) {
		this.pk = pk;
	}
	
	public void setPreview_comments(ArrayList<FalconCommentOutput> preview_comments) {
		this.preview_comments = preview_comments;
	}

	public void setTaken_at(Long taken_at) {
		this.taken_at = taken_at;
	}
	public void setTimestampFound(Long timestampFound) {
		this.timestampFound = timestampFound;
	}
	public void setUser(FalconUserShortOutput user) {
		this.user = user;
	}
	public void setUsertags(UserTagContainer usertags) {
		this.usertags = usertags;
	}
	public void setVideo_duration(Double video_duration) {
		this.video_duration = video_duration;
	}
	public void setVideo_versions(
			ArrayList<FalconImageInfo> video_versions) {
		this.video_versions = video_versions;
	}

	
	/**
	 * Declared after the accessors but an ordinary field like the others; it stays null until
	 * setUsertags is called.
	 */
	private UserTagContainer usertags;



	/**
	 * Orders newest first by comparing the other item's timestamp to this one, which reverses the
	 * usual order. With this at 200 and another at 100, 100.compareTo(200) is negative, so this
	 * item sorts before another. Items with no timestamp read as 0 and sort last.
	 */
	@Override
		public int compareTo(FalconItemOutput another) {
			
			Long aTimestamp = another.getTaken_at();
			Long currentTimestamp = this.getTaken_at();
			return aTimestamp.compareTo(currentTimestamp);
		}
}
