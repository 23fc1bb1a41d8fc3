/*
 * Shows video clips side by side in a horizontal strip and converts between scroll position and
 * playback time in both directions. addItem wraps each VideoProcessBean in a HaniVideoData and a
 * HaniVideoView sized from a dp width, records pixels per unit of duration as the ratio, and grows
 * the running totals. While the user drags, updateFocusByScroll finds the clip under baseLineX,
 * focuses it and reports the time there to TotalNotify. During playback, onTimeUpdate goes the
 * other way: it scrolls by elapsed time times the clip's ratio, or jumps when the clip changes.
 * The code treats items and child views as having the same indexes, and lastTime carries the
 * previous time between calls.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dravator.xinhuasdk.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.mvp.ui.bean.HaniVideoData;
import net.dravator.brilenor.cydarex.bean.VideoProcessBean;

/**********************************
 * @desc: Video::ScrollableHorizonView
 *
 * 仅控制左右滚动
 */
public class VideoScrollList extends ScrollHorizontalView {

  protected int maxVisibleItems = 6;

  protected List<HaniVideoData> items; //存放视频帧数据
  protected int currentIndex = 0;

  protected ItemNotify itemNotify = null;
  protected TotalNotify totalNotify = null;
  protected ItemClickListener itemClickListener = null;

  /**
   * Both totals grow in addItem and return to zero in removeAllItems.
   */
  protected long totalDuration = 0; //总视频长度 - 此Scroll展示的总视频时长
  protected float totalWidth = 0;

  public VideoScrollList(Context context) {
    super(context);
  }

  public VideoScrollList(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VideoScrollList(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public VideoScrollList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void initScroller(Context context) {
    super.initScroller(context);
    // Besides creating the item list, this sets a scroll listener, so every scroll change goes
    // through updateFocusByScroll.
    items = new ArrayList<>();
    setOnScrollListener(scrollX -> {
      updateFocusByScroll(scrollX);
    });
  }


  /**
   * 根据当前基线位置更新选中位置,并回调当前时间
   */
  private void updateFocusByScroll(int scrollX) {

    // Only scrolling while mTouching is set changes focus or reports time; scrolls started by
    // onTimeUpdate do not feed back.
    if (!mTouching) return;

    final int screenScrollX = getScrollX();

    //当前所处的时间戳
    long duration = 0;

    for (int i = 0; i < getChildCount(); i++) {
      View v = getChildAt(i);
      if (v instanceof HaniVideoView) {
        HaniVideoView haniVideoView = (HaniVideoView) v;

        // Clip edges are converted to on-screen x by subtracting the current scroll offset, so
        // they can be compared with baseLineX.
        final int minPoint = v.getLeft() - screenScrollX;
        final int maxPoint = minPoint + haniVideoView.getFrameWidth();

        if (minPoint <= baseLineX && baseLineX <= maxPoint) { //基线正好路过这
          //找出基线在这个小块中的时间戳
          long itemDuration = haniVideoView.getData().processBean.getDurationTime();
          // Example: a clip of 4000 long and 200 px wide, with the baseline 50 px in from its left
          // edge, gives 4000 × 50 / 200 = 1000, which is added to the durations of the clips
          // passed before it.
          int position = baseLineX - minPoint;
          itemDuration = itemDuration * position / haniVideoView.getFrameWidth();

          this.currentIndex = i;
          setIndexFocus(this.currentIndex);
          if(totalNotify != null){
            lastTime = duration + itemDuration;
            totalNotify.onTimeChanged(lastTime);
            return;
          }

        } else { //没过,累加时间戳
          duration += haniVideoView.getData().processBean.getDurationTime();
        }
      }
    }
  }

  /**
   * 找到这个时间所切换的素材块
   */
  private int findGapIndex(long curDuration) {
    // Returns the index of a clip when the baseline lies in the space between the previous clip's
    // right edge and this clip's left edge. It returns -1 while the baseline is over any clip, or
    // when no such gap is found.
    final int screenScrollX = getScrollX();

    int lastMin = 0;
    int lastMax = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View v = getChildAt(i);
      if (v instanceof HaniVideoView) {
        HaniVideoView haniVideoView = (HaniVideoView) v;

        final int minPoint = v.getLeft() - screenScrollX;
        final int maxPoint = minPoint + haniVideoView.getFrameWidth();

        //HaniVideo的首帧或末尾帧刚好指向当前当前进度所夹中心
        if (minPoint <= baseLineX && baseLineX <= maxPoint) { //基线正好路过这
          return -1;
        } else {
          if (lastMin > 0 && lastMax > 0 && (baseLineX > lastMax && baseLineX < minPoint)) {
            return i; //交界区域
          } else {
            lastMin = minPoint;
            lastMax = maxPoint;
          }
        }

      }
    }
    return -1;
  }

  /**
   * set current focus item
   */
  private void setIndexFocus(int index) {
    // Each item's focused flag is set and the child view at the same index redraws its focus
    // state.
    for (int i = 0; i < items.size(); i++) {
      if (index == i) {
        items.get(i).focused = true;
      } else {
        items.get(i).focused = false;
      }
      View v = getChildAt(i);
      if (v instanceof HaniVideoView) {
        HaniVideoView haniVideoView = (HaniVideoView) v;
        haniVideoView.updateFocusVisibility();
      }
    }
  }

  public int getCurrentIndex(){
    return this.currentIndex;
  }

  public boolean isValidIndex(int index) {
    return index < getChildCount() && index >= 0;
  }

  /**
   * add a Video In Scroll
   */
  public void addItem(VideoProcessBean bean, int widthInDp) {

    HaniVideoData haniVideoData = new HaniVideoData();
    haniVideoData.processBean = bean;

    HaniVideoView haniVideoView = new HaniVideoView(getContext());

    int defaultShowSpacing = DensityUtils.dp2px(getContext(), widthInDp);
    haniVideoView.bind(haniVideoData, defaultShowSpacing);

    //计算比率
    double ratio = (defaultShowSpacing * 1.0) / bean.getDurationTime();
    haniVideoData.ratio = ratio;

    items.add(haniVideoData);
    totalDuration += bean.getDurationTime();
    totalWidth += defaultShowSpacing;

    haniVideoView.setOnClickListener(v -> {
      if (itemClickListener != null) {
        itemClickListener.onItemClick(haniVideoData.processBean);
      }
    });
    super.addItemView(haniVideoView);
  }


  @Override
  public void removeAllItems() {
    super.removeAllItems();
    items.clear();
    totalDuration = 0;
    totalWidth = 0;
  }

  /**
   * 跳转到指定位置
   */
  public void scrollToItem(int index) {
    if (!isValidIndex(index)) return;

    //取消焦点
    if(this.currentIndex < items.size()){
      // The old focus is cleared before the scroll, and setIndexFocus then sets the flags for the
      // new index.
      items.get(this.currentIndex).focused = false;
    }

    int finalX = 0;
    // The target x is the sum of the measured widths of all clips before the index, so clip 0
    // scrolls to 0.
    for (int i = 0; i < index; i++) {
      finalX += getChildAt(i).getMeasuredWidth();
    }
    scroller.startScroll(getScrollX(), getScrollY(), finalX - getScrollX(), 0);

    currentIndex = index;

    setIndexFocus(currentIndex);

    invalidate();
  }

  //interface

  /**
   * 设置Item变化时的回调
   */
  public void setItemNotify(ItemNotify itemNotify) {
    this.itemNotify = itemNotify;
  }

  public void setTotalNotify(TotalNotify totalNotify) {
    this.totalNotify = totalNotify;
  }

  /**
   * 设置Item点击
   */
  public void setOnItemClick(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }


  /**
   * Keeps the fraction of a pixel left over between time updates, so that small steps add up
   * instead of being lost.
   */
  private double scrollOffset = 0;
  private long lastTime = 0;

  private int findItemIndexAtTime(long timeInterval) {
    long lastItemTime = 0;
    long time = 0;
    // A time on a boundary belongs to the earlier clip: with durations 3000 and 2000, time 3000
    // gives 0, 3001 gives 1, and anything past 5000 gives -1.
    for (int i = 0; i < items.size(); i++) {
      HaniVideoData haniVideoData = items.get(i);
      if(haniVideoData.processBean == null) continue;
      if(i > 0){
        lastItemTime = time;
      }
      time += haniVideoData.processBean.getDurationTime();

      //找到当前时间所在视频
      if(timeInterval >= lastItemTime && timeInterval <= time ){//当前
        return i;
      }
    }
    return -1;
  }

  /**
   * Sums the durations before the given index, skipping items without a bean; an index past the
   * end gives -1.
   */
  private long getStartTime(int index) {
    long time = 0;
    for (int i = 0; i < items.size(); i++) {
      HaniVideoData haniVideoData = items.get(i);
      if(index == i){
        return time;
      }
      if(haniVideoData.processBean == null) continue;
      time += haniVideoData.processBean.getDurationTime();
    }
    return -1;
  }

  /**
   * 实时时间进度
   */
  public void onTimeUpdate(long currentTime) {

    //找出当前位置
    Log.d("willintx", "currentTime = " + currentTime);
    //找到当前时间所在视频 index
    int curPosition = findItemIndexAtTime(currentTime);
    if( curPosition > getChildCount() && curPosition < 0) return;
    // A change of clip jumps straight to that clip, and the time is stored so the next smooth step
    // measures from here.
    if(currentIndex != curPosition){ //秒移,快速跳转
      scrollToItem(curPosition);
      lastTime = currentTime;
      return;
    }

    //平滑处理姿势
    double ratio = items.get(curPosition).ratio;
    //计算出时间差对应的偏移
    double interval = ratio * (currentTime - lastTime);

    // Example: a ratio of 0.02 and a step of 100 give 2.0 px, so the strip scrolls by -2 and 0.0
    // is carried over. A total of exactly 1.0 waits for the next update.
    scrollOffset+=interval;
    if(scrollOffset > 1){
      int delta = (int)scrollOffset;
      scrollByOffset(-delta);
      scrollOffset -= delta;
    }

    //检测特异点快速切换
    int gapIndex = findGapIndex(currentTime);
    // Checked after the smooth step, so a baseline that has slid into the gap between clips snaps
    // to the next clip.
    if(gapIndex != -1){ //过渡区域
      scrollToItem(gapIndex);
    }

    lastTime = currentTime;
  }

  //复原位置
  public void resetScroll(){
    scrollTo( maxScrollX, 0 );
  }

  public void reset(){
    // The accumulator and lastTime are cleared before the jump, so the first update afterwards
    // measures from time zero.
    scrollOffset = 0;
    lastTime = 0;
    scrollToItem(0);
  }

  public long getTotalDuation() {
    return totalDuration;
  }

  public interface ItemNotify {
    void onItemUpdate(int pos, float ratio);
  }

  public interface TotalNotify {
    void onTimeChanged(long time);
  }

  public interface ItemClickListener {
    void onItemClick(VideoProcessBean bean);
  }
}
