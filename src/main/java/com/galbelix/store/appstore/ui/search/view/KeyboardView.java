/*
 * Provides an on-screen search keyboard: an edit field above a grid of letter or digit keys, plus
 * buttons to switch key sets, delete the last character and open a feedback dialog. The grid draws
 * keys through a DataSource of strings and KeyTextHolder cells, which report clicks, keys and
 * focus back to this view. A key click appends its label to currentInput and writes it to
 * searchEdit. The resulting afterTextChanged call stores the text again and passes it to the
 * OnInputChangedListener, which is how input reaches the caller. Switching sets swaps currentKeys
 * and isNumericMode together, and setList then applies the matching grid layout.
 */
package com.galbelix.store.appstore.ui.search.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASConstraintLayout;
import com.galbelix.store.appstore.base.baseview.ASEditText;
import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASRelativeLayout;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASVerticalRecyclerView;
import com.galbelix.store.appstore.base.dialog.circularprogress.CircularProgressView;
import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.support.view.font.FontUtils;
import com.galbelix.store.appstore.ui.search.dialog.FeedbackDialog;
import com.galbelix.store.appstore.ui.search.holder.KeyTextHolder;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.wangjie.seizerecyclerview.f.d_2;

import java.util.ArrayList;
import java.util.Arrays;

public class KeyboardView extends ASRelativeLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
    public boolean selectionFlag;
    public ASEditText searchEdit;
    public ASVerticalRecyclerView keyGrid;
    public ASImageView deleteButton;
    public CircularProgressView progressView;
    private ArrayList<String> letterKeys;
    private ArrayList<String> digitKeys;
    public ASTextView modeToggleView;
    public ASTextView feedbackButton;
    private FeedbackDialog feedbackDialog;
    /**
     * Points at letterKeys or digitKeys. It must be set before setupKeyGrid runs, because
     * centerSelection and setList read it there.
     */
    private ArrayList<String> currentKeys;
    /**
     * Flipped only together with currentKeys in onClick. setList, centerSelection and the focus
     * handlers derive layout and selection from it.
     */
    public Boolean isNumericMode = false;
    private DataSource<String> keySource;
    private InputMethodManager inputMethodManager;
    private OnInputChangedListener inputListener;
    /**
     * Mirrors the edit field, updated by afterTextChanged and the editor action. Its length caps
     * key input at 10 characters.
     */
    private String currentInput = "";

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    // 设置按钮或列表数据
    private void setList(ArrayList<String> list) {
        //设置宽度
        keyGrid.setGonWidth(isNumericMode?690:900);
        //设置列数
        keyGrid.setNumColumns(isNumericMode?10:13);
        //设置上内边距
        keyGrid.setGonPaddingTop(isNumericMode?35:0);
        // 设置左外边距
        keyGrid.setGonMarginLeft(isNumericMode?540:470);
        //设置切换按钮文字
        modeToggleView.setText(isNumericMode?"ABC":"123");
        // The layout values above are chosen per mode before the items change. Letters use 13
        // columns in width 900, so the 26 letters make two rows of 13. Digits use 10 columns in
        // width 690, so the 10 digits make one row. The toggle shows the label of the mode it
        // switches to.
        keySource.setItems(list);
        keySource.notifyDataChanged();
    }

    // 初始化按键网格
    private void setupKeyGrid() {
        // 设置列数
        keyGrid.setNumColumns(13);
        //按键之间的间隔
        keyGrid.setItemSpacing(ResUtils.dp(10));
        keyGrid.setDispatchKeyWhenNotFindView(true);
        keySource = new DataSource<>();
        // Every item gets the same type value, so all keys use the one holder factory registered
        // under that value just below.
        keySource.setTypeGetter(in -> -214340);
        // 注册 ViewHolder holder ，用于渲染按键
        keySource.registerHolder(-214340, new d_2(getContext()) {
            @Override
            public com.wangjie.seizerecyclerview.c_2 a(ViewGroup parent) {
                // Passing this view works because it implements all three interfaces KeyTextHolder
                // checks for, so grid keys reach onClick, onKey and onFocusChange. false selects
                // the 60 by 60 key size.
                return new KeyTextHolder(parent, KeyboardView.this, keySource,false); // 传入当前自己作为回调代理
            }
        });
        keySource.attachRecycler(keyGrid);
        WrappedAdapter adapter = WrappedAdapter.wrap(keySource);
        keyGrid.setAdapter(adapter);
        // centerSelection reads currentKeys, which initViews sets to letterKeys before calling
        // this method. setList then applies the letter layout and fills the grid.
        centerSelection();
        //设置数据源
        setList(currentKeys);
    }

    private void initViews() {
        inflate(getContext(), 2131493068, this);
        setClipChildren(false);
        setClipToPadding(false);
        searchEdit = findViewById(R.id.searchEdit);
        keyGrid = findViewById(R.id.keyGrid);
        ASConstraintLayout keyboardContainer = findViewById(R.id.con_keyboard_container);
        //设置123按钮
        modeToggleView = findViewById(R.id.ll_key_123);
        deleteButton = findViewById(R.id.iv_key_back);
        progressView = findViewById(R.id.pb_loading_state);
        feedbackButton = findViewById(R.id.tv_key_send_back);

        // The three function buttons share this view's click, key and focus handlers, and onClick
        // and onFocusChange tell them apart by id.
        modeToggleView.setOnKeyListener(this);
        feedbackButton.setOnKeyListener(this);
        deleteButton.setOnKeyListener(this);
        modeToggleView.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        modeToggleView.setOnFocusChangeListener(this);
        feedbackButton.setOnFocusChangeListener(this);
        deleteButton.setOnFocusChangeListener(this);
        modeToggleView.setTypeface(FontUtils.FontLoader.getTypeface());

        deleteButton.setImageResource(2131165300);
        deleteButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034387), ResUtils.dp(10)));
        modeToggleView.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034387), ResUtils.dp(10)));
        feedbackButton.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034388), ResUtils.dp(20)));

        progressView.setColorRes(2131034358);
        progressView.setUseBgCircle(true);

        // The dialog is built once, and its texts are resolved here. setFeedbackQRImage supplies
        // the bitmap later, before the first show.
        feedbackDialog = new FeedbackDialog(getContext());
        feedbackDialog.setFullScreen(true);
        feedbackDialog.setTextResIds(
                2131624175,
                2131624173,
                2131624174,
                2131623983,
                2131623984,
                2131624215
        );

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromInputMethod(searchEdit.getWindowToken(),0);

        searchEdit.setBackground(
                DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034344), ResUtils.dp(50))
        );
        // Every edit passes through afterTextChanged, whether it comes from grid keys, deletion or
        // the system keyboard.
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both actions report the full field text, hide the soft keyboard and consume the
                // action.
                if (actionId == EditorInfo.IME_ACTION_DONE ||actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    currentInput = searchEdit.getEditableText().toString();
                    // 通知回调监听器输入已变化
                    if (inputListener != null) {
                        inputListener.onInputChanged(currentInput);
                    }
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false; // 其他 action 不拦截
            }
        });
        // Back and Enter pressed in the edit field also go through onKey.
        searchEdit.setOnKeyListener(this);
        // 设置字母数字按键数据集
        letterKeys =  new ArrayList<>(
                Arrays.asList(
                        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
                        "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
                        "U", "V", "W", "X", "Y", "Z"
                )
        );
        digitKeys = new ArrayList<>(
                Arrays.asList(
                                "1", "2", "3", "4", "5",
                                "6", "7", "8", "9", "0"
                )
        );

        // Must be assigned before setupKeyGrid below, which reads it through centerSelection and
        // setList.
        currentKeys = letterKeys;

        getGonHeight();
        searchEdit.getGonHeight();
        searchEdit.getGonMarginTop();
        setupKeyGrid();
    }
    public interface OnInputChangedListener {
        void onInputChanged(String input);
    }
    /**
     * Resends the stored currentInput without reading the field again.
     */
    public void notifyInputChanged() {
        if (inputListener != null) {
            inputListener.onInputChanged(currentInput);
        }
    }
    public void centerSelection() {
        // Letters: 26 / 2 - 1 = 12, then 12 / 2 = 6, which selects "G". Digits: 10 / 2 = 5, which
        // selects "6".
        int totalItems = isNumericMode ? currentKeys.size() : currentKeys.size() / 2 - 1;
        int centerIndex = totalItems / 2;
        keyGrid.setSelectedPosition(centerIndex);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 更新当前输入内容并通知监听器
        currentInput = s.toString();
        // currentInput is refreshed from the editable before notifying. That way the listener and
        // the 10-character check in onClick see the field's real text, including deletions and
        // system keyboard input.
        if (inputListener != null) {
            inputListener.onInputChanged(currentInput);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Function buttons are matched by id before the ASTextView test below. The toggle and
        // feedback buttons are ASTextViews too and would otherwise be treated as keys.
        if (id == R.id.iv_key_back) {
            deleteLastChar();

        } else if (id == R.id.tv_key_send_back) {
            feedbackDialog.show();
        } else if (id == R.id.ll_key_123) {
            // Each direction moves the toggle and delete buttons to margins that suit that grid
            // width, then calls setList to relay out the grid.
            if (isNumericMode) {
                currentKeys = letterKeys;
                isNumericMode = false;

                modeToggleView.setGonMarginRight(470);
                modeToggleView.setGonMarginTop(5);
                deleteButton.setGonMarginRight(470);
                deleteButton.setGonMarginBottom(5);

                // In letter mode, index 26 / 2 - 1 = 12 is "M", the last key of the first 13-key
                // row.
                keyGrid.setSelectedPosition(currentKeys.size()/2-1);
                setList(currentKeys);

            } else {
                currentKeys = digitKeys;
                isNumericMode = true;

                modeToggleView.setGonMarginRight(610);

                deleteButton.setGonMarginRight(540);
                modeToggleView.setGonMarginTop(40);
                deleteButton.setGonMarginBottom(40);

                setList(currentKeys);
            }
        }else{
            // 普通字母/数字按钮点击逻辑
            if (v instanceof ASTextView) {
                // Input is capped at 10 characters, and further key presses are ignored. Setting
                // the text triggers afterTextChanged, which notifies the listener.
                if (currentInput.length() < 10 ) {
                    ASTextView tv = (ASTextView) v;
                    String key = tv.getText().toString();
                    currentInput += key;
                    searchEdit.setText(currentInput);
                }
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.tv_key_send_back) {
            // Focus swaps text color and rounded background between a highlight and a normal pair,
            // and the feedback button also scales up or down.
            if (hasFocus) {
                AnimUtils.scaleUp(v);
                feedbackButton.setTextColor(ResUtils.getColor(getContext(), 2131034144));
                v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034393), ResUtils.dp(20)));

            } else {
                AnimUtils.scaleDown(v);
                feedbackButton.setTextColor(ResUtils.getColor(getContext(), 2131034347));
                v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034388), ResUtils.dp(20)));
            }
        } else if (id == R.id.iv_key_back) {
            if (hasFocus) {
                if(!isNumericMode){
                    // In letter mode, focusing delete moves the grid selection to index 25, the
                    // last letter "Z".
                    keyGrid.setSelectedPosition(letterKeys.size()-1);
                }
                deleteButton.setImageResource(2131165301);
                v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034393), ResUtils.dp(10)));
            } else {
                deleteButton.setImageResource(2131165300);
                v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034387), ResUtils.dp(10)));
            }
        } else if (id == R.id.ll_key_123) {
            if (hasFocus) {
                if(!isNumericMode){
                    // Focusing the toggle selects index 12 ("M") in letter mode, or index 9, the
                    // last digit "0", in digit mode.
                    keyGrid.setSelectedPosition(letterKeys.size()/2-1);
                }else{
                    keyGrid.setSelectedPosition(currentKeys.size()-1);
                }
                ASTextView textView = (ASTextView) v;
                textView.setTextColor(ResUtils.getColor(getContext(), 2131034144));
                v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034393), ResUtils.dp(10)));
            } else {
                ASTextView textView = (ASTextView) v;
                textView.setTextColor(ResUtils.getColor(getContext(), 2131034347));
                v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034387), ResUtils.dp(10)));
            }
        }  else {
            // 普通按钮的焦点处理
            if (v instanceof ASTextView) {
                if (hasFocus) {
                    ASTextView textView = (ASTextView) v;
                    textView.setTextColor(ResUtils.getColor(getContext(), 2131034144));
                    v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(getContext(), 2131034393), ResUtils.dp(10)));
                } else {
                    ASTextView textView = (ASTextView) v;
                    textView.setTextColor(ResUtils.getColor(getContext(), 2131034347));
                    // Grid keys lose their background entirely when unfocused, unlike the function
                    // buttons, which return to a rounded one.
                    v.setBackground(null);
                }
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled; key-up events and other key codes return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int eventKeyCode = event.getKeyCode();
            if (eventKeyCode == KeyEvent.KEYCODE_BACK) {
                // With an empty field, Back returns false so the event goes on to the rest of the
                // screen. Otherwise one character is deleted and the event is consumed.
                if (currentInput == null || currentInput.equals("")) {
                    return false;
                }
                deleteLastChar();
                return true;
            } else if (eventKeyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter only asks for the soft keyboard for searchEdit. Any exception is
                // swallowed, and false leaves the event unconsumed.
                try {
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(searchEdit, 0);
                    }
                } catch (Exception e) {
                }
            }
        }
        return false;
    }
    /**
     * The dialog applies the bitmap only in its onCreate, so this must run before the feedback
     * button is first clicked.
     */
    public void setFeedbackQRImage(Bitmap qrBitmap) {
        feedbackDialog.setQrBitmap(qrBitmap);
    }
    public void setKeyboardViewListener(OnInputChangedListener listener) {
        // Only one listener is held: a new one replaces the old, and null stops notifications.
        this.inputListener = listener;
    }
    public void deleteLastChar() {
            // Works from the field text rather than currentInput. For example, "ABC" becomes "AB"
            // with the cursor at 2, and setText triggers afterTextChanged, which updates
            // currentInput and notifies the listener.
            String input = searchEdit.getText().toString();
        // An empty field is a no-op, so substring never sees a length of zero.
        if (input.equals("")) return;
            String newInput = input.substring(0, input.length() - 1);
            searchEdit.setText(newInput);
            searchEdit.setSelection(newInput.length());
    }
}
