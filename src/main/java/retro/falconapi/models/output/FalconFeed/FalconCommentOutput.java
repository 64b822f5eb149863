/*
 * Plain serializable record of one comment: its text, its author both as a user object and as a
 * separate user id, the target media id, its creation time and its status. Every field is a boxed
 * type or an object, so an absent value stays null and the getters return it unchanged, with no
 * defaults applied.
 */
package retro.falconapi.models.output.FalconFeed;

import java.io.Serializable;

public class FalconCommentOutput implements Serializable{


	private static final long serialVersionUID = -1177985655593670479L;
	
	
	private Integer bit_flags;
	private String content_type;
	/**
	 * A boxed Long, so a missing creation time reads as null rather than 0.
	 */
	private Long created_at;
	private String media_id;
	private String pk;
	private String status;
	private String text;
	private Integer type;
	/**
	 * The user and user_id fields are set independently; nothing keeps user_id matching the id
	 * inside user.
	 */
	private FalconUserShortOutput user;
	private String user_id;
		
	public Integer getBit_flags() {
		return bit_flags;
	}
	public String getContent_type() {
		return content_type;
	}
	public Long getCreated_at() {
		return created_at;
	}
	public String getMedia_id() {
		return media_id;
	}
	public String getPk() {
		return pk;
	}
	public String getStatus() {
		return status;
	}
	public String getText() {
		return text;
	}
	public Integer getType() {
		return type;
	}
	public FalconUserShortOutput getUser() {
		return user;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setBit_flags(Integer bit_flags) {
		this.bit_flags = bit_flags;
	}
	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}
	public void setCreated_at(Long created_at) {
		this.created_at = created_at;
	}
	public void setMedia_id(String media_id) {
		this.media_id = media_id;
	}
	public void setPk(String pk) {
		this.pk = pk;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public void setUser(FalconUserShortOutput user) {
		this.user = user;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
