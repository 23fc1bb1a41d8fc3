/*
 * Plain holder for editing a news item: its id, cover, title, remark and picture string, plus
 * separate lists of picked images and videos.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class NewsUpdateParam {
  public   long id;
  public   String cover;
  public   String topic ;
  public   String remark ;
  public   String pictures;
  public ArrayList<LocalMedia> imageList;
  public ArrayList<LocalMedia> vedioList;
}
