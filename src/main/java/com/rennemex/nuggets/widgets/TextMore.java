/*
 * Compound LinearLayout that inflates a title, a content TextView and a toggle into itself. The
 * content starts clipped to COLLAPSED_LINES lines. Each tap on the toggle flips between no line
 * limit and that limit and swaps the toggle's text. setShowMore(false) hides the toggle and shows
 * every line. Nothing here measures the text, so the caller decides when the toggle appears.
 */
package com.rennemex.nuggets.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennemex.nuggets.R;

/**
 * 带标题的文字块, 内容过长时收起, 点"更多"展开
 */
public class TextMore extends LinearLayout {

    /** 收起时显示的行数 */
    private static final int COLLAPSED_LINES = 3;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvMore;
    /**
     * Starts false to match the line limit set in the constructor.
     */
    private boolean expanded = false;

    public TextMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_text_more, this, true);
        tvTitle = (TextView) findViewById(R.id.text_more_title);
        tvContent = (TextView) findViewById(R.id.text_more_content);
        tvMore = (TextView) findViewById(R.id.text_more_btn);
        tvContent.setMaxLines(COLLAPSED_LINES);
        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                // Integer.MAX_VALUE acts as no line limit.
                tvContent.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
                tvMore.setText(expanded ? R.string.text_more_less : R.string.text_more_more);
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    /** 是否显示"更多" */
    public void setShowMore(boolean showMore) {
        tvMore.setVisibility(showMore ? VISIBLE : GONE);
        if (!showMore) {
            // With the toggle gone there is no way to expand, so the full text is shown at once.
            tvContent.setMaxLines(Integer.MAX_VALUE);
        }
    }
}
