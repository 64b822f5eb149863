/*
 * Holds one user's story feed response as immutable data. The top-level object wraps a Reel, which
 * carries its owner as a ReelUser with a FriendshipStatus and a list of Items. Each Item carries
 * its author, image candidates, video versions, mentions and viewer data. Every field is public
 * and final and is set only by a constructor, so instances are read directly and cannot change
 * after they are built. The only behaviour is in ImageVersions2, whose three lookups pick an image
 * by width by re-sorting the shared candidates list in place and then reading its first entry.
 */
package retro.falconapi.models.output.Containers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retro.falconapi.models.output.BaseFalconOutput;
import retro.falconapi.models.output.FalconFeed.FalconUserShortOutput;

/**
 * Extends BaseFalconOutput, so the story payload sits beside whatever the base class carries. The
 * constructor is package-private, so code outside this package cannot call it directly.
 */
public class UserStoryFeedOutput  extends BaseFalconOutput{

    /**
     * Typed as Object, so the value arrives with no structure and callers must check and cast it
     * before use.
     */
    public final Object broadcast;
    public final Reel reel;
    UserStoryFeedOutput(Object broadcast, Reel reel) {
        this.broadcast = broadcast;
        this.reel = reel;
    }

    /**
     * One rendition of an image. Width is the only field the lookups in ImageVersions2 compare on,
     * and url is what they return.
     */
    public static class Candidates {
        public final int width;
        public final int height;
        public final String url;
        /**
         * Private, so only code inside UserStoryFeedOutput can call this constructor; the same
         * holds for the other private nested constructors here.
         */
        private Candidates(int width, int height, String url) {
            this.width = width;
            this.height = height;
            this.url = url;
        }
    }
    /**
     * One playable rendition of a story video. Unlike Candidates it carries type and id, and
     * nothing in this class selects among the versions by size.
     */
    public static class VideoVersions {
        public final int type;
        public final int width;
        public final int height;
        public final String url;
        public final String id;
        private VideoVersions(int type, int width, int height, String url, String id) {
            this.type = type;
            this.width = width;
            this.height = height;
            this.url = url;
            this.id = id;
        }
    }
    /**
     * A placed mention on the story: x, y, z, width, height and rotation are doubles giving its
     * placement, while is_pinned, is_hidden and is_sticker are ints rather than booleans, so
     * callers compare them as numbers.
     */
    public static class ReelMentions {
        public final double x;
        public final double y;
        public final double z;
        public final double width;
        public final double height;
        public final double rotation;
        public final int is_pinned;
        public final int is_hidden;
        public final String display_type;
        public final int is_sticker;
        public final FalconUserShortOutput user;
        private ReelMentions(double x, double y, double z, double width, double height, double rotation, int is_pinned, int is_hidden, String display_type, int is_sticker, FalconUserShortOutput user) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.is_pinned = is_pinned;
            this.is_hidden = is_hidden;
            this.display_type = display_type;
            this.is_sticker = is_sticker;
            this.user = user;
        }
    }
    public static class CreativeConfig {
        public final String capture_type;
        public final String camera_facing;
        public final boolean should_render_try_it_on;
        private CreativeConfig(String capture_type, String camera_facing, boolean should_render_try_it_on) {
            this.capture_type = capture_type;
            this.camera_facing = camera_facing;
            this.should_render_try_it_on = should_render_try_it_on;
        }
    }
    public static class Attribution {
        public final String name;
        private Attribution(String name) {
            this.name = name;
        }
    }
    /**
     * Wraps the image candidates. The list reference is final but its order is not, because each
     * lookup below sorts it in place.
     */
    public static class ImageVersions2 {
        public final List<UserStoryFeedOutput.Candidates> candidates;
        private ImageVersions2(List<UserStoryFeedOutput.Candidates> candidates) {
            this.candidates = candidates;
        }


        /**
         * Sorts candidates widest first and returns the head, or null when the list is null or
         * empty. Integer.compare with its arguments swapped gives descending order without the
         * overflow risk of subtracting widths. For widths 640, 1080 and 320 the list becomes 1080,
         * 640, 320 and the 1080 entry is returned. The sort is stable, so among equal widths the
         * earlier entry wins. The list must be modifiable, since Collections.sort writes back into
         * it.
         */
        public UserStoryFeedOutput.Candidates getHighImageCandidate() {
            if(candidates!=null && candidates.size()>0) {
                Collections.sort(candidates, new Comparator<UserStoryFeedOutput.Candidates>() {
                    @Override
                    public int compare(UserStoryFeedOutput.Candidates o1, UserStoryFeedOutput.Candidates o2) {
                        return Integer.compare(o2.width, o1.width);
                    }
                });
                return candidates.get(0);
            }
            return null;
        }


        /**
         * Makes the same widest-first choice as getHighImageCandidate but returns the chosen url.
         * It returns the empty string rather than null when there are no candidates, and a chosen
         * candidate whose url is null still yields null.
         */
        public String getHighImageUrl() {
            if(candidates!=null && candidates.size()>0) {
                Collections.sort(candidates, new Comparator<UserStoryFeedOutput.Candidates>() {
                    @Override
                    public int compare(UserStoryFeedOutput.Candidates o1, UserStoryFeedOutput.Candidates o2) {
                        return Integer.compare(o2.width, o1.width);
                    }
                });
                return candidates.get(0).url;
            }
            return "";
        }
        /**
         * Sorts narrowest first, so with widths 640, 1080 and 320 it returns the 320 url. This
         * leaves the shared list in ascending order until a high-resolution call re-sorts it, so
         * the order other readers see depends on which lookup ran last.
         */
        public String getLowResImageUrl() {
            if(candidates!=null && candidates.size()>0) {
                Collections.sort(candidates, new Comparator<UserStoryFeedOutput.Candidates>() {
                    @Override
                    public int compare(UserStoryFeedOutput.Candidates o1, UserStoryFeedOutput.Candidates o2) {
                        return Integer.compare(o1.width, o2.width);
                    }
                });
                return candidates.get(0).url;
            }
            return "";
        }
    }

    /**
     * A story item's author. The seven shared profile fields go to the base FalconUserShortOutput
     * through its setters, while the three extra flags are final fields of this subclass.
     */
    public static class ItemUser extends FalconUserShortOutput {
        public final boolean has_anonymous_profile_picture;
        public final boolean is_unpublished;
        public final boolean is_favorite;
        ItemUser(long pk, String username, String full_name, boolean is_private, String profile_pic_url, String profile_pic_id, boolean is_verified, boolean has_anonymous_profile_picture, boolean is_unpublished, boolean is_favorite) {
            setPk(pk);
            setUsername(username);
            setFull_name(full_name);
            setIs_private(is_private);
            setProfile_pic_id(profile_pic_id);
            setProfile_pic_url(profile_pic_url);
            setIs_verified(is_verified);
            this.has_anonymous_profile_picture = has_anonymous_profile_picture;
            this.is_unpublished = is_unpublished;
            this.is_favorite = is_favorite;
        }
    }
    /**
     * Nine independent flags copied as given; the constructor does no checking between them.
     */
    public static class FriendshipStatus {
        public final boolean following;
        public final boolean followed_by;
        public final boolean blocking;
        public final boolean muting;
        public final boolean is_private;
        public final boolean incoming_request;
        public final boolean outgoing_request;
        public final boolean is_bestie;
        public final boolean is_restricted;
        FriendshipStatus(boolean following, boolean followed_by,
                boolean blocking, boolean muting, boolean is_private,
                boolean incoming_request, boolean outgoing_request, boolean is_bestie, boolean is_restricted) {
            this.following = following;
            this.followed_by = followed_by;
            this.blocking = blocking;
            this.muting = muting;
            this.is_private = is_private;
            this.incoming_request = incoming_request;
            this.outgoing_request = outgoing_request;
            this.is_bestie = is_bestie;
            this.is_restricted = is_restricted;
        }
    }
    /**
     * Shares the base profile fields with ItemUser but carries a FriendshipStatus instead of
     * ItemUser's three flags.
     */
    public static class ReelUser  extends FalconUserShortOutput {

        public final FriendshipStatus friendship_status;
        ReelUser(long pk, String username, String full_name, boolean is_private, String profile_pic_url, String profile_pic_id, FriendshipStatus friendship_status, boolean is_verified) {
            setPk(pk);
            setUsername(username);
            setFull_name(full_name);
            setIs_private(is_private);
            setProfile_pic_id(profile_pic_id);
            setProfile_pic_url(profile_pic_url);
            setIs_verified(is_verified);
            this.friendship_status = friendship_status;
        }
    }

    /**
     * One story entry. Stills come through image_versions2, video through video_versions, and the
     * source size through original_width and original_height; the constructor checks none of them
     * for presence or consistency.
     */
    public static class Item {
        public final long taken_at;
        public final String pk;
        public final String id;
        public final long device_timestamp;
        public final int media_type;
        public final String code;
        public final String client_cache_key;
        public final int filter_type;
        public final UserStoryFeedOutput.ImageVersions2 image_versions2;
        public final int original_width;
        public final int original_height;
        public final ItemUser user;
        public final boolean caption_is_edited;
        public final double caption_position;
        public final boolean is_reel_media;
        public final boolean photo_of_you;
        /**
         * Typed as Object like broadcast, so any caption value is carried unconverted.
         */
        public final Object caption;
        public final boolean can_viewer_save;
        public final UserStoryFeedOutput.Attribution attribution;
        public final String organic_tracking_token;
        public final long expiring_at;
        public final boolean can_reshare;
        public final boolean can_reply;
        public final boolean is_pride_media;
        public final UserStoryFeedOutput.CreativeConfig creative_config;
        public final List<UserStoryFeedOutput.ReelMentions> reel_mentions;
        public final List<UserStoryFeedOutput.VideoVersions> video_versions;
        public final boolean supports_reel_reactions;
        public final boolean show_one_tap_fb_share_tooltip;
        public final int has_shared_to_fb;
        public final boolean has_audio;
        public final double video_duration;
        /**
         * A boxed Integer, so unlike total_viewer_count it can be null when no count was supplied.
         */
        public final Integer viewer_count;
        public final int total_viewer_count;
        public final String viewer_cursor;
        public final List<FalconUserShortOutput> viewers;

        Item(long taken_at, String pk, String id, long device_timestamp, int media_type, String code, String client_cache_key, int filter_type, UserStoryFeedOutput.ImageVersions2 image_versions2, int original_width, int original_height, ItemUser user, boolean caption_is_edited, double caption_position, boolean is_reel_media, boolean photo_of_you, Object caption, boolean can_viewer_save, UserStoryFeedOutput.Attribution attribution, String organic_tracking_token, long expiring_at, boolean can_reshare, boolean can_reply, boolean is_pride_media, UserStoryFeedOutput.CreativeConfig creative_config, List<UserStoryFeedOutput.ReelMentions> reel_mentions, List<UserStoryFeedOutput.VideoVersions> video_versions, boolean supports_reel_reactions, boolean show_one_tap_fb_share_tooltip, int has_shared_to_fb, boolean has_audio, double video_duration, Integer viewer_count, int total_viewer_count, String viewer_cursor, List<FalconUserShortOutput> viewers) {
            this.taken_at = taken_at;
            this.pk = pk;
            this.id = id;
            this.device_timestamp = device_timestamp;
            this.media_type = media_type;
            this.code = code;
            this.client_cache_key = client_cache_key;
            this.filter_type = filter_type;
            this.image_versions2 = image_versions2;
            this.original_width = original_width;
            this.original_height = original_height;
            this.user = user;
            this.caption_is_edited = caption_is_edited;
            this.caption_position = caption_position;
            this.is_reel_media = is_reel_media;
            this.photo_of_you = photo_of_you;
            this.caption = caption;
            this.can_viewer_save = can_viewer_save;
            this.attribution = attribution;
            this.organic_tracking_token = organic_tracking_token;
            this.expiring_at = expiring_at;
            this.can_reshare = can_reshare;
            this.can_reply = can_reply;
            this.is_pride_media = is_pride_media;
            this.creative_config = creative_config;
            this.reel_mentions = reel_mentions;
            this.video_versions = video_versions;
            this.supports_reel_reactions = supports_reel_reactions;
            this.show_one_tap_fb_share_tooltip = show_one_tap_fb_share_tooltip;
            this.has_shared_to_fb = has_shared_to_fb;
            this.has_audio = has_audio;
            this.video_duration = video_duration;
            this.viewer_count = viewer_count;
            this.total_viewer_count = total_viewer_count;
            this.viewer_cursor = viewer_cursor;
            this.viewers = viewers;
        }
    }
    /**
     * Stores media_count as given; it is not derived from items.size().
     */
    public static class Reel {
        public final String id;
        public final long latest_reel_media;
        public final long expiring_at;
        public final long seen;
        public final boolean can_reply;
        public final boolean can_reshare;
        public final String reel_type;
        public final ReelUser user;
        public final List<UserStoryFeedOutput.Item> items;
        public final int prefetch_count;
        public final boolean has_besties_media;
        public final int media_count;
        public final boolean has_pride_media;

        Reel(String id, long latest_reel_media, long expiring_at, int seen, boolean can_reply, boolean can_reshare, String reel_type, ReelUser user, List<UserStoryFeedOutput.Item> items, int prefetch_count, boolean has_besties_media, int media_count, boolean has_pride_media) {
            this.id = id;
            this.latest_reel_media = latest_reel_media;
            this.expiring_at = expiring_at;
            // The seen field is a long, but the constructor takes an int and widens it on
            // assignment, so only values in the int range can come in through it.
            this.seen = seen;
            this.can_reply = can_reply;
            this.can_reshare = can_reshare;
            this.reel_type = reel_type;
            this.user = user;
            this.items = items;
            this.prefetch_count = prefetch_count;
            this.has_besties_media = has_besties_media;
            this.media_count = media_count;
            this.has_pride_media = has_pride_media;
        }
    }
}
