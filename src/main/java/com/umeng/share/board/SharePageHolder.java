/*
 * Builds one banner page for SharePageBoard: a RecyclerView grid whose adapter shows each
 * ShareItemInfo's name and icon, using the unavailable colour and icon when isUseWork fails. The
 * board sets the span count, check flags and click target on each holder before createView runs,
 * because createView reads the span count and the adapter reads the flags on every bind. UpdateUI
 * then fills the adapter with that page's sublist, and taps are forwarded to the click target.
 */
package com.umeng.share.board;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.share.R;
import com.umeng.share.config.ShareItemInfo;
import com.umeng.share.itemdivider.HorizontalDividerItemDecoration;

import java.util.List;

public class SharePageHolder implements Holder<List<ShareItemInfo>> {

    private Activity mActivity;
    private RecyclerView mRecyclerView ;
    private GridViewAdapter mAdapter;
    private boolean mWithInstallCheck;
    private boolean supportH5Action;
    private int mRowCount ;
    private OnShareItemClick onShareItemClick;

    public SharePageHolder(Activity activity){
        this.mActivity = activity;
    }

    @Override
    public View createView(Context context) {

        mRecyclerView = new RecyclerView(context);

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mRecyclerView.setLayoutParams(params);

        // mRowCount is used as the span count, so it sets how many cells sit side by side. It must
        // be set before this call, because later changes do not reach this layout manager.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, mRowCount));


        // The transparent divider, sized by share_page_board_decoration, only adds spacing. The
        // board counts it once between each pair of lines when sizing the banner.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.share_page_board_decoration)
                .colorResId(R.color.all_transparent)
                .build());


        mAdapter = new GridViewAdapter();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read back from the adapter by position, so it comes from the list
                // this page was last given in UpdateUI.
                ShareItemInfo selectInfo = (ShareItemInfo) adapter.getItem(position);


                if (onShareItemClick != null) {
                    onShareItemClick.onShareItemClick(selectInfo);
                }
            }
        });


        mRecyclerView.setAdapter(mAdapter);


        return mRecyclerView;
    }

    @Override
    public void UpdateUI(Context context, int position, List<ShareItemInfo> data) {
        // Null or empty data leaves the grid showing its previous items. Before createView there
        // is no adapter, so the call does nothing.
        if(data == null || data.size() == 0){
            return;
        }
        if(mAdapter != null){
            mAdapter.replaceData(data);
        }
    }



    public int getRowCount() {
        return mRowCount;
    }

    public void setRowCount(int rowCount) {
        this.mRowCount = rowCount;
    }

    public boolean isWithInstallCheck() {
        return mWithInstallCheck;
    }

    public void setWithInstallCheck(boolean withInstallCheck) {
        this.mWithInstallCheck = withInstallCheck;
    }

    public boolean isSupportH5Action() {
        return supportH5Action;
    }

    public void setSupportH5Action(boolean supportH5Action) {
        this.supportH5Action = supportH5Action;
    }

    public OnShareItemClick getOnShareItemClick() {
        return onShareItemClick;
    }

    public void setOnShareItemClick(OnShareItemClick onShareItemClick) {
        this.onShareItemClick = onShareItemClick;
    }

    class GridViewAdapter extends BaseQuickAdapter<ShareItemInfo, BaseViewHolder> {

        public GridViewAdapter() {
            super(R.layout.list_page_item_share);
        }
        public GridViewAdapter(List<ShareItemInfo> data) {
            super(R.layout.list_page_item_share, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ShareItemInfo item) {
            TextView nameView = (TextView)holder.getView(R.id.tv_shareGridItem);

            ImageView iconView = (ImageView)holder.getView(R.id.iv_shareIcon);

            nameView.setText(item.getShareMediaName());
            // The text colour and the icon choice below both follow the same isUseWork result.
            if (true == item.isUseWork(mActivity, mWithInstallCheck, supportH5Action)) {    //安装了
                nameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_shareItemText));
            } else {
                nameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_shareUnInstallItemText));
            }


            int res = 0;
            if (true == item.isUseWork(mActivity, mWithInstallCheck, supportH5Action)) {    //安装了
                res = item.getShareMediaImageRes();
            } else {
                res = item.getShareMediaUnInstallImageRes();
            }

            // A zero resource leaves the image view unchanged.
            if (res != 0) {
                iconView.setImageResource(res);
            }

        }
    }



}
