/*
 * Models a web profile response shaped as graphql, then user, and maps it onto the app-side output
 * types. The nested classes follow that shape: a container holding one user, and a user with
 * profile fields and three CountEdge wrappers for counts. mapToUserContainerFalconOutput walks
 * this shape and passes the user to mapToFalconUserOutput. That method unwraps the edges into
 * plain counts and fills a FalconUserFullOutput.
 */
package retro.falconapi.models.output;

import retro.falconapi.models.output.Containers.UserInfoContainerFalconOutput;

public class UserInfoContainerWebOutput {

    /**
     * Null when no graphql object was set; the container mapper checks for this before reading the
     * user.
     */
    public FalconUserWebOutputContainer graphql;

    /**
     * Holds one count; each edge field of FalconUserWebOutput points to one of these.
     */
    public static class CountEdge {
        public Long count;

        public Long getCount() {
            return this.count;
        }

        public void setCount(Long count) {
            this.count = count;
        }
    }

    public static class FalconUserWebOutput {
        public String biography;
        /**
         * During mapping, edge_follow becomes following_count, edge_followed_by becomes
         * follower_count, and edge_owner_to_timeline_media becomes media_count.
         */
        public CountEdge edge_follow;
        public CountEdge edge_followed_by;
        public CountEdge edge_owner_to_timeline_media;
        public String full_name;
        /**
         * id is a String here; mapToFalconUserOutput parses it into a Long pk.
         */
        public String id;
        /**
         * Unlike the other fields, is_private and is_verified are private, so outside code reaches
         * them only through their accessors.
         */
        private Boolean is_private;
        private Boolean is_verified;
        public String profile_pic_url;
        public String profile_pic_url_hd;
        public String username;

        public String getBiography() {
            return this.biography;
        }

        public CountEdge getEdge_follow() {
            return this.edge_follow;
        }

        public CountEdge getEdge_followed_by() {
            return this.edge_followed_by;
        }

        public CountEdge getEdge_owner_to_timeline_media() {
            return this.edge_owner_to_timeline_media;
        }

        public String getFull_name() {
            return this.full_name;
        }

        public String getId() {
            return this.id;
        }

        public Boolean getIs_private() {
            return this.is_private;
        }

        public Boolean getIs_verified() {
            return this.is_verified;
        }

        public String getProfile_pic_url() {
            return this.profile_pic_url;
        }

        public String getProfile_pic_url_hd() {
            return this.profile_pic_url_hd;
        }

        public String getUsername() {
            return this.username;
        }

        public void setBiography(String biography) {
            this.biography = biography;
        }

        public void setEdge_follow(CountEdge countEdge) {
            this.edge_follow = countEdge;
        }

        public void setEdge_followed_by(CountEdge countEdge) {
            this.edge_followed_by = countEdge;
        }

        public void setEdge_owner_to_timeline_media(CountEdge countEdge) {
            this.edge_owner_to_timeline_media = countEdge;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_private(Boolean is_private) {
            this.is_private = is_private;
        }

        public void setIs_verified(Boolean is_verified) {
            this.is_verified = is_verified;
        }

        public void setProfile_pic_url(String profile_pic_url) {
            this.profile_pic_url = profile_pic_url;
        }

        public void setProfile_pic_url_hd(String profile_pic_url_hd) {
            this.profile_pic_url_hd = profile_pic_url_hd;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public static class FalconUserWebOutputContainer {
        public FalconUserWebOutput user;

        public FalconUserWebOutput getUser() {
            return this.user;
        }

        public void setUser(FalconUserWebOutput falconUserWebOutput) {
            this.user = falconUserWebOutput;
        }
    }

    /**
     * Copies the profile fields over. A missing CountEdge becomes a count of 0, while an edge
     * present with a null count passes null through. Example: edge_followed_by holding 1200 and
     * edge_follow null give follower_count 1200 and following_count 0. The status is set to "ok"
     * on every mapping that returns. A null userWebOutput throws NullPointerException.
     */
    public static FalconUserFullOutput mapToFalconUserOutput(FalconUserWebOutput userWebOutput) {

        FalconUserFullOutput falconUserFullOutput = new FalconUserFullOutput();

        falconUserFullOutput.setBiography(userWebOutput.getBiography());
        falconUserFullOutput.setFollower_count(userWebOutput.getEdge_followed_by() != null ? userWebOutput.getEdge_followed_by().getCount() : Long.valueOf(0L));
        falconUserFullOutput.setFollowing_count(userWebOutput.getEdge_follow() != null ? userWebOutput.getEdge_follow().getCount() : Long.valueOf(0L));
        // The width and height come from the HD URL. A null HD URL still yields an info object,
        // with null url and sizes, rather than null.
        falconUserFullOutput.setHd_profile_pic_url_info(PictureInfoFalconOutput.PictureInfoFactoryFromUrl(userWebOutput.getProfile_pic_url_hd()));
        falconUserFullOutput.setMedia_count(userWebOutput.getEdge_owner_to_timeline_media() != null ? userWebOutput.getEdge_owner_to_timeline_media().getCount() : Long.valueOf(0L));
        falconUserFullOutput.setFull_name(userWebOutput.getFull_name());
        // Long.valueOf throws NumberFormatException when id is null or not numeric, which aborts
        // the whole mapping.
        falconUserFullOutput.setPk(Long.valueOf(userWebOutput.getId()));
        falconUserFullOutput.setProfile_pic_url(userWebOutput.getProfile_pic_url());
        falconUserFullOutput.setUsername(userWebOutput.getUsername());
        falconUserFullOutput.setIs_private(userWebOutput.getIs_private());
        falconUserFullOutput.setIs_verified(userWebOutput.getIs_verified());
        // profile_pic_id receives the picture URL, the same value stored in profile_pic_url.
        falconUserFullOutput.setProfile_pic_id(userWebOutput.getProfile_pic_url());
        falconUserFullOutput.setStatus("ok");
        return falconUserFullOutput;
    }

    /**
     * Returns a new container even when graphql or its user is missing; in that case the
     * container's user is left unset. Callers should therefore check the user, not the container,
     * for null.
     */
    public static UserInfoContainerFalconOutput mapToUserContainerFalconOutput(UserInfoContainerWebOutput userInfoContainerWebOutput) {

        UserInfoContainerFalconOutput falconOutput = new UserInfoContainerFalconOutput();
        // Reads as: graphql is non-null and graphql.user is non-null.
        if (!(userInfoContainerWebOutput.getGraphql() == null || userInfoContainerWebOutput.getGraphql().getUser() == null)) {
            falconOutput.setUser(mapToFalconUserOutput(userInfoContainerWebOutput.getGraphql().getUser()));
        }
        return falconOutput;
    }

    public FalconUserWebOutputContainer getGraphql() {
        return this.graphql;
    }

    public void setGraphql(FalconUserWebOutputContainer falconUserWebOutputContainer) {
        this.graphql = falconUserWebOutputContainer;
    }
}
