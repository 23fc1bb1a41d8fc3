/*
 * Shows a header with a title, a date, a wrapping row of tag chips and an answer count. The
 * constructors inflate a layout into this view and cache its four child views, which the two bind
 * methods then fill. The bind methods differ only in how tags arrive, as one comma-separated
 * string or as a list, and both pass each tag to addTag, which builds a styled chip and appends it
 * to the flexbox.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.widget.text.TagTextView;

import java.util.ArrayList;
import java.util.List;

public class AnswerDetailHeader extends RelativeLayout {
    private TextView titleView;
    private TextView dateView;
    private FlexboxLayout tagLayout;
    private TextView countView;

    public AnswerDetailHeader(Context context) {
        super(context);
        initViews(context);
    }

    public AnswerDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the findViewById calls below can find them; this must run before any bind call or the
        // cached fields stay null.
        LayoutInflater.from(context).inflate(R.layout.header_answer_detail, this);
        this.titleView = findViewById(R.id.answer_title);
        this.dateView = findViewById(R.id.answer_date);
        this.tagLayout = findViewById(R.id.flexbox_layout);
        this.countView = findViewById(R.id.question_count);
    }

    public void bindTagString(String answerTitle, String answerDate, String tags, int questionCount) {
        this.titleView.setText(answerTitle);
        this.dateView.setText(answerDate);
        List<String> tagList = new ArrayList<>();
        // Old chips are cleared only when the new string yields at least one tag, so a null or
        // empty string leaves the chips from an earlier bind in place. Example: "a,b" gives two
        // chips, while "," splits into an empty array and also keeps the old chips.
        if (!TextUtils.isEmpty(tags)) {
            String[] split = tags.split(",");
            if (split.length > 0) {
                this.tagLayout.removeAllViews();
                for (String tag : split) {
                    tagList.add(tag);
                    addTag(tag);
                }
            }
        }
        this.countView.setText(questionCount + "个回答");
    }

    public void bindTagList(String answerTitle, String answerDate, List<String> tags, int questionCount) {
        this.titleView.setText(answerTitle);
        this.dateView.setText(answerDate);
        // As in bindTagString, a null or empty list keeps earlier chips, and each element becomes
        // one chip as given, with no trimming or splitting.
        if (tags != null && tags.size() > 0) {
            this.tagLayout.removeAllViews();
            for (String tag : tags) {
                addTag(tag);
            }
        }
        this.countView.setText(questionCount + "个回答");
    }

    private void addTag(String tagName) {
        TagTextView tagTextView = new TagTextView(getContext());
        tagTextView.setText(tagName);
        tagTextView.setTextColor(Color.parseColor("#666666"));
        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTagBg(tagTextView);
        // Padding and margins are raw pixel values, so chips look tighter on denser screens, while
        // the 12sp text size follows the user's font scale.
        tagTextView.setPadding(40, 10, 40, 10);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 30, 10);
        tagTextView.setLayoutParams(layoutParams);
        tagLayout.addView(tagTextView);
    }

    private void setTagBg(TagTextView tagTextView) {
        tagTextView.setBorderColor(Color.parseColor("#666666")).setFillColor(Color.parseColor("#f7f7f7"))
                .setPressedFillColor(Color.parseColor("#fcfcfc")).setCornerRadius(50).apply();
        tagTextView.setCompoundDrawables(null, null, null, null);
    }
}
