/*
 * Describes one platform's slot in a request: app id, position id, ad count, platform name and
 * accepted image size. AbstractCacheProvider matches scenes by platform and non-empty position id,
 * and it reads adCount to compute how many ads to take from the cache. Instances are made only
 * through SceneInfoBuilder or copy, and the class has no setters.
 */
package com.peltebex.luckycat.business.ads.request;

public class SceneInfo {

    /**
     * Public size constants; neither the constructor nor the builder applies them, so width and
     * height stay 0 unless setImageAcceptedSize is called.
     */
    public static final int DEFAULT_WIDTH = 1080;
    public static final int DEFAULT_HEIGHT = 1920;
    public static final int DEFAULT_SIZE_SMALL = 228;
    public static final int DEFAULT_SIZE_LARGE = 150;


    /**
     * 广告接受的图片大小。
     */
    private int imageAcceptedSizeWidth;
    /**
     * Paired with the width field above; setImageAcceptedSize always sets the two together.
     */
    private int imageAcceptedSizeHeight;

    private String appId;

    private String posId;

    /**
     * 0 when never set, as in RequestFactory's splash scenes; findAdCount then returns 0.
     */
    private int adCount;

    private String platform;

    public SceneInfo(SceneInfoBuilder builder) {
        appId = builder.appId;
        posId = builder.posId;
        adCount = builder.adCount;
        platform = builder.platform;
        imageAcceptedSizeWidth = builder.imageAcceptedSizeWidth;
        imageAcceptedSizeHeight = builder.imageAcceptedSizeHeight;
    }


    /**
     * Builds a separate SceneInfo with the same field values by replaying them through a builder;
     * a null origin throws NullPointerException.
     */
    public static SceneInfo copy(SceneInfo origin) {
        SceneInfoBuilder builder = new SceneInfoBuilder()
                .setPosId(origin.posId)
                .setAdCount(origin.adCount)
                .setAppId(origin.appId)
                .setPlatform(origin.platform)
                .setImageAcceptedSize(origin.imageAcceptedSizeWidth, origin.imageAcceptedSizeHeight);
        return builder.build();
    }

    public String getPosId() {
        return posId;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlatform() {
        return platform;
    }

    public int getImageAcceptedSizeWidth() {
        return imageAcceptedSizeWidth;
    }

    public int getImageAcceptedSizeHeight() {
        return imageAcceptedSizeHeight;
    }

    @Override
    public String toString() {
        return "SceneInfo{" +
                "imageAcceptedSizeWidth=" + imageAcceptedSizeWidth +
                ", imageAcceptedSizeHeight=" + imageAcceptedSizeHeight +
                ", appId='" + appId + '\'' +
                ", posId='" + posId + '\'' +
                ", adCount=" + adCount +
                ", platform='" + platform + '\'' +
                '}';
    }

    public static class SceneInfoBuilder {

        /**
         * posId and adCount are public, so they can also be assigned directly without going
         * through the setters.
         */
        public String posId;

        public int adCount;

        private int imageAcceptedSizeWidth;

        private int imageAcceptedSizeHeight;
        private String appId;

        private String platform;

        public SceneInfoBuilder setImageAcceptedSize(int imageAcceptedSizeWidth, int imageAcceptedSizeHeight) {
            this.imageAcceptedSizeWidth = imageAcceptedSizeWidth;
            this.imageAcceptedSizeHeight = imageAcceptedSizeHeight;
            return this;
        }

        public SceneInfoBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public SceneInfoBuilder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public SceneInfoBuilder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public SceneInfoBuilder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        /**
         * Every unset string stays null and every unset number stays 0.
         */
        public SceneInfo build() {
            return new SceneInfo(this);
        }
    }
}
