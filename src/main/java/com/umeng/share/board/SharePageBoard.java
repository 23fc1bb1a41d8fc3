/*
 * Shows a bottom-anchored share dialog whose choices are split into swipeable pages of a
 * ConvenientBanner. bindShareAllConfig copies settings out of a ShareAllConfig and fills in
 * defaults. getShareDatas then builds one ShareItemInfo per media plus any extra items, and
 * initBanner hands page-sized sublists to SharePageHolder. A tap on a grid cell comes back through
 * onShareItemClick, which either runs a custom item's callback or checks availability (and, for QQ
 * and QZONE, storage permissions) before passing the media, share data and listener to an
 * IShareBehaviour. bindShareAllConfig must run before show, or the banner has no pages.
 */
package com.umeng.share.board;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.share.R;
import com.umeng.share.ShareManager;
import com.umeng.share.config.IShareData;
import com.umeng.share.config.ShareAllConfig;
import com.umeng.share.config.ShareItemInfo;
import com.umeng.share.config.ShareItemRes;
import com.umeng.share.sharePerform.DefultShareBehaviour;
import com.umeng.share.sharePerform.DefultShareListener;
import com.umeng.share.sharePerform.IShareBehaviour;
import com.umeng.share.sharePerform.IShareListener;
import com.umeng.share.util.PermissionSettingPage;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SharePageBoard extends Dialog implements OnShareItemClick {
    private Window window;

    /**
     * Overwritten in bindShareAllConfig by the config's value, where a zero becomes 4, so this 3
     * only lasts until a config is bound.
     */
    private int mRowCount = 3;
    /**
     * Also overwritten in bindShareAllConfig; a zero from the config becomes 2.
     */
    private int mMaxColumn = 2;
    /**
     * Flat list of every cell in display order, built by getShareDatas and cut into pages by
     * getBannerShareDatas.
     */
    List<ShareItemInfo> shareItemInfos = null;
    private boolean mWithInstallCheck;
    private IShareData mShareData;
    private SHARE_MEDIA[] mShareMedias;
    /**
     * Per-dialog icons and names keyed by media, looked up before ShareManager's global map and
     * before the built-in defaults.
     */
    private HashMap<SHARE_MEDIA, ShareItemRes> mCurrentShareItemResMap;
    private Activity mActivity;
    private IShareListener shareListener;
    private IShareBehaviour iShareBehaviour;
    private String appDownLoadUrl;
    private boolean supportH5Action;
    private List<ShareItemInfo> mExtraItems;
    private ConvenientBanner shareBanner;     //轮播控件
    private TextView tvCancel;
    private ShareAllConfig mShareAllConfig;
    /**
     * Created on the first failed permission check and reused on later taps.
     */
    AlertDialog mPermissionDialog;
    RxPermissions rxPermissions;


    /**
     * The context is stored as an Activity, so the cast fails for any other kind of context. The
     * views are looked up here, so the banner and cancel button already exist when
     * bindShareAllConfig runs.
     */
    public SharePageBoard(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mActivity = (Activity) context;
        initView();
    }


    public SharePageBoard(@NonNull Context context) {
        this(context, R.style.share_dialog);

    }


    /**
     * Sets up the window and finds the banner and cancel button; the grid content is added later
     * by initBanner.
     */
    private void initView() {
        this.window = this.getWindow();
        this.window.setGravity(Gravity.BOTTOM);
        this.window.setWindowAnimations(R.style.share_dialog_anim);
        this.window.getDecorView().setPadding(0, 0, 0, 0);


        WindowManager.LayoutParams attributes = this.window.getAttributes();
        // The dialog spans the full screen width and is only as tall as its content.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.window.setAttributes(attributes);
        this.window.setContentView(R.layout.share_dialog_page_layout);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.shareBanner = (ConvenientBanner)this.findViewById(R.id.bn_sharePage);
        this.tvCancel = (TextView)this.findViewById(R.id.tv_shareCancel);
        this.tvCancel.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View view) {
                dismiss();
            }
        });
    }


    /**
     * A null config leaves every field untouched and builds no pages. Only a zero row or column
     * count is replaced. A negative value passes through, makes getBannerShareDatas return null,
     * and initBanner then builds nothing.
     */
    public void bindShareAllConfig(ShareAllConfig shareAllConfig) {
        this.mShareAllConfig = shareAllConfig;
        if (this.mShareAllConfig != null) {
            this.shareListener = this.mShareAllConfig.getShareListener();
            this.appDownLoadUrl = this.mShareAllConfig.getAppDownLoadUrl();
            this.iShareBehaviour = this.mShareAllConfig.getiShareBehaviour();
            this.mShareData = this.mShareAllConfig.getShareData();
            this.mCurrentShareItemResMap = this.mShareAllConfig.getCurrentShareItemResMap();
            this.mShareMedias = this.mShareAllConfig.getShareMedias();
            this.mWithInstallCheck = this.mShareAllConfig.isWithInstallCheck();
            this.mRowCount = this.mShareAllConfig.getRowCount();
            this.mMaxColumn = this.mShareAllConfig.getMaxColumn();


            this.supportH5Action = mShareAllConfig.isBuildSupportH5Action();

            this.mExtraItems = this.mShareAllConfig.getExtraItems();

            if (this.shareListener == null) {
                this.shareListener = new DefultShareListener(this.mActivity);
            }

            // With no medias configured, seven default platforms are shown in this order.
            if (this.mShareMedias == null || this.mShareMedias.length == 0) {
                this.mShareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.SINA, SHARE_MEDIA.EMAIL };
            }

            if (this.mRowCount == 0) {
                this.mRowCount = 4;
            }


            if(this.mMaxColumn == 0){
                this.mMaxColumn = 2;
            }



            // Built only after the defaults above, since getShareDatas reads mShareMedias, both
            // resource maps and mExtraItems.
            this.shareItemInfos = getShareDatas();


            if (shareItemInfos != null && shareItemInfos.size() > 0) {
                initBanner();
            }

        }

    }


    /**
     * Each page holds up to mRowCount × mMaxColumn items. Looping and the page indicator are
     * turned on only when there is more than one page.
     */
    private void initBanner() {
        List items = getBannerShareDatas(mRowCount, mMaxColumn, shareItemInfos);

        if (items == null || items.size() == 0) {
            return;
        }

        if (items.size() > 1) {
            shareBanner.setCanLoop(true);
            shareBanner.setPageIndicator(new int[]{R.mipmap.share_unselect_page, R.mipmap.share_select_page});
        } else {
            shareBanner.setCanLoop(false);
        }


        // Counts the grid lines on the first page, rounded up. With mRowCount 4 and 7 items, 7/4
        // is 1 with remainder 3, giving 2 lines. The first page is never smaller than a later one,
        // so its height fits every page.
        int pageRowNum = 0;
        if(((List) items.get(0)).size()%mRowCount == 0){
            pageRowNum =((List)items.get(0)).size()/mRowCount;
        }else {
            pageRowNum = ((List)items.get(0)).size()/mRowCount + 1;
        }
        int padding_top = getDimensionPixelSize(R.dimen.dimens_page_top_margin);
        int padding_bootom = getDimensionPixelSize(R.dimen.dimens_page_bottom_margin);
        int padding_item = getDimensionPixelSize(R.dimen.share_page_board_decoration);
        int img_height = getDimensionPixelSize(R.dimen.dimen_item_image_height);
        int img_margin = getDimensionPixelSize(R.dimen.dimen_item_text_top_margin);
        int item_textSize = getDimensionPixelSize(R.dimen.dimen_item_text);
        // The height is both paddings, plus image height, text margin and text size for each line,
        // plus one divider gap between each pair of lines. With 2 lines that is one gap, matching
        // the transparent divider SharePageHolder adds.
        int allHeight = padding_top+padding_bootom;
        allHeight = allHeight + (img_height+img_margin+item_textSize)*pageRowNum + (pageRowNum-1)*padding_item;

        // The height is written into the banner's existing layout params, and requestLayout
        // applies it before the pages are set.
        shareBanner.getLayoutParams().height = allHeight;
        shareBanner.requestLayout();
        // Every page holder gets the same span count, flags and click target, so taps from any
        // page land in this dialog's onShareItemClick.
        shareBanner.setPages(new CBViewHolderCreator() {
            @Override
            public SharePageHolder createHolder() {
                SharePageHolder holder = new SharePageHolder(mActivity);
                holder.setRowCount(mRowCount);
                holder.setWithInstallCheck(mWithInstallCheck);
                holder.setSupportH5Action(supportH5Action);
                holder.setOnShareItemClick(SharePageBoard.this);
                return holder;
            }
        }, items);
    }


    /**
     * Returns null when no medias are set, which bindShareAllConfig treats as nothing to show.
     */
    private List<ShareItemInfo>  getShareDatas(){

        List<ShareItemInfo>  datas = new ArrayList<>();

        if(mShareMedias == null || mShareMedias.length == 0){
            return null;
        }

        for (int i = 0; i < mShareMedias.length; i++) {
            SHARE_MEDIA iconType = mShareMedias[i];
            ShareItemRes shareItemRes;
            // Icon and name come from the first source that has an entry: this dialog's map, then
            // ShareManager's global map, then the built-in switch. A media not in the switch gets
            // the SMS uninstall icon for both states and the unknown-media name.
            if (mCurrentShareItemResMap != null && mCurrentShareItemResMap.get(iconType) != null) {
                 shareItemRes = mCurrentShareItemResMap.get(iconType);
            } else if(ShareManager.getGlobalShareItemResMap() != null && ShareManager.getGlobalShareItemResMap().get(iconType) != null){
                shareItemRes = ShareManager.getGlobalShareItemResMap().get(iconType);
            }else {
                shareItemRes = new ShareItemRes();
                switch (iconType){
                    case QQ:
                        shareItemRes.setShareMediaImageRes(R.mipmap.share_defult_qq);
                        shareItemRes.setShareMediaName(mActivity.getString(R.string.share_media_qq));
                        shareItemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_qq);
                        break;
                    case WEIXIN_CIRCLE:
                        shareItemRes.setShareMediaImageRes(R.mipmap.share_defult_weixin_circle);
                        shareItemRes.setShareMediaName(mActivity.getString(R.string.share_media_weixin_circle));
                        shareItemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_weixin_circle);
                        break;
                    case WEIXIN:
                        shareItemRes.setShareMediaImageRes(R.mipmap.share_defult_weixin);
                        shareItemRes.setShareMediaName(mActivity.getString(R.string.share_media_weixin));
                        shareItemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_weixin);
                        break;
                    case QZONE:
                        shareItemRes.setShareMediaImageRes(R.mipmap.share_defult_qzone);
                        shareItemRes.setShareMediaName(mActivity.getString(R.string.share_media_qzone));
                        shareItemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_qzone);
                        break;
                    case SINA:
                        shareItemRes.setShareMediaImageRes(R.mipmap.share_defult_sina);
                        shareItemRes.setShareMediaName(mActivity.getString(R.string.share_media_sina));
                        shareItemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_sina);
                        break;
                    case SMS:
                        shareItemRes.setShareMediaImageRes(R.mipmap.share_defult_sms);
                        shareItemRes.setShareMediaName(mActivity.getString(R.string.share_media_sms));
                        shareItemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_sms);
                        break;
                    case EMAIL:
                        shareItemRes.setShareMediaImageRes(R.mipmap.share_defult_email);
                        shareItemRes.setShareMediaName(mActivity.getString(R.string.share_media_email));
                        shareItemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_email);
                        break;
                    case DINGTALK:
                        shareItemRes.setShareMediaImageRes(R.mipmap.share_defult_dingding);
                        shareItemRes.setShareMediaName(mActivity.getString(R.string.share_media_dingding));
                        shareItemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_dingding);
                        break;
                    default:
                        shareItemRes.setShareMediaImageRes(R.mipmap.share_uninstall_sms);
                        shareItemRes.setShareMediaName(mActivity.getString(R.string.share_media_unknow));
                        shareItemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_sms);
                        break;

                }
            }


            // Platform cells are marked non-custom so that onShareItemClick sends them to the
            // share behaviour rather than to a custom callback.
            ShareItemInfo itemInfo = new ShareItemInfo();
            itemInfo.setExtraItemByCustom(false);
            itemInfo.setShareMedia(iconType);
            itemInfo.setShareMediaName(shareItemRes.getShareMediaName());
            itemInfo.setShareMediaImageRes(shareItemRes.getShareMediaImageRes());
            itemInfo.setShareMediaUnInstallImageRes(shareItemRes.getShareMediaUnInstallImageRes());
            datas.add( itemInfo);
        }



        // Extra items are placed one at a time into the growing list, so a later item's position
        // counts the extras placed before it. With 7 platforms, an extra at 2 goes to index 2 and
        // the list grows to 8. INSERT_POSITION_ADD, and any position outside 0 to size, appends to
        // the end.
        if(mExtraItems != null && !mExtraItems.isEmpty() && datas != null){
            Iterator iterator =  this.mExtraItems.iterator();
            while(iterator.hasNext()) {
                ShareItemInfo shareItemInfo = (ShareItemInfo)iterator.next();
                int insertPosition = shareItemInfo.getInsertPosition();
                if (insertPosition == ShareItemInfo.INSERT_POSITION_ADD) {
                    datas.add(shareItemInfo);
                } else if (insertPosition <= datas.size() && insertPosition >= 0) {
                    datas.add( insertPosition, shareItemInfo);
                } else {
                    datas.add( shareItemInfo);
                }
            }
        }


        return datas;

    }

    @Override
    public void show() {
        super.show();
    }



    /**
     * Splits datas into consecutive pages of rowCount × settingColumnCount items. Returns null for
     * a non-positive count or an empty list. With 10 items and a step of 8, the loop yields [0,8)
     * and then [8,10), and stops once end reaches the size. The pages are subList views over
     * datas, not copies.
     */
    public List getBannerShareDatas( int rowCount, int settingColumnCount, List<ShareItemInfo> datas) {

        if (rowCount <= 0 || settingColumnCount <= 0 || datas == null || datas.size() == 0) {
            return null;
        }

        List<List<ShareItemInfo>> bannerLists = new ArrayList<>();

        int downCount = datas.size();
        int step = rowCount * settingColumnCount;
        int start = 0;
        int end = 0;

        do {

            end = start + step > downCount ? downCount : start + step;

            try {
                bannerLists.add(datas.subList(start, end));
            } catch (ArrayIndexOutOfBoundsException e) {
            }

            start = end;
        } while (end != downCount);

        return bannerLists;
    }


     /**
      * A custom extra item runs its own callback and closes the dialog. A non-custom item with no
      * media, or a dialog with no share data, returns without closing.
      */
     @Override
     public void onShareItemClick(ShareItemInfo shareItemInfo) {

         if(shareItemInfo.isExtraItemByCustom() || shareItemInfo.getShareMedia() == null || mShareData == null){

             if (shareItemInfo.isExtraItemByCustom()) {
                 if (shareItemInfo.getOnExtraItemClick() != null) {
                     shareItemInfo.getOnExtraItemClick().onExtraItemClick(shareItemInfo.getExtraItemTag());
                 }
                 dismiss();
             }
            return;

         }else {


             //先校验 在判断
             if(!shareItemInfo.isUseWork(mActivity, mWithInstallCheck, supportH5Action)){
                  // An item that fails isUseWork under the install-check and H5 settings is
                  // ignored, and the dialog stays open.
                  return;
             }

             //如果是QQ   先判断有没有权限
             if(shareItemInfo.getShareMedia() == SHARE_MEDIA.QQ
                     || shareItemInfo.getShareMedia() == SHARE_MEDIA.QZONE){



                 // QQ and QZONE go on only when both storage permissions are granted. Otherwise
                 // the explanation dialog is shown and this dialog stays open.
                 if(!checkPermission()){
                     return;
                 }

             }

             //校验完了再走分享
             if(iShareBehaviour == null){
                 // With no behaviour configured, a default one is created on the first share,
                 // given the config's download URL, and kept for later taps.
                 iShareBehaviour = new DefultShareBehaviour(mActivity);
                 ((DefultShareBehaviour) iShareBehaviour).setAppDownLoadUrl(appDownLoadUrl);
             }

             // Shares first, then closes the dialog.
             iShareBehaviour.shareDefultAction(shareItemInfo.getShareMedia(), mShareData, shareListener);
             dismiss();
         }

    }

    /**
     * Returns 0 when there is no activity; every term of the banner height in initBanner would
     * then be 0.
     */
    private int getDimensionPixelSize(@DimenRes int resId) {
         if(mActivity != null){
             return mActivity.getResources().getDimensionPixelSize(resId);
         }
        return 0;
    }





    /**
     * Only checks read and write external storage and never requests them. When either is missing,
     * it shows the explanation dialog and returns false.
     */
    private boolean checkPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(mActivity);
        }
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        if (mPermissionDialog == null) {
            buildDialog();
        }
        mPermissionDialog.show();
        // Button colours are set after show because AlertDialog creates its buttons only when
        // shown, and getButton returns null before that.
        mPermissionDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mActivity, R.color.color_share_premission_dialog_true));
        mPermissionDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(0xFF888888);
        return false;
    }


    /**
     * Built once and not cancelable by back or outside touch. The positive button passes the
     * activity and true to PermissionSettingPage.start; the negative button only closes this
     * alert.
     */
    private void buildDialog() {
        this.mPermissionDialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.share_permission_dialog_title)
                .setMessage(R.string.share_permission_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.share_permission_dialog_true_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionSettingPage.start(mActivity, true);
                    }
                })
                .setNegativeButton(R.string.share_permission_dialog_cancel_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

    }

}
