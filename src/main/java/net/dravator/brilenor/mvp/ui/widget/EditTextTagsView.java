/*
 * Lets the user type tags into an EditText and shows each accepted tag as a rounded TagTextView
 * chip in a FlexboxLayout. Text becomes a tag when the editor action is Done or when a half-width
 * or full-width comma is typed. The callers check for 2 to 20 characters, and addTag enforces a
 * 30-tag cap, rejects duplicates and clears the field. Delete on an empty field removes the last
 * chip, and tapping a chip selects it while tapping the selected chip again removes it. tagViews
 * keeps the chips in insertion order and is handed out as is by getTagList.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.widget.text.TagTextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.app.utils.ColorUtils;

/**
 * 输入标签控件
 */
public class EditTextTagsView extends LinearLayout {

    public EditText tagEditor;// 输入框
    private FlexboxLayout flexboxLayout; // 标签布局

    /**
     * Limits count CharSequence characters and are inclusive: 2 to 20 characters per tag, at most
     * 30 tags.
     */
    private final int minTagLength = 2;
    private final int maxTagLength = 20;
    private final int maxTagCount = 30;

    private List<TagTextView> tagViews = new ArrayList<>(); // 标签集合
    private TagTextView selectedTag; // 当前被选中的标签

    public EditTextTagsView(Context context) {
        super(context);
        initViews();

    }

    public EditTextTagsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 初始化各个views
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tags_edittext_layout, null);
        tagEditor = view.findViewById(R.id.tag_editor);
        flexboxLayout = view.findViewById(R.id.flexbox_layout);

        tagEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the Done action and any key event with ACTION_MULTIPLE; returning true
                // consumes it so the IME does not act on it again.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_MULTIPLE)) {
                    // 当按了完成键
                    CharSequence tag = v.getText();
                    // 不允许添加空的tag
                    if (tag.length() > 0) {
                        // 不允许添加少于2个字的tag
                        if (tag.length() < minTagLength) {
                            HToast.showShort("标签不能少于2个字");
                            // Text that is too short or too long stays in the field for editing,
                            // and empty text is consumed silently; only 2 to 20 characters reach
                            // addTag.
                            return true;
                        }
                        // 不允许添加多于20个字的tag
                        if (tag.length() > maxTagLength) {
                            HToast.showShort("标签不能多于20个字");
                            return true;
                        }
                        addTag(tag);
                    }
                    return true;
                }
                return false;
            }
        });

        tagEditor.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Delete is handled; removeLastTag returns false while the
                // field has text, so normal character deletion goes ahead.
                if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // 删除键按下时
                    return removeLastTag();
                }
                return false;
            }
        });

        tagEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 判断是否输入了逗号，半角或全角
                int integer = s.toString().indexOf(",");
                if (integer < 0) {
                    integer = s.toString().indexOf("，");
                }
                // 获取当前输入框内容
                String tag = tagEditor.getText().toString();

                if (integer >= 0) {
                    // 逗号前的内容作为一个tag添加
                    tag = tag.substring(0, integer) + tag.substring(integer + 1); // 去除逗号
                    tagEditor.setText(tag);
                    tagEditor.setSelection(tagEditor.length());
                    // 不允许添加空的、少于2个字或多于20个字的tag
                    if (tag.length() > 0 && tag.length() < minTagLength) {
                        HToast.showShort("标签不能少于2个字");
                    }
                    if (tag.length() < minTagLength || tag.length() > maxTagLength) {
                        return;
                    }
                    addTag(tag);
                    return;
                }

                // 限制输入的标签长度
                if (s.length() > maxTagLength) {
                    // 截断多余字串
                    s.delete(maxTagLength, s.length());
                    HToast.showShort("标签不能多于20个字");
                    return;
                }
            }
        });

        addView(view);
    }

    /**
     * 添加一个标签
     *
     * @param text 标签内容
     */
    private void addTag(final CharSequence text) {

        // The cap is checked first, so at 30 tags the text stays in the field; duplicates and
        // successful adds both clear it.
        if (tagViews.size() >= maxTagCount) {
            HToast.showShort("标签个数不能多于30个");
            return;
        }

        if (!containsTag(text.toString())) {
            // 用代码新建一个tag
            final TagTextView tag = new TagTextView(getContext());
            tag.setText(text);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            styleTag(tag, false);//设置样式
            tag.setPadding(40, 10, 40, 10);

            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 30, 30);
            tag.setLayoutParams(params);

            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTag(tag);
                }
            });

            // Inserting at index tagViews.size() keeps the chips in tagViews order and ahead of
            // any non-tag child already in the flexbox.
            flexboxLayout.addView(tag, tagViews.size()); // 添加到输入框左边
            tagViews.add(tag);
        } else {
            HToast.showShort("不能添加相同的标签");
        }

        tagEditor.setText("");
    }

    /**
     * 删除最后一个标签
     *
     * @return 是否成功
     */
    private boolean removeLastTag() {
        if (tagEditor.getText().length() > 0) {
            return false;
        }
        if (tagViews.isEmpty()) {
            return false;
        }
        tagViews.remove(tagViews.size() - 1);
        // The child at childCount - 2 is the last chip only when exactly one non-tag child follows
        // the chips, as the inserts in addTag keep it; tagViews and the flexbox then drop the same
        // chip.
        flexboxLayout.removeViewAt(flexboxLayout.getChildCount() - 2);
        return true;
    }

    /**
     * 删除一个标签
     *
     * @param tag 需删除的标签
     */
    private void removeTag(TagTextView tag) {
        tagViews.remove(tag);
        flexboxLayout.removeView(tag);
    }

    /**
     * 是否已存在该标签
     *
     * @param text 标签内容
     * @return 是否存在
     */
    private boolean containsTag(String text) {
        for (TagTextView tag : tagViews) {
            // Case-sensitive exact match on the chip text.
            if (tag.getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置标签样式
     *
     * @param tag        标签view
     * @param isSelected 是否为选中状态
     */
    private void styleTag(TagTextView tag, boolean isSelected) {
        // Selected chips are filled with the main color and get a close icon on the right;
        // unselected chips are outlined with no icon.
        if (isSelected) {
            tag.setTagTextColor(ColorUtils.getColor(R.color.white))
                    .setFillColor(ColorUtils.getColor(R.color.main_color))
                    .setCornerRadius(50)
                    .apply();
            Drawable drawable = ColorUtils.getDrawable(R.mipmap.tag_close);
            // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, draws nothing without them.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tag.setCompoundDrawables(null, null, drawable, null);
        } else {
            tag.setTagTextColor(ColorUtils.getColor(R.color.main_color))
                    .setBorderColor(ColorUtils.getColor(R.color.main_color))
                    .setFillColor(ColorUtils.getColor(R.color.white))
                    .setCornerRadius(50)
                    .apply();
            tag.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 选择一个标签，再次点击已选中的标签则删除
     *
     * @param tag 选中的标签
     */
    private void selectTag(final TagTextView tag) {
        // A second tap on the selected chip removes it, while tapping another chip restyles the
        // previous one as unselected before selecting the new one.
        if (selectedTag != null) {
            if (selectedTag == tag) {
                removeTag(tag);
            } else {
                styleTag(selectedTag, false);
            }
        }
        selectedTag = tag;
        styleTag(selectedTag, true);
    }

    /**
     * 获取所有标签集合
     *
     * @return 标签集合
     */
    public List<TagTextView> getTagList() {
        // Returns the internal list itself, so callers see later additions and removals.
        return tagViews;
    }
}
