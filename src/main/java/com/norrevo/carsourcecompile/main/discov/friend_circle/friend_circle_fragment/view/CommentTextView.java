/*
 * Builds one comment line from spans. Each piece is its own SpannableString covered by a
 * ClickableSpan, and LinkMovementMethod routes a tap to the span under the finger, which calls the
 * listener with the model passed in. Text size and the dark grey colour are fixed in the
 * constructor. Names are drawn in NAME_COLOR while the content keeps the view's current text
 * colour.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * One comment line: "名字: 内容", or "名字回复名字: 内容" for a reply. Each name and the content
 * can be tapped on their own.
 */
public class CommentTextView<T> extends TextView {

    public static final String NAME_COLOR = "#1081e0";

    public CommentTextView(Context context) {
        super(context);
        setTextSize(14);
        setTextColor(Color.parseColor("#333333"));
    }

    public void addComment(String name, String toName, String content, final T model, final OnCommentClickListener<T> listener) {
        // Clearing first lets a reused view be filled again without the old spans staying in
        // front.
        setText("");
        append(span(name, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickCommentName(model);
            }
        }));
        // A null or empty toName gives the plain form; the 回复 between the names is plain text and
        // cannot be tapped.
        if (!TextUtils.isEmpty(toName)) {
            append("回复");
            append(span(toName, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.clickReplyToName(model);
                }
            }));
        }
        // The ": " is inside the content span, so tapping the colon counts as a content tap.
        append(span(": " + content, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickContent(model);
            }
        }));
        // Without a LinkMovementMethod the ClickableSpans receive no touches and none of the
        // pieces respond.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString span(String text, final boolean isName, final View.OnClickListener click) {
        // A null piece becomes an empty span of length 0, which covers nothing and cannot be
        // tapped.
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                click.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the spans get no underline and no link colour.
                ds.setColor(isName ? Color.parseColor(NAME_COLOR) : getCurrentTextColor());
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public interface OnCommentClickListener<T> {
        void clickCommentName(T model);

        void clickReplyToName(T model);

        void clickContent(T model);
    }
}
