/*
 * Carries one ad request: its type, which AbstractAdLoader uses to pick a strategy, the total ad
 * count, and the per-platform scenes that strategies search. Values are set through
 * RequestInfoBuilder and copied field by field in the constructor; the class offers getters but no
 * setters.
 */
package com.peltebex.luckycat.business.ads.request;

import java.util.Arrays;

public class RequestInfo {

    private String mode;

    private String platform;

    /**
     * Defaults to 0; findRemainingCount subtracts a scene's ad count from it.
     */
    private int totalCount;

    private String type;

    /**
     * Holds the same array passed to setSceneInfos, not a copy, so later changes to that array
     * show through here; it is null when never set.
     */
    private SceneInfo[] sceneInfos;

    /**
     * Leaves every field null or 0; a request made this way has no type, so AbstractAdLoader
     * reports it as empty.
     */
    public RequestInfo() {

    }

    public RequestInfo(RequestInfoBuilder builder) {
        mode = builder.mode;
        platform = builder.platform;
        totalCount = builder.totalCount;
        type = builder.type;
        sceneInfos = builder.sceneInfos;
    }

    public SceneInfo[] getSceneInfos() {
        return sceneInfos;
    }

    public String getMode() {
        return mode;
    }

    public String getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public String toString() {
        return "RequestInfo{" +
                "mode='" + mode + '\'' +
                ", totalCount=" + totalCount +
                ", platform='" + platform + '\'' +
                ", type='" + type + '\'' +
                ", sceneInfos=" + Arrays.toString(sceneInfos) +
                '}';
    }

    public static class RequestInfoBuilder {

        private int totalCount;
        private SceneInfo[] sceneInfos;

        public String mode;

        public String platform;

        public String type;

        public RequestInfoBuilder setMode(String mode) {
            this.mode = mode;
            return this;
        }

        public RequestInfoBuilder setTotalCount(int count) {
            totalCount = count;
            return this;
        }

        public RequestInfoBuilder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public RequestInfoBuilder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Varargs keeps the array Java builds from the arguments, or the array itself if one is
         * passed; calling with no arguments gives an empty array, not null.
         */
        public RequestInfoBuilder setSceneInfos(SceneInfo... sceneInfos) {
            this.sceneInfos = sceneInfos;
            return this;
        }


        /**
         * Each call creates a new RequestInfo from the builder's current values, so one builder
         * can produce several requests.
         */
        public RequestInfo build() {
            return new RequestInfo(this);
        }
    }
}
