/*
 * Binds a list of Manuscript records into RecyclerView rows for a BaseMultiItemQuickAdapter,
 * choosing among a full report card, a text long-article card, an image long-article card and a
 * default layout by registered item type. The display mode and source type given to the
 * constructor decide, on every bind, which parts of the report card show, which text is used and
 * how photos and videos are sized. Video rows share one GSYVideoOptionBuilder that each bind
 * reconfigures and builds into that row's player, and the player callbacks write the selected
 * position and switch the global mute state. Nested adapters for joint reports, likes, comments
 * and resource info are rebuilt inside the same bind, and clicks reach callers through the base
 * adapter's child-click registration and the two listener interfaces.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Locale;

import app.analytics.AnalyticsManager;
import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.SpanUtils;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.ui.activity.CommentActivity;
import net.dravator.brilenor.mvp.ui.activity.PersonalActivity;
import net.dravator.brilenor.mvp.ui.widget.CustomImageLayout;
import net.dravator.brilenor.mvp.ui.widget.CustomStandardVideoPlayer;
import net.dravator.brilenor.mvp.ui.widget.ShowTextView;
import net.dravator.brilenor.cydarex.DensityUtils;

/**
 * <pre>
 *     desc   : 通用Adapter
 * </pre>
 */
public class CommonAdapter extends BaseMultiItemQuickAdapter<Manuscript, BaseViewHolder> {
  /**
   * The builder's first play tag; each video bind replaces it with the display mode number.
   */
  private static final String TAG = "CommonAdapter";
  /**
   * Display modes passed to the constructor; every bind compares displayMode with these to show or
   * hide parts of the report card. MODE_DETAIL equals 5, which also appears as the literal 5
   * further down.
   */
  public static final int MODE_PHOTO_LIST = 1;
  public static final int MODE_TOPIC = 2;
  public static final int MODE_PICK = 3;
  public static final int MODE_AUDIT = 4;
  public static final int MODE_DETAIL = 5;
  public static final int MODE_PROFILE = 6;
  public static final int MODE_SEARCH = 7;
  public static final int MODE_COMMENT_SKIP = 11;
  /**
   * Compared with item.getLiveStatus() when deciding whether the empty area shows for audit-mode
   * and new-report live rows.
   */
  public static final int LIVE_STATUS_GREEN = 32;

  @Retention(RetentionPolicy.SOURCE)
  private @interface DisplayModeDef {
  }

  /**
   * Read from the application's user info when the video builder is set up.
   */
  private long currentUserId;
  /**
   * Index in mData of the row whose video last reached onPrepared. It stays -1 until one does, and
   * indexOf also gives -1 if that item is no longer in the data.
   */
  protected int selectedPosition = -1;
  /**
   * Receives comment row clicks from the nested comment adapter built in bindComments; may be
   * null, and the call site checks for that.
   */
  private OnChildClickListener childClickListener;
  /**
   * Optional; told when the user stops a video or taps its fullscreen button. Null is allowed and
   * checked before each call.
   */
  private OnVideoActionListener videoActionListener;
  /**
   * One builder shared by all video rows. Each bind overwrites its URL, thumbnail, position, tag
   * and callbacks, then build copies them onto that row's player, so every setting must be applied
   * again on each bind.
   */
  private GSYVideoOptionBuilder videoBuilder;
  private int displayMode;
  /**
   * A value of -1 selects the report-digest text rules in bindReportItem; any other value uses the
   * live digest together with the subject title.
   */
  private int sourceType;

  /**
   * The base adapter calls this for every bound row; all binding goes through convertItem.
   */
  @Override protected void convert(BaseViewHolder helper, Manuscript item) {
    this.convertItem(helper, item);
  }

  /**
   * Starts with no data, records mode and source, registers the four row layouts and sets up the
   * video builder. initVideoPlayer dereferences the application's user info, so that must be
   * available when the adapter is created.
   */
  public CommonAdapter(int displayMode, int sourceType) {
    super(null);
    this.displayMode = displayMode;
    this.sourceType = sourceType;
    registerItemTypes();
    initVideoPlayer();
  }

  /**
   * Affects only rows bound afterwards; it does not notify the adapter, so rows already on screen
   * keep their text until they are rebound.
   */
  public void setSourceType(int sourceType) {
    this.sourceType = sourceType;
  }

  /**
   * Reads the current user id and creates the shared builder with touch gestures off, automatic
   * rotation and fullscreen landscape lock on, cache-while-playing on and TAG as the play tag;
   * later binds change several of these settings.
   */
  public void initVideoPlayer() {
    currentUserId = ((MainApplication) MainApplication.getInstance()).getUserInfo().id;
    videoBuilder = new GSYVideoOptionBuilder();
    videoBuilder.setIsTouchWiget(false).setRotateViewAuto(true).setLockLand(true).setShowFullAnimation(true)
        .setPlayTag(TAG).setCacheWithPlay(true).setNeedLockFull(true);
  }

  /**
   * Maps item types to layouts: 20 to the report card, 16 to the text long article, 18 to the
   * image long article and 0 to the default long-article layout. The item's type value picks the
   * layout, and convertItem binds data only for 20, 16 and 18.
   */
  public void registerItemTypes() {
    addItemType(20, R.layout.item_common_adapter);
    addItemType(16, R.layout.item_common_adapter_long_article_text);
    addItemType(18, R.layout.item_common_adapter_long_article_img);
    addItemType(0, R.layout.item_long_article_default);
  }

  protected void convertItem(BaseViewHolder helper, Manuscript item) {
    // Dispatch uses the holder's view type, which is the type registered for the item; type 0 rows
    // get nothing here beyond their inflated layout.
    int itemViewType = helper.getItemViewType();
    switch (itemViewType) {
      case 20:
        bindReportItem(helper, item);
        break;
      case 16:
        bindHeaderInfo(helper, item);
        break;
      case 18:
        bindHeaderInfo(helper, item);
        loadCover(helper, item);
        break;
    }
  }

  private void loadCover(BaseViewHolder helper, Manuscript item) {
    // Loads the cover into img_cover with the long-article default background as both placeholder
    // and error image, so a missing or failing cover still shows that background.
    ImageLoaderFacade.newRequest(mContext)
        .load(item.getCover())
        .scaleType(1)
        .placeholder(R.mipmap.item_common_long_article_default_bg)
        .error(R.mipmap.item_common_long_article_default_bg)
        .into(helper.getView(R.id.img_cover));
  }

  private void bindHeaderInfo(BaseViewHolder helper, Manuscript item) {
    // In this adapter library setGone shows the view when the flag is true and hides it otherwise.
    // The view count shows only when the item allows it and the count is neither empty nor "0";
    // the audit badge shows only for audit status 1.
    helper.setGone(R.id.tv_viewcounts, item.isShowBrowseNum() && !TextUtils.isEmpty(item.getBrowseNum())  && ! item.getBrowseNum().equals("0"));
    helper.setGone(R.id.iv_long_article_audit_status, item.getAuditStatus() == 1);
    helper.setText(R.id.tv_orgName, item.getOrganization());
    helper.setText(R.id.tv_viewcounts, String.format("浏览 %s", item.getBrowseNum()));
    helper.setText(R.id.tv_createTimeString, item.getCreateTimeString());
    helper.setText(R.id.tv_articleContent, item.getLiveTitle());
    // Builds a three-part tag, a leading #, the label and a trailing #, each given its own
    // foreground colour by the span builder.
    helper.setText(R.id.tv_long_article_tag, SpanUtils.from("#")
        .setForegroundColor(-3014656)
        .append("长文章")
        .setForegroundColor(-13421773)
        .append("#")
        .setForegroundColor(-15032321)
        .create());
    // Positions count header views, so the first data row sits at 0 with no header and at 1 with
    // one header. That row shows the first-row divider and hides the regular top divider; every
    // later row hides the first-row divider and leaves the top divider to updateDivider.
    if (getHeaderLayoutCount() == 0) { // 如果没有头部headView，则如下逻辑处理
      if (helper.getAdapterPosition() == 0) { // 当条目是第一个时，应该隐藏
        helper.setGone(R.id.view_long_article_top_first_one_divide, true);
        helper.setGone(R.id.view_long_article_top_divide, false);
      } else {
        helper.setGone(R.id.view_long_article_top_first_one_divide, false);
        updateDivider(helper);
      }
    } else if (getHeaderLayoutCount() == 1) {
      if (helper.getAdapterPosition() == 1) { // 当条目是第一个时，应该隐藏
        helper.setGone(R.id.view_long_article_top_first_one_divide, true);
        helper.setGone(R.id.view_long_article_top_divide, false);
      } else {
        helper.setGone(R.id.view_long_article_top_first_one_divide, false);
        updateDivider(helper);
      }
    }
  }

  /**
   * Hides the top divider when both this row and the row just above it are long-article types (16
   * or 18) and shows it otherwise, so a run of long articles has no divider between its members. A
   * row at adapter position 3 checks the type at position 2.
   */
  private void updateDivider(BaseViewHolder helper) {
    if (isLongArticleType(helper.getItemViewType())
        && isLongArticleType(this.getItemViewType(helper.getAdapterPosition() - 1))) {
      helper.setGone(R.id.view_long_article_top_divide, false);
    } else {
      helper.setGone(R.id.view_long_article_top_divide, true);
    }
  }

  /**
   * Binds the full report card in a fixed order: visibility, then text, the live-status badge,
   * click registration, avatars, the media area for the item's resource type, nested lists and
   * last the show-more folding. When setGone runs twice on one view the later call wins, so the
   * order of the visibility block matters.
   */
  private void bindReportItem(BaseViewHolder helper, Manuscript item) {
    final ShowTextView tvContent = helper.getView(R.id.tv_content);
    // Sets the content view's starting width to the screen width less 28dp; on a 1080px screen at
    // density 3 that is 1080 - 84 = 996px.
    tvContent.setInitWidth(DensityUtils.getDisplayMetrics(mContext).widthPixels - DensityUtils.dp2px(28F));

    // Pick controls show only in pick mode and audit controls only in audit mode.
    helper.setGone(R.id.lyt_pick, displayMode == MODE_PICK);

    helper.setGone(R.id.lyt_audit, displayMode == MODE_AUDIT);

    // This first pass hides the report count in detail mode; the fuller check further down sets
    // its final state.
    helper.setGone(R.id.tv_report_num, displayMode != MODE_DETAIL);

    // 审核、挑选、评论跳转模式没有更多按钮
    helper.setGone(R.id.img_more,
        !(displayMode == MODE_AUDIT || displayMode == MODE_PICK || displayMode == MODE_COMMENT_SKIP));

    // Both report separator lines show only in detail mode.
    helper.setGone(R.id.view_reprot_line_two, displayMode == MODE_DETAIL);
    helper.setGone(R.id.view_reprot_line_one, displayMode == MODE_DETAIL);

    helper.setGone(R.id.include_comment_skip, displayMode != MODE_COMMENT_SKIP);

    //是否有图片
    if (displayMode == MODE_AUDIT || item.isReportNew()) {
      if (item.getResourcesType() == Manuscript.TYPE_LIVE
          && item.getLiveStatus() != LIVE_STATUS_GREEN) {
        helper.setGone(R.id.lyt_empty, true);
      } else {
        helper.setGone(R.id.lyt_empty, false);
      }
    } else {
      if (item.getResourcesType() == Manuscript.TYPE_PHOTO
          && (item.getImages() == null || (item.getImages() != null
          && item.getImages().isEmpty()))) {
        helper.setGone(R.id.lyt_empty, false);
      } else {
        helper.setGone(R.id.lyt_empty, true);
      }
    }

    // Content is hidden only when both texts used for this source type are empty: live digest and
    // subject title when sourceType is not -1, live digest and report digest when it is -1.
    if (sourceType != -1) {
      if (TextUtils.isEmpty(item.getLiveDigest()) && TextUtils.isEmpty(item.getSubjectTitle())) {
        tvContent.setVisibility(View.GONE);
      } else {
        tvContent.setVisibility(View.VISIBLE);
      }
    } else {
      tvContent.setVisibility((TextUtils.isEmpty(item.getLiveDigest())
          && TextUtils.isEmpty(item.getReportDigest())) ? View.GONE : View.VISIBLE);
    }

    //直播标题
    if (sourceType != -1) {
      // The title needs a live title and a mode other than detail; with source type -1 the item
      // must also be a new live item.
      helper.setGone(R.id.tv_title,
          !TextUtils.isEmpty(item.getLiveTitle()) && displayMode != MODE_DETAIL);
    } else {
      helper.setGone(R.id.tv_title,
          !TextUtils.isEmpty(item.getLiveTitle()) && item.isLiveNew()
              && displayMode != MODE_DETAIL);
    }
    // The plain time shows in detail mode or for items that are not pinned; pinned items in list
    // modes show the top marker instead.
    helper.setGone(R.id.tv_time,
        (displayMode == MODE_DETAIL || !item.isTop())
    );
    //审核标识
    helper.setGone(R.id.iv_audit_status,
        item.getAuditStatus() == 1
            && (displayMode != MODE_PICK)
            && (displayMode != MODE_AUDIT));

    //置顶标识
    helper.setGone(R.id.lyt_top_type, (item.isTop() && displayMode != MODE_DETAIL));

    //视频
    helper.setGone(R.id.cd_video_layout, item.getResourcesType() != Manuscript.TYPE_PHOTO);
    // Photo items use the photo card and every other resource type uses the video card.
    helper.setGone(R.id.cd_photo_layout, item.getResourcesType() == Manuscript.TYPE_PHOTO);

    helper.setGone(R.id.lyt_joint_report,
        (item.getJointReports() != null && !item.getJointReports().isEmpty()));

    //已使用区域
    helper.setGone(R.id.lyt_choose_pick, !item.isUsed());
    // Exactly one of the used label and the pick chooser shows, decided by item.isUsed.
    helper.setGone(R.id.tv_used, item.isUsed());

    // 地址
    helper.setGone(R.id.tv_address, !TextUtils.isEmpty(item.getCity()));

    // 置顶标识
    helper.setGone(R.id.img_top, (item.isTop() && displayMode == MODE_DETAIL));

    // 报道数
    helper.setGone(R.id.tv_report_num,
        !(TextUtils.isEmpty(item.getReportNum())
            || TextUtils.equals(item.getReportNum(), "0"))
            && displayMode != MODE_DETAIL);

    // PICK & AUDIT 没有底部区域
    helper.setGone(R.id.lyt_operation, (displayMode != MODE_PICK && displayMode != MODE_AUDIT));

    // AUDIT信息来源区域
    helper.setGone(R.id.lyt_live_info, (displayMode == MODE_AUDIT && item.isReportNew()));

    //机构是否认证
    helper.setGone(R.id.iv_org_attest, item.isShowV());

    // 机构信息
    helper.setGone(R.id.tv_org_name, !TextUtils.isEmpty(item.getOrganization()));

    // Likes show only in detail mode when there is a like count or a non-empty like list; comments
    // show only in detail mode with a non-empty comment list.
    helper.setGone(R.id.lyt_like,
        displayMode == MODE_DETAIL && (item.getLikeNum() != null || (item.getLikeList() != null
            && !item.getLikeList().isEmpty())));

    helper.setGone(R.id.rcy_comment,
        displayMode == MODE_DETAIL
            && (item.getCommentList() != null && !item.getCommentList().isEmpty()));

    // The combined like and comment block is shown in detail mode and hidden in every other mode.
    if (displayMode != MODE_DETAIL) {
      helper.setGone(R.id.lyt_like_comment, false);
    } else {
      helper.setGone(R.id.lyt_like_comment, true);
    }

    //直播状态
    if (item.getResourcesType() != Manuscript.TYPE_LIVE || TextUtils.isEmpty(item.getLiveStatusValue())) {
      // Non-live items, and live items without status text, hide both status overlays. A live item
      // with status text shows the large status overlay when a push stream is shown and the
      // smaller status row otherwise, never both.
      helper.setGone(R.id.lyt_live_status, false);
      helper.setGone(R.id.ll_live_status_other, false);
    } else {
      if (item.isShowPushStream()) {
        helper.setGone(R.id.lyt_live_status, true);
        helper.setGone(R.id.ll_live_status_other, false);
      } else {
        helper.setGone(R.id.lyt_live_status, false);
        helper.setGone(R.id.ll_live_status_other, true);
      }
    }

    // 浏览数
    if (displayMode != MODE_DETAIL) {
      // The browse count shows outside detail mode only when the item allows it and the count is
      // non-empty and not "0"; detail mode always hides it.
      if (item.isShowBrowseNum()) {
        if (!TextUtils.isEmpty(item.getBrowseNum()) && !item.getBrowseNum().equals("0")) {
          helper.setGone(R.id.tv_report_browse, true);
        } else {
          helper.setGone(R.id.tv_report_browse, false);
        }
      } else {
        helper.setGone(R.id.tv_report_browse, false);
      }
    } else {
      helper.setGone(R.id.tv_report_browse, false);
    }

    // 用户名可点击
    TextView tvReportTime = helper.getView(R.id.tv_report_time);
    // LinkMovementMethod routes taps on the ClickableSpan below to its onClick; without it the
    // creator name would not respond.
    tvReportTime.setMovementMethod(LinkMovementMethod.getInstance());

    // 内容
    if (sourceType != -1) {
      // For sources other than -1 the content is the live digest, with the subject title on a new
      // line when both exist, or the subject title alone when the digest is empty. For source -1
      // it is the live digest for items that are neither new reports nor pinned, and the report
      // digest otherwise.
      if (!TextUtils.isEmpty(item.getLiveDigest())) {
        if (!TextUtils.isEmpty(item.getSubjectTitle())) {
          tvContent.setText(item.getLiveDigest() + "\n" + item.getSubjectTitle());
        } else {
          tvContent.setText(item.getLiveDigest());
        }
      } else {
        tvContent.setText(item.getSubjectTitle());
      }
    } else {
      tvContent.setText(
          !item.isReportNew() && !item.isTop() ? item.getLiveDigest() : item.getReportDigest());
    }

    // 标题
    helper.setText(R.id.tv_title, item.getLiveTitle());

    // 机构名称
    helper.setText(R.id.tv_org_name, "—" + item.getOrganization());

    // 用户名称
    helper.setText(R.id.tv_user_name, item.isReportNew() ? item.getReportCreator() : item.getLiveCreator());

    //时间
    helper.setText(R.id.tv_time, item.getCreateTimeString());

    // 报道用户名可点击（MODE_PROFILE 下不跳转）
    helper.setText(R.id.tv_report_time,
        SpanUtils.from(item.getCreateTimeString()).append("  来自  ").append(item.getReportCreator()).setForegroundColor(
            -15032321).setClickSpan(new ClickableSpan() {
          // Opens the creator's personal page with the creator id and 0 as the second id, except
          // in profile mode, where the tap does nothing.
          @Override public void onClick(View view) {
            if (displayMode != MODE_PROFILE) {
              PersonalActivity.start(mContext, item.getReportCreatorId(), 0L);
            }
          }

          // Left empty so the span does not apply the default link colour and underline, and the
          // foreground colour set on this segment stays as it is.
          @Override public void updateDrawState(TextPaint ds) {

          }
        }).create());

    //地址
    helper.setText(R.id.tv_address, item.getCity());

    //报道
    helper.setText(R.id.tv_report_num, String.format("报道 %s", item.getReportNum()));

    //浏览
    helper.setText(R.id.tv_report_browse, String.format("浏览 %s", item.getBrowseNum()));

    //信息来源
    helper.setText(R.id.tv_live_info,
        TextUtils.isEmpty(item.getLiveTitle()) ? item.getLiveDigest() : item.getLiveTitle());

    // The badge background follows the video ratio, one drawable for 16:9 and another for 9:16;
    // any other ratio leaves the background already on the view.
    helper.setText(R.id.tv_live_status, item.getLiveStatusValue());
    if (item.getVideoRatio().equals("16:9")) {
      helper.setBackgroundRes(R.id.tv_live_status,
          R.drawable.header_live_detail_list_live_status_background_big);
    } else if (item.getVideoRatio().equals("9:16")) {
      helper.setBackgroundRes(R.id.tv_live_status,
          R.drawable.header_live_detail_list_live_status_background);
    }
    // 状态，背景按直播状态着色
    helper.setText(R.id.tv_live_status_other, item.getLiveStatusValue());
    // Sets the status shape and then tints it by live status with PorterDuff SRC, which replaces
    // the shape's colours with the status colour. Living, transcoding, stopped and not started
    // each get their own colour; any other status gets no filter from this switch.
    helper.setBackgroundRes(R.id.img_live_bg,
        R.drawable.item_common_adapter_live_status_shape);
    Drawable background = helper.getView(R.id.img_live_bg).getBackground();
    switch (item.getLiveStatus()) {
      case Manuscript.STATUS_LIVE_LIVING:
        background.setColorFilter(mContext.getResources().getColor(R.color.live_status_green),
            PorterDuff.Mode.SRC);
        break;
      case Manuscript.STATUS_LIVE_TRANSCODING:
        background.setColorFilter(mContext.getResources().getColor(R.color.live_status_yellow),
            PorterDuff.Mode.SRC);
        break;
      case Manuscript.STATUS_LIVE_STOP:
        background.setColorFilter(mContext.getResources().getColor(R.color.live_status_red),
            PorterDuff.Mode.SRC);
        break;
      case Manuscript.STATUS_LIVE_NO_START:
        background.setColorFilter(mContext.getResources().getColor(R.color.white),
            PorterDuff.Mode.SRC);
        break;
    }
    // Sets the tinted drawable back as the background of the same view.
    helper.getView(R.id.img_live_bg).setBackground(background);
    // 事件处理
    helper.addOnClickListener(R.id.lyt_pass)
        .addOnClickListener(R.id.lyt_not_pass)
        .addOnClickListener(R.id.fl_common_edit)
        .addOnClickListener(R.id.img_more)
        .addOnClickListener(R.id.lyt_shielding)
        .addOnClickListener(R.id.lyt_want_use)
        .addOnClickListener(R.id.img_avatar)
        .addOnClickListener(R.id.lyt_live_info)
        .addOnClickListener(R.id.tv_live_status)
        .addOnClickListener(R.id.lyt_empty)
        .addOnClickListener(R.id.tv_user_name)
        .addOnClickListener(R.id.tv_org_name)
        .addOnClickListener(R.id.img_operation)
        .addOnClickListener(R.id.rl_comment_like)
        .addOnClickListener(R.id.iv_comment);
    // 5 is MODE_DETAIL; in that mode the comment-skip block's height is set to 32dp through its
    // existing layout params.
    if (5 == displayMode) {
      ViewGroup.LayoutParams layoutParams = helper.getView(R.id.include_comment_skip).getLayoutParams();
      layoutParams.height = DensityUtils.dp2px(32F);
    }

    // 头像
    ImageLoaderFacade.newRequest(mContext)
        .load(item.getAvatar())
        .circleCrop()
        .placeholder(R.mipmap.userhead_default)
        .into(helper.getView(R.id.img_avatar));

    // 直播头像
    ImageLoaderFacade.newRequest(mContext)
        .load(item.getLiveHead())
        .cornerRadius(2)
        .scaleType(1)
        .placeholder(R.mipmap.xcy_baodaomoren)
        .into(helper.getView(R.id.img_live_avatar));
    // Picks the selected like icon when the item is liked and the plain one otherwise on every
    // bind, so a recycled row never keeps another item's state.
    if (item.isLike()) {
      helper.setImageDrawable(R.id.iv_comment_like,
          mContext.getResources().getDrawable(R.mipmap.xcy_dianzan_xuan));
    } else {
      helper.setImageDrawable(R.id.iv_comment_like,
          mContext.getResources().getDrawable(R.mipmap.xcy_dianzan));
    }

    // 内容
    if (item.getResourcesType() == Manuscript.TYPE_LONG_ARTICLE_TEXT) {
      // Text long-article items hide the title, media frame, address, operation bar and divider
      // and show the long-article block; all other types show the media frame and hide that block.
      helper.setGone(R.id.tv_title, false);
      helper.setGone(R.id.fl_content, false);
      helper.setGone(R.id.tv_address, false);
      helper.setGone(R.id.lyt_operation, false);
      helper.setGone(R.id.line_divider, false);
      helper.setGone(R.id.rl_long_article, true);
    } else {
      helper.setGone(R.id.fl_content, true);
      helper.setGone(R.id.rl_long_article, false);
    }
    // Sizes and fills the media area by resource type; types other than photo, live and video
    // leave it as it is.
    switch (item.getResourcesType()) {
      case Manuscript.TYPE_PHOTO:
        LinearLayout linearLayout = helper.getView(R.id.ll_img_photo_layout);
        // The item is stored as the card's tag so the asynchronous background load below applies
        // only while the card still holds this item after recycling.
        linearLayout.setTag(item);
        final CustomImageLayout imageLayout = helper.getView(R.id.img_photo);
        imageLayout.setImages(item.getImages(), false, displayMode == MODE_DETAIL,
            displayMode == MODE_PHOTO_LIST || displayMode == MODE_PROFILE || displayMode == MODE_TOPIC);
        FrameLayout.LayoutParams emptyLayoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.lyt_empty).getLayoutParams();
        FrameLayout.LayoutParams cardLayoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        // Card content width is the screen width less 14dp on each side; on a 1080px screen at
        // density 3 that is 1080 - 84 = 996px.
        int cardContentWidth = IntentUtils.getScreenWidth(mContext) - IntentUtils.dp2px(mContext, 14 * 2F);
        if (item.getImages() != null) {
          // A single image sets the box to two thirds of the content width and picks the height
          // from its scale ratio. Below 1 the height is width / 0.75 (996 gives 664 wide by 885
          // high), exactly 1 gives a square, and below 3 gives width * 0.75 (664 by 498). At 3 or
          // more the same 664 by 498 box is used and the image is loaded as the card's background.
          if (item.getImages().size() == 1) {
            if (item.getImages().get(0).getScaleRatio() < 1) {
              // 图片宽高比小于1时按照宽高比3：4处理
              emptyLayoutParams.width = (int) (cardContentWidth / 1.5);
              emptyLayoutParams.height = (int) (emptyLayoutParams.width / 0.75);
              linearLayout.setBackground(null);
            } else if (item.getImages().get(0).getScaleRatio() == 1) {
              emptyLayoutParams.width = (int) (cardContentWidth / 1.5);
              emptyLayoutParams.height = emptyLayoutParams.width;
              linearLayout.setBackground(null);
            } else if (item.getImages().get(0).getScaleRatio() < 3) {
              emptyLayoutParams.width = (int) (cardContentWidth / 1.5);
              emptyLayoutParams.height = (int) (emptyLayoutParams.width * 0.75);
              linearLayout.setBackground(null);
            } else {
              emptyLayoutParams.width = (int) (cardContentWidth / 1.5);
              emptyLayoutParams.height = (int) (emptyLayoutParams.width * 0.75);
              ImageLoaderFacade.newRequest(mContext)
                  .quality(90)
                  .load(item.getImages().get(0).url)
                  .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resourceD,
                        @Nullable Transition<? super Drawable> transition) {
                      Drawable resource = resourceD;
                      // Applies the loaded image only if the card still carries this item as its
                      // tag; a recycled card now showing another item is left alone.
                      if (linearLayout.getTag() == item) {
                        linearLayout.setBackground(resource);
                      }
                    }
                  });
            }
            // The card takes the same size as the empty box, so both cover the same area.
            cardLayoutParams.width = emptyLayoutParams.width;
            cardLayoutParams.height = emptyLayoutParams.height;
            linearLayout.setLayoutParams(cardLayoutParams);
          } else {
            // More than one image, or an empty list, clears any background left from a single wide
            // image and lets the card wrap its content.
            linearLayout.setBackground(null);
            FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);
            // In detail mode the box spans the screen width less 72dp, with a height of half the
            // width for 2 images, a third for 3 and the full width for 4. On a 1080px screen at
            // density 3 the width is 864, and two images give 432.
            if (displayMode == MODE_DETAIL) {
              int imageAreaWidth = IntentUtils.getScreenWidth(mContext) - IntentUtils.dp2px(mContext, 72F);
              if (item.getImages() != null && item.getImages().size() == 2) {
                emptyLayoutParams.width = imageAreaWidth;
                emptyLayoutParams.height = imageAreaWidth / 2;
              } else if (item.getImages() != null && item.getImages().size() == 3) {
                emptyLayoutParams.width = imageAreaWidth;
                emptyLayoutParams.height = imageAreaWidth / 3;
              } else if (item.getImages() != null && item.getImages().size() == 4) {
                emptyLayoutParams.width = imageAreaWidth;
                emptyLayoutParams.height = imageAreaWidth;
              }
            } else {
              int imageSize = cardContentWidth;
              // The row count is the image count over three, rounded up; 7 images give 3 rows. The
              // height is one third of the width for each row.
              int row = (int) Math.ceil(item.getImages().size() / 3D);
              // Example: 5 images at width 996 give 2 rows and a height of 2 * 996 / 3 = 664; an
              // empty image list gives 0 rows and a height of 0.
              emptyLayoutParams.width = cardContentWidth;
              emptyLayoutParams.height = row * imageSize / 3;
            }
          }
        }
        // The computed params are set again so the new size takes effect.
        helper.getView(R.id.lyt_empty).setLayoutParams(emptyLayoutParams);
        break;
      case Manuscript.TYPE_LIVE:
      case Manuscript.TYPE_VIDEO:
        // Live and video rows share this branch; the player is tagged with the item so late cover
        // loads can check that it still belongs to this item.
        CustomStandardVideoPlayer videoPlayer = helper.getView(R.id.video_view);
        videoPlayer.setTag(item);

        FrameLayout.LayoutParams emptyFlayoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.lyt_empty).getLayoutParams();
        FrameLayout.LayoutParams playFlayoutParams = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
        int width;
        // The width uses the shorter screen side, which is the same in either orientation, less
        // 72dp in detail mode and 28dp elsewhere. At 1080 by 1920 and density 3 the list-mode
        // width is 1080 - 84 = 996.
        if (displayMode == MODE_DETAIL) {
          width = Math.min(IntentUtils.getScreenWidth(mContext), IntentUtils.getScreenHeight(mContext)) - IntentUtils.dp2px(mContext, 72F);
        } else {
          width = Math.min(IntentUtils.getScreenWidth(mContext), IntentUtils.getScreenHeight(mContext)) - IntentUtils.dp2px(mContext, 28F);
        }
        int resIdRes;
        // 按视频比例选择默认占位图
        switch (item.getVideoRatio()) {
          case "16:9":
            if (item.getResourcesType() == Manuscript.TYPE_LIVE) {
              resIdRes = R.mipmap.xcy_bg;
            } else {
              resIdRes = R.drawable.common_list_video_default_background;
            }
            break;
          case "9:16":
            if (item.getResourcesType() == Manuscript.TYPE_LIVE) {
              resIdRes = R.mipmap.xcy_bg1;
            } else {
              resIdRes = R.drawable.common_list_video_default_background;
            }
            break;
          default:
            resIdRes = R.drawable.common_list_video_default_background;
            break;
        }
        // A cover equal to the default live cover string skips loading and sets the fixed
        // background directly; any other cover loads asynchronously with the chosen placeholder.
        if (item.getCover().equals(mContext.getString(R.string.default_live_cover))) {
          videoPlayer.setBackgroundResource(R.mipmap.xcy_bg1);
        } else {
          ImageLoaderFacade.newRequest(mContext)
              .quality(90)
              .load(item.getCover())
              .placeholder(resIdRes)
              .into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource,
                    @Nullable Transition<? super Drawable> transition) {
                  // Same tag check as the photo card: a late load lands only on a player still
                  // bound to this item.
                  if (videoPlayer.getTag() == item) {
                    videoPlayer.setBackground(resource);
                  }
                }
              });
        }
        // Both the player and the empty box get a 16:9 height from the width: 996 * 9 / 16 =
        // 560.25, truncated to 560. The same params also go to the large live-status overlay so it
        // covers the player.
        playFlayoutParams.width = width;
        playFlayoutParams.height = (int) (playFlayoutParams.width * ((float) 9 / (float) 16));
        emptyFlayoutParams.width = width;
        emptyFlayoutParams.height = (int) (emptyFlayoutParams.width * ((float) 9 / (float) 16));
        videoPlayer.setLayoutParams(playFlayoutParams);
        helper.getView(R.id.lyt_live_status).setLayoutParams(emptyFlayoutParams);
        // A separate ImageView holds the cover and becomes the builder's thumbnail.
        ImageView imageView = new ImageView(mContext);
        ImageLoaderFacade.newRequest(mContext)
            .load(item.getCover())
            .placeholder(resIdRes)
            .into(imageView);
        helper.getView(R.id.lyt_empty).setLayoutParams(emptyFlayoutParams);
        videoPlayer.n();
        videoPlayer.setLooping(false); //是否循环播放
        videoPlayer.setNeedShowWifiTip(true);
        // Fullscreen first notifies the listener, then unlocks landscape, stops rotating with the
        // system, turns on automatic rotation and enters window fullscreen.
        videoPlayer.getFullscreenButton().setOnClickListener(view -> {
          if (videoActionListener != null) {
            videoActionListener.onFullscreenClick();
          }
          videoPlayer.setLockLand(false);
          videoPlayer.setRotateWithSystem(false);
          videoPlayer.setRotateViewAuto(true);
          videoPlayer.startWindowFullscreen(mContext, true, true);
        });
        // Controls show in detail and audit modes and for new reports; the start button is hidden
        // only for live items that show a push stream.
        videoPlayer.setIsShowControlView(
            displayMode == MODE_DETAIL || displayMode == MODE_AUDIT || item.isReportNew());
        videoPlayer.setIsLive(item.getResourcesType() == Manuscript.TYPE_LIVE);
        videoPlayer.setIsShowStartButton(
            !item.isShowPushStream() || item.getResourcesType() == Manuscript.TYPE_VIDEO);
        // Every setting from here on is applied again on each bind because the builder is shared
        // across rows; the play position is the row's adapter position and the play tag is the
        // display mode number.
        videoBuilder.setNeedShowWifiTip(true);
        videoBuilder.setShrinkImageRes(
            R.mipmap.custom_standard_video_player_full_shrink_image); //缩小大小
        videoBuilder.setEnlargeImageRes(
            R.mipmap.custom_standard_video_player_full_enlarge_image); //放大大小
        videoBuilder.setNeedLockFull(false);
        videoBuilder.setThumbImageView(imageView);//封面
        videoBuilder.setPlayPosition(helper.getAdapterPosition());
        videoBuilder.setPlayTag(String.valueOf(displayMode));
        videoBuilder.setVideoAllCallBack(new GSYSampleCallBack() {
          @Override public void onPrepared(String url, Object... objects) {
            super.onPrepared(url, objects);
            // On this callback the row becomes the selected position. Outside detail and audit
            // modes the video is muted unless it plays full screen.
            selectedPosition = mData.indexOf(item);
            if (displayMode != MODE_DETAIL && displayMode != MODE_AUDIT && !videoPlayer.isIfCurrentIsFullscreen()) {
              GSYVideoManager.instance().setNeedMute(true);
            }
          }

          @Override public void onAutoComplete(String url, Object... objects) {
            super.onAutoComplete(url, objects);
            videoPlayer.seekTo(1L);
          }

          // Stopping mutes again outside detail and audit modes and then tells the video action
          // listener, if any; tapping the start icon in those same modes unmutes.
          @Override public void onClickStop(String url, Object... objects) {
            super.onClickStop(url, objects);
            if (displayMode != MODE_DETAIL && displayMode != MODE_AUDIT) {
              GSYVideoManager.instance().setNeedMute(true);
            }
            if (videoActionListener != null) {
              videoActionListener.onVideoStop();
            }
          }

          @Override public void onClickStartIcon(String url, Object... objects) {
            super.onClickStartIcon(url, objects);
            if (displayMode != MODE_DETAIL && displayMode != MODE_AUDIT) {
              GSYVideoManager.instance().setNeedMute(false);
            }
          }

          // Resume and exit-from-fullscreen each log an analytics event with the item id, its type
          // name and the video URL; the id is the live id for new live items and the report id
          // otherwise.
          @Override public void onClickResume(String url, Object... objects) {
            super.onClickResume(url, objects);
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("news_id", String.valueOf(
                item.isLiveNew() ? item.getLiveId() : item.getReportId()));
            params.put("type",
                AnalyticsManager.getInstance().getTypeName(item.getResourcesType()));
            params.put("videourl", url);
            AnalyticsManager.getInstance().onEventWithParams("organdseeding_start", params);
          }

          @Override public void onClickStopFullscreen(String url, Object... objects) {
            super.onClickStopFullscreen(url, objects);
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("news_id", String.valueOf(
                item.isLiveNew() ? item.getLiveId() : item.getReportId()));
            params.put("type",
                AnalyticsManager.getInstance().getTypeName(item.getResourcesType()));
            params.put("videourl", url);
            AnalyticsManager.getInstance().onEventWithParams("organdseeding_pause", params);
          }
        });
        // Runs on every progress tick and applies mute again in list modes while the player is not
        // fullscreen.
        videoBuilder.setGSYVideoProgressListener(new GSYVideoProgressListener() {
          @Override public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
            if (displayMode != MODE_DETAIL
                && displayMode != MODE_AUDIT
                && !videoPlayer.isIfCurrentIsFullscreen()) {
              GSYVideoManager.instance().setNeedMute(true);
            }
          }
        });
        // An empty play URL is replaced by a single space before building.
        videoBuilder.setUrl(
            !TextUtils.isEmpty(item.getPlayUrl()) ? item.getPlayUrl() : " ");
        // build copies the builder's current settings onto this row's player; an item flagged as
        // playing then starts at once.
        videoBuilder.build(videoPlayer);
        if (item.isPlaying()) {
          videoPlayer.startPlayLogic();
        }
        break;
    }
    // Joint reports and resource info are rebuilt for every report row; likes and comments only in
    // detail mode.
    bindJointReports(helper.getView(R.id.rcy_joint_report), item.getJointReports());
    bindResourceInfo(helper.getView(R.id.lyt_resources_info), item.getResourceList());
    if (displayMode == MODE_DETAIL) {
      bindLikes(helper, helper.getView(R.id.tv_like_name), item);
      bindComments(helper, helper.getView(R.id.rcy_comment), item);
    }
    // 5 is MODE_DETAIL: the parent gets 4dp of top padding and the content a 4dp bottom margin,
    // set on its existing params.
    if (5 == displayMode) {
      helper.getView(R.id.ll_common_parent).setPadding(0, IntentUtils.dp2px(mContext, 4F),
          0, 0);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.ll_content).getLayoutParams();
      layoutParams.setMargins(0, 0, 0, IntentUtils.dp2px(mContext, 4F));
    }
    if (displayMode != MODE_AUDIT) {
      // Tapping show more records the expanded state on the item, lifts the line limit, hides the
      // button and logs an analytics event with the item id and type name. Audit mode skips all
      // folding.
      helper.getView(R.id.tv_show_more).setOnClickListener(v -> {
        item.setShowMore(true);
        tvContent.setMaxLines(Integer.MAX_VALUE);
        helper.setGone(R.id.tv_show_more, false);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("news_id",
            String.valueOf(item.isLiveNew() ? item.getLiveId() : item.getReportId()));
        params.put("type",
            AnalyticsManager.getInstance().getTypeName(item.getResourcesType()));
        AnalyticsManager.getInstance().onEventWithParams("concent_all", params);
      });
      //判断是否需要展开
      if (item.isShowMore()) {
        tvContent.setMaxLines(Integer.MAX_VALUE);
        helper.setGone(R.id.tv_show_more, false);
      } else {
        boolean exceed = tvContent.exceedsLines(7);
        if (exceed) {
          helper.setGone(R.id.tv_show_more, true);
          tvContent.setMaxLines(7);
          tvContent.setEllipsize(TextUtils.TruncateAt.END);
        } else {
          helper.setGone(R.id.tv_show_more, false);
          tvContent.setMaxLines(Integer.MAX_VALUE);
        }
      }
    }
  }

  /**
   * Joins the likers' names with a full-width comma, appends the like count text right after the
   * last name and then shows the like block. With no likers the like separator is hidden, and only
   * the count text shows when it is non-null.
   */
  public void bindLikes(BaseViewHolder helper, TextView tvLike, Manuscript item) {
    List<Manuscript.LikeInfo> likeList = item.getLikeList();
    if (likeList != null && likeList.size() > 0) {
      SpanUtils spanUtils = SpanUtils.builder();
      for (int i = 0; i < likeList.size(); i++) {
        spanUtils.append(likeList.get(i).getName());
        if (i != likeList.size() - 1) {
          spanUtils.append("，");
        }
      }
      if (item.getLikeNum() != null) {
        spanUtils.append(item.getLikeNum());
      }
      helper.getView(R.id.lyt_like).setVisibility(View.VISIBLE);
      tvLike.setText(spanUtils.create());
    } else {
      helper.getView(R.id.comment_like_line).setVisibility(View.GONE);
      if (item.getLikeNum() != null) {
        tvLike.setVisibility(View.VISIBLE);
        tvLike.setText(item.getLikeNum());
      }
    }
  }

  /**
   * With no comments the like block gets the comment-like background colour and its separator is
   * hidden. With comments, a new LinearLayoutManager and ListCommentAdapter are installed on every
   * bind and filled with the comment list.
   */
  public void bindComments(BaseViewHolder helper, RecyclerView rvComments, Manuscript item) {
    List<Manuscript.CommentInfo> commentList = item.getCommentList();
    if ((commentList == null || commentList.size() <= 0)) {
      helper.getView(R.id.lyt_like)
          .setBackgroundColor(mContext.getResources().getColor(R.color.comment_like_bg));
      helper.getView(R.id.comment_like_line).setVisibility(View.GONE);
    }
    if (commentList != null && !commentList.isEmpty()) {
      helper.getView(R.id.rcy_comment).setVisibility(View.VISIBLE);
      rvComments.setLayoutManager(new LinearLayoutManager(mContext));
      ListCommentAdapter adapter = new ListCommentAdapter();
      rvComments.setAdapter(adapter);
      // The clicked position excludes headers, so the header count is added back to find the row's
      // holder; the child listener receives the comment adapter, that row's view, the position and
      // the parent item.
      adapter.setOnItemClickListener((apdater, view1, position) -> {
        if (childClickListener != null) {
          BaseViewHolder vh =
              (BaseViewHolder) rvComments.findViewHolderForAdapterPosition(
                  position + adapter.getHeaderLayoutCount());
          childClickListener.onChildViewClick(apdater, vh.itemView, position, item);
        }
      });
      adapter.setNewData(commentList);

      // A new footer is inflated on each call. When the item has more comments the footer opens
      // the comment page for the item; mContext is cast to Activity, so the adapter must be
      // created with an Activity context.
      View footerView =
          View.inflate(mContext, R.layout.footer_comment_list_more, null);
      if (item.isCommentHasMore()) { // 有更多评论时添加查看更多入口
        footerView.findViewById(R.id.tv_more_comment).setOnClickListener(v -> {
          CommentActivity.start((Activity) mContext, item);
        });
        adapter.addFooterView(footerView);
      } else { // 没有更多评论时移除查看更多入口
        adapter.removeFooterView(footerView);
      }
    }
  }

  /**
   * Rebuilds the resource info block from scratch: existing children are removed, and each entry
   * adds a vertical group with a shooting-time line and a shooting-place line. Each line holds at
   * most two lines with an ellipsis and uses placeholder text when its value is empty. A null list
   * leaves the block untouched.
   */
  private void bindResourceInfo(LinearLayout linearLayout, List<Manuscript.ResourceInfo> resourceList) {
    if (resourceList != null) {
      linearLayout.removeAllViews();
      for (Manuscript.ResourceInfo resourceInfo : resourceList) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setPadding(0, 0, 0, IntentUtils.dp2px(mContext, 14F));
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tvTime = new TextView(mContext);
        tvTime.setTextSize(12);
        tvTime.setMaxLines(2);
        tvTime.setEllipsize(TextUtils.TruncateAt.END);
        tvTime.setTextColor(0xFF999999);
        tvTime.setText(
            String.format(Locale.getDefault(), "拍摄时间: %s", TextUtils.isEmpty(
                resourceInfo.getTime()) ? "无" : resourceInfo.getTime()));
        TextView tvAddress = new TextView(mContext);
        tvAddress.setTextSize(12);
        tvAddress.setTextColor(0xFF999999);
        tvAddress.setMaxLines(2);
        tvAddress.setEllipsize(TextUtils.TruncateAt.END);
        tvAddress.setText(
            String.format(Locale.getDefault(),
                "拍摄地点: %s",
                TextUtils.isEmpty(resourceInfo.getLocation()) ? "无" : resourceInfo.getLocation()));
        layout.addView(tvTime);
        layout.addView(tvAddress);
        linearLayout.addView(layout);
      }
    }
  }

  /**
   * Installs a Flexbox layout and a new adapter for the joint organizations on every bind, so the
   * names wrap across lines; each chip shows the organization's circle-cropped icon and its name.
   */
  private void bindJointReports(RecyclerView rcvJointReport,
      List<Manuscript.Organization> jointReports) {
    rcvJointReport.setLayoutManager(new FlexboxLayoutManager(mContext));
    final BaseQuickAdapter<Manuscript.Organization, BaseViewHolder> adapter =
        new BaseQuickAdapter<Manuscript.Organization, BaseViewHolder>(
            R.layout.item_common_adapter_joint_report, jointReports) {
          @Override protected void convert(BaseViewHolder helper, Manuscript.Organization item) {
            this.convertOrganization(helper, item);
          }

          protected void convertOrganization(BaseViewHolder helper, Manuscript.Organization item) {
            ImageLoaderFacade.newRequest(mContext)
                .load(item.getIcon())
                .placeholder(R.mipmap.userhead_default)
                .circleCrop()
                .into(helper.getView(R.id.img_icon));
            helper.setText(R.id.tv_name, item.getName());
          }
        };
    rcvJointReport.setAdapter(adapter);
    // Tapping a chip opens the personal page with 0 as the first id and the organization's id
    // second, the reverse of the creator link in the report card.
    adapter.setOnItemClickListener((apdater, view, position) -> {
      Manuscript.Organization organization = adapter.getItem(position);
      PersonalActivity.start(mContext, 0L, organization.getId());
    });
  }

  /**
   * Returns the index set by the latest onPrepared callback, or -1 before any.
   */
  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setOnChildClickListener(OnChildClickListener childClickListener) {
    this.childClickListener = childClickListener;
  }

  /**
   * Only onChildViewClick is called in this adapter, from comment rows.
   */
  public interface OnChildClickListener {
    void onChildClick(BaseQuickAdapter adapter, int position, Manuscript item);

    void onChildViewClick(BaseQuickAdapter adapter, View view, int position, Manuscript item);
  }

  public void setVideoActionListener(OnVideoActionListener videoActionListener) {
    this.videoActionListener = videoActionListener;
  }

  /**
   * onVideoStop follows a user stop after mute is handled; onFullscreenClick runs before the
   * player enters fullscreen.
   */
  public interface OnVideoActionListener {
    void onVideoStop();

    void onFullscreenClick();
  }

  /**
   * Types 16 and 18 are the two long-article layouts registered in registerItemTypes.
   */
  private boolean isLongArticleType(int itemType) {
    return (itemType == 16) || (itemType == 18);
  }
}
