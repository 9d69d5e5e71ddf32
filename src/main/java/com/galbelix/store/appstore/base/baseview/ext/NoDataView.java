/*
 * Lays out a centered vertical stack in code (an image, a one-line message and two inflated
 * buttons), then shows one of five states. XML attributes give the starting type and message.
 * setState turns these into an image, default text, the one visible button and its focus, with a
 * non-empty message replacing the default text. Clicks go to the RefreshListener, primary to
 * onPrimaryAction and secondary to onSecondaryAction, and focus changes scale a button by 1.08 and
 * swap its icon and label colors.
 */
package com.galbelix.store.appstore.base.baseview.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASFrameLayout;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASLinearLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASView;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.util.graphics.image.ThemeColors;
import com.galbelix.store.provider.common.util.StringUtils;

/**
 * 空数据/错误状态的占位布局：图片、提示文字和两个操作按钮。
 */
public class NoDataView extends ASLinearLayout {
    private ASImageView imageView;
    private ASTextView messageView;
    private ASFrameLayout primaryButton;
    private ASTextView primaryLabel;
    private ASView primaryIcon;
    private ASFrameLayout secondaryButton;
    private ASTextView secondaryLabel;
    private ASView secondaryIcon;
    /**
     * Defaults for a view built without attributes. readAttributes may overwrite both before
     * initViews passes them to setState, and every later setState call replaces them.
     */
    private String message = "";
    /**
     * Public and may be null; both click handlers check it, so clicks before a listener is set do
     * nothing.
     */
    public RefreshListener refreshListener;
    private int type = 0;

    /**
     * Passes null attributes, so the view starts as type 0 with the default message.
     */
    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Attributes are read before initViews because initViews ends by applying type and message;
     * views are built whether or not attributes are given.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NoDataView);
            try {
                // getString yields null when the attribute is absent, which the check below turns
                // back into an empty string. An exception here keeps whatever was read so far, and
                // the array is recycled either way.
                message = a.getString(R.styleable.NoDataView_errorMessage);
                type = a.getInt(R.styleable.NoDataView_type, 0);
            } catch (Exception e) {

            } finally {
                a.recycle();
            }

            if (StringUtils.isEmpty(message)) {
                message = "";
            }
        }
        initViews();
    }

    private void initViews() {
        setClipToPadding(false);
        setClipChildren(false);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        // Children are added in display order: image, message, primary button, secondary button.
        imageView = new ASImageView(getContext());
        // Starting size only; each of types 0 to 4 in setState resizes the image to 600 x 380.
        imageView.setGonSize(547, 260);
        addView(imageView);

        messageView = new ASTextView(getContext());
        messageView.setGonSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageView.setMaxLines(1);
        messageView.setTextColor(ResUtils.getColor(getContext(), R.color.as_colorInfo1));
        messageView.setGonTextSize(32);
        addView(messageView);

        // Inflated with no parent, so its margins are set here in code before addView attaches it.
        primaryButton = (ASFrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_as_primary_button, null);
        primaryButton.setGonMarginTop(50);
        primaryButton.setGonMarginBottom(20);
        primaryButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onPrimaryAction();
                }
            }
        });
        primaryIcon = primaryButton.findViewById(R.id.primary_icon);
        primaryLabel = primaryButton.findViewById(R.id.primary_text);
        // Unfocused look; the focus listener's else branch repeats these exact colors and radius,
        // so both places must change together.
        primaryIcon.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.as_colorInfo15),
            ThemeColors.getCornerRadius()));
        primaryLabel.setTextColor(ResUtils.getColor(getContext(), R.color.as_primaryForegroundColor));
        addView(primaryButton);

        primaryButton.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AnimUtils.zoomIn(primaryButton, 1.08f);
                    primaryIcon.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.as_colorInfo14),
                        ThemeColors.getCornerRadius()));
                    primaryLabel.setTextColor(ResUtils.getColor(getContext(), R.color.as_invertForegroundColor));
                } else {
                    AnimUtils.zoomOut(primaryButton, 1.08f);
                    primaryIcon.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.as_colorInfo15),
                        ThemeColors.getCornerRadius()));
                    primaryLabel.setTextColor(ResUtils.getColor(getContext(), R.color.as_primaryForegroundColor));
                }
            }
        });


        // Built like the primary button but from its own layout and ids, with clicks going to
        // onSecondaryAction.
        secondaryButton = (ASFrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_as_button, null);
        secondaryButton.setGonMarginTop(50);
        secondaryButton.setGonMarginBottom(20);
        secondaryButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onSecondaryAction();
                }
            }
        });
        secondaryIcon = secondaryButton.findViewById(R.id.secondary_icon);
        secondaryLabel = secondaryButton.findViewById(R.id.secondary_text);
        secondaryIcon.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.as_colorInfo15),
            ThemeColors.getCornerRadius()));
        secondaryLabel.setTextColor(ResUtils.getColor(getContext(), R.color.as_primaryForegroundColor));
        addView(secondaryButton);

        secondaryButton.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AnimUtils.zoomIn(secondaryButton, 1.08f);
                    secondaryIcon.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.as_colorInfo14),
                        ThemeColors.getCornerRadius()));
                    secondaryLabel.setTextColor(ResUtils.getColor(getContext(), R.color.as_invertForegroundColor));
                } else {
                    AnimUtils.zoomOut(secondaryButton, 1.08f);
                    secondaryIcon.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), R.color.as_colorInfo15),
                        ThemeColors.getCornerRadius()));
                    secondaryLabel.setTextColor(ResUtils.getColor(getContext(), R.color.as_primaryForegroundColor));
                }
            }
        });

        // Applies the starting state once all children exist, since setState touches each of them.
        setState(type, message);
    }

    /**
     * 0：显示主按钮；1、2：不显示按钮；3、4：显示次按钮。
     * 传入的文字不为空时覆盖默认提示。
     */
    public void setState(int newType, String newMessage) {
        type = newType;
        message = newMessage;

        // A type outside 0 to 4 matches no case, leaving image, default text and button visibility
        // as they were; only a non-empty message is still applied.
        switch (type) {
            case 0:
                imageView.setGonSize(600, 380);
                imageView.setBackgroundResource(2131165392);
                secondaryButton.setVisibility(GONE);
                primaryButton.setVisibility(VISIBLE);
                // Focus goes to the one visible button; types 1 and 2 show none and leave focus
                // where it was.
                primaryButton.requestFocus();
                messageView.setText(ResUtils.getString(2131624161));
                break;
            case 1:
                imageView.setGonSize(600, 380);
                imageView.setBackgroundResource(2131165391);
                messageView.setText(ResUtils.getString(2131624160));
                primaryButton.setVisibility(GONE);
                secondaryButton.setVisibility(GONE);
                break;
            case 2:
                imageView.setGonSize(600, 380);
                imageView.setBackgroundResource(2131165393);
                messageView.setText(ResUtils.getString(2131624162));
                primaryButton.setVisibility(GONE);
                secondaryButton.setVisibility(GONE);
                break;
            case 3:
                imageView.setGonSize(600, 380);
                imageView.setBackgroundResource(2131165394);
                messageView.setText(ResUtils.getString(2131624163));
                primaryButton.setVisibility(GONE);
                secondaryButton.setVisibility(VISIBLE);
                secondaryButton.requestFocus();
                break;
            case 4:
                // Same image as type 3 with different default text.
                imageView.setGonSize(600, 380);
                imageView.setBackgroundResource(2131165394);
                messageView.setText(ResUtils.getString(2131623990));
                primaryButton.setVisibility(GONE);
                secondaryButton.setVisibility(VISIBLE);
                secondaryButton.requestFocus();
                break;
        }

        // Applied after the switch so it replaces the type's default. setState(3, "Timed out")
        // shows the type 3 image and secondary button with that text, while setState(3, null) or
        // an empty string keeps the default.
        if (!StringUtils.isEmpty(newMessage)) {
            messageView.setText(newMessage);
        }
    }

    public void setOnRefreshListener(RefreshListener listener) {
        // Replaces any previous listener; null is allowed and turns clicks into no-ops.
        refreshListener = listener;
    }

    public RefreshListener getOnRefreshListener() {
        return refreshListener;
    }


    /**
     * Callbacks for the two buttons, called from the click handlers set up in initViews.
     */
    public interface RefreshListener {

        void onPrimaryAction();

        void onSecondaryAction();
    }
}
