/*
 * Builds a title bar by inflating a layout that holds a back arrow, a title text and a divider
 * line. It then applies XML attributes for their visibility, the title and the background color.
 * The back arrow finishes the hosting Activity, and setTitle and getTitle let callers change the
 * text after inflation.
 */
package com.midenix.dongxin.one.util.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.midenix.dongxin.R;

/**
 * 标题View
 *
 */
public class OneTitleView extends FrameLayout {
    private ImageView backImage;
    private TextView titleText;
    private View divider;

    public OneTitleView(@NonNull Context context) {
        // Delegates with null attributes, so every styled attribute falls back to its default:
        // divider hidden, back arrow shown, no title and a white background.
        this(context, null);
    }

    public OneTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to this FrameLayout, so
        // the lookups below search inside this view.
        View view = LayoutInflater.from(context).inflate(R.layout.one_title_view,this);
        backImage = (ImageView) view.findViewById(R.id.title_back);
        titleText = (TextView) view.findViewById(R.id.title_title);
        divider = view.findViewById(R.id.title_line);
        // The click handler casts the view's context to Activity, so the view must be created with
        // an Activity context for the back arrow to work.
        backImage.setOnClickListener((v) -> ((Activity)getContext()).finish());

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.titleView);
        boolean dividerVisible = typedArray.getBoolean(R.styleable.titleView_line_visible,false);
        boolean backVisible = typedArray.getBoolean(R.styleable.titleView_back_visible,true);
        String title = typedArray.getString(R.styleable.titleView_title_text);
        // With no color given the background is opaque white.
        int color = typedArray.getColor(R.styleable.titleView_title_background, Color.WHITE);

        if (dividerVisible){
            divider.setVisibility(VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the hidden divider's space in the layout; the back
            // arrow below is hidden the same way.
            divider.setVisibility(INVISIBLE);
        }

        if (backVisible){
            backImage.setVisibility(VISIBLE);
        }else {
            backImage.setVisibility(INVISIBLE);
        }

        if (!StringUtils.isEmpty(title)){
            titleText.setText(title);
        }else {
            // An empty or missing title hides the text view until setTitle shows it.
            titleText.setVisibility(INVISIBLE);
        }


        setBackgroundColor(color);
        // Recycling hands the TypedArray back to the framework, so every attribute must be read
        // before this call.
        typedArray.recycle();
    }

    /**
     * Makes the text visible as well, undoing the hiding done when no title attribute was given.
     */
    public void setTitle(String txt){
        titleText.setText(txt);
        titleText.setVisibility(VISIBLE);
    }

    public TextView getTitle(){
        return titleText;
    }
}
