/*
 * Lets the user type a six-character code on a 12-column on-screen grid of 36 keys and looks up a
 * share by that code. Each key click appends to enteredCode and fills the next of six cells, and
 * the sixth character triggers presenter.loadShareByCode. A found share opens ShareCodeActivity
 * and clears the code 500 ms later, while errors clear it and show a dialog or toast. A link
 * loaded in onCreate fills the AboutDialog that the share button opens and supplies the email
 * passed on. onKey and onFocusChange handle D-pad movement and highlighting between the grid and
 * the clear, backspace and share buttons.
 */
package com.galbelix.store.appstore.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galbelix.store.appstore.base.baseview.ASImageView;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASVerticalRecyclerView;
import com.galbelix.store.appstore.common.BaseActivity;
import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.util.AnimUtils;
import com.galbelix.store.appstore.util.ResUtils;
import com.galbelix.store.appstore.util.ToastUtil;
import com.galbelix.store.appstore.util.view.DrawableUtils;
import com.galbelix.store.appstore.ui.detail.dialog.view.MessageDialog;
import com.galbelix.store.appstore.ui.search.holder.KeyTextHolder;
import com.galbelix.store.appstore.ui.setting.dialog.AboutDialog;
import com.galbelix.store.appstore.ui.share.ShareCodeActivity;
import com.galbelix.store.provider.dal.net.http.entity.share.LinkData;
import com.galbelix.store.provider.dal.net.http.entity.share.ShareEntity;
import com.galbelix.store.provider.support.bridge.compat.subscriber.RxCompatException;
import com.wangjie.seizerecyclerview.f.d_2;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class ShareCodeDialogActivity
        extends BaseActivity
        implements ShareView,
        View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
    @Inject
    SharePresenter presenter;
    /**
     * The six code cells, kept in order in codeCells so that cell i shows character i of
     * enteredCode.
     */
    private ASTextView codeDigit1, codeDigit2, codeDigit3,
            codeDigit4, codeDigit5, codeDigit6;
    private ASVerticalRecyclerView codeGrid;
    private DataSource<String> gridAdapter;
    private ASTextView shareButton;
    private ASImageView clearButton, backspaceButton;
    /**
     * The 36 key labels in grid order; setupCodeGrid and onKey depend on this order and size.
     */
    private ArrayList<String> charList;
    private ArrayList<ASTextView> codeCells;
    private AboutDialog shareDialog;
    private LinkData linkData;
    /**
     * Public flag read only by onKey here.
     */
    public Boolean loading = false;
    /**
     * Holds 0 to 6 characters; its length is the index of the next empty cell.
     */
    private String enteredCode = "";

    /**
     * Used by the clear button, by showShareError and by resetCode.
     */
    private void clearCode() {
        for (int i = 0; i < codeCells.size(); i++) {
            codeCells.get(i).setText("");
        }
        enteredCode = "";
    }

    private void setupCodeGrid() {
        // With 36 keys this gives three rows: positions 0–11 hold 1–9, 0, A, B; positions 12–23
        // hold C–N; positions 24–35 hold O–Z.
        codeGrid.setNumColumns(12);
        codeGrid.setItemSpacing(ResUtils.dp(28));
        codeGrid.setDispatchKeyWhenNotFindView(true);

        gridAdapter = new DataSource<>();
        // All keys share a single view type
        gridAdapter.setItemTypeGetter(module -> -214340);

        gridAdapter.registerViewHolder(-214340, new d_2(this) {
            @Override
            public com.wangjie.seizerecyclerview.c_2 a(ViewGroup parent) {
                return new KeyTextHolder(parent,
                        ShareCodeDialogActivity.this, gridAdapter, true);
            }
        });

        gridAdapter.attachToRecyclerView(codeGrid);

        WrappedAdapter wrappedAdapter = WrappedAdapter.wrap(gridAdapter);
        codeGrid.setAdapter(wrappedAdapter);

        // 36 / 3 = 12, 12 / 2 = 6, and minus 1 gives position 5, the key 6 in the top row.
        codeGrid.setSelectedPosition((charList.size() / 3) / 2 - 1);

        // Keys are filled in only after the adapter is installed on the grid.
        setCharList(charList);
    }

    private void initViews() {
        codeDigit1 = findViewById(2131296493);
        codeDigit2 = findViewById(2131296494);
        codeDigit3 = findViewById(2131296495);
        codeDigit4 = findViewById(2131296496);
        codeDigit5 = findViewById(2131296497);
        codeDigit6 = findViewById(2131296498);

        shareButton = findViewById(2131296398);
        clearButton = findViewById(2131296410);
        backspaceButton = findViewById(2131296437);
        codeGrid = findViewById(2131296654);

        codeCells = new ArrayList<>();
        codeCells.add(codeDigit1);
        codeCells.add(codeDigit2);
        codeCells.add(codeDigit3);
        codeCells.add(codeDigit4);
        codeCells.add(codeDigit5);
        codeCells.add(codeDigit6);

        clearButton.setOnKeyListener(this);
        backspaceButton.setOnKeyListener(this);
        shareButton.setOnKeyListener(this);

        clearButton.setOnClickListener(this);
        backspaceButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        clearButton.setOnFocusChangeListener(this);
        backspaceButton.setOnFocusChangeListener(this);
        shareButton.setOnFocusChangeListener(this);

        clearButton.setImageResource(2131165331);
        backspaceButton.setImageResource(2131165300);

        shareButton.setBackground(DrawableUtils.createRoundDrawable(
                ResUtils.getColor(this, 2131034388), ResUtils.dp(20)));
        backspaceButton.setBackground(DrawableUtils.createRoundDrawable(
                ResUtils.getColor(this, 2131034388), ResUtils.dp(10)));
        clearButton.setBackground(DrawableUtils.createRoundDrawable(
                ResUtils.getColor(this, 2131034388), ResUtils.dp(10)));

        for (int i = 0; i < codeCells.size(); i++) {
            codeCells.get(i).setBackground(DrawableUtils.createRoundDrawable(
                    ResUtils.getColor(this, 2131034359),
                    ResUtils.dp(16)));
        }

        // Built before setupCodeGrid runs, because that method reads this list's size.
        charList = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6",
                "7", "8", "9", "0", "A", "B", "C", "D", "E", "F", "G", "H",
                "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
                "U", "V", "W", "X", "Y", "Z"));

        // One dialog reused for every share-button press; showLink and showLinkError change its
        // info.
        shareDialog = new AboutDialog(this);
        shareDialog.setCancelable(true);

        setupCodeGrid();
    }

    /**
     * Run from the delayed post in showShareEntity; does exactly what clearCode does.
     */
    private void resetCode() {
        clearCode();
    }

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, ShareCodeDialogActivity.class));
    }

    private void setCharList(ArrayList<String> charList) {
        gridAdapter.setList(charList);
        gridAdapter.notifyDataChanged();
    }

    @Override
    public void showShareError(RxCompatException throwable) {
        clearCode();
        String errorMsg = throwable.getMessage() != null ?
                throwable.getMessage() : "Error";
        if (throwable.getCode() >= 90 && throwable.getCode() <= 99) {
            MessageDialog.showMessage(this, errorMsg);
        } else {
            ToastUtil.showForDuration(errorMsg, 2000);
        }
    }

    @Override
    public void showLinkError() {
        shareDialog.setInfo("", "");
    }

    @Override
    public void showShareEntity(ShareEntity shareEntity) {
        if (shareEntity == null) {
            return;
        }
        // The reset is posted 500 ms later, after the next screen is started. Until a link has
        // arrived (it failed or is still on its way) there is no email to pass.
        codeGrid.postDelayed(() -> resetCode(), 500);
        ShareCodeActivity.start(this, shareEntity, linkData == null ? null : linkData.getEmail());
    }

    public void deleteLastDigit() {
        // An empty code has nothing to delete. Otherwise the last filled cell is cleared and the
        // code is shortened; for code A3, the cell at index 1 is emptied, leaving A.
        if (enteredCode.equals("")) {
            return;
        }
        codeCells.get(enteredCode.length() - 1).setText("");
        enteredCode = enteredCode.substring(0, enteredCode.length() - 1);
    }

    @Override
    public void showLink(LinkData linkData) {
        // A null argument leaves the previously stored linkData and the dialog's info in place.
        if (linkData == null) return;
        this.linkData = linkData;
        shareDialog.setInfo(linkData.getShareUrl(),
                linkData.getWebsiteUrl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296410:
                clearCode();
                break;
            case 2131296437:
                deleteLastDigit();
                break;
            case 2131296398:
                shareDialog.show();
                break;
            default:
                if (v instanceof ASTextView) {
                    String digit = ((ASTextView) v).getText().toString();
                    // Once six characters are in, further key clicks are ignored until clear or
                    // backspace frees a cell.
                    if (enteredCode.length() + 1 > 6) {
                        return;
                    }

                    codeCells.get(enteredCode.length()).setText(digit);
                    enteredCode += digit;

                    // The lookup is sent only at the moment the length reaches 6, once per
                    // completed code.
                    if (enteredCode.length() == 6) {
                        presenter.loadShareByCode(enteredCode);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492937);
        getActivityComponent().inject(this);
        presenter.bind(this);
        initViews();
        presenter.loadShareLink();
    }

    /**
     * Focusing the clear button moves the grid selection to 29 and the backspace button to 30. These
     * are the bottom-row keys that DPAD_DOWN sends to those buttons.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case 2131296410:
                if (hasFocus) {
                    clearButton.setImageResource(2131165332);
                    codeGrid.setSelectedPosition(29);
                    v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, 2131034393), ResUtils.dp(10)));
                } else {
                    clearButton.setImageResource(2131165331);
                    v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, 2131034388), ResUtils.dp(10)));
                }
                break;
            case 2131296437:
                if (hasFocus) {
                    backspaceButton.setImageResource(2131165301);
                    codeGrid.setSelectedPosition(30);
                    v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, 2131034393), ResUtils.dp(10)));
                } else {
                    backspaceButton.setImageResource(2131165300);
                    v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, 2131034388), ResUtils.dp(10)));
                }
                break;
            case 2131296398:
                // The share button also scales with AnimUtils and changes its text color, and it
                // uses a larger corner radius than the two icon buttons.
                if (hasFocus) {
                    AnimUtils.animateFocusIn(v);
                    shareButton.setTextColor(ResUtils.getColor(this, 2131034144));
                    v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, 2131034393), ResUtils.dp(20)));
                } else {
                    AnimUtils.animateFocusOut(v);
                    shareButton.setTextColor(ResUtils.getColor(this, 2131034356));
                    v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, 2131034388), ResUtils.dp(20)));
                }
                break;
            default:
                // Any other ASTextView, such as a grid key using this listener, gets a highlight
                // color and rounded background on focus and loses the background on blur.
                if (v instanceof ASTextView) {
                    if (hasFocus) {
                        ((ASTextView) v).setTextColor(ResUtils.getColor(this, 2131034144));
                        v.setBackground(DrawableUtils.createRoundDrawable(ResUtils.getColor(this, 2131034393), ResUtils.dp(10)));
                    } else {
                        ((ASTextView) v).setTextColor(ResUtils.getColor(this, 2131034347));
                        v.setBackground(null);
                    }
                }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int position = codeGrid.getSelectedPosition();

            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (codeGrid.hasFocus()) {
                        // Positions 0 to 11 form the top row, so UP from there goes to the share
                        // button.
                        if (position < 12) {
                            shareButton.requestFocus();
                            handled = true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_BACK: {
                    // BACK on the grid deletes one character while any are entered. With an empty
                    // code it is not consumed, because the share-button check that follows fails
                    // while the grid has focus.
                    if (codeGrid.hasFocus()) {
                        if (enteredCode.length() > 0) {
                            deleteLastDigit();
                            handled = true;
                            break;
                        }
                    }
                    if (shareButton.hasFocus()) {
                        // While loading is true, BACK on the share button is swallowed.
                        if (loading) {
                            handled = true;
                            break;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (codeGrid.hasFocus()) {
                        // charList.size() - 12 - 1 = 23, so only positions 24–35 leave the grid.
                        // Offsets 1–6 (positions 24–29) go to the clear button, and offsets 7–12
                        // (positions 30–35) go to the backspace button.
                        if (position > charList.size() - 12 - 1) {
                            // Example: position 29 gives 29 − 23 = 6, the clear button; position
                            // 30 gives 7, the backspace button.
                            if (position - (charList.size() - 12 - 1) > 6) {
                                backspaceButton.requestFocus();
                            } else {
                                clearButton.requestFocus();
                            }
                            handled = true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Wrap around to the end of the same row of the 12-column grid
                    if (codeGrid.hasFocus()) {
                        // Only the first key of each row wraps: 0 goes to 11, 12 to 23, and 24 to
                        // 35.
                        if (position == 0) {
                            codeGrid.setSelectedPosition(11);
                            handled = true;
                        } else if (position == 12) {
                            codeGrid.setSelectedPosition(23);
                            handled = true;
                        } else if (position == 24) {
                            codeGrid.setSelectedPosition(35);
                            handled = true;
                        }
                    }
                    // LEFT from the share button returns focus to the grid.
                    if (shareButton.hasFocus()) {
                        codeGrid.requestFocus();
                        handled = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Wrap around to the start of the same row of the 12-column grid
                    if (codeGrid.hasFocus()) {
                        // Only the last key of each row wraps: 11 goes to 0, 23 to 12, and 35 to
                        // 24.
                        if (position == 11) {
                            codeGrid.setSelectedPosition(0);
                            handled = true;
                        } else if (position == 23) {
                            codeGrid.setSelectedPosition(12);
                            handled = true;
                        } else if (position == 35) {
                            codeGrid.setSelectedPosition(24);
                            handled = true;
                        }
                    }
                    // RIGHT is consumed on the backspace button, so focus does not move off it.
                    if (backspaceButton.hasFocus()) {
                        handled = true;
                    }
                    break;
            }
        }
        return handled;
    }
}
