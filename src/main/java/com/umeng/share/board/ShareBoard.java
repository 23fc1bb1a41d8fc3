/*
 * Builds a bottom-anchored share dialog from a ShareAllConfig. bindShareAllConfig copies the
 * config into fields and fills in defaults, then getShareDatas builds the item list, and
 * initRecycleViews lays it out as one horizontal RecyclerView per row of mRowCount items. Each
 * item's label and icons come from the per-config resource map, else the global map in
 * ShareManager, else built-in defaults; extra items are then spliced in at their requested
 * positions. A tap goes through onShareItemClick, which runs either the IShareBehaviour for the
 * platform or the extra item's own callback. Until bindShareAllConfig is called, the dialog shows
 * only the cancel button.
 */
package com.umeng.share.board;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.share.R;
import com.umeng.share.ShareManager;
import com.umeng.share.config.IShareData;
import com.umeng.share.config.ShareAllConfig;
import com.umeng.share.config.ShareItemInfo;
import com.umeng.share.config.ShareItemRes;
import com.umeng.share.itemdivider.HorizontalDividerItemDecoration;
import com.umeng.share.itemdivider.VerticalDividerItemDecoration;
import com.umeng.share.sharePerform.DefultShareBehaviour;
import com.umeng.share.sharePerform.IShareBehaviour;
import com.umeng.share.sharePerform.IShareListener;
import com.umeng.share.util.PermissionSettingPage;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 分享面版
 */
public class ShareBoard extends Dialog {

    //分享的按钮集合
    private SHARE_MEDIA[] mShareMedias;
    //应用下载地址
    private String appDownLoadUrl;
    private TextView tvCancel;
    //动态弹出需要
    private Window window;
    /**
     * Kept as given; the values the board uses are copied out of it into the fields below when it
     * is bound.
     */
    private ShareAllConfig mShareAllConfig;
    //recyclerview 父布局
    private LinearLayout recycleViewContain;
    //每行的个数
    private int mRowCount = 4;

    // 额外的分享项
    private List<ShareItemInfo> mExtraItems;
    /**
     * The constructor's context, cast; used to create views, read strings, check permissions and
     * build the default share behaviour.
     */
    private Activity mActivity;
    /**
     * Taken from the config; if still null on the first platform click, a DefultShareBehaviour is
     * created then and kept for later clicks.
     */
    private IShareBehaviour iShareBehaviour;
    private IShareData mShareData;
    private IShareListener shareListener;
    /**
     * This flag and supportH5Action are passed to isUseWork, which decides item colour, icon and
     * whether a click goes ahead.
     */
    private boolean mWithInstallCheck;
    private boolean supportH5Action;
    /**
     * Per-config resource overrides, checked before the global map in getShareDatas.
     */
    private HashMap<SHARE_MEDIA, ShareItemRes> mCurrentShareItemResMap;

    public ShareBoard(Context context) {
        this(context, R.style.share_dialog);
    }

    public ShareBoard(Context context, int themeResId) {
        super(context, themeResId);
        // The context passed in must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        initView();
    }

    private void initView() {
        window = getWindow();
        //设置对齐方式
        window.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置  
        window.setWindowAnimations(R.style.share_dialog_anim);
        // Window setup happens before setContentView; the MATCH_PARENT width and WRAP_CONTENT
        // height set below make the sheet span the width and size itself to its rows.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The content view must be set before the findViewById calls below, which would otherwise
        // return null and fail on setOnClickListener.
        window.setContentView(R.layout.share_dialog_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        recycleViewContain = (LinearLayout) findViewById(R.id.recyclerViewContain);
        tvCancel = (TextView) findViewById(R.id.tv_shareCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * With a null config only the field is stored and no rows are built. With a config, its values
     * are copied, defaults are applied, and rows are added to the container.
     */
    public void bindShareAllConfig(ShareAllConfig mShareAllConfig) {
        this.mShareAllConfig = mShareAllConfig;
        if (mShareAllConfig != null) {
            //设置分享数据
            mShareData = mShareAllConfig.getShareData();
            //分享监听器
            shareListener = mShareAllConfig.getShareListener();
            //应用下载地址
            appDownLoadUrl = mShareAllConfig.getAppDownLoadUrl();
            //本地行为
            iShareBehaviour = mShareAllConfig.getiShareBehaviour();
            mCurrentShareItemResMap = mShareAllConfig.getCurrentShareItemResMap();
            mShareMedias = mShareAllConfig.getShareMedias();
            mWithInstallCheck = mShareAllConfig.isWithInstallCheck();
            supportH5Action = mShareAllConfig.isBuildSupportH5Action();
            mRowCount = mShareAllConfig.getRowCount();
            mExtraItems = mShareAllConfig.getExtraItems();
            //默认
            if (mShareMedias == null || mShareMedias.length == 0) {
                mShareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, //微信
                        SHARE_MEDIA.WEIXIN_CIRCLE,//微信朋友圈
                        SHARE_MEDIA.QQ,  //QQ
                        SHARE_MEDIA.QZONE,//QQ空间
                        SHARE_MEDIA.SMS,  // 短信
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.EMAIL,};
            }
            //默认
            if (mRowCount == 0) {
                mRowCount = 4;
            }
            shareItemInfos = getShareDatas();
            if (shareItemInfos != null && shareItemInfos.size() > 0) {
                initRecycleViews();
            }

        }
    }


    /**
     * Row count is a ceiling division: 9 items with 4 per row gives 9 % 4 = 1, so 9 / 4 + 1 = 3
     * rows holding 4, 4 and 1 items. 8 items give exactly 2 rows.
     */
    private void initRecycleViews() {
        int size = shareItemInfos.size();
        int rowCount = 0;
        //计算行数
        if (size % mRowCount == 0) {
            rowCount = size / mRowCount;
        } else {
            rowCount = size / mRowCount + 1;
        }


        for (int i = 1; i <= rowCount; i++) {
            //构建Recyclerview 的布局参数
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //创建
            RecyclerView recyclerView = new RecyclerView(mActivity);
            recyclerView.setLayoutParams(params);
            // Rows are added in loop order, so row i appears below row i - 1 in the container.
            recycleViewContain.addView(recyclerView);
            //排版
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            //设置Decoration
            recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mActivity)
                    .sizeResId(R.dimen.share_board_decoration)
                    .colorResId(R.color.all_transparent)
                    .showFirstDivider()
                    .showLastDivider()
                    .build());
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity).sizeResId(R.dimen.share_board_decoration).showLastDivider().colorResId(R.color.all_transparent).build());
            // Row i (1-based) gets its own slice of shareItemInfos, so each adapter holds at most
            // mRowCount items.
            GridViewAdapter adapter = new GridViewAdapter(getSectionShareItemInfo(i, mRowCount, shareItemInfos));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position is relative to this row's adapter, so the item comes from this
                    // row's slice and not from the full list.
                    ShareItemInfo shareItemInfo = (ShareItemInfo) adapter.getItem(position);
                    onShareItemClick(shareItemInfo);

                }
            });
        }
    }

    /***
     * 获取子段信息
     *
     * @param page     页数
     * @param rowCount 每行个数
     * @param datas    全部分享项
     * @return 该行的分享项，参数无效或越界时为 null
     */
    private List<ShareItemInfo> getSectionShareItemInfo(int page, int rowCount, List<ShareItemInfo> datas) {
        if (rowCount <= 0 || page <= 0 || datas == null || datas.size() == 0) {
            return null;
        }
        int size = datas.size();
        int startIndex = 0;
        int endIndex = 0;
        if (page == 1) {
            startIndex = 0;
            endIndex = startIndex + rowCount;
        } else {
            startIndex = (page - 1) * rowCount;
            endIndex = startIndex + rowCount;
        }

        endIndex = endIndex > size ? size : endIndex;
        List<ShareItemInfo> sectionInfos = null;
        try {
            sectionInfos = datas.subList(startIndex, endIndex);
        } catch (IndexOutOfBoundsException e) {
        }
        return sectionInfos;
    }

    /**
     * Binds each item's name and icon, picking the normal or unavailable style from isUseWork.
     */
    class GridViewAdapter extends BaseQuickAdapter<ShareItemInfo, BaseViewHolder> {

        public GridViewAdapter() {
            super(R.layout.list_item_share);
        }

        public GridViewAdapter(List<ShareItemInfo> data) {
            super(R.layout.list_item_share, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareItemInfo shareItemInfo) {
            TextView tvShareName = (TextView) helper.getView(R.id.tv_shareGridItem);
            ImageView ivIcon = (ImageView) helper.getView(R.id.iv_shareIcon);
            tvShareName.setText(shareItemInfo.getShareMediaName());
            //改变文字颜色
            if (shareItemInfo.isUseWork(mActivity,mWithInstallCheck,supportH5Action)) {
                tvShareName.setTextColor(ContextCompat.getColor(mContext, R.color.color_shareItemText));
            } else {
                tvShareName.setTextColor(ContextCompat.getColor(mContext, R.color.color_shareUnInstallItemText));
            }

            //可用时显示正式图标，否则显示缺失样式的图标
            int show = 0;
            if (shareItemInfo.isUseWork(mActivity,mWithInstallCheck,supportH5Action)) {
                show = shareItemInfo.getShareMediaImageRes();
            } else {
                show = shareItemInfo.getShareMediaUnInstallImageRes();
            }
            // A 0 id means no resource was set, so setImageResource is skipped and the ImageView
            // is left as it is.
            if (show != 0){
                ivIcon.setImageResource(show);
            }
        }
    }

    //数据
    List<ShareItemInfo> shareItemInfos = null;

    /***
     * 构造ShareItemInfo 集合
     *
     * @return 分享项集合，没有分享方式时为 null
     */
    private List<ShareItemInfo> getShareDatas() {
        if (mShareMedias == null || mShareMedias.length == 0) {
            return null;
        }
        ShareItemInfo shareItemInfo = null;
        List<ShareItemInfo> infos = new ArrayList<ShareItemInfo>();
        for (SHARE_MEDIA shareMedia : mShareMedias) {
            //最后决定的  ShareItemRes
            ShareItemRes shareItemRes = null;
            //如果当前Share 配置项中设置了该分享方式 则拿到使用配置 否则如果全局设置过 就拿到全局设置，否则使用默认的
            if (mCurrentShareItemResMap != null && mCurrentShareItemResMap.get(shareMedia) != null) {
                shareItemRes = mCurrentShareItemResMap.get(shareMedia);
            } else if (ShareManager.getGlobalShareItemResMap() != null && ShareManager.getGlobalShareItemResMap().get(shareMedia) != null) {
                shareItemRes = ShareManager.getGlobalShareItemResMap().get(shareMedia);
            } else {
                //使用默认
                shareItemRes = new ShareItemRes();
                // Each known platform gets its own icon, its uninstalled icon and a name string.
                // Any other platform gets the unknown name, with the uninstalled SMS icon used for
                // both images.
                switch (shareMedia) {
                    case SMS:
                        shareItemRes.setShareMediaImageRes(R.mipmap.share_defult_sms);
                        shareItemRes.setShareMediaName(mActivity.getString(R.string.share_media_sms));
                        shareItemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_sms);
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

                    case QQ:
                        shareItemRes.setShareMediaImageRes(R.mipmap.share_defult_qq);
                        shareItemRes.setShareMediaName(mActivity.getString(R.string.share_media_qq));
                        shareItemRes.setShareMediaUnInstallImageRes(R.mipmap.share_uninstall_qq);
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
            // Only the name and the two image ids are copied into a new ShareItemInfo, so the list
            // holds no ShareItemRes objects.
            shareItemInfo = new ShareItemInfo();
            shareItemInfo.setShareMedia(shareMedia);
            shareItemInfo.setShareMediaName(shareItemRes.getShareMediaName());
            shareItemInfo.setShareMediaImageRes(shareItemRes.getShareMediaImageRes());
            shareItemInfo.setShareMediaUnInstallImageRes(shareItemRes.getShareMediaUnInstallImageRes());
            infos.add(shareItemInfo);
        }

        //补充Extra 分享项目
        if (mExtraItems != null && !mExtraItems.isEmpty() && infos != null) {
            for (ShareItemInfo extraItem : mExtraItems) {
                int insertPosition = extraItem.getInsertPosition();
                if (insertPosition == ShareItemInfo.INSERT_POSITION_ADD) {
                    infos.add(extraItem);
                } else {
                    if (insertPosition <= infos.size() && insertPosition >= 0) {
                        infos.add(insertPosition, extraItem);
                    } else {
                        infos.add(extraItem);
                    }
                }
            }
        }

        return infos;
    }


    @Override
    public void show() {
        super.show();
    }

    /**
     * A platform item needs a media value and bound share data. If isUseWork fails, or a QQ or
     * QZONE click lacks permission, it returns and the board stays open; otherwise the share runs
     * and the board closes.
     */
    private void onShareItemClick(ShareItemInfo shareItemInfo) {
        if (!shareItemInfo.isExtraItemByCustom() && shareItemInfo.getShareMedia() != null && mShareData != null) {
            //检查校验,如果不可以使用 则后续的也不做了
            if (!shareItemInfo.isUseWork(mActivity,mWithInstallCheck,supportH5Action)) {
                return;
            }
            //如果是qq 和qqkj 权限检查
            if (shareItemInfo.getShareMedia() == SHARE_MEDIA.QQ ||
                    shareItemInfo.getShareMedia() == SHARE_MEDIA.QZONE) {
                if (!checkPermission()) {
                    return;
                }
            }
            // The default behaviour also gets the download URL from the config; a behaviour
            // supplied by the config is used as it is.
            if (iShareBehaviour == null) {
                iShareBehaviour = new DefultShareBehaviour(mActivity);
                ((DefultShareBehaviour) iShareBehaviour).setAppDownLoadUrl(appDownLoadUrl);
            }
            iShareBehaviour.shareDefultAction(shareItemInfo.getShareMedia(), mShareData, shareListener);
            dismiss();
        } else if (shareItemInfo.isExtraItemByCustom()) {
            if (shareItemInfo.getOnExtraItemClick() != null) {
                shareItemInfo.getOnExtraItemClick().onExtraItemClick(shareItemInfo.getExtraItemTag());
            }
            dismiss();
        }
    }

    /**
     * Created on the first permission check and reused afterwards; mPermissionDialog is likewise
     * built once and shown again on later failures.
     */
    RxPermissions rxPermissions;
    AlertDialog mPermissionDialog;

    /***
     * 检查存储权限，未授权时弹出去设置页的提示框
     */
    private boolean checkPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(mActivity);
        }
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }

        if (mPermissionDialog == null) {
            buildDialog();
        }
        mPermissionDialog.show();
        // Button colours are set after show(), because AlertDialog.getButton returns null until
        // the dialog has been created.
        mPermissionDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(mActivity, R.color.color_share_premission_dialog_true));
        mPermissionDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);

        return false;
    }

    /**
     * The dialog cannot be cancelled by back or outside touch. The positive button opens the
     * permission settings page through PermissionSettingPage, and the negative button only
     * dismisses.
     */
    private void buildDialog() {
        mPermissionDialog = new AlertDialog.Builder(mActivity).setTitle(R.string.share_permission_dialog_title)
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
