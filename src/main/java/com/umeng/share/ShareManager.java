/*
 * Collects share settings in a Builder and, on performShare, either opens a share board or shares
 * straight to one platform. The Builder fills a single ShareAllConfig, and build passes that same
 * object (not a copy) to the manager, which hands it to the board through bindShareAllConfig.
 * Title, content, image and link reach the share through an IShareData that returns the strings
 * given to shareData.
 */
package com.umeng.share;

import android.app.Activity;

import com.umeng.share.board.ShareBoard;
import com.umeng.share.board.SharePageBoard;
import com.umeng.share.config.IShareData;
import com.umeng.share.config.ShareAllConfig;
import com.umeng.share.config.ShareItemRes;
import com.umeng.share.sharePerform.DefultShareBehaviour;
import com.umeng.share.sharePerform.IShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**
 * Entry of the share board: {@code new ShareManager.Builder(activity).shareData(...)...build().performShare()}
 * shows the board (grid or pages) with the chosen platforms; a picked platform is shared to.
 */
public class ShareManager {

    /** Icons and names for platforms that every board uses unless a board sets its own. */
    private static HashMap<SHARE_MEDIA, ShareItemRes> globalShareItemResMap;

    private final Activity activity;
    private final ShareAllConfig config;

    /**
     * Private, so managers only come from Builder.build.
     */
    private ShareManager(Activity activity, ShareAllConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * Static, so every manager and board sees the same map.
     */
    public static HashMap<SHARE_MEDIA, ShareItemRes> getGlobalShareItemResMap() {
        return globalShareItemResMap;
    }

    /**
     * With a board: shows it (grid mode or page mode). Without one: shares to the single platform
     * given.
     */
    public void performShare() {
        if (config.isWithShareBoard()) {
            // Only SHARE_BOARD_MODE_GRID picks the grid board; any other mode value shows the page
            // board.
            if (config.getShareBoardMode() == ShareAllConfig.SHARE_BOARD_MODE_GRID) {
                ShareBoard board = new ShareBoard(activity);
                board.bindShareAllConfig(config);
                board.show();
            } else {
                SharePageBoard board = new SharePageBoard(activity);
                board.bindShareAllConfig(config);
                board.show();
            }
        } else if (config.getShareMedias() != null && config.getShareMedias().length == 1) {
            // A new behaviour per call, given the download link before shareDefultAction runs; the
            // config's listener is passed along with the data.
            DefultShareBehaviour behaviour = new DefultShareBehaviour(activity);
            behaviour.setAppDownLoadUrl(config.getAppDownLoadUrl());
            behaviour.shareDefultAction(config.getShareMedias()[0], config.getShareData(), config.getShareListener());
        }
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Created with the builder, and every setter writes to it. build hands this same object
         * over, so setters called after build still change the built manager.
         */
        private final ShareAllConfig config = new ShareAllConfig();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Any of the four strings may be null; they are captured as given and returned unchanged
         * by the IShareData getters.
         */
        public Builder shareData(final String title, final String content, final String imageUrl, final String url) {
            config.setShareData(new IShareData() {
                @Override
                public String getShareContent() {
                    return content;
                }

                @Override
                public String getShareImage() {
                    return imageUrl;
                }

                @Override
                public String getShareTitle() {
                    return title;
                }

                @Override
                public String getShareUrl() {
                    return url;
                }
            });
            return this;
        }

        public Builder withShareBoard(boolean withShareBoard) {
            config.setWithShareBoard(withShareBoard);
            return this;
        }

        public Builder withInstallCheck(boolean withInstallCheck) {
            config.setWithInstallCheck(withInstallCheck);
            return this;
        }

        public Builder supportH5Action(boolean supportH5Action) {
            config.setBuildSupportH5Action(supportH5Action);
            return this;
        }

        /** {@link ShareAllConfig#SHARE_BOARD_MODE_PAGE} or {@link ShareAllConfig#SHARE_BOARD_MODE_GRID}. */
        public Builder shareBoardMode(int mode) {
            config.setShareBoardMode(mode);
            return this;
        }

        /**
         * Called with no arguments it stores an empty array, which shares nothing when there is no
         * board.
         */
        public Builder shareMedias(SHARE_MEDIA... medias) {
            config.setShareMedias(medias);
            return this;
        }

        public Builder rowCount(int rowCount) {
            config.setRowCount(rowCount);
            return this;
        }

        public Builder maxColumn(int maxColumn) {
            config.setMaxColumn(maxColumn);
            return this;
        }

        public Builder shareListener(IShareListener listener) {
            config.setShareListener(listener);
            return this;
        }

        /**
         * Each call makes a new manager around the same config.
         */
        public ShareManager build() {
            return new ShareManager(activity, config);
        }
    }
}
